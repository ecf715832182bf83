/*
 * A reusable settings row that inflates layout_device_item and shows a left label, a right value,
 * a trailing arrow or lock icon or a switch, and an optional bottom divider. The label, value and
 * divider first come from XML attributes in init, and the public setters change them at runtime.
 * The switch and the arrow are shown one at a time.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.fenlevex.winhome.R;

/**
 * Description :自定义item
 */
public class DeviceItem extends RelativeLayout {
    private RelativeLayout rlDeviceName;
    private TextView tvItemName;
    private TextView tvDeviceName;
    private ImageView ivArrowDeviceName;
    private Switch switchMode;

    private View divider;

    public DeviceItem(Context context) {
        super(context);
        init(context, null);
    }

    public DeviceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DeviceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Reads the DeviceItem styleable array by position: index 2 is the label, 0 the right value,
     * and 1 whether the divider shows (default true). The TypedArray is recycled right after
     * reading, before the views are looked up.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_device_item, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DeviceItem);
        String tvName = ta.getString(2);
        String deviceName = ta.getString(0);
        boolean isDevider = ta.getBoolean(1,true);
        ta.recycle();

        tvItemName = (TextView) findViewById(R.id.tvItemName);
        tvItemName.setText(tvName);
        tvDeviceName = (TextView) findViewById(R.id.tvDeviceName);
        tvDeviceName.setText(deviceName);
        divider = findViewById(R.id.divider);
        divider.setVisibility(isDevider ? VISIBLE : GONE);
        ivArrowDeviceName = (ImageView) findViewById(R.id.ivArrowDeviceName);
        rlDeviceName = (RelativeLayout)findViewById(R.id.rlDeviceName);
        switchMode = (Switch) findViewById(R.id.switchMode);
    }

    /**
     * 设置Item右边内容
     * @param content
     */
    public void setContent(String content){
        // Null or empty content is ignored and the current text stays; setRightName sets any
        // value, including empty.
        if(!TextUtils.isEmpty(content)){
            tvDeviceName.setText(content);
        }
    }
    public String getContent(){
        // Returned with surrounding whitespace trimmed.
        return tvDeviceName.getText().toString().trim();
    }

    /**
     * 设置Item锁
     */
    public void setLock(){
        // Lock and unlock swap the background of the same arrow image between the locker and
        // grey-arrow drawables.
        ivArrowDeviceName.setBackground(getResources().getDrawable(R.mipmap.locker));
    }

    /**
     * 设置Item箭头
     */
    public void setUnLock(){
        ivArrowDeviceName.setBackground(getResources().getDrawable(R.mipmap.right_arrow_grey));
    }


    public void setRootBackgroundColor(@ColorRes int bgColor){
        rlDeviceName.setBackgroundColor(getResources().getColor(bgColor));
    }


    public void setSwitchMode(boolean showSwitch){
        // The switch and the arrow are mutually exclusive: showing one hides the other.
        switchMode.setVisibility(showSwitch ? VISIBLE : GONE);
        ivArrowDeviceName.setVisibility(showSwitch ? GONE : VISIBLE);

    }

    public Switch getSwitchMode(){
        return switchMode;
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the resources.
     */
    public void setTvItemNameColor(@ColorRes int colorBg){
        if (tvItemName != null){
            tvItemName.setTextColor(getResources().getColor(colorBg));
        }
    }

    public void setItemName(String ct){
        if (tvItemName != null){
            tvItemName.setText(ct);
        }
    }

    public void setTitle(String title){
        // Unlike setItemName, this also hides the divider.
        tvItemName.setText(title);
        divider.setVisibility(GONE);
    }

    public void setRightName(String rightName){
        tvDeviceName.setText(rightName);
    }
    public void setChecked(boolean sw) {
        switchMode.setChecked(sw);
    }

    public void setOnCheckedChangeListener(
            CompoundButton.OnCheckedChangeListener listener) {
        switchMode.setOnCheckedChangeListener(listener);
    }
}
