package com.fenlevex.winhome.constants;

/**
 * Sizes shared by the UI.
 */
public class UIConstants {

    /** Distance in dp over which a dragged header fades out completely. */
    public static final int DRAG_DISMISS_DISTANCE = 100;
}
