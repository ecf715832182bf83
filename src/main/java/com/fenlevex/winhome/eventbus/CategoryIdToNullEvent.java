/*
 * Event with one flag, initCategory, which defaults to true.
 */
package com.fenlevex.winhome.eventbus;

public class CategoryIdToNullEvent {
    public boolean initCategory = true;
}
