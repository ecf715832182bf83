/*
 * Lets the user pick a countdown duration for a device and returns the chosen entry to the caller
 * as the activity result. onCreate binds the views, creates the list that the LSChooseCutAdapter
 * shows, then fills that same list from intent extras. A "WallSocket" device gets four minute
 * options; any other device gets twelve hour options behind an on/off switch. Picking an entry
 * calls onCheckedChange, which returns it with RESULT_OK. Turning the switch off instead sends a
 * zero close time for the device over the network and leaves the screen open.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.LSChooseCutAdapter;
import com.fenlevex.winhome.adapter.model.CustomDateBean;
import com.fenlevex.winhome.curtaion.WindowCoverImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 选择倒计时
 */
public class ChooseCountdownActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, LSChooseCutAdapter.OnDeviceStatusChangeListener {

    /**
     * Positions of the four wall-socket options in list, used to pre-check the option that matches
     * the current countdown.
     */
    public static final int TYPE_ITEM0 = 0;
    public static final int TYPE_ITEM1 = 1;
    public static final int TYPE_ITEM2 = 2;
    public static final int TYPE_ITEM3 = 3;

    /**
     * Unit strings stored in each CustomDateBean: minutes for the socket options, hours for every
     * other device.
     */
    public static final String UNIT_HOUR = "hour";
    public static final String UNIT_MIN = "minute";

    TextView tvTitle;
    RelativeLayout rlSetting;
    Switch switchCdt;
    RecyclerView rcvTime;
    TextView tvTips;

    private String deviceId;
    private Unbinder bind;
    private List<CustomDateBean> list;
    /**
     * Current countdown passed in by the caller as a string of minutes in both branches, e.g.
     * "120" checks the 120-minute socket option, or the 2-hour option for other devices.
     */
    private String countDownTime;
    private String zigbeeTypeEnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_countdown);
        // The bind call must come before initView, because it fills rcvTime and the other view
        // fields that the later steps use.
        bind = ButterKnife.bind(this);
        initView();
        // initValue runs after initView because it adds to list, which initView creates and hands
        // to the adapter.
        initValue();
        doOperate();
    }

    private void initView() {
        list = new ArrayList<>();

        LSChooseCutAdapter adapter = new LSChooseCutAdapter(list);
        adapter.setOnDeviceStatusChangeListener(this);
        rcvTime.setAdapter(adapter);
        rcvTime.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initValue() {
        Intent intent = getIntent();
        countDownTime = intent.getStringExtra("const_param0");
        zigbeeTypeEnum = intent.getStringExtra("const_param1");
        deviceId = intent.getStringExtra("const_param2");

        if (TextUtils.equals("WallSocket", zigbeeTypeEnum)) {//墙壁插座
            list.add(new CustomDateBean(String.valueOf(10), false, UNIT_MIN));
            list.add(new CustomDateBean(String.valueOf(30), false, UNIT_MIN));
            list.add(new CustomDateBean(String.valueOf(60), false, UNIT_MIN));
            list.add(new CustomDateBean(String.valueOf(120), false, UNIT_MIN));

            // A value that matches none of the four cases leaves every option unchecked.
            switch (countDownTime) {
                case "10":
                    list.get(TYPE_ITEM0).setChecked(true);
                    break;
                case "30":
                    list.get(TYPE_ITEM1).setChecked(true);
                    break;
                case "60":
                    list.get(TYPE_ITEM2).setChecked(true);
                    break;
                case "120":
                    list.get(TYPE_ITEM3).setChecked(true);
                    break;
            }
        } else {//窗帘或者百叶窗倒计时关闭

            tvTitle.setText("定时关闭");
            tvTips.setVisibility(View.GONE);
            rlSetting.setVisibility(View.VISIBLE);
            // The switch starts on only for a positive countdown; an empty value or 0 keeps it off
            // and hides the list below.
            if (TextUtils.isEmpty(countDownTime) || Integer.parseInt(countDownTime) <= 0) {
                switchCdt.setChecked(false);
            } else {
                switchCdt.setChecked(true);
            }
            // The listener is attached after the initial setChecked, so setting the starting state
            // does not run onCheckedChanged.
            switchCdt.setOnCheckedChangeListener(this);
            if (!switchCdt.isChecked()) rcvTime.setVisibility(View.GONE);

            // Builds the options for 1 to 12 hours; entry i is checked when countDownTime equals
            // i*60, e.g. "180" checks the 3-hour entry. A value that is not a whole number of
            // hours up to 720 checks none.
            for (int i = 1; i < 13; i++) {

                if (TextUtils.equals(String.valueOf(i * 60), countDownTime)) {
                    list.add(new CustomDateBean(String.valueOf(i), true, UNIT_HOUR));
                } else {
                    list.add(new CustomDateBean(String.valueOf(i), false, UNIT_HOUR));
                }
            }

        }
    }

    private void doOperate() {
    }

    /**
     * Reached through the binding's listener on the back image; the only case handled is finishing
     * the screen.
     */
    void clickView(View v) {

        switch (v.getId()) {

            case R.id.acc_iv_back:
                finish();
                break;
        }
    }

    /**
     * Puts the chosen bean under "const_param0" on the launching intent, the same key the input
     * was read from. The caller therefore also gets back the other extras it sent.
     */
    private void setResultFinish(CustomDateBean bean) {
        Intent intent = this.getIntent();
        intent.putExtra("const_param0", bean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The listener is detached while super restores the switch's saved checked state, so the
        // restore is not handled as a toggle. Afterwards, for non-socket devices only, the
        // listener is reattached and the list's visibility is matched to the restored state.
        switchCdt.setOnCheckedChangeListener(null);
        super.onRestoreInstanceState(savedInstanceState);
        if (!TextUtils.equals("WallSocket", zigbeeTypeEnum)) {
            switchCdt.setOnCheckedChangeListener(this);
            rcvTime.setVisibility(switchCdt.isChecked() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind stays null if onCreate did not reach the bind call, so unbind runs only when a
        // binding exists.
        if (null != bind) bind.unbind();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggles made outside touch mode are ignored entirely, including the show/hide of the
        // list.
        if (!buttonView.isInTouchMode()) {//用来判断view是否是在点击直接触发的而不是其它操作被动触发的
            return;
        }

        if (isChecked) {
            rcvTime.setVisibility(View.VISIBLE);
        } else {
            rcvTime.setVisibility(View.GONE);
            // The zero close time is sent only when a countdown was set; switching off with no
            // countdown just hides the list. countDownTime itself is not changed here.
            if (!(TextUtils.isEmpty(countDownTime) || Integer.parseInt(countDownTime) <= 0)) {
                operateEndpointZigbeeZcl("set_close_time_minute", String.valueOf(0));
            }
        }

    }

    @Override
    public void onCheckedChange(CustomDateBean bean) {
        // Picking any option ends the screen at once, with that option as the result.
        setResultFinish(bean);
    }

    /**
     * Sends one field name and value for deviceId through WindowCoverImpl. Only a failure is
     * visible to the user, as a toast of the returned message; success changes nothing on screen.
     */
    private void operateEndpointZigbeeZcl(String zcl_field_type_enum, String zcl_value) {
        WindowCoverImpl.getInstance().operateEndpointZigbeeZcl(zcl_field_type_enum, zcl_value,
                deviceId, new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                    }

                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        ToastUtils.showToast(message);
                    }

                    @Override
                    public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                        super.onResponse(call, response);
                    }
                });
    }
}
