/*
 * Builds one settings row by inflating a fixed layout into this RelativeLayout, then reading XML
 * attributes to set its icon, texts and which indicators show. Every constructor goes through
 * init, so the child view fields are set before any setter can run. Most setters change one child.
 * setContent, setArrow and setLock also hide other trailing views.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.winhome.R;

public class SettingItem extends RelativeLayout {
    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvEmail;
    private TextView tvVersion;
    private ImageView ivLock;
    private ImageView ivRedStatus;
    private ImageView ivArrow;
    private View divider;

    public SettingItem(Context context) {
        super(context);
        init(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the layout's views to this view, so the
        // findViewById calls below find them here.
        LayoutInflater.from(context).inflate(R.layout.layout_setting_item, this);

        // Attribute indices within R.styleable.SettingItem
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        // An absent attribute takes the default given here, so the arrow and divider show and the
        // red mark and lock stay hidden unless XML says otherwise.
        int iconRes = ta.getResourceId(3, R.mipmap.icon_version_update);
        String name = ta.getString(5);
        boolean showRed = ta.getBoolean(6, false);
        String content = ta.getString(1);
        String version = ta.getString(7);
        boolean showArrow = ta.getBoolean(0, true);
        boolean showLock = ta.getBoolean(4, false);
        boolean showDivider = ta.getBoolean(2, true);
        // Every value is read before recycling, because the TypedArray must not be touched after
        // this call.
        ta.recycle();

        ivIcon = findViewById(R.id.ivIcon);
        ivIcon.setImageResource(iconRes);

        tvName = findViewById(R.id.tvName);
        // A null or empty string leaves the layout's own text in place rather than blanking it.
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }

        ivRedStatus = findViewById(R.id.ivRedStatus);
        ivRedStatus.setVisibility(showRed ? VISIBLE : GONE);

        tvEmail = findViewById(R.id.tvEmail);
        if (!TextUtils.isEmpty(content)) {
            tvEmail.setText(content);
        }

        tvVersion = findViewById(R.id.tvVersion);
        if (!TextUtils.isEmpty(version)) {
            tvVersion.setText(version);
        }

        ivArrow = findViewById(R.id.ivArrow);
        ivArrow.setVisibility(showArrow ? VISIBLE : GONE);

        ivLock = findViewById(R.id.ivLock);
        ivLock.setVisibility(showLock ? VISIBLE : GONE);

        divider = findViewById(R.id.divider);
        divider.setVisibility(showDivider ? VISIBLE : GONE);
    }

    public void setIcon(int resId) {
        ivIcon.setImageResource(resId);
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    public void setRedStatus(boolean visible) {
        ivRedStatus.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setContent(String content) {
        // This turns the row into a text-value row by hiding the version, arrow and lock and
        // showing the content text.
        tvVersion.setVisibility(GONE);
        ivArrow.setVisibility(GONE);
        ivLock.setVisibility(GONE);
        tvEmail.setVisibility(VISIBLE);
        tvEmail.setText(content);
    }

    public void setVersion(String version) {
        // Only the text changes, so a version hidden earlier by setContent stays hidden.
        tvVersion.setText(version);
    }

    public void setArrow(boolean visible) {
        // The arrow and lock are kept exclusive: any call here hides the lock, and setLock
        // likewise hides the arrow.
        ivLock.setVisibility(GONE);
        ivArrow.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLock(boolean visible) {
        ivArrow.setVisibility(GONE);
        ivLock.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDivider(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }
}
