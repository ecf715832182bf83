/*
 * Lets the user create or edit a timer trigger for the scene held by SmartManager, by choosing a
 * repeat pattern and a start hour and minute. initValue picks the mode from the "trigger_index"
 * extra, then loads either the current time or a copy of the existing trigger. The views then show
 * that state. Repeat rows, the custom-date screen and the bottom-sheet wheels all update the
 * shared fields repeatDate, selectedHour and selectedMinute. Confirm writes those fields into the
 * trigger, hands it to SmartManager, and then either opens the action chooser or returns a result
 * to the caller.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.Timer;
import com.fenlevex.winhome.smart.SmartManager;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.CloneUtils;
import com.fenlevex.winhome.utils.DateUtils;
import com.fenlevex.winhome.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EditTimerActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {

    TextView titleTv;
    ImageView backIv;
    ImageView cancelIv;
    TextView confirmTv;
    ImageView onceCheckedIv;
    RelativeLayout onceLayout;
    ImageView everyDayCheckedIv;
    RelativeLayout everyDayLayout;
    ImageView weekdaysCheckedIv;
    RelativeLayout weekdaysLayout;
    ImageView weekendsCheckedIv;
    RelativeLayout weekendsLayout;
    RelativeLayout customLayout;
    TextView startTimeTv;
    RelativeLayout startTimeLayout;
    TextView customDateListTv;

    /**
     * REQUEST_CODE starts CustomizeDateActivity. RESULT_CODE is the result that onActivityResult
     * needs before it accepts the returned "repeat_date".
     */
    public static final int REQUEST_CODE = 0x65;
    public static final int RESULT_CODE = 0x66;
    /**
     * Position of the edited trigger in the scene's trigger list, or -1 when creating a new timer.
     */
    private int triggerIndex;
    /**
     * Repeat pattern as a comma-separated list of day numbers, or "-1" for a single run.
     * initChooseDateList matches the exact strings, so "6,0" falls through to the custom text, not
     * the weekends mark.
     */
    private String repeatDate = "-1";
    /**
     * Wheel entries "0".."23" and "0".."59". Each entry's index equals its numeric value, which
     * refreshWheels relies on.
     */
    private List<String> hours;
    private List<String> minutes;

    private BottomSheetDialog mBottomSheetDialog;

    private SmartManager smartManager;
    private Wheel3DView hourWheel;
    private Wheel3DView minuteWheel;

    private Timer trigger;
    private boolean isEdit;

    /**
     * The temp values follow the wheels while the sheet is open. The selected values change only
     * on the sheet's confirm button, and only they are written into the trigger.
     */
    private int tempSelectedHour = 0;
    private int tempSelectedMinute = 0;
    private int selectedHour = 0;
    private int selectedMinute = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_timer);
        // Binding must come before initView, which reads the bound views. initValue must come
        // first, because the views display the state it sets.
        ButterKnife.bind(this);
        transparentStateBar();
        initValue();
        initView();
    }

    private void initValue() {
        smartManager = SmartManagerImpl.getInstance();
        //获取要编辑的定时器时触发器的索引值，如果为-1，则代表创建新定时器
        triggerIndex = getIntent().getIntExtra("trigger_index", -1);
        // Any index other than -1 means edit mode.
        isEdit = triggerIndex != -1;
        if (!isEdit) {
            //新建定时任务，初始化定时器，获取当前时间填充到日期显示中
            trigger = new Timer();
            Calendar c = Calendar.getInstance();
            selectedHour = c.get(Calendar.HOUR_OF_DAY);
            selectedMinute = c.get(Calendar.MINUTE);
        } else {
            //编辑定时任务，从场景触发条件中获取
            try {
                // Edits a deep copy, so the scene's own trigger stays unchanged until confirm
                // passes the copy to editTrigger.
                trigger = (Timer) CloneUtils.clone(smartManager
                        .getOriginSmart().getTriggers().get(triggerIndex));
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }

            selectedHour = trigger.getRepeatHour();
            selectedMinute = trigger.getRepeatMinutes();
            tempSelectedHour = selectedHour;
            tempSelectedMinute = selectedMinute;

            repeatDate = trigger.getRepeatDate();
        }

        hours = new ArrayList<>();
        // Fills the wheel entries. initBottomSheet runs later and needs them.
        for (int i = 0; i < 24; i++) {
            hours.add(String.valueOf(i));
        }
        minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.valueOf(i));
        }
    }

    /**
     * Every repeat change goes through here, so the check marks and custom text are redrawn at the
     * same time.
     */
    private void setRepeatDate(String repeatDate) {
        this.repeatDate = repeatDate;
        initChooseDateList();
    }

    private void initView() {
        titleTv.setText(getString(R.string.set_time));
        cancelIv.setVisibility(View.GONE);
        confirmTv.setVisibility(View.VISIBLE);
        confirmTv.setText(getString(R.string.confirm));

        initChooseDateList();

        initStartTime();

        initBottomSheet();
    }

    private void initBottomSheet() {
        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(R.layout.content_timer_bottom_sheet);
        // The sheet cannot be dismissed by back or an outside touch, so only its cancel and
        // confirm buttons, handled in onClick, close it.
        mBottomSheetDialog.setCancelable(false);
        mBottomSheetDialog.setCanceledOnTouchOutside(false);

        hourWheel = mBottomSheetDialog.findViewById(R.id.hourWheel);
        minuteWheel = mBottomSheetDialog.findViewById(R.id.minuteWheel);
        TextView cancelTv = mBottomSheetDialog.findViewById(R.id.bottomSheetCancelTv);
        TextView confirmTv = mBottomSheetDialog.findViewById(R.id.bottomSheetConfirmTv);
        // If any sheet view is missing, the wheels get no entries and the buttons get no
        // listeners.
        if (hourWheel == null || minuteWheel == null || cancelTv == null || confirmTv == null)
            return;

        hourWheel.setEntries(hours);
        hourWheel.setOnWheelChangedListener(this);
        minuteWheel.setEntries(minutes);
        minuteWheel.setOnWheelChangedListener(this);

        refreshWheels();

        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    private void refreshWheels() {
        // Works because index equals value. For example, 9:05 selects index 9 of hours and index 5
        // of minutes.
        hourWheel.setCurrentIndex(selectedHour);
        minuteWheel.setCurrentIndex(selectedMinute);
    }

    /**
     * 初始化闹钟时间显示，先隐藏所有状态显示图标，然后根据当前状态的值显示
     */
    private void initChooseDateList() {
        // Every mark is hidden and the custom text cleared first, so at most one choice is shown
        // after each call.
        onceCheckedIv.setVisibility(View.INVISIBLE);
        everyDayCheckedIv.setVisibility(View.INVISIBLE);
        weekdaysCheckedIv.setVisibility(View.INVISIBLE);
        weekendsCheckedIv.setVisibility(View.INVISIBLE);
        customDateListTv.setText("");

        // A null or empty pattern, for instance a null extra from the custom screen, leaves
        // nothing marked.
        if (repeatDate == null || TextUtils.isEmpty(repeatDate))
            return;

        if ("-1".equals(repeatDate)) {
            onceCheckedIv.setVisibility(View.VISIBLE);
        } else if ("0,1,2,3,4,5,6".equals(repeatDate)) {
            everyDayCheckedIv.setVisibility(View.VISIBLE);
        } else if ("1,2,3,4,5".equals(repeatDate)) {
            weekdaysCheckedIv.setVisibility(View.VISIBLE);
        } else if ("0,6".equals(repeatDate)) {
            weekendsCheckedIv.setVisibility(View.VISIBLE);
        } else {
            // Any pattern other than the four presets is shown as text built by DateUtils, with no
            // check mark.
            customDateListTv.setText(DateUtils.getRepeatDateString(repeatDate));
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.confirmTv:
                //判断是否新建的，是的话就将当前的闹钟对象添加到SmartManager
                trigger.setRepeatDate(repeatDate);
                trigger.setRepeatHour(selectedHour);
                trigger.setRepeatMinutes(selectedMinute);
                trigger.genRepeatStartTime();
                if (!isEdit) {
                    smartManager.addTrigger(trigger);
                } else {
                    smartManager.editTrigger(triggerIndex, trigger);
                }

                //如果当前意图还是初始化就直接跳到新意图
                if (smartManager.isInitial()) {
                    Intent intent = new Intent(this, ChooseActionActivity.class);
                    intent.putExtra("trigger", trigger);
                    startActivity(intent);
                } else {
                    setResult(ChooseTriggerActivity.RESULT_CODE);
                }

                finish();
                break;
            case R.id.onceLayout:
                setRepeatDate("-1");
                break;
            case R.id.everyDayLayout:
                setRepeatDate("0,1,2,3,4,5,6");
                break;
            case R.id.weekdaysLayout:
                setRepeatDate("1,2,3,4,5");
                break;
            case R.id.weekendsLayout:
                setRepeatDate("0,6");
                break;
            case R.id.customLayout:
                // Passes the current pattern so the custom screen can start from it. The answer
                // arrives in onActivityResult.
                Intent intent = new Intent(this, CustomizeDateActivity.class);
                intent.putExtra("repeat_date", repeatDate);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.startTimeLayout:
                showBottomDialog();
                break;
        }
    }

    private void showBottomDialog() {
        // Resets the wheels to the committed time, so a cancelled earlier scroll does not show
        // again.
        refreshWheels();
        mBottomSheetDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            if (data != null) {
                // The returned string replaces the pattern and is redrawn through setRepeatDate.
                repeatDate = data.getStringExtra("repeat_date");
                setRepeatDate(repeatDate);
            }
        }
    }

    @Override
    public void onChanged(WheelView wheel, int index, int newIndex) {
        // Tells the two wheels apart by their String tag. Changes from a wheel with any other tag
        // are ignored.
        String tag = (String) wheel.getTag();
        switch (tag) {
            case "hour_wheel":
                // Parses the entry text back into a number. For example, entry "17" sets
                // tempSelectedHour to 17.
                tempSelectedHour = Integer.parseInt(wheel.getItem(newIndex).toString());
                break;
            case "minute_wheel":
                tempSelectedMinute = Integer.parseInt(wheel.getItem(newIndex).toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottomSheetCancelTv:
                // Cancel restores the temp values to the committed time, so the next confirm does
                // not pick up values scrolled during this session.
                tempSelectedHour = selectedHour;
                tempSelectedMinute = selectedMinute;
                mBottomSheetDialog.dismiss();
                break;
            case R.id.bottomSheetConfirmTv:
                // Confirm commits the wheel values and refreshes the displayed start time.
                selectedHour = tempSelectedHour;
                selectedMinute = tempSelectedMinute;
                initStartTime();
                mBottomSheetDialog.dismiss();
                break;
        }
    }

    private void initStartTime() {
        // Joins the formatted hour, the separator string resource and the formatted minute.
        startTimeTv.setText(StringUtils.formatTimeString(selectedHour)
                + getString(R.string.time_separator)
                + StringUtils.formatTimeString(selectedMinute));
    }
}
