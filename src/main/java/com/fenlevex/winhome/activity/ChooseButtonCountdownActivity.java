/*
 * Lets the user pick a countdown length on two wheels, hours 0 to 23 and minutes in steps of five,
 * and submits it as a scheduled task for one outlet port. The intent supplies the device id and,
 * optionally, an existing task whose minute total sets where the wheels start. Wheel changes
 * update selectedHour and selectedMinute. The commit click turns those two values into a minute
 * total, sends it through the outlet manager, and closes the screen on success.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.TimingTaskBean;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.outlet.OutletManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.ArrayList;

import retrofit2.Call;

public class ChooseButtonCountdownActivity extends BaseActivity implements OnWheelChangedListener {
    /**
     * Package-private so the generated ButterKnife binding can assign these wheels in its
     * constructor and clear them in unbind.
     */
    Wheel3DView acbc_hourWheel;
    Wheel3DView acbc_minuteWheel;
    private Unbinder bind;
    private String deviceId;
    private ArrayList<String> hours;
    private ArrayList<String> minutes;
    /**
     * Starts at 0 and is overwritten by initValue and then by wheel changes; for the hour wheel
     * the list position and the value are the same number.
     */
    private int selectedHour = 0;
    private int selectedMinute = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_button_countdown);
        bind = ButterKnife.bind(this);
        initValue();
        initView();
        doOperate();
    }

    private void doOperate() {
    }

    /**
     * Builds the wheel entry lists and the starting positions. onCreate runs this before initView,
     * which reads both lists and both positions.
     */
    private void initValue() {
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("const_param2");
        TimingTaskBean bean = (TimingTaskBean) intent.getSerializableExtra("const_param0");
        hours=new ArrayList<>();
        for(int i=0;i<24;i++){
            hours.add(String.valueOf(i));
        }
        minutes=new ArrayList<>();
        // Twelve entries, 0 to 55, so a position in this list is the minute value divided by five.
        for(int i=0;i<60;i=i+5){
            minutes.add(String.valueOf(i));
        }
        // Splits the stored total into an hour and a minute-wheel position. For example, 135
        // minutes gives hour 2 and position 3, the "15" entry. 17 minutes gives hour 0 and also
        // position 3, because the division by five rounds down. With no bean or no minutes, both
        // values stay 0.
        if (bean != null&&bean.minutes!=null) {
            int hour = bean.minutes / 60;
            int minute = bean.minutes % 60;
            if (hour > 0) {
                if (minute > 0) {
                    selectedHour = hour;
                    selectedMinute = minute / 5;
                } else {
                    selectedHour = hour;
                    selectedMinute = 0;
                }
            } else {
                selectedHour = 0;
                selectedMinute = minute / 5;
            }
        }
    }

    private void initView() {
        // Entries must be set before setCurrentIndex below, so the starting positions fall inside
        // the lists.
        acbc_hourWheel.setEntries(hours);
        acbc_minuteWheel.setEntries(minutes);
        acbc_hourWheel.setOnWheelChangedListener(this);
        acbc_minuteWheel.setOnWheelChangedListener(this);
        //非触屏滚动时间选择器
        acbc_hourWheel.setCurrentIndex(selectedHour);
        acbc_minuteWheel.setCurrentIndex(selectedMinute);

    }

    /**
     * Called by the generated binding for both the back view and the commit view.
     */
    void clickView(View view) {
        final int id = view.getId();
        switch (id) {
            case R.id.acbc_iv_back:
                finish();
                break;
            case R.id.acbc_tv_commit:
                Log.e("gem", "clickView: " + selectedHour + ":" + selectedMinute);
                scheduleTaskAdd(deviceId);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
    }

    @Override
    public void onChanged(WheelView wheelView, int oldIndex, int newIndex) {
        // The tag set on each wheel decides which field changes; any other tag leaves both fields
        // alone. Each case parses the entry text at the new position. The hour wheel stores 0 to
        // 23, and the minute wheel stores the minute value itself, such as 35.
        final String tag = (String) wheelView.getTag();
        switch (tag) {
            case "hour_wheel":
                CharSequence hour = wheelView.getItem(newIndex);
                selectedHour = Integer.parseInt(hour.toString());
                Log.e("gem", "onChanged:hour_wheel " + hour);
                break;
            case "minute_wheel":
                CharSequence minute = wheelView.getItem(newIndex);
                selectedMinute = Integer.parseInt(minute.toString());
                Log.e("gem", "onChanged:minute_wheel " + minute);
                break;

        }
    }

    /**
     * 倒计时添加
     */
    private void scheduleTaskAdd(String deviceId) {
        // Stays -1 when deviceId is not a number; the exception is only printed and the request
        // still goes out with -1.
        int portId = -1;
        try {
            portId = Integer.parseInt(deviceId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Total countdown in minutes; for example, hour 1 and minute 30 give 90. A total of zero
        // is rejected with a toast before any dialog or request.
        int minute = selectedHour * 60 + selectedMinute;
        if (minute <= 0) {
            ToastUtils.showToast(getString(R.string.countdown_less_than_zero_hint));
            return;
        }
        showProgressDlg();
        Log.e("gem", "scheduleTaskAdd: " + minute);
        // Every callback dismisses the progress dialog shown above. Only success closes the
        // screen; an error also shows the server message as a toast.
        OutletManagerImpl.get().scheduleTaskAdd(portId, minute, "preOff", new NetworkManager.ApiCallback() {

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                disProgressDlg();
                finish();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                ToastUtils.showToast(message);
                disProgressDlg();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }
}
