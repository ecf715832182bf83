/*
 * Lets the user pick what starts a smart scene: a manual trigger, a timer, a weather screen, or
 * one of the devices the server returns as triggers. Views are bound in onCreate. The trigger
 * relation from the launching intent and the SmartManager's initial state decide which rows are
 * locked. The device list is reloaded on every onResume. Choosing manual hands a Manual trigger to
 * the shared SmartManager, then either continues to action selection or returns. The timer path
 * waits for a matching result and then finishes with EditSmartActivity's result code.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.SmartDeviceListChooseConditionAdapter;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.Manual;
import com.fenlevex.winhome.data.model.Switcher;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.smart.SmartManager;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseTriggerActivity extends BaseActivity {
    private final String TAG = ChooseTriggerActivity.class.getSimpleName();
    /**
     * REQUEST_CODE tags the timer screen launch and RESULT_CODE is the code expected back from it;
     * this screen closes only when both match.
     */
    public static final int REQUEST_CODE = 107;
    public static final int RESULT_CODE = 108;

    TextView titleTv;
    ImageView backIv;
    ImageView cancelIv;
    RelativeLayout manualLayout;
    RelativeLayout locationLayout;
    RelativeLayout timerLayout;
    RelativeLayout weatherLayout;
    RecyclerView deviceRv;
    ImageView manualArrowIv;
    ImageView manualLockIv;
    ImageView timerArrowIv;
    ImageView timerLockIv;
    private SmartDeviceListChooseConditionAdapter smartDeviceAdapter;

    //当前智能情景的模式：false为满足任一条件执行or，true为满足全部条件执行and
    private boolean meetAllConditions;
    /**
     * devices is the same list instance handed to the adapter at construction and refilled in
     * place; tmpDevices receives a copy of its entries after each load.
     */
    private List<Device> devices = new ArrayList<>();
    private List<Device> tmpDevices = new ArrayList<>();
    private SmartManager smartManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_trigger);
        // Binding has to follow setContentView because it looks views up in the inflated layout;
        // initValue must run before initView, which reads smartManager and meetAllConditions.
        ButterKnife.bind(this);
        transparentStateBar();
        initValue();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list every time the user comes back from another screen,
        // not only on first creation.
        getTriggerableDevices();
    }

    /**
     * 获取可作为触发条件的设备，有子设备的展开为子设备
     * */
    private void getTriggerableDevices() {
        // Flattens the response: an entry with a null or empty subList becomes one Switcher,
        // otherwise each sub entry becomes a Switcher and the parent is left out. For data [A (no
        // subs), B (subs B1, B2)] the list becomes [A, B1, B2].
        DeviceManagerImpl.getInstance().getTriggerableDevices(new NetworkManager.ApiCallback<ArrayList<DeviceResponse>>() {
            @Override
            public void onSuccess(ArrayList<DeviceResponse> data) {
                // Clearing first keeps repeated loads from onResume from appending the same
                // devices again.
                devices.clear();
                tmpDevices.clear();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).subList == null || data.get(i).subList.isEmpty()) {
                        devices.add(new Switcher(data.get(i)));
                    } else {
                        for (int j = 0; j < data.get(i).subList.size(); j++) {
                            devices.add(new Switcher(data.get(i).subList.get(j)));
                        }
                    }
                }

                tmpDevices.addAll(devices);
                smartDeviceAdapter.refreshData(devices);
            }

            @Override
            public void onError(String code, String message) {
                // On error the list keeps whatever the previous load put in it.
                ToastUtils.showToast(message);
            }
        });
    }

    private void initValue() {
        smartManager = SmartManagerImpl.getInstance();
        // Only the exact string "and" selects all-conditions mode; any other value, or a missing
        // extra, means any-condition mode.
        meetAllConditions = "and".equals(getIntent().getStringExtra("trigger_relation"));
    }


    private void initView() {
        titleTv.setText(R.string.select_trigger);

        // When isInitial() is false, the manual row is locked and the cancel icon is swapped for a
        // back icon; otherwise only the back icon is hidden.
        if (!smartManager.isInitial()) {
            manualLayout.setClickable(false);
            manualArrowIv.setVisibility(View.INVISIBLE);
            manualLockIv.setVisibility(View.VISIBLE);
            cancelIv.setVisibility(View.GONE);
            backIv.setVisibility(View.VISIBLE);
        } else {
            backIv.setVisibility(View.GONE);
        }

        //如果满足全部条件执行
        if (meetAllConditions) {
            // Binding already attached click listeners in onCreate, which makes views clickable,
            // so turning clickability off here after binding is what blocks the timer row.
            timerLayout.setClickable(false);
            timerLockIv.setVisibility(View.VISIBLE);
            timerArrowIv.setVisibility(View.INVISIBLE);
        }

        // The adapter must exist before getTriggerableDevices calls refreshData, which holds
        // because onResume always follows onCreate.
        smartDeviceAdapter = new SmartDeviceListChooseConditionAdapter(this, devices);
        deviceRv.setAdapter(smartDeviceAdapter);
        deviceRv.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Receives clicks forwarded by the binding class and picks the action by view id; ids with no
     * case do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.cancelIv:
                // Cancel clears both the initial and creation state of the shared manager before
                // leaving.
                smartManager.cancelInitial();
                smartManager.cancelCreation();
                finish();
                break;
            case R.id.manualLayout: {
                // Ignores a rapid repeat tap so one quick double tap does not add two Manual
                // triggers.
                if (ClickUtils.isFastClick()) {
                    return;
                }

                Manual manual = new Manual();
                // The trigger is added before the branch, so it is recorded whether a new scene is
                // being created or an existing one edited.
                smartManager.addTrigger(manual);
                if (smartManager.isInitial()) {//只有新建才能进去ChooseActionActivity选择动作
                    Intent intent = new Intent(this, ChooseActionActivity.class);
                    intent.putExtra("trigger", manual);
                    startActivity(intent);
                } else {//编辑手动情景后直接返回
                    finish();
                }

                break;
            }
            case R.id.timerLayout:
                Intent intent = new Intent(this, EditTimerActivity.class);
                // Started for a result so onActivityResult can also close this screen once a timer
                // is set.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.weatherLayout:
                goActivity(WeatherActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as the user backing out of the timer screen, leaves this screen
        // open.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            // Finishes with EditSmartActivity.RESULT_CODE for the screen that started this one.
            setResult(EditSmartActivity.RESULT_CODE);
            finish();
        }
    }
}
