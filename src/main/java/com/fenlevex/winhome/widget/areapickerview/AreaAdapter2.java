/*
 * Binds address area items into a list row the same way as AreaAdapter, with a different pair of
 * colours.
 */
package com.fenlevex.winhome.widget.areapickerview;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;

import java.util.List;

public class AreaAdapter2 extends BaseQuickAdapter<AddressBean.CityBean.AreaBean, BaseViewHolder> {
    public AreaAdapter2(int layoutResId, List<AddressBean.CityBean.AreaBean> data) {
        super(layoutResId, data);
    }

    /**
     * Selected items (isStatus true) get color_393c84 text and a visible checkIv; others get
     * color_121212. INVISIBLE keeps the icon's space, so the rows stay aligned.
     */
    @Override
    protected void convert(BaseViewHolder helper, AddressBean.CityBean.AreaBean item) {
        helper.setText(R.id.nameTv,item.getLabel());
        helper.setTextColor(R.id.nameTv,(item.isStatus())?
                FenlevexSmart.getAppContext().getResources().getColor(R.color.color_393c84)
                :FenlevexSmart.getAppContext().getResources().getColor(R.color.color_121212));
        helper.itemView.findViewById(R.id.checkIv).setVisibility(item.isStatus()?View.VISIBLE:View.INVISIBLE);
    }
}
