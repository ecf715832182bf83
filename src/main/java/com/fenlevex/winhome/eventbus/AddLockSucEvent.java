/*
 * Event holding one public String id; it has no behavior.
 */
package com.fenlevex.winhome.eventbus;

public class AddLockSucEvent {
    public String id;
}
