/*
 * Event holding one boolean, refreshFragment, which defaults to false.
 */
package com.fenlevex.winhome.eventbus;

public class ReadAllMsgNotiEvent {
    public boolean refreshFragment;
}
