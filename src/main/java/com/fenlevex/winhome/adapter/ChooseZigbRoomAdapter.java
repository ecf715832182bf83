package com.fenlevex.winhome.adapter;

import com.chad.library.adapter.base.c_2;
import com.chad.library.adapter.base.e_2;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.model.CustomDateBean;

import java.util.List;

/**
 * getDate() is bound to tvName and getUnit() to tvRoom.
 */
public class ChooseZigbRoomAdapter extends c_2<CustomDateBean, e_2> {
    public ChooseZigbRoomAdapter(List<CustomDateBean> data) {
        super(R.layout.item_choose_zigbee_room, data);
    }

    @Override
    protected void convert(e_2 helper, CustomDateBean item) {
        helper.a(R.id.tvName, item.getDate());

        helper.a(R.id.tvRoom, item.getUnit());

        // Checked rows show the purple check; unchecked rows show the warning icon.
        helper.b(R.id.ivStatus, item.isChecked() ?
                R.mipmap.ic_checked_purple60 : R.mipmap.warning);
    }
}
