/*
 * Shows RoomBean names as rows and sets each name view's selected state from isChecked. The
 * adapter only reads the beans and leaves changing isChecked to its callers.
 */
package com.fenlevex.winhome.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.RoomBean;

import java.util.List;

public class ChooseRoomsAdapter extends BaseQuickAdapter<RoomBean, BaseViewHolder> {


    public ChooseRoomsAdapter(List<RoomBean> data) {
        super(R.layout.item_choose_rooms, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomBean item) {
        helper.setText(R.id.icr_tv_room,item.name);
        TextView roomTv = helper.getView(R.id.icr_tv_room);
        roomTv.setSelected(item.isChecked);
    }
}
