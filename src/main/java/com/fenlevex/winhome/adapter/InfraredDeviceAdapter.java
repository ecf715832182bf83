/*
 * Shows infrared device types as rows with a name and an icon, using BaseQuickAdapter, which calls
 * convert for each bound row with the item at that position.
 */
package com.fenlevex.winhome.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.InfraredDeviceBean;

import java.util.List;

public class InfraredDeviceAdapter extends BaseQuickAdapter<InfraredDeviceBean, BaseViewHolder> {

    private final List<InfraredDeviceBean> beans;

    public InfraredDeviceAdapter(List<InfraredDeviceBean> beans) {
        super(R.layout.item_infared_device, beans);
        this.beans = beans;
    }

    @Override
    protected void convert(BaseViewHolder helper, InfraredDeviceBean item) {
        helper.setText(R.id.iid_tv, item.typeName);

        // The icon is loaded from typeIconErr, with ic_infrared_tv shown while loading and if the
        // load fails. mContext comes from BaseQuickAdapter.
        Glide.with(mContext).load(item.typeIconErr)
                .apply(((com.bumptech.glide.request.RequestOptions) new com.bumptech.glide.request.RequestOptions()
                        .error(R.mipmap.ic_infrared_tv))
                        .placeholder(R.mipmap.ic_infrared_tv))
                .into((ImageView) helper.getView(R.id.iid_iv));
    }

}
