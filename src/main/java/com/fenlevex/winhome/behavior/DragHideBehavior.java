/*
 * Fades a view in a CoordinatorLayout as a RecyclerView sibling moves away from it. The layout
 * calls onDependentViewChanged when the RecyclerView changes, and the gap between its top and the
 * child's bottom sets the child's alpha.
 */
package com.fenlevex.winhome.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.fenlevex.winhome.constants.UIConstants;
import com.fenlevex.winhome.utils.Utils;

public class DragHideBehavior extends CoordinatorLayout.Behavior<View>{

    private static final String TAG = DragHideBehavior.class.getSimpleName();
    private Context mContext;
    private float deltaY;

    public DragHideBehavior() {
    }

    public DragHideBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Zero marks the drag distance as not yet computed, so the dp-to-px conversion runs once
        // and is cached.
        if (deltaY == 0) {
            deltaY = Utils.dp2px(mContext, UIConstants.DRAG_DISMISS_DISTANCE);
        }
        float y = dependency.getTop() - child.getBottom();
        if (y < 0) {
            y = 0;
        }
        // For example, with deltaY=100px, dependency top 150 and child bottom 100, y=50 and
        // alpha=0.5. Overlap clamps y to 0, which gives full opacity.
        child.setAlpha(1 - y / deltaY);
        return true;
    }
}
