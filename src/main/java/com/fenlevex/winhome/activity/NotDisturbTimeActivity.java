/*
 * Lets the user choose the start and end of a do-not-disturb period with hour and minute wheels in
 * a bottom sheet, and returns both ends as minute counts. The starting label texts and minute
 * counts arrive as intent extras. initValue must run before initView, because initView uses the
 * label texts and the hour and minute lists. Tapping the start or end row records which end is
 * being edited, then shows the sheet. Wheel changes are kept as temporary values until confirm
 * copies them into that end and refreshes the labels. The back key and the back icon both return
 * the result.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class NotDisturbTimeActivity extends BaseActivity implements View.OnClickListener,
    OnWheelChangedListener {
  /**
   * 开始时间
   */
  TextView and_tv_start_time;
  /**
   * 结束时间
   */
  TextView and_tv_end_time;

  /**
   * Both wheels come from the bottom sheet layout in initTimerBottomSheet, and either stays null
   * if its id is missing.
   */
  private Wheel3DView hourWheel;
  private Wheel3DView minuteWheel;
  private BottomSheetDialog mTimerBottomSheetDialog;
  private TextView ctbs_tv_hour_unit, ctbs_tv_minute_unit;

  /**
   * Hours hold "0" to "23" and minutes hold "0" to "59", so a wheel index equals its value; for
   * example, index 7 is "7".
   */
  private List<String> hours;
  private List<String> minutes;

  /**
   * M 的选择时间
   */
  private int tempSelectedMinute;
  /**
   * H 的选择时间
   */
  private int tempSelectedHour;

  /**
   * Chooses the end that confirm writes to. It is set by clickView before the sheet opens.
   */
  private boolean isStartTime;

  /**
   * Label texts taken as given from the intent; they are only shown, never parsed.
   */
  private String notDisturbStartTime;
  private String notDisturbEndTime;
  /**
   * The current start and end as hour and minute. Because each list starts at 0, these serve both
   * as wheel positions and as clock values.
   */
  private int startHourIndex;
  private int startMinuteIndex;
  private int endMinuteIndex;
  private int endHourIndex;

  private Unbinder bind;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_not_disturb_time);
    // Binding happens after setContentView so the layout's views exist. The returned Unbinder is
    // released in onDestroy.
    bind = ButterKnife.bind(this);

    // Order matters: initView reads values that initValue fills.
    initValue();
    initView();
    doOperate();
  }

  private void initView() {
    and_tv_start_time.setText(notDisturbStartTime);
    and_tv_end_time.setText(notDisturbEndTime);

    initTimerBottomSheet();
  }

  private void initValue() {
    Intent intent = getIntent();
    notDisturbStartTime = intent.getStringExtra("const_param0");
    notDisturbEndTime = intent.getStringExtra("const_param1");
    // These locals shadow the fields and hold minute counts, not labels. Integer.parseInt throws
    // if an extra is missing or not numeric.
    String notDisturbStartTime = intent.getStringExtra("const_param2");
    String notDisturbEndTime = intent.getStringExtra("const_param3");
    // A count can pass midnight. For example, 1530 gives (1530 / 60) % 24 = 1 and 1530 % 60 = 30,
    // which is 01:30.
    startHourIndex = (Integer.parseInt(notDisturbStartTime) / 60) % 24;
    startMinuteIndex = Integer.parseInt(notDisturbStartTime) % 60;
    endHourIndex = (Integer.parseInt(notDisturbEndTime) / 60) % 24;
    endMinuteIndex = Integer.parseInt(notDisturbEndTime) % 60;

    hours = new ArrayList<>();
    for (int i = 0; i < 24; i++) {
      hours.add(String.valueOf(i));
    }

    minutes = new ArrayList<>();
    for (int i = 0; i < 60; i++) {
      minutes.add(String.valueOf(i));
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key is taken over so that leaving the screen always sets the result, instead of
    // finishing without one.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      finishActivity();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  private void doOperate() {
  }

  /**
   * Reached through the click listeners that the view binding attaches to the back icon and the
   * two time rows.
   */
  void clickView(View view) {
    switch (view.getId()) {
      case R.id.and_iv_back:
        finishActivity();
        break;
      case R.id.and_start_time:
        isStartTime = true;
        Log.e("gem", "clickView: " + startHourIndex + ":" + startMinuteIndex);
        if (null != mTimerBottomSheetDialog) {
          mTimerBottomSheetDialog.show();
        }
        // Puts the wheels back on the stored time of the chosen end, so reopening the sheet shows
        // the last confirmed value.
        refreshWheels(startHourIndex, startMinuteIndex);
        break;
      case R.id.and_rl_end_time:
        isStartTime = false;
        Log.e("gem", "clickView: " + endHourIndex + ":" + endMinuteIndex);
        if (null != mTimerBottomSheetDialog) {
          mTimerBottomSheetDialog.show();
        }
        refreshWheels(endHourIndex, endMinuteIndex);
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

  private void initTimerBottomSheet() {
    mTimerBottomSheetDialog = new BottomSheetDialog(this);
    mTimerBottomSheetDialog.setContentView(R.layout.content_timer_bottom_sheet);
    // With cancelling and outside touches turned off, the sheet closes only through its cancel and
    // confirm buttons.
    mTimerBottomSheetDialog.setCancelable(false);
    mTimerBottomSheetDialog.setCanceledOnTouchOutside(false);

    hourWheel = mTimerBottomSheetDialog.findViewById(R.id.hourWheel);
    minuteWheel = mTimerBottomSheetDialog.findViewById(R.id.minuteWheel);

    TextView cancelTv = mTimerBottomSheetDialog.findViewById(R.id.bottomSheetCancelTv);
    TextView confirmTv = mTimerBottomSheetDialog.findViewById(R.id.bottomSheetConfirmTv);
    ctbs_tv_hour_unit = mTimerBottomSheetDialog.findViewById(R.id.ctbs_tv_hour_unit);
    ctbs_tv_minute_unit = mTimerBottomSheetDialog.findViewById(R.id.ctbs_tv_minute_unit);

    // The wheels and buttons get their entries and listeners only when all four views were found.
    if (hourWheel != null && minuteWheel != null && cancelTv != null && confirmTv != null) {

      hourWheel.setEntries(hours);
      hourWheel.setOnWheelChangedListener(this);
      minuteWheel.setEntries(minutes);
      minuteWheel.setOnWheelChangedListener(this);

      cancelTv.setOnClickListener(this);
      confirmTv.setOnClickListener(this);
    }
  }

  @Override
  public void onChanged(WheelView wheelView, int oldValue, int newValue) {
    // The two wheels are told apart by their tag strings. A change on a wheel with any other tag
    // is ignored.
    switch ((String) wheelView.getTag()) {
      case "minute_wheel":
        //选择的是第几条。
        tempSelectedMinute = Integer.parseInt(wheelView.getItem(newValue).toString());
        Log.e("gem", "onChanged m: " + tempSelectedMinute);
        break;
      case "hour_wheel":
        //选择的是第几条。
        tempSelectedHour = Integer.parseInt(wheelView.getItem(newValue).toString());
        Log.e("gem", "onChanged h: " + tempSelectedHour);
        break;
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.bottomSheetCancelTv:
        sheetDismiss();
        break;
      case R.id.bottomSheetConfirmTv:
        sheetDismiss();

        // The start label is written here, while the end label is chosen by checkTime.
        if (isStartTime) {
          startHourIndex = tempSelectedHour;
          startMinuteIndex = tempSelectedMinute;
          and_tv_start_time.setText(getString(R.string.not_disturb_1, DateUtil.getFormatNumber(startHourIndex),
              DateUtil.getFormatNumber(startMinuteIndex)));
        } else {
          endHourIndex = tempSelectedHour;
          endMinuteIndex = tempSelectedMinute;
        }

        // Runs after either end changes, because moving the start can change how the end should be
        // shown.
        checkTime();
        break;

    }
  }

  /**
   * 隐藏菜单
   */
  private void sheetDismiss() {
    if (null != mTimerBottomSheetDialog) {
      mTimerBottomSheetDialog.dismiss();
    }
  }

  /**
   * 检查时间
   */
  private void checkTime() {
    // An end that is not after the start is shown with not_disturb_0, otherwise with
    // not_disturb_1. For example, start 22:00 and end 07:00 gives 7 < 22, so not_disturb_0 is
    // used.
    if (endHourIndex < startHourIndex) {
      and_tv_end_time.setText(getString(R.string.not_disturb_0, DateUtil.getFormatNumber(endHourIndex),
          DateUtil.getFormatNumber(endMinuteIndex)));
    } else if (endHourIndex == startHourIndex) {
      if (endMinuteIndex <= startMinuteIndex) {
        and_tv_end_time.setText(getString(R.string.not_disturb_0, DateUtil.getFormatNumber(endHourIndex),
            DateUtil.getFormatNumber(endMinuteIndex)));
      } else {
        and_tv_end_time.setText(getString(R.string.not_disturb_1, DateUtil.getFormatNumber(endHourIndex),
            DateUtil.getFormatNumber(endMinuteIndex)));
      }
    } else {
      and_tv_end_time.setText(getString(R.string.not_disturb_1, DateUtil.getFormatNumber(endHourIndex),
          DateUtil.getFormatNumber(endMinuteIndex)));
    }
  }

  /**
   * 刷新轮选
   */
  private void refreshWheels(int h, int m) {
    // The entries are set again before the index is set, so the positions apply to the full lists.
    hourWheel.setEntries(hours);
    minuteWheel.setEntries(minutes);
    hourWheel.setCurrentIndex(h);
    minuteWheel.setCurrentIndex(m);
  }

  private void finishActivity() {
    Intent intent = new Intent();
    // Each end becomes minutes since midnight; for example, 22:30 gives 22 * 60 + 30 = 1350.
    int startTime = startHourIndex * 60 + startMinuteIndex;
    int endTime = endHourIndex * 60 + endMinuteIndex;
    // an end not after the start falls on the next day
    if (endHourIndex < startHourIndex || (endHourIndex == startHourIndex &&
            endMinuteIndex <= startMinuteIndex)) {
      // For example, start 22:30 and end 07:00 gives 1350 and 420 + 1440 = 1860. Equal times such
      // as 08:00 and 08:00 give 480 and 1920, a full day.
      endTime += 24 * 60;
    }
    // The same keys that carried label strings in are reused here to carry integer minute counts
    // out.
    intent.putExtra("const_param0", startTime);
    intent.putExtra("const_param1", endTime);
    setResult(RESULT_OK, intent);
    finish();
  }
}
