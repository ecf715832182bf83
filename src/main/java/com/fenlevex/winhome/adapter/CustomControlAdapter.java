/*
 * Shows each infrared control entry as a button labelled with its typeName. An entry with an empty
 * typeName is drawn as a placeholder whose look depends on the type set through setType(): type 1
 * gives a plain normal slot, and any other value gives a "+" button.
 */
package com.fenlevex.winhome.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.InfraredDeviceBean;

import java.util.List;

public class CustomControlAdapter extends BaseQuickAdapter<InfraredDeviceBean, BaseViewHolder> {

    /**
     * Defaults to 1 and is read only in convert(), so a change shows only on rows bound
     * afterwards.
     */
    private int type = 1;
    private final List<InfraredDeviceBean> beans;

    public CustomControlAdapter(@Nullable List<InfraredDeviceBean> data) {
        super(R.layout.item_custom_control, data);
        beans = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, InfraredDeviceBean item) {
        String remark = item.typeName;
        TextView tv = (TextView) helper.itemView.findViewById(R.id.tvName);
        helper.setText(R.id.tvName, remark);

        // The selector colour and background are reset on every bind so that a recycled row that
        // last showed a placeholder gets the normal button look back.
        tv.setTextColor(helper.itemView.getResources().getColorStateList(R.color.selector_bg_custom_control_btn_text));
        tv.setBackground(helper.itemView.getResources().getDrawable(R.drawable.selector_bg_custom_control_btn));

        // The placeholder look overrides the defaults just set; only the non-1 type also replaces
        // the empty label with "+".
        if (TextUtils.isEmpty(remark)) {
            tv.setTextColor(helper.itemView.getResources().getColor(R.color.color_2F2F4A));
            if (type == 1) {
                tv.setBackground(helper.itemView.getResources().getDrawable(R.drawable.bg_custom_control_normal));
            } else {
                helper.setText(R.id.tvName, "+");
                tv.setBackground(helper.itemView.getResources().getDrawable(R.drawable.bg_custom_control_btn));
            }
        }
    }
}
