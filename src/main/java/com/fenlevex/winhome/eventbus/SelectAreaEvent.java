/*
 * Event carrying two public strings, province and city.
 */
package com.fenlevex.winhome.eventbus;

public class SelectAreaEvent {
    public String province;
    public String city;
}
