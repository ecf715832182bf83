/*
 * Binds each CustomDateBean to a row that shows an image loaded by Glide from getDate(), a name
 * from getUnit() and an optional checkbox. While the bean's progress flag is set, the row shows
 * the pb view instead of the name and image. Tapping the row flips the bean's checked flag, copies
 * it to the checkbox and passes the bean to the registered listener as chosen or removed. The
 * beans' flags are the only selection state, and the adapter keeps just the listener, so with no
 * listener set a tap changes nothing.
 */
package com.fenlevex.winhome.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.model.CustomDateBean;

import java.util.List;

public class ChooseZigbDeviceAdapter extends BaseQuickAdapter<CustomDateBean, BaseViewHolder> {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnChooseZigbDeviceListener listener;

    public ChooseZigbDeviceAdapter(List<CustomDateBean> data) {
        super(R.layout.item_choose_zigbee_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomDateBean item) {
        Glide.with(helper.getConvertView())
                .load(item.getDate())
                .into((ImageView) helper.getView(R.id.iv));

        helper.setText(R.id.tvName, item.getUnit());

        CheckBox cb = helper.getView(R.id.cb);
        if (item.isCheckVisible()) {
            cb.setVisibility(View.VISIBLE);
        } else {
            cb.setVisibility(View.GONE);
        }
        // Set on every bind because rows are recycled; without it a reused row would keep the
        // check state of the bean it showed before.
        helper.setChecked(R.id.cb, item.isChecked());

        LinearLayout rootLl = helper.getView(R.id.rootLayout);

        // Loading state: the white rounded background is dropped so only the pb view shows, and
        // the else branch restores everything for rows reused after loading.
        if (item.isProgressVisible()) {
            helper.getView(R.id.tvName).setVisibility(View.GONE);
            helper.getView(R.id.iv).setVisibility(View.GONE);
            helper.getView(R.id.pb).setVisibility(View.VISIBLE);
            rootLl.setBackground(null);
        } else {
            helper.getView(R.id.tvName).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv).setVisibility(View.VISIBLE);
            helper.getView(R.id.pb).setVisibility(View.GONE);
            rootLl.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rect_round_8_white_5p));
        }

        // Disabled so the checkbox cannot toggle by itself and drift from item.isChecked(); only
        // the row click below changes both together.
        cb.setEnabled(false);

        // Reattached on every bind so the handler captures this bean and checkbox, not those from
        // a row's earlier use.
        helper.getView(R.id.iczd_ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                item.setChecked(!item.isChecked());
                cb.setChecked(item.isChecked());
                if (item.isChecked()) {
                    listener.onChooseZigbDevice(item);
                } else {
                    listener.onRemoveZigbDevice(item);
                }
            }
        });
    }

    public void setOnChooseZigbDeviceListener(OnChooseZigbDeviceListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the bean after its checked flag has already been flipped: chosen when
     * it became true, removed when it became false.
     */
    public interface OnChooseZigbDeviceListener {
        void onChooseZigbDevice(CustomDateBean item);
        void onRemoveZigbDevice(CustomDateBean item);
    }
}
