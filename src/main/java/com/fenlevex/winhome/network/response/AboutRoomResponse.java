package com.fenlevex.winhome.network.response;

/**
 * Says whether a room has any devices and whether it has any scenes.
 */
public class AboutRoomResponse {

    /**
     * haveDevice : false
     * haveScene : false
     */

    public boolean haveDevice;
    public boolean haveScene;
}
