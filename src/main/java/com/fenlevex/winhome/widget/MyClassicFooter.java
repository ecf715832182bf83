/*
 * Extends the library's classic refresh footer with one call that clears and hides its arrow
 * image.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.util.AttributeSet;

import me.dkzwm.widget.srl.extra.footer.ClassicFooter;

public class MyClassicFooter extends ClassicFooter {


    public MyClassicFooter(Context context) {
        super(context);
    }

    public MyClassicFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyClassicFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clearing the image with resource 0 and setting GONE also frees the arrow's space; nothing
     * here shows it again.
     */
    public void setArrowIvGone() {
        this.mArrowImageView.setImageResource(0);
        this.mArrowImageView.setVisibility(GONE);
    }
}
