/*
 * Holds a family id and the boolean contanisDevice flag.
 */
package com.fenlevex.winhome.network.body;

public class RoomListBody {
    public int familyId;
    public boolean contanisDevice;
}
