/*
 * Callbacks a curtain view fires as its panels move; in the shown view the boolean is true for
 * touch drags and false for setProgress calls.
 */
package com.fenlevex.winhome.curtaion;

public interface OnWindowOnOffListener {
    void onOpening(boolean sendCMD);
    void onClosing(boolean sendCMD);
    void onPause();
    void onOpenAll(boolean sendCMD);
    void onCloseAll(boolean sendCMD);
    void onProgress(int progress, boolean sendCMD);
    void onDeviceOffState();

    void onMotionEventActionDown();
    void onMotionEventActionUp();
}
