/*
 * Shows each IR key as a match button row built from item_match_btn, with the button text set to
 * the key's fname. The list is passed straight to the base adapter.
 */
package com.fenlevex.winhome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldeno.app.data.IrData;
import com.fenlevex.winhome.R;

import java.util.List;

public class NoStatusMatchAdapter extends BaseQuickAdapter<IrData.IrKey, BaseViewHolder> {

    public NoStatusMatchAdapter(List<IrData.IrKey> irKeys) {
        super(R.layout.item_match_btn,irKeys);
    }

    @Override
    protected void convert(BaseViewHolder helper, IrData.IrKey irKey) {
        helper.setText(R.id.imb_tv,irKey.fname);
    }
}
