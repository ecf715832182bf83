/*
 * Learns the infrared signal for one remote key and lets the user name it. On start it registers
 * for device reports and sends an "infrared_to_learn" command with the slot's fkey; for a new key
 * a Handler counts down from 30 once per second. A report from the same mac with cmd "6010" is
 * stored as irKeyEntity, stops the countdown and enables confirm. When the countdown drops below
 * zero or the command fails, Retry appears, and Retry resends the command and restarts the
 * countdown on success. Confirm returns the name, up to maxNameLength characters, and any learned
 * entity to CustomControlActivity through setResult.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.IrKeyEntity;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.ContainsEmojiEditText;
import com.fenlevex.winhome.widget.EditNameBottomDialog;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class CustomControlMatchSingleActivity extends BaseActivity implements IDeviceListener {
    private static final int MSG_TYPE_COUNT_TIME = 1;
    private static final String TAG = CustomControlMatchSingleActivity.class.getSimpleName();
    private Unbinder bind;

    TextView aof_tv_right;
    TextView tvTitle;
    // 匹配界面倒计时匹配码
    TextView aicm_tv_match_code;

    TextView etName;

    Button btnRetry;
    private EditNameBottomDialog editNameBottomDialog;
    private ContainsEmojiEditText nameEt;

    private String deviceId;        // 发送当前配对红外参数的设备id
    private String fkey;            // 发送当前配对红外参数的设备的fkey
    /**
     * Seconds left in the countdown; MyHandler decrements it and operateEndpointZigbeeZcl resets
     * it to 30 on a successful retry.
     */
    private int total_count_time = 30;   // 匹配倒计时时间
    private boolean isUpdate;       // 是否为修改已有的按键
    private String deviceMac;       // 当前红外设备的mac地址
    private MyHandler mHandler;
    private IrKeyEntity irKeyEntity;
    /**
     * Incremented before each display, so the first success message shows 1.
     */
    private int num; //记录匹配成功次数
    /**
     * Limits the key name both in the dialog's input filter and in the confirm checks.
     */
    private int maxNameLength = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_control_match);
        bind = ButterKnife.bind(this);
        initView();
        initValue();
    }

    private void initView() {
        // Confirm stays disabled until a name is passed in, edit mode is set, or a signal is
        // learned.
        aof_tv_right.setEnabled(false);
    }

    private void initValue() {
        mHandler = new MyHandler(this);
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("const_param0");
        fkey = intent.getStringExtra("const_param1");
        isUpdate = intent.getBooleanExtra("const_param2", false);
        deviceMac = intent.getStringExtra("const_param4");
        String name = intent.getStringExtra("const_param3");
        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
            aof_tv_right.setEnabled(true);
        }
        if (isUpdate) {
            tvTitle.setText("修改遥控器");
            // Edit mode shows a success message numbered 1 at once, because the key already has a
            // signal, and does not start the countdown.
            aicm_tv_match_code.setText(getResources().getString(R.string.custom_control_singal_success2, ++num));
            aof_tv_right.setEnabled(true);
        } else {
            tvTitle.setText(R.string.custom_control);
            mHandler.sendEmptyMessage(MSG_TYPE_COUNT_TIME);
        }

        // Registering here routes device reports to OnDeviceUpdatedJson.
        DeviceManagerImpl.getInstance().setOnDeviceListener(this);
        // fromUser is false, so success does not restart the countdown: new mode already started
        // it above, and edit mode has none.
        operateEndpointZigbeeZcl("infrared_to_learn", "1", false);
    }

    private void operateEndpointZigbeeZcl(String cmd, String data, boolean fromUser) {
        if (TextUtils.isEmpty(deviceId)) {
            showShortToast("设备信息为空");
            return;
        }
        String cmdValue = "";
        try {
            // For fkey "3" and data "1" this builds a JSON object holding fkey "3" and type "1".
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fkey", fkey);
            jsonObject.put("type", data);
            cmdValue = jsonObject.toString();
            Log.e(TAG, "cmdValue= " + cmdValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkManager.operateEndpointZigbeeZcl(cmd, cmdValue, deviceId, System.currentTimeMillis(), new NetworkManager.ApiCallback<Object>() {

            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                if (fromUser) {
                    aicm_tv_match_code.setVisibility(View.VISIBLE);
                    btnRetry.setVisibility(View.GONE);
                    // Resetting to 30 and removing any pending tick before sending a new one keeps
                    // a single one-second chain running.
                    total_count_time = 30;
                    mHandler.removeMessages(MSG_TYPE_COUNT_TIME);
                    mHandler.sendEmptyMessage(MSG_TYPE_COUNT_TIME);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                removeMsgAndFail();
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                removeMsgAndFail();
            }
        });
    }

    private void removeMsgAndFail() {
        // Network callbacks can arrive after the activity is gone, so views are not touched then.
        if (isDestroyed()) return;
        mHandler.removeMessages(MSG_TYPE_COUNT_TIME);
        aicm_tv_match_code.setVisibility(View.INVISIBLE);
        btnRetry.setVisibility(View.VISIBLE);
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apns_iv_back:
            case R.id.aof_tv_left:
                finish();
                break;
            case R.id.aicm_rl_center:
                initNameSheetDialog();
                // initNameSheetDialog must run first because it assigns nameEt.
                nameEt.setText(etName.getText().toString().trim());
                int String_legth = etName.getText().toString().trim().length();
                // The 5-character input filter also truncates setText, so a 7-character name
                // becomes 5 characters and the cursor is capped at 5 to stay inside the text.
                nameEt.setSelection(String_legth > maxNameLength ? maxNameLength : String_legth);
                break;
            case R.id.aof_tv_right:
                String name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showShortToast("按键名称为空！");
                    return;
                }
                if (name.length() > maxNameLength) {
                    showShortToast("最大长度为" + maxNameLength + "，请重新输入！");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("const_param0", name);
                // The entity is attached only after a signal has been learned; without it the
                // caller only renames the slot.
                if (irKeyEntity != null) {
                    intent.putExtra("const_param1", irKeyEntity);
                }
                setResult(CustomControlActivity.RESULT_CODE_SINGLE, intent);
                finish();
                break;

            case R.id.btnRetry:
                operateEndpointZigbeeZcl("infrared_to_learn", "1", true);
                break;
        }
    }

    private void initNameSheetDialog() {
        View view = View.inflate(this, R.layout.bottom_dialog_edit_name, null);
        // A new dialog and content view are built on each tap, so nameEt always refers to the
        // current dialog's field.
        editNameBottomDialog = new EditNameBottomDialog(this, R.style.BottomSheetEdit, true);
        editNameBottomDialog.setContentView(view);
        // A 0 ColorDrawable is fully transparent, which lets the sheet's own layout background
        // show.
        editNameBottomDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(0));
        TextView titleTv = view.findViewById(R.id.titleTv);
        titleTv.setText(R.string.button_name);
        TextView cancelTv = view.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNameBottomDialog.dismiss();
            }
        });
        TextView confirmTv = view.findViewById(R.id.confirmTv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = nameEt.getText().toString().trim();
                // Accepts 1 to maxNameLength characters after trimming; otherwise a toast is shown
                // and the dialog stays open.
                if (!TextUtils.isEmpty(trim) && trim.length() <= maxNameLength) {
                    if (etName != null && nameEt != null)
                        etName.setText(nameEt.getText().toString().trim());
                    editNameBottomDialog.dismiss();
                } else {
                    ToastUtils.showToast(CustomControlMatchSingleActivity.this.getString(R.string.please_enter_correct_device_name));
                }
            }
        });
        TextView inputIndicatorTv = view.findViewById(R.id.inputIndicatorTv);
        ImageView clearIv = view.findViewById(R.id.clearIv);
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEt.setText("");
            }
        });
        nameEt = view.findViewById(R.id.nameEt);
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxNameLength); // 限制 输入长度
        nameEt.setFilters(filters);
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against the limit, e.g. 3 and 5.
                inputIndicatorTv.setText(getString(R.string.input_indicator_string, String.valueOf(s.length()), String.valueOf(maxNameLength)));
                if (s.toString().length() > 0) {
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    clearIv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        nameEt.setHint(R.string.please_input_keyname);
        editNameBottomDialog.show();
        editNameBottomDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) bind.unbind();
        // Drops pending countdown ticks so none are handled after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void OnDeviceInsert(Device mDevice) {

    }

    @Override
    public void OnDeviceUpdated(final Device mDevice) {

    }

    @Override
    public void OnDeviceUpdated2(Device mOldDevice, Device mDevice) {

    }

    @Override
    public void OnDeviceUpdatedJson(String deviceJson) {
        Log.e(TAG, "OnDeviceUpdatedJson= " + deviceJson);
        if (isDestroyed()) return;
        try {
            // Gson parse errors, and a null result from empty input, are caught below and the
            // report is ignored.
            IrKeyEntity entity = new Gson().fromJson(deviceJson, IrKeyEntity.class);
            // Only reports from this activity's device mac with cmd "6010" count; any other report
            // is skipped.
            if (TextUtils.equals(deviceMac, entity.getMac()) && TextUtils.equals("6010", entity.getCmd())) {
                irKeyEntity = entity;
                // Stopping the countdown keeps the next tick from overwriting the success message.
                mHandler.removeMessages(MSG_TYPE_COUNT_TIME);
                aicm_tv_match_code.setTextColor(getResources().getColor(R.color.color_6165C5));
                aicm_tv_match_code.setText(getResources().getString(R.string.custom_control_singal_success2, ++num));
                aof_tv_right.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the activity weakly so delayed ticks do not keep a finished activity alive.
     */
    private static class MyHandler extends Handler {
        WeakReference weakReference;

        public MyHandler(CustomControlMatchSingleActivity target) {
            weakReference = new WeakReference(target);
        }

        @Override
        public void handleMessage(Message msg) {
            CustomControlMatchSingleActivity activity = (CustomControlMatchSingleActivity) weakReference.get();
            if (activity == null) return;

            if (msg.what == MSG_TYPE_COUNT_TIME) {
                // Starting at 30, values 30 down to 0 are each shown for one second; the tick that
                // sees -1 stops the chain and shows Retry, about 31 seconds after start.
                if (activity.total_count_time < 0) {
                    activity.removeMsgAndFail();
                } else {
                    activity.aicm_tv_match_code.setTextColor(activity.getResources().getColor(R.color.color_6165C5));
                    activity.aicm_tv_match_code.setText(activity.getResources().getString(R.string.custon_control_tip2, activity.total_count_time));
                    activity.total_count_time--;
                    sendEmptyMessageDelayed(MSG_TYPE_COUNT_TIME, 1000);
                }
            }
        }
    }
}
