/*
 * One bottom-bar item: it inflates an image and a label into itself and reads its selected image,
 * unselected image and text from XML attributes. setChecked then swaps the image and switches the
 * label between a dark and a light color resource.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.winhome.R;

/**
 * 主页底部 3个BarItem
 */
public class HomeBottomBarItem extends LinearLayout{
    private ImageView imageView;
    private TextView  textView;
    private int       imageSelectedId;
    private int       imageUnselectedId;
    private String    text;
    private boolean   isChecked;

    public HomeBottomBarItem(Context context) {
        this(context, null);
    }

    public HomeBottomBarItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    private void init (Context context, AttributeSet attrs, int defStyleAttr) {
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.home_bottom_bar_item, this);
        textView = (TextView) rootView.findViewById(R.id.textView);
        imageView = (ImageView) rootView.findViewById(R.id.imageView);
        // Default
        imageUnselectedId = R.mipmap.ic_launcher;
        imageSelectedId = R.mipmap.ic_launcher;
        text = "";
        // Resolves values from the XML attributes and the given default style attribute, with no
        // default style resource.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable
                .HomeBottomBarItem, defStyleAttr, 0);
        // getIndexCount visits only the attributes actually set, so unset ones keep the defaults
        // above.
        for (int i = 0; i < ta.getIndexCount(); i++) {
            int attr = ta.getIndex(i);
            // Attribute indices within the HomeBottomBarItem styleable: selected image, unselected image, text
            switch (attr) {
                case 0:
                    imageSelectedId = ta.getResourceId(attr, R.mipmap.ic_launcher);
                    break;
                case 1:
                    imageUnselectedId = ta.getResourceId(attr, R.mipmap.ic_launcher);
                    break;
                case 2:
                    text = ta.getString(attr);
                    break;
            }
        }
        textView.setText(text);

        // Returns the TypedArray to the framework once all values are read; it must not be used
        // after this.
        ta.recycle();
    }

    /**
     * Checked shows imageSelectedId with color_2F2F4A; unchecked shows imageUnselectedId with
     * color_C0C0CD. The image stays empty until this is first called.
     */
    public void setChecked (boolean isChecked) {
        this.isChecked = isChecked;
        if (isChecked) {
            imageView.setImageResource(imageSelectedId);
            textView.setTextColor(getContext().getResources().getColor(R.color.color_2F2F4A));
        } else {
            imageView.setImageResource(imageUnselectedId);
            textView.setTextColor(getContext().getResources().getColor(R.color.color_C0C0CD));
        }
    }

}
