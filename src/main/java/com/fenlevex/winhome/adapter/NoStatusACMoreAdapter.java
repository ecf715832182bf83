/*
 * Shows each IR key in the given list as one row of item_no_status_ac_more, with the key's fname
 * as the row text. The list is passed straight to the base adapter.
 */
package com.fenlevex.winhome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldeno.app.data.IrData;
import com.fenlevex.winhome.R;

import java.util.List;

public class NoStatusACMoreAdapter extends BaseQuickAdapter<IrData.IrKey, BaseViewHolder> {
    public NoStatusACMoreAdapter(List<IrData.IrKey> irKeys) {
        super(R.layout.item_no_status_ac_more,irKeys);
    }

    @Override
    protected void convert(BaseViewHolder helper, IrData.IrKey irKey) {
        helper.setText(R.id.insam_tv,irKey.fname);
    }
}
