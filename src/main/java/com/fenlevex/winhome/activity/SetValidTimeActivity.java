/*
 * Edits when a Smart is active: a whole-day switch, begin and end times, and the days it repeats.
 * Start values come from SmartManager's origin smart, whose times are minutes from midnight. The
 * begin and end times are picked in a bottom sheet with hour and minute wheels. Wheel moves only
 * update temp fields; the sheet's confirm button commits them and its cancel button discards them.
 * isSettingBeginTime, set when a time row is tapped, decides which pair the wheels and sheet
 * buttons act on. The confirm button converts the times back to minutes and hands them, with the
 * repeat-day string, to setValidTime.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.smart.SmartManager;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.DateUtils;
import com.fenlevex.winhome.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SetValidTimeActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {

    /**
     * The request code used for CustomizeDateActivity. The result is accepted only if that
     * activity returns RESULT_CODE.
     */
    public static final int REQUEST_CODE = 0x0065;
    public static final int RESULT_CODE = 0x0066;

    private BottomSheetDialog mBottomSheetDialog;
    private Wheel3DView hourWheel;
    private Wheel3DView minuteWheel;
    /**
     * The entries are "0" to "23" and "0" to "59", so a wheel index equals its value.
     * setCurrentIndex(hour) therefore selects that hour, and onChanged parses the item text back
     * to the number.
     */
    private List<String> hours;
    private List<String> minutes;
    private int selectedBeginHour;
    private int selectedBeginMinute;
    private int selectedEndHour;
    private int selectedEndMinute;
    private boolean isSettingBeginTime;
    /**
     * These hold the wheel values while the sheet is open, keeping the committed selected values
     * untouched until confirm.
     */
    private int tempSelectedBeginHour;
    private int tempSelectedBeginMinute;
    private int tempSelectedEndHour;
    private int tempSelectedEndMinute;
    private SmartManager smartManager;
    private Smart currentSmart;
    private String repeatDate;

    ImageView backIv;
    ImageView cancelIv;
    TextView titleTv;
    RelativeLayout onceLayout;
    TextView confirmTv;
    Switch wholeDaySwitch;
    RelativeLayout beginTimeLayout;
    TextView beginTimeTv;
    TextView endTimeTv;
    RelativeLayout endTimeLayout;
    LinearLayout periodTimeLayout;
    RelativeLayout weekdaysLayout;
    ImageView weekdaysCheckedIv;
    RelativeLayout weekendsLayout;
    ImageView weekendsCheckedIv;
    RelativeLayout everyDayLayout;
    ImageView everyDayCheckedIv;
    RelativeLayout customLayout;
    TextView customDateListTv;

    /**
     * Set only by the switch listener. initListener runs before initView, so setChecked(true)
     * there fires the listener and brings this flag in line with the switch.
     */
    private boolean isWholeDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_valid_time);

        transparentStateBar();
        ButterKnife.bind(this);

        initValue();
        initListener();
        initView();
    }

    private void initValue() {
        smartManager = SmartManagerImpl.getInstance();
        currentSmart = smartManager.getOriginSmart();

        hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(String.valueOf(i));
        }

        minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.valueOf(i));
        }
        // Minutes from midnight are split into hour and minute, e.g. 510 becomes 8 and 30. An end
        // time of 1500 gives hour 25, which wraps to 1 so it fits the 0–23 wheel.
        selectedBeginHour = currentSmart.getActiveStartTime() / 60;
        selectedBeginMinute = currentSmart.getActiveStartTime() % 60;
        selectedEndHour = currentSmart.getActiveEndTime() / 60;
        if (selectedEndHour >= 24) {
            selectedEndHour -= 24;
        }
        selectedEndMinute = currentSmart.getActiveEndTime() % 60;

        // A comma-separated list of day numbers, e.g. "1,2,3,4,5".
        repeatDate = currentSmart.getActiveDate();
    }

    private void initView() {
        cancelIv.setVisibility(View.GONE);
        titleTv.setText(R.string.valid_time_period);
        onceLayout.setVisibility(View.GONE);
        confirmTv.setVisibility(View.VISIBLE);
        confirmTv.setText(R.string.confirm);

        // A start and end both at zero means whole day. Confirm writes 0 and 0 back when the
        // switch is on.
        if (currentSmart.getActiveStartTime() == 0 && currentSmart.getActiveEndTime() == 0) {
            wholeDaySwitch.setChecked(true);
        } else {
            wholeDaySwitch.setChecked(false);
        }

        initChooseDateList();
        initTimes();
        initBottomSheet();
    }

    private void setRepeatDate(String date) {
        repeatDate = date;
        initChooseDateList();
    }

    private void initChooseDateList() {
        // All marks are cleared first, so at most one preset shows as checked.
        everyDayCheckedIv.setVisibility(View.INVISIBLE);
        weekdaysCheckedIv.setVisibility(View.INVISIBLE);
        weekendsCheckedIv.setVisibility(View.INVISIBLE);
        customDateListTv.setText("");
        // A null or empty value leaves nothing marked and no custom text.
        if (repeatDate == null || TextUtils.isEmpty(repeatDate)) {
            return;
        }
        // Matching is exact on the string, so "1,2,3,4,5,6,0" is not treated as every day and
        // falls through to the custom text.
        if ("0,1,2,3,4,5,6".equals(repeatDate)) {
            everyDayCheckedIv.setVisibility(View.VISIBLE);
        } else if ("1,2,3,4,5".equals(repeatDate)) {
            weekdaysCheckedIv.setVisibility(View.VISIBLE);
        } else if ("0,6".equals(repeatDate)) {
            weekendsCheckedIv.setVisibility(View.VISIBLE);
        } else {
            customDateListTv.setText(DateUtils.getRepeatDateString(repeatDate));
        }
    }

    private void initBottomSheet() {
        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(R.layout.content_timer_bottom_sheet);
        // The sheet cannot be dismissed by back or outside taps, so it closes only through its two
        // buttons. That keeps the temp and committed values consistent.
        mBottomSheetDialog.setCancelable(false);
        mBottomSheetDialog.setCanceledOnTouchOutside(false);


        hourWheel = (Wheel3DView) mBottomSheetDialog.findViewById(R.id.hourWheel);
        minuteWheel = (Wheel3DView) mBottomSheetDialog.findViewById(R.id.minuteWheel);
        TextView bottomCancelTv = (TextView) mBottomSheetDialog.findViewById(R.id.bottomSheetCancelTv);
        TextView bottomConfirmTv = (TextView) mBottomSheetDialog.findViewById(R.id.bottomSheetConfirmTv);

        // Entries and listeners are attached only when all four views are found in the sheet
        // layout.
        if (hourWheel != null && minuteWheel != null && bottomCancelTv != null && bottomConfirmTv != null) {
            hourWheel.setEntries(hours);
            hourWheel.setOnWheelChangedListener(this);

            minuteWheel.setEntries(minutes);
            minuteWheel.setOnWheelChangedListener(this);

            bottomCancelTv.setOnClickListener(this);
            bottomConfirmTv.setOnClickListener(this);
        }
    }

    private void initListener() {
        wholeDaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    periodTimeLayout.setVisibility(View.GONE);
                    isWholeDay = true;
                } else {
                    periodTimeLayout.setVisibility(View.VISIBLE);
                    isWholeDay = false;
                }
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.confirmTv:
                int beginMinutes;
                int endMinutes;
                // With the switch on, any picked times are ignored. Otherwise hours and minutes
                // become minutes, e.g. 8:30 to 17:45 gives 510 and 1065.
                if (isWholeDay) {
                    beginMinutes = 0;
                    endMinutes = 0;
                } else {
                    beginMinutes = selectedBeginHour * 60 + selectedBeginMinute;
                    endMinutes = selectedEndHour * 60 + selectedEndMinute;
                }

                smartManager.setValidTime(repeatDate, beginMinutes, endMinutes);
                finish();
                break;
            case R.id.beginTimeLayout:
                isSettingBeginTime = true;
                tempSelectedBeginHour = selectedBeginHour;
                tempSelectedBeginMinute = selectedBeginMinute;
                // The wheels are moved to the committed value before the sheet opens, so they show
                // the current time rather than the last pair edited.
                hourWheel.setCurrentIndex(selectedBeginHour);
                minuteWheel.setCurrentIndex(selectedBeginMinute);
                mBottomSheetDialog.show();
                break;
            case R.id.endTimeLayout:
                isSettingBeginTime = false;
                tempSelectedEndHour = selectedEndHour;
                tempSelectedEndMinute = selectedEndMinute;
                hourWheel.setCurrentIndex(selectedEndHour);
                minuteWheel.setCurrentIndex(selectedEndMinute);
                mBottomSheetDialog.show();
                break;
            case R.id.weekdaysLayout:
                // setRepeatDate stores the preset and redraws the marks at once. Nothing is saved
                // until confirm.
                setRepeatDate("1,2,3,4,5");
                break;
            case R.id.weekendsLayout:
                setRepeatDate("0,6");
                break;
            case R.id.everyDayLayout:
                setRepeatDate("0,1,2,3,4,5,6");
                break;
            case R.id.customLayout:
                Intent intent = new Intent(this, CustomizeDateActivity.class);
                intent.putExtra("repeat_date", repeatDate);
                // There is no break here, so control falls into the empty default case.
                startActivityForResult(intent, REQUEST_CODE);
            default:
        }
    }

    // 处理wheel选项变化事件
    @Override
    public void onChanged(WheelView wheelView, int oldIndex, int newIndex) {
        Object item;
        // Each wheel is identified by its tag string, not its id, so the layout's tags must be
        // exactly "hour_wheel" and "minute_wheel".
        switch ((String) wheelView.getTag()) {
            case "hour_wheel":
                item = wheelView.getItem(newIndex);
                if (isSettingBeginTime) {
                    // The entry text is parsed back into an int. Because the entries are plain
                    // numbers, this equals newIndex.
                    tempSelectedBeginHour = Integer.parseInt(item.toString());
                } else {
                    tempSelectedEndHour = Integer.parseInt(item.toString());
                }
                break;
            case "minute_wheel":
                item = wheelView.getItem(newIndex);
                if (isSettingBeginTime) {
                    tempSelectedBeginMinute = Integer.parseInt(item.toString());
                } else {
                    tempSelectedEndMinute = Integer.parseInt(item.toString());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bottomSheetCancelTv:
                if (isSettingBeginTime) {
                    // Cancel resets the temp values of the pair being edited to the committed
                    // ones.
                    tempSelectedBeginHour = selectedBeginHour;
                    tempSelectedBeginMinute = selectedBeginMinute;
                } else {
                    tempSelectedEndHour = selectedEndHour;
                    tempSelectedEndMinute = selectedEndMinute;
                }

                mBottomSheetDialog.dismiss();
                break;
            case R.id.bottomSheetConfirmTv:
                if (isSettingBeginTime) {
                    selectedBeginHour = tempSelectedBeginHour;
                    selectedBeginMinute = tempSelectedBeginMinute;
                } else {
                    selectedEndHour = tempSelectedEndHour;
                    selectedEndMinute = tempSelectedEndMinute;
                }
                // The labels refresh only after a commit, so wheel movement alone never changes
                // the displayed times.
                initTimes();

                mBottomSheetDialog.dismiss();
                break;
        }
    }

    private void initTimes() {
        // Each label joins the formatted hour and minute with the time separator resource.
        beginTimeTv.setText(StringUtils.formatTimeString(selectedBeginHour) +
                getString(R.string.time_separator) + StringUtils.formatTimeString(selectedBeginMinute));
        endTimeTv.setText(StringUtils.formatTimeString(selectedEndHour) +
                getString(R.string.time_separator) + StringUtils.formatTimeString(selectedEndMinute));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result is ignored unless the request and result codes both match and data is present.
        // The extra key matches the one sent when the activity was opened.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE && data != null) {
            repeatDate = data.getStringExtra("repeat_date");
            // setRepeatDate stores the value again and redraws the marks. A null result clears all
            // of them.
            setRepeatDate(repeatDate);
        }
    }
}
