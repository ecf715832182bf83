/*
 * Shows device types as cards built by BaseQuickAdapter, each with a name, a Glide-loaded icon and
 * a check mark shown while the type is checked. A tap toggles that type's isChecked flag, records
 * it in checkedDevice, tries to clear the previously tapped entry and then notifies the optional
 * OnDeviceStatusChangeListener. The state shared across taps lives in the public fields
 * previousPosition and checkedDevice, which callers can read.
 */
package com.fenlevex.winhome.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.DeviceTypeBean;
import com.fenlevex.winhome.utils.DimenUtil;

import java.util.List;

public class DeviceTypeSettingAdapter extends BaseQuickAdapter<DeviceTypeBean, BaseViewHolder> {
    /**
     * Adapter position of the last tapped row; it starts at 0.
     */
    public int previousPosition;
    public DeviceTypeBean checkedDevice;
    private final List<DeviceTypeBean> deviceList;
    private CheckBox previous_ids_cb;
    private OnDeviceStatusChangeListener listener;

    public DeviceTypeSettingAdapter(List<DeviceTypeBean> data) {
        super(R.layout.item_device_setting, data);
        deviceList = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DeviceTypeBean item) {
        // The room label is hidden with INVISIBLE, so it still occupies its space in the card.
        helper.getView(R.id.ids_tv_room).setVisibility(View.INVISIBLE);
        helper.setText(R.id.ids_tv_name, item.typeName);
        helper.setVisible(R.id.ids_cb, item.isChecked);

        // Glide shows the same image while loading and falls back to it if the load fails.
        Glide.with(mContext).load(item.typeIconErr)
                .apply(((RequestOptions) new RequestOptions().error(R.mipmap.ic_light_black))
                        .placeholder(R.mipmap.ic_light_black))
                .into((ImageView) helper.getView(R.id.ids_iv));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int adapterPosition = helper.getAdapterPosition();
                // A second tap on the last tapped row does nothing, so it cannot uncheck itself
                // that way.
                if (previousPosition == adapterPosition) return;
                // checkedDevice follows the tapped item: it is set when the item becomes checked
                // and cleared when it is unchecked.
                item.isChecked = !item.isChecked;
                if (item.isChecked) checkedDevice = item;
                else checkedDevice = null;
                notifyItemChanged(adapterPosition);


                Log.e(TAG, "onClick: " + adapterPosition);

                // Clearing the earlier entry is inside a catch, so an index outside the list is
                // only printed and the tap still completes.
                try {
                    if (previousPosition >= 0 && previousPosition != adapterPosition){
                        deviceList.get(previousPosition - 1).isChecked = false;
                        notifyItemChanged(previousPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                previousPosition = adapterPosition;

                if (listener != null) {
                    listener.onCheckedChange();
                }
            }
        });

        // Negative 4dp margins on every side, converted to pixels, extend each card 4dp beyond its
        // cell in all directions.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
        params.leftMargin = DimenUtil.dp2px(mContext, -4f);
        params.rightMargin = DimenUtil.dp2px(mContext, -4f);
        params.topMargin = DimenUtil.dp2px(mContext, -4f);
        params.bottomMargin = DimenUtil.dp2px(mContext, -4f);
        helper.itemView.setLayoutParams(params);
    }

    public void setOnDeviceStatusChangeListener(OnDeviceStatusChangeListener listener) {
        this.listener = listener;
    }

    public interface OnDeviceStatusChangeListener {
        void onCheckedChange();
    }
}
