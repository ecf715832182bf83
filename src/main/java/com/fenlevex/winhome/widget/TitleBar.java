/*
 * A title bar that inflates layout_title_bar into itself and holds left, middle-left, title,
 * middle-right and right slots. The public init decides which slots show, using -1 for "no image"
 * and empty strings for "no text", and its helpers fill in fixed defaults. Clicks on the left,
 * middle and right containers go through onClick to an optional ITitlebarClickListener. Background
 * changes are mirrored onto the inflated root view.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.utils.DimenUtil;

public class TitleBar extends RelativeLayout implements View.OnClickListener {
    private TextView tvLeft;
    private TextView tvTitle;
    private ImageView ivLeft;
    private TextView tvRight;
    private ImageView ivRight;
    private RelativeLayout rlLeft;
    private TextView tvMiddleLeft;
    private RelativeLayout rlTitlebarMiddle;
    private TextView tvMiddleRight;
    private FrameLayout flTitlebarRight;
    private ITitlebarClickListener titlebarClickListener;
    /**
     * Root of the inflated layout; it is null until init runs, which is why the background
     * overrides check it.
     */
    private View rootView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Also paints the inflated root, whose own background would otherwise cover this view's.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (rootView != null) {
            rootView.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        if (rootView != null) {
            rootView.setBackground(background);
        }
    }

    /**
     * Binds every child view and makes the three containers clickable; onClick tells them apart by
     * id.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this);
        rootView = findViewById(R.id.titleRootView);
        ivLeft = findViewById(R.id.ivTitlebarLeft);
        tvLeft = findViewById(R.id.tvTitlebarLeft);
        tvMiddleLeft = findViewById(R.id.tvTitlebarMiddleLeft);
        tvTitle = findViewById(R.id.textViewTitlebarTitle);
        tvRight = findViewById(R.id.tvTitlebarRight);
        ivRight = findViewById(R.id.ivTitlebarRight);
        rlLeft = findViewById(R.id.rlTitlebarLeft);
        tvMiddleRight = findViewById(R.id.tvTitlebarMiddleRight);
        rlTitlebarMiddle = findViewById(R.id.rlTitlebarMiddle);
        flTitlebarRight = findViewById(R.id.flTitlebarRight);
        rlLeft.setOnClickListener(this);
        flTitlebarRight.setOnClickListener(this);
        rlTitlebarMiddle.setOnClickListener(this);
    }

    /**
     * On each side an image id other than -1 takes priority over text, and a side with neither is
     * hidden entirely. Example: (-1, "", "", "Title", "", -1, "Save") hides the left area and
     * shows "Save" on the right. Visibilities are only ever set for what is passed, never reset.
     */
    public void init(int resIdLeft, String leftText, String middleLeftText, String title, String middleRightText, int resIdRight, String rightText) {
        if (resIdLeft == -1 && TextUtils.isEmpty(leftText)) {
            rlLeft.setVisibility(GONE);
        } else {
            if (resIdLeft != -1) {
                ivLeft.setVisibility(VISIBLE);
                ivLeft.setImageResource(resIdLeft);
            } else if (!TextUtils.isEmpty(leftText)) {
                tvLeft.setVisibility(VISIBLE);
                tvLeft.setText(leftText);
                ivLeft.setVisibility(GONE);
            }
        }

        if (TextUtils.isEmpty(middleLeftText)) {
            tvMiddleLeft.setVisibility(GONE);
        } else {
            tvMiddleLeft.setVisibility(VISIBLE);
            tvMiddleLeft.setText(middleLeftText);
        }
        tvTitle.setText(title);
        if (TextUtils.isEmpty(middleRightText)) {
            tvMiddleRight.setVisibility(GONE);
        } else {
            tvMiddleRight.setVisibility(VISIBLE);
            tvMiddleRight.setText(middleRightText);
        }
        //右
        if (resIdRight == -1 && TextUtils.isEmpty(rightText)) {
            flTitlebarRight.setVisibility(GONE);
        } else if (resIdRight != -1) {
            ivRight.setVisibility(VISIBLE);
            ivRight.setImageResource(resIdRight);
        } else if (!TextUtils.isEmpty(rightText)) {
            tvRight.setVisibility(VISIBLE);
            tvRight.setText(rightText);
        }
        // Even when an image is shown, the right text view is hidden whenever rightText is empty.
        if (TextUtils.isEmpty(rightText)) {
            tvRight.setVisibility(GONE);
        }
    }

    /**
     * Back-arrow image on the left, no right slot.
     */
    public void initDefault(String title) {
        init(R.mipmap.black_left_arrow, "", "", title, "", -1, "");
    }

    public void setRightTextColor(int resource) {
        tvRight.setTextColor(getResources().getColor(resource));
    }

    public void init2(int resIdLeft, String title, int resIdRight) {
        init(resIdLeft, "", "", title, "", resIdRight, "");
    }

    /**
     * Null or empty titles are ignored, leaving the current title in place.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

    }

    public void setITitlebarClickListener(ITitlebarClickListener titlebarClickLister) {
        this.titlebarClickListener = titlebarClickLister;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public void setTitleColor(String color) {
        tvTitle.setTextColor(Color.parseColor(color));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitlebarLeft:
                if (titlebarClickListener != null) {
                    titlebarClickListener.onLeftClick();
                }
                break;
            case R.id.flTitlebarRight:
                if (titlebarClickListener != null) {
                    titlebarClickListener.onRightClick();
                }
                break;
            case R.id.rlTitlebarMiddle:
                if (titlebarClickListener != null) {
                    titlebarClickListener.onMiddleClick();
                }
                break;
        }
    }

    /**
     * The dimension in pixels divided by density gives dp, which setTextSize reads as sp. Example:
     * 42 px at density 3 sets 14 sp.
     */
    public void setLeftTextStyle(int colorRes, int sizeRes) {
        tvLeft.setTextColor(getResources().getColor(colorRes));
        tvLeft.setTextSize(getResources().getDimension(sizeRes) / getResources().getDisplayMetrics().density);
    }

    public void setRightTextStyle(int colorRes, int sizeRes) {
        tvRight.setTextColor(getResources().getColor(colorRes));
        tvRight.setTextSize(getResources().getDimension(sizeRes) / getResources().getDisplayMetrics().density);
    }

    /**
     * Sizes are given in dp and converted to pixels. The cast requires tvRight's parent to be a
     * FrameLayout.
     */
    public void setRightTextLp(float width, float height) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvRight.getLayoutParams();
        layoutParams.width = DimenUtil.dp2px(getContext(), width);
        layoutParams.height = DimenUtil.dp2px(getContext(), height);
        tvRight.setLayoutParams(layoutParams);
    }

    public void setRightTextBg(int resource) {
        tvRight.setBackground(getResources().getDrawable(resource));
    }

    /**
     * sizeDip is passed straight to setTextSize, which reads it as sp.
     */
    public void setMiddleLeftTextStyle(int colorRes, float sizeDip) {
        tvMiddleLeft.setTextColor(getResources().getColor(colorRes));
        tvMiddleLeft.setTextSize(sizeDip);
    }

    public void setRightImgRotate(float rotate) {
        ivRight.setRotation(rotate);
    }

    public interface ITitlebarClickListener {
        void onRightClick();

        void onLeftClick();

        void onMiddleClick();
    }
}
