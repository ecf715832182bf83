package com.fenlevex.winhome.colorlight;

/**
 * What the light control screens (colour temperature, RGB and full colour lights) offer: switching
 * the light and sending commands or light modes to it.
 */
public interface BaseColorLightManager {

    void turnOnLight();

    void turnOffLight();

    /** Sends a zigbee command (e.g. a brightness or colour key) with its value. */
    void operateEndpointZigbeeZcl(String cmdKey, String cmdValue);

    /** Switches the light to a light mode. */
    void operateEndpointLightMode(String modeCode);
}
