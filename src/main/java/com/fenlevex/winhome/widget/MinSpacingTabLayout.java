/*
 * A TabLayout whose every constructor overwrites the parent's private scrollableTabMinWidth field
 * with 10 through reflection, so scrollable tabs can shrink below the default minimum width.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import java.lang.reflect.Field;

public class MinSpacingTabLayout extends TabLayout {


    public MinSpacingTabLayout(Context context) {
        super(context);

        // This runs after super, so it replaces the value the parent read from its attributes
        // rather than being overwritten by it.
        initMinWidth();
    }

    public MinSpacingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initMinWidth();
    }

    public MinSpacingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initMinWidth();

    }

    // Lowers TabLayout's private minimum tab width via reflection.
    private void initMinWidth() {
        try {
            Field minwidth = TabLayout.class.getDeclaredField("scrollableTabMinWidth");
            minwidth.setAccessible(true);
            minwidth.set(this, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
