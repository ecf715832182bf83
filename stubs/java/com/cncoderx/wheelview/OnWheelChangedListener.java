/*
 * Stand-in for the cncoderx WheelView library's change listener: called with the old and the new
 * selected index whenever the selection of a wheel changes.
 */
package com.cncoderx.wheelview;

public interface OnWheelChangedListener {
    void onChanged(WheelView view, int oldIndex, int newIndex);
}
