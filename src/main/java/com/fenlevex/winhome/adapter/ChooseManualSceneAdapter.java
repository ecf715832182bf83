/*
 * Binds Smart scenes into BaseQuickAdapter rows showing a background image, room, scene name,
 * device count, a three-state check mark, an enable switch and a status icon. Rows whose trigger
 * type is "appOperate" hide the switch; every other type shows it, set from ifEnable. Switch
 * clicks are routed to the adapter's child click listener through addOnClickListener. A broken
 * scene is marked with a warning icon.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.Smart;

import java.util.List;

public class ChooseManualSceneAdapter extends BaseQuickAdapter<Smart, BaseViewHolder> {

    private boolean selectByDevice;
    private String zigbeeTypeEnum;

    public ChooseManualSceneAdapter(List<Smart> data, boolean selectByDevice, String zigbeeTypeEnum) {
        super(R.layout.item_choose_manual_scene, data);
        this.selectByDevice = selectByDevice;
        this.zigbeeTypeEnum = zigbeeTypeEnum;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Smart item) {

        // The scene icon is centre-cropped and replaced by the wake image if loading fails.
        RequestBuilder builder = (RequestBuilder) ((RequestBuilder) Glide.with(mContext).load(item.getSceneIconAbs()).centerCrop())
                .error(R.mipmap.wake);
        builder.into((ImageView) helper.getView(R.id.icms_iv_bg));

        helper.setText(R.id.icms_tv_room, item.getRoomName());
        helper.setText(R.id.icms_tv_title, item.getSceneName());

        final TextView countTv = helper.getView(R.id.icms_tv_count);
        // A count of zero or less hides the line rather than showing a zero count.
        if (item.getDeviceCount() > 0) {
            countTv.setVisibility(View.VISIBLE);
            countTv.setText(mContext.getString(R.string.device_count_string, String.valueOf(item.getDeviceCount())));
        } else {
            countTv.setVisibility(View.GONE);
        }
        ImageView checkImage = (ImageView) helper.itemView.findViewById(R.id.checkIv);
        // getCheck is -1 for no mark, 1 for the checked image, and any other value for the black
        // image.
        if (item.getCheck() != -1) {
            checkImage.setVisibility(View.VISIBLE);
            if (item.getCheck() == 1) {
                checkImage.setImageResource(R.mipmap.ic_cb_checked);
            } else {
                checkImage.setImageResource(R.mipmap.checked_black);
            }
        } else {
            checkImage.setVisibility(View.GONE);
        }

        final Switch switchButton = helper.getView(R.id.enableSmartSwitch);
        helper.addOnClickListener(R.id.enableSmartSwitch);
        ImageView statusImage = helper.getView(R.id.statusIv);
        if ("appOperate".equals(item.getTriggerTypeEnum())) {//手动场景
            switchButton.setVisibility(View.GONE);
        } else {
            switchButton.setVisibility(View.VISIBLE);
            switchButton.setChecked(item.ifEnable());
        }

        // A broken scene shows the warning icon whatever its trigger type; a working scene shows
        // the clock only for the "timer" trigger type.
        if (!item.isIfBroken()) {
            if ("timer".equals(item.getTriggerTypeEnum())) {
                statusImage.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.mipmap.alarm_clock);
            } else {
                statusImage.setVisibility(View.GONE);
            }
        } else {
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.mipmap.warning);
        }

    }
}
