/*
 * Binds each AddressBean to one row of the given layout, reading only its label and status, with
 * the colours taken from the application context's resources.
 */
package com.fenlevex.winhome.widget.areapickerview;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;

import java.util.List;

/**
 * Lists the provinces. The chosen one (status true) is drawn in the highlight colour and shows
 * its check mark.
 */
public class ProvinceAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    public ProvinceAdapter(int layoutResId, List<AddressBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        helper.setText(R.id.nameTv, item.getLabel());
        helper.setTextColor(R.id.nameTv,
                item.isStatus() ? FenlevexSmart.getAppContext().getResources().getColor(R.color.red_bgWhite)
                        : FenlevexSmart.getAppContext().getResources().getColor(R.color.main_color));
        // The check mark is optional, so a layout without checkIv still binds; INVISIBLE keeps its
        // space, so the names stay aligned.
        View checkIv = helper.itemView.findViewById(R.id.checkIv);
        if (checkIv != null) {
            checkIv.setVisibility(item.isStatus() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
