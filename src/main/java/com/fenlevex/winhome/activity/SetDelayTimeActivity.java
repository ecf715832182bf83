/*
 * Lets the user pick a delay for a smart scene step on three wheels and saves it through
 * SmartManager. initValue either creates a new Delay or edits the one at the "execute_index"
 * intent extra, and splits its millisecond value into the three selected fields. initView then
 * builds the wheels from those fields, so both must run in that order after ButterKnife.bind.
 * Wheel changes update the fields through onChanged, and the confirm click recombines them into
 * milliseconds, stores the Delay and closes the screen.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.Delay;
import com.fenlevex.winhome.smart.SmartManager;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.CloneUtils;
import com.fenlevex.winhome.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SetDelayTimeActivity extends BaseActivity implements OnWheelChangedListener {


    Wheel3DView hourWheel;
    Wheel3DView minuteWheel;
    Wheel3DView secondWheel;
    ImageView backIv;
    ImageView cancelIv;
    TextView confirmTv;
    TextView titleTv;

    /**
     * The Delay being created or edited; its delay value is written only on confirm.
     */
    private Delay execute;
    private boolean isEdit;
    /**
     * Index into the original smart's executes list, or -1 when a new delay is being added.
     */
    private int executeIndex;
    private SmartManager smartManager;

    /**
     * As the confirm handler's arithmetic shows, selectedHour counts minutes (0–59),
     * selectedMinute counts seconds (0–59) and selectedSecond counts milliseconds in steps of 100
     * (0–900).
     */
    private int selectedHour;
    private int selectedMinute;
    private int selectedSecond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_delay_time);
        transparentStateBar();
        ButterKnife.bind(this);
        this.initValue();
        this.initView();
    }

    private void initValue() {
        smartManager = SmartManagerImpl.getInstance();

        // -1 marks both a missing extra and add mode, so only a supplied index switches to edit
        // mode.
        executeIndex = getIntent().getIntExtra("execute_index", -1);
        isEdit = (executeIndex != -1);
        if (!isEdit) {
            execute = new Delay();
        } else {
            try {
                // Editing starts from the execute at executeIndex in the original smart, passed
                // through CloneUtils.clone and cast to Delay.
                execute = (Delay) CloneUtils.clone(smartManager.getOriginSmart().getExecutes().get(executeIndex));
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // The delay is kept in milliseconds; the three wheels pick minutes, seconds and hundreds of milliseconds
        if (execute.getDelaySeconds() > 59 * 60 * 1000 + 59 * 1000 + 900) {
            // A delay above 3,599,900 ms (59 min 59.9 s) is beyond the wheels' range, so the
            // fields stay at 0 and the wheels open at their first entries.
            return;
        }
        // Example: 125,300 ms gives 125300 / 60000 = 2 for selectedHour, 5300 / 1000 = 5 for
        // selectedMinute and 125300 % 1000 = 300 for selectedSecond.
        selectedHour = (int) (execute.getDelaySeconds() / (60 * 1000));
        selectedMinute = (int) ((execute.getDelaySeconds() % (60 * 1000)) / 1000);
        selectedSecond = (int) (execute.getDelaySeconds() % 1000);
    }

    private void initView() {
        this.initTimeWheel();

        // On this screen the toolbar shows only back and a confirm label.
        cancelIv.setVisibility(View.GONE);
        confirmTv.setVisibility(View.VISIBLE);

        confirmTv.setText(R.string.confirm);
        titleTv.setText(R.string.set_delay_time);
    }

    private void initTimeWheel() {
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            hours.add(String.valueOf(i));
        }
        hourWheel.setEntries(hours);
        hourWheel.setCurrentIndex(selectedHour);
        hourWheel.setOnWheelChangedListener(this);

        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.valueOf(i));
        }
        minuteWheel.setEntries(minutes);
        minuteWheel.setCurrentIndex(selectedMinute);
        minuteWheel.setOnWheelChangedListener(this);

        List<String> seconds = new ArrayList<>();
        // Ten entries, 0 through 900 in steps of 100, so the wheel index is the stored value
        // divided by 100; 300 ms selects index 3.
        for (int i = 0; i < 1000; i += 100) {
            seconds.add(String.valueOf(i));
        }
        secondWheel.setEntries(seconds);
        secondWheel.setCurrentIndex(selectedSecond / 100);
        secondWheel.setOnWheelChangedListener(this);
    }

    @Override
    public void onChanged(WheelView view, int oldIndex, int newIndex) {
        // Each wheel is identified by its view tag, which must match one of the three strings
        // below. The entry text is parsed back to an int, so each field holds the value the wheel
        // displays.
        String tag = (String) view.getTag();
        switch (tag) {
            case "hour_wheel":
                selectedHour = Integer.parseInt(view.getItem(newIndex).toString());
                break;
            case "minute_wheel":
                selectedMinute = Integer.parseInt(view.getItem(newIndex).toString());
                break;
            case "second_wheel":
                selectedSecond = Integer.parseInt(view.getItem(newIndex).toString());
                break;
            default:
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                this.finish();
                break;
            case R.id.confirmTv:
                // A total of zero is rejected with a toast, and the screen stays open.
                if (selectedSecond == 0 && selectedMinute == 0 && selectedHour == 0) {
                    ToastUtils.showToast(getString(R.string.please_set_delay_correctly));
                    return;
                }

                // The inverse of the split in initValue: 2, 5 and 300 give 2*60000 + 5000 + 300 =
                // 125,300 ms.
                long millisecond = selectedHour * 60 * 1000
                        + selectedMinute * 1000 + selectedSecond;

                execute.setDelaySeconds(millisecond);

                if (!isEdit) {
                    // A new delay is appended and the scene editor is opened. In edit mode the
                    // Delay replaces the one at executeIndex and the user returns to the previous
                    // screen.
                    smartManager.addExecute(execute);

                    Intent intent = new Intent(this, EditSmartActivity.class);
                    startActivity(intent);
                } else {
                    smartManager.editExecute(executeIndex, execute);
                }

                this.finish();
                break;
            default:
        }
    }

}
