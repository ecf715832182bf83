/*
 * Shows one row per family with its name, a summary of its area, room and user counts, and a role
 * badge. convert binds each item, and the first row hides the ifm_view view. The badge gets one
 * background and label when userRoleEnum is "admin", and another for any other role or null.
 */
package com.fenlevex.winhome.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.FamilyV2;

import java.util.List;

public class FamilyManagerAdapter extends BaseQuickAdapter<FamilyV2, BaseViewHolder> {
    private final List<FamilyV2> familyList;

    public FamilyManagerAdapter(List<FamilyV2> data) {
        super(R.layout.item_family_manager, data);
        this.familyList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyV2 item) {
        helper.setText(R.id.ifm_tv_name, item.name);
        helper.setText(R.id.ifm_tv_desc,
                mContext.getString(R.string.family_manager_desv, String.valueOf(item.familyAreaCount),
                        String.valueOf(item.familyRoomCount), String.valueOf(item.familyUserCount)));
        // Shown on every row but the first: position 0 hides it and position 1 shows it.
        helper.setVisible(R.id.ifm_view, helper.getAdapterPosition() != 0);
        // TextUtils.equals accepts a null role, and such an item takes the second branch.
        if (TextUtils.equals(item.userRoleEnum, "admin")) {
            helper.setBackgroundRes(R.id.ifm_tv_level, R.drawable.shape_rect_round_15_676ab6);
            helper.setText(R.id.ifm_tv_level, "管");
        } else {
            helper.setBackgroundRes(R.id.ifm_tv_level, R.drawable.shape_rect_round_15_6dd9b6);
            helper.setText(R.id.ifm_tv_level, "成");
        }
    }
}
