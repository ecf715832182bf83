/*
 * Event carrying two public strings, content and confirmStr.
 */
package com.fenlevex.winhome.eventbus;

public class LoginOutEvent {
    public String content;
    public String confirmStr;
}
