/*
 * Binds address area items into a list row: the label goes in nameTv, and isStatus picks the text
 * colour and the check icon.
 */
package com.fenlevex.winhome.widget.areapickerview;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;

import java.util.List;

public class AreaAdapter extends BaseQuickAdapter<AddressBean.CityBean.AreaBean,BaseViewHolder> {
    public AreaAdapter(int layoutResId, List<AddressBean.CityBean.AreaBean> data) {
        super(layoutResId, data);
    }

    /**
     * Selected items (isStatus true) get red_bgWhite text and a visible checkIv; others get
     * main_color. INVISIBLE keeps the icon's space, so labels don't shift.
     */
    @Override
    protected void convert(BaseViewHolder helper, AddressBean.CityBean.AreaBean item) {
        helper.setText(R.id.nameTv,item.getLabel());
        helper.setTextColor(R.id.nameTv,(item.isStatus())?
                FenlevexSmart.getAppContext().getResources().getColor(R.color.red_bgWhite)
                :FenlevexSmart.getAppContext().getResources().getColor(R.color.main_color));
        helper.itemView.findViewById(R.id.checkIv).setVisibility(item.isStatus()?View.VISIBLE:View.INVISIBLE);
    }
}
