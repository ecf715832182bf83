/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder under its short name
 * (com.chad.library.adapter.base.e_2) with the short member names the app calls.
 */
package com.chad.library.adapter.base;

import android.view.View;

public class e_2 extends BaseViewHolder {

    public e_2(View view) {
        super(view);
    }

    // getView
    public <T extends View> T e(int viewId) {
        return getView(viewId);
    }

    // getConvertView
    public View d() {
        return getConvertView();
    }

    // setText
    public e_2 a(int viewId, CharSequence value) {
        setText(viewId, value);
        return this;
    }

    // setAlpha
    public e_2 a(int viewId, float value) {
        setAlpha(viewId, value);
        return this;
    }

    // setVisible
    public e_2 b(int viewId, boolean visible) {
        setVisible(viewId, visible);
        return this;
    }

    // setImageResource
    public e_2 b(int viewId, int imageResId) {
        setImageResource(viewId, imageResId);
        return this;
    }

    // addOnClickListener
    public e_2 b(int viewId) {
        addOnClickListener(viewId);
        return this;
    }

    // setChecked
    public e_2 c(int viewId, boolean checked) {
        setChecked(viewId, checked);
        return this;
    }

    // setTextColor
    public e_2 e(int viewId, int textColor) {
        setTextColor(viewId, textColor);
        return this;
    }
}
