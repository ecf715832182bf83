/*
 * Stand-in for the WeSwipe library's WeSwipeHelper (jitpack only). SwipeLayoutTypeCallBack is the
 * interface a row holder implements to take part in swiping: how far its row may slide, which
 * view slides and which view is the row's face.
 */
package cn.we.swipe.helper;

import android.view.View;

public class WeSwipeHelper {

    public interface SwipeLayoutTypeCallBack {
        // how far the row slides to the left to show its menu; 0 turns swiping off for the row
        float getSwipeWidth();

        // the view that slides
        View needSwipeLayout();

        // the row's face: a tap on it while the row is open closes the row
        View onScreenView();
    }
}
