/*
 * Shows a full-screen zoomable image loaded with Glide, closed by tapping the image, touching
 * outside or pressing back. setData can be called after construction with either a URL or a
 * drawable resource id. A failed load shows a fixed error drawable.
 */
package com.fenlevex.winhome.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.fenlevex.winhome.R;

public class PhotoPopupWindow extends PopupWindow {
    private final Context mContext;
    private PhotoView photoView;
    private final DisplayMetrics mDisplayMetrics;

    public PhotoPopupWindow(Context context) {
        super(context);
        mContext = context;
        initView();
        setBackgroundDrawable(null);
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        // Both dimensions are MATCH_PARENT, so the popup covers the whole parent window when shown
        // centered.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim2);
        setTouchable(true);
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_photo, (ViewGroup) getContentView(), false);
        photoView = (PhotoView) view.findViewById(R.id.photo_view);
        // PhotoView handles zoom gestures itself, and a plain tap dismisses the popup.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(view);
    }

    /**
     * 中间显示
     */
    public void showCenter(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void setData(String url) {
        // If the URL fails to load, Glide shows the error drawable instead.
        Glide.with(mContext).load(url).error(R.mipmap.ic_head_2_0).into(photoView);
    }

    public void setData(int id) {
        // Same as the URL form, but loads a resource id.
        Glide.with(mContext).load(id).error(R.mipmap.ic_head_2_0).into(photoView);
    }
}
