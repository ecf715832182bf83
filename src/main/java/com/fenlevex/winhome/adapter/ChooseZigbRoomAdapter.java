/*
 * Shows each CustomDateBean as a row with getDate() as the name and getUnit() as the room. A
 * purple check icon marks a checked bean and a warning icon marks any other. There is no click
 * handling or state of its own.
 */
package com.fenlevex.winhome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.model.CustomDateBean;

import java.util.List;

public class ChooseZigbRoomAdapter extends BaseQuickAdapter<CustomDateBean, BaseViewHolder> {
    public ChooseZigbRoomAdapter(List<CustomDateBean> data) {
        super(R.layout.item_choose_zigbee_room, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomDateBean item) {
        helper.setText(R.id.tvName, item.getDate());

        helper.setText(R.id.tvRoom, item.getUnit());

        helper.setImageResource(R.id.ivStatus, item.isChecked() ?
                R.mipmap.ic_checked_purple60 : R.mipmap.warning);
    }
}
