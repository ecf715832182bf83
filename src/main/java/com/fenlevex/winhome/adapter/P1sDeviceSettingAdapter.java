/*
 * Shows devices as checkable cards with the room, the name and a type icon loaded by Glide.
 * Clicking a card toggles its isChecked flag, records the card in checkedDevice when it becomes
 * checked, unchecks the card clicked before, and then notifies the listener set through
 * setOnDeviceStatusChangeListener.
 */
package com.fenlevex.winhome.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.utils.DimenUtil;

import java.util.List;

public class P1sDeviceSettingAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {
    /**
     * Holds the adapter position of the last handled click; as an int field it starts at 0.
     */
    public int previousPosition;

    private final List<Device> deviceList;
    public Device checkedDevice;
    private OnDeviceStatusChangeListener listener;
    private CheckBox previous_ids_cb;

    public P1sDeviceSettingAdapter(List<Device> list) {
        super(R.layout.item_device_setting, list);
        deviceList = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, Device item) {
        helper.setText(R.id.ids_tv_room, item.getControllerParentRoomName());
        helper.setText(R.id.ids_tv_name, item.getName());
        helper.setChecked(R.id.ids_cb, item.isChecked);
        // The placeholder and the error image are both the light icon, and DiskCacheStrategy.ALL
        // caches both source and resized images on disk.
        Glide.with(mContext)
                .load(item.typeIconUrlAbs)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_light_black)
                        .error(R.mipmap.ic_light_black)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into((ImageView) helper.getView(R.id.ids_iv));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = helper.getAdapterPosition();
                // A repeat click on the same card is ignored, so a card cannot be unchecked by
                // clicking it again.
                if (previousPosition == position) {
                    return;
                }
                item.isChecked = !item.isChecked;

                if (item.isChecked) {
                    checkedDevice = item;
                } else {
                    checkedDevice = null;
                }
                notifyItemChanged(position);
                Log.e(TAG, "onClick: " + position);
                try {
                    if (previousPosition >= 0 && previousPosition != position) {
                        // The list index used here is one below the adapter position, so while
                        // previousPosition is still 0 the index is -1. The catch below absorbs any
                        // exception from this lookup.
                        deviceList.get(previousPosition - 1).isChecked = false;
                        notifyItemChanged(previousPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                previousPosition = position;

                if (listener != null) {
                    listener.onCheckedChange();
                }

            }
        });
        // Every bind sets a -4dp margin on all four sides, converted with DimenUtil.dp2px; the
        // cast requires the item's layout params to be MarginLayoutParams.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
        lp.leftMargin = DimenUtil.dp2px(mContext, -4f);
        lp.rightMargin = DimenUtil.dp2px(mContext, -4f);
        lp.topMargin = DimenUtil.dp2px(mContext, -4f);
        lp.bottomMargin = DimenUtil.dp2px(mContext, -4f);
        helper.itemView.setLayoutParams(lp);

    }

    public void setOnDeviceStatusChangeListener(OnDeviceStatusChangeListener listener) {
        this.listener = listener;
    }

    public interface OnDeviceStatusChangeListener {
        void onCheckedChange();
    }
}
