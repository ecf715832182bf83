/*
 * Binds each city on the picker's city page to the shared list item layout, showing its label and
 * marking the chosen one.
 */
package com.fenlevex.winhome.widget.areapickerview;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<AddressBean.CityBean, BaseViewHolder> {

    public CityAdapter(int layoutResId, List<AddressBean.CityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean.CityBean item) {
        helper.setText(R.id.nameTv, item.getLabel());
        // Status true, set by the picker on the chosen city, gives the highlight color and shows
        // the check icon; otherwise the main color, with the icon invisible but still taking
        // space.
        helper.setTextColor(R.id.nameTv,
                item.isStatus() ? FenlevexSmart.getAppContext().getResources().getColor(R.color.red_bgWhite)
                        : FenlevexSmart.getAppContext().getResources().getColor(R.color.main_color));
        helper.itemView.findViewById(R.id.checkIv).setVisibility(item.isStatus() ? View.VISIBLE : View.INVISIBLE);
    }
}
