/*
 * Event holding one boolean, success, which defaults to false.
 */
package com.fenlevex.winhome.eventbus;

public class LockVoiceSucEvent {
    public boolean success;
}
