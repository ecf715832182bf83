package com.fenlevex.winhome.widget.areapickerview;

import android.view.View;

import com.chad.library.adapter.base.c_2;
import com.chad.library.adapter.base.e_2;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;

import java.util.List;

/**
 * Lists the provinces. The chosen one (status true) is drawn in the highlight colour and shows
 * its check mark.
 */
public class ProvinceAdapter extends c_2<AddressBean, e_2> {

    public ProvinceAdapter(int layoutResId, List<AddressBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(e_2 helper, AddressBean item) {
        helper.a(R.id.nameTv, item.getLabel());
        helper.e(R.id.nameTv,
                item.isStatus() ? FenlevexSmart.getAppContext().getResources().getColor(R.color.red_bgWhite)
                        : FenlevexSmart.getAppContext().getResources().getColor(R.color.main_color));
        View checkIv = helper.itemView.findViewById(R.id.checkIv);
        if (checkIv != null) {
            checkIv.setVisibility(item.isStatus() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
