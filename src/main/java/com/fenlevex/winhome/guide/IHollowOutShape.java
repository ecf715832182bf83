package com.fenlevex.winhome.guide;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A hole cut into the guide overlay; HollowOutView draws it with an erasing paint.
 */
public interface IHollowOutShape {

    void executeDraw(Canvas canvas, Paint paint);
}
