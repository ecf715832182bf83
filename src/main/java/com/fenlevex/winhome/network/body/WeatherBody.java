/*
 * Holds a single location string.
 */
package com.fenlevex.winhome.network.body;

public class WeatherBody {
    public String location;
}
