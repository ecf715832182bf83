/*
 * Drives the edit screen for one outlet device. It shows the device's on/off state, a live
 * countdown for an active scheduled task from the host activity, and a combined bar and line
 * electricity chart for a chosen day, month or year. Creating the view runs initValue, then
 * initView, then doOperate. doOperate requests statistics for the committed date. On success the
 * chart is rebuilt from the response's lists and labels. Wheel movements update the selected*
 * fields, and only the confirm button copies them into the temp* fields used for requests and
 * labels. Device pushes arrive through IDeviceListener and are matched to this outlet by MAC.
 */
package com.fenlevex.winhome.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.data.model.Attribute;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.OutletDevice;
import com.fenlevex.winhome.data.model.TimingTaskBean;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.ElectircStatisticBean;
import com.fenlevex.winhome.outlet.OutletManagerImpl;
import com.fenlevex.winhome.utils.BigDecimalUtil;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.DateUtil;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.TextViewUtil;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.InterceptLinearLayout;
import com.fenlevex.winhome.widget.XYMarkerView2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the listener for the picker's cancel and confirm buttons, the granularity radio group,
 * all three date wheels and device updates. It casts its host to EditDeviceActivity in several
 * places, so it must be hosted by that activity.
 */
public class EditOutletFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnWheelChangedListener, IDeviceListener {
    CombinedChart combinedChart;
    ImageView feo_iv_switch;
    TextView feo_tv_choose_time;
    RadioGroup radio_group;
    RadioButton feo_rb_day;
    RadioButton feo_rb_month;
    RadioButton feo_rb_year;
    TextView feo_tv_electric_total;
    RelativeLayout rl0;
    TextView feo_tv_countdown;
    LinearLayout feo_ll_countdown;
    TextView feo_tv_unit;
    InterceptLinearLayout feo_ll_root;

    /**
     * At most one timer is referenced here. checkTimingHome cancels the previous one before
     * starting another, and onDestroyView and a successful task disable also cancel it.
     */
    private CountDownTimer countdownTimer;
    /**
     * Built lazily on first use and then reused; only its content text is refreshed on later
     * shows.
     */
    private CommonDialog hintDialog;
    private Unbinder unbinder;
    private View view;
    private OutletDevice device;
    private BottomSheetDialog mTimeBottomSheetDialog;
    private Wheel3DView cdbs_year_wheel;
    private Wheel3DView cdbs_month_wheel;
    private Wheel3DView cdbs_day_wheel;
    private RelativeLayout cdbs_rl_month;
    private RelativeLayout cdbs_rl_day;
    private DeviceManager deviceManager;
    /**
     * Wheel values as the user scrolls; they are not applied until the confirm button is pressed.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * Committed date used for the statistics request, the date label, the marker prefix and for
     * resetting the wheels before the picker opens.
     */
    private int tempSelectedYear;
    private int tempSelectedMonth;
    private int tempSelectedDay;
    /**
     * Years run from 1970 to 2050, so a year's wheel index is year minus 1970; refreshWheels
     * relies on this offset.
     */
    private List<String> months = new ArrayList<>();
    /**
     * Shared list instance handed to the day wheel; dynamicDayList clears and refills it in place
     * whenever the month or year changes.
     */
    private List<String> days = new ArrayList<>();
    private List<String> years = new ArrayList<>();
    private int currentYear;
    private static final String TYPE_YEAR = "year";
    private static final String TYPE_MONTH = "month";
    private static final String TYPE_DAY = "day";
    /**
     * One of the three TYPE_ constants; getDateType turns it into the numeric type sent with the
     * request.
     */
    private String currentTimeType = TYPE_DAY;
    /**
     * Latest statistics response. It stays null until the first success, and the data generators
     * then produce empty data sets.
     */
    private ElectircStatisticBean statisticBean;
    /**
     * Twelve month labels, index 0 holding month 1.
     */
    protected final String[] chartMonths = new String[]{
            "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"
    };
    /**
     * X-axis labels copied from each response; the axis formatter looks them up by entry index.
     */
    private List<String> showX = new ArrayList<>();
    /**
     * Created anew on each chart rebuild and null before the first successful response, which is
     * why the radio and confirm handlers check it.
     */
    private XYMarkerView2 markerView;

    public EditOutletFragment() {
    }

    /**
     * Stores the outlet that the whole screen reads; initView, doOperate, clickView and the device
     * listener all dereference it.
     */
    public EditOutletFragment(OutletDevice device) {
        this.device = device;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The inflated view is kept, so initialisation and the first statistics request run only
        // on the first call for this instance. Later calls rebind it and re-register the listener.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_edit_outlet, container, false);
            unbinder = ButterKnife.bind(this, view);
            initValue();
            initView();
            doOperate();
            showDeviceUpgradeDialog(getActivity(),device);
        } else {
            unbinder = ButterKnife.bind(this, view);
            // onDestroyView unregisters this listener, so a reused view must register again here
            // or device pushes would stop arriving.
            deviceManager.setOnDeviceListener(this);
        }
        return view;
    }

    /**
     * Builds an unpadded "year-month-day" string from the committed fields, so month 5 and day 7
     * end in "-5-7". DateUtil.dateToStamp converts it to a timestamp with the same date type that
     * is sent to the server.
     */
    private void doOperate() {
        // An empty no-data text keeps the chart area blank while the first request is in flight.
        combinedChart.setNoDataText("");
        statistics(getDateType(), device.deviceIdCopy,
                DateUtil.dateToStamp(tempSelectedYear + "-" + tempSelectedMonth + "-" + tempSelectedDay, getDateType()));
    }

    private void initView() {
        // Must run before the radio listener is attached, because onCheckedChanged calls
        // setViewVisibility, which uses the month and day rows found here.
        initBottomSheet();
        radio_group.setOnCheckedChangeListener(this);
        feo_tv_choose_time.setText(getString(R.string.year_, tempSelectedYear)
                + getString(R.string.month_, tempSelectedMonth)
                + getString(R.string.day_, tempSelectedDay));
        // Kept in step with the day-format label just written above.
        currentTimeType = TYPE_DAY;
        if (device.isOnline()) {
            if (device.isSwitchOn()) {
                feo_iv_switch.setBackgroundResource(R.mipmap.ic_switch_on_unpress);
            } else {
                feo_iv_switch.setBackgroundResource(R.mipmap.ic_switch_off);
            }
        } else {
            // An offline outlet is always drawn as switched off and also gets the status tip
            // dialog.
            initTipDialog(device.getStatus());
            feo_iv_switch.setBackgroundResource(R.mipmap.ic_switch_off);
        }
        checkTimingHome();
        showDeviceUpgradeDialog(getActivity(),device);
    }

    private void checkTimingHome() {
        // Hides the countdown row and stops any running timer first, so a refresh with no active
        // task leaves nothing on screen.
        if (feo_ll_countdown!=null){
            feo_ll_countdown.setVisibility(View.INVISIBLE);
            if (countdownTimer!=null){
                countdownTimer.cancel();
            }
        }

        if (getActivity()!=null){

            // Cast is a precondition: any other host activity type throws ClassCastException here.
            EditDeviceActivity activity = (EditDeviceActivity) getActivity();
            if (feo_tv_countdown!=null&&activity.timingTaskBeanList!=null&&activity.timingTaskBeanList.size()>0){
                for (int i = 0; i < activity.timingTaskBeanList.size(); i++) {
                    TimingTaskBean timingTaskBean = activity.timingTaskBeanList.get(i);
                    // A task counts only when its enable flag equals "yes", its task type is
                    // non-empty, and it has both a start time and a minute count.
                    if (!TextUtils.isEmpty(timingTaskBean.ifEnableEnum)&&timingTaskBean.ifEnableEnum.equals("yes")
                            &&(!TextUtils.isEmpty(timingTaskBean.taskTypeEnum))){
                        if (timingTaskBean.startTimeMs!=null&&timingTaskBean.minutes!=null){
                            // Remaining time is start + minutes × 60000 − now. For example, a
                            // 30-minute task started 10 minutes ago leaves 1,200,000 ms.
                            long l = timingTaskBean.startTimeMs+timingTaskBean.minutes*60*1000-System.currentTimeMillis();
                            // Tasks already past their end, or ending exactly now, show no
                            // countdown.
                            if(l>0){
                                feo_ll_countdown.setVisibility(View.VISIBLE);
                                // Ticks once a second, starting from the computed remaining time.
                                countdownTimer = new CountDownTimer(l,1000){

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // hours are shown as a running total, minutes as the rest of the current hour
                                        long hour = (millisUntilFinished) / (60 * 60 * 1000);
                                        // Worked example: 5,430,000 ms gives hour 1, minutes 90 −
                                        // 60 = 30, and seconds 5430 − 3600 − 1800 = 30. Only hours
                                        // and minutes are put into the text.
                                        long min = ((millisUntilFinished) / (60 * 1000) - hour * 60);
                                        long s = (millisUntilFinished / 1000 - hour * 60 * 60 - min * 60);
                                        // Once the text view reference is null, the timer stops
                                        // itself instead of writing to a dead view.
                                        if (feo_tv_countdown!=null) {
                                            feo_tv_countdown.setText(getString(R.string.not_disturb_1, DateUtil.getFormatNumber(hour),DateUtil.getFormatNumber(min)));
                                        }else {
                                            countdownTimer.cancel();
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        Log.e("gem", "onFinish: refreshCountDown editoutletFragment" );
                                        // When the countdown ends, the host reloads the device
                                        // detail so the screen reflects the task's effect.
                                        if (mContext!=null){
                                            ((EditDeviceActivity)mContext).getDeviceDetail();
                                        }
                                        if (countdownTimer!=null){
                                            countdownTimer.cancel();
                                        }
                                        if (feo_ll_countdown!=null) {
                                            feo_ll_countdown.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                };
                                countdownTimer.start();
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Called after every successful statistics response. It reapplies the chart configuration, new
     * data, a new marker and the selection listeners. Dragging stays on but pinch and double-tap
     * scaling are off.
     */
    private void initCombinedChart() {
        combinedChart.getDescription().setEnabled(false);
        combinedChart.setDragEnabled(true);
        combinedChart.setScaleEnabled(false);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setDrawBarShadow(false);
        combinedChart.animateXY(500, 500);
        // Bars are listed first so the line series is painted over them.
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        Legend l = combinedChart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        // Legend is configured but then disabled, so no legend is drawn.
        l.setEnabled(false);

        YAxis rightAxis = combinedChart.getAxisRight();
        rightAxis.setEnabled(true);
        rightAxis.setDrawGridLines(true);
        rightAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white_main));
        rightAxis.setTextColor(mContext.getResources().getColor(R.color.white_main));
        rightAxis.setDrawLabels(true);
        rightAxis.setGridColor(Color.parseColor("#979797"));
        rightAxis.setGridLineWidth(0.71f);
        rightAxis.enableGridDashedLine(Utils.convertDpToPixel(3f), Utils.convertDpToPixel(3f), 0f);
        // Forces exactly six evenly spaced labels starting at zero; the left axis below gets the
        // same styling.
        rightAxis.setLabelCount(6, true);
        rightAxis.setAxisMinimum(0f);
        YAxis leftAxis = combinedChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white_main));
        leftAxis.setTextColor(mContext.getResources().getColor(R.color.white_main));
        leftAxis.setDrawLabels(true);
        leftAxis.setGridColor(Color.parseColor("#979797"));
        leftAxis.setGridLineWidth(0.71f);
        leftAxis.enableGridDashedLine(Utils.convertDpToPixel(3f), Utils.convertDpToPixel(3f), 0f);
        leftAxis.setLabelCount(6, true);
        leftAxis.setAxisMinimum(0f);

        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(Color.parseColor("#ffffff"));

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Maps an x value to its label by integer index, wrapping with modulo. With 24
                // labels, value 25 shows label index 1.
                return showX.get(((int) value) % showX.size());
            }
        });
        xAxis.setDrawGridLines(false);

        CombinedData d = new CombinedData();
        d.setData(generateBarData());
        d.setData(generateLineData());
        // Padding half a unit on each side keeps the first and last bars (width 0.45) inside the
        // plot. Twelve entries have xMax 11, so the axis spans −0.5 to 11.5.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(d.getXMax() + .5f);
        Log.e("gem", showX.size() + "initCombinedChart: " + d.getXMax());

        // The marker receives the raw response and the committed date label, so its popup text
        // matches the period being shown.
        markerView = new XYMarkerView2(mContext, statisticBean);
        markerView.setDatePrefix(getCurrentChooseDateStr());
        markerView.setChartView(combinedChart); // For bounds control
        combinedChart.setMarker(markerView);
        // Without the force flag this is only a target count; the library may place a different
        // number of labels.
        xAxis.setLabelCount(4);

        combinedChart.setData(d);
        // Recomputes min and max after the data is attached so the axes fit the new values.
        combinedChart.getData().notifyDataChanged();
        combinedChart.invalidate();
        combinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.e("gem", "onValueSelected: X:" + e.getX() + "--Y:" + e.getY() + "getDataIndex:" + h.getDataIndex());
                combinedChart.moveViewTo(e.getX(), e.getY() + 1);
                combinedChart.moveViewTo(e.getX(), e.getY());
                Log.e("gem", "onValueSelected: X:" + h.getX() + "--Y:" + h.getY());

                // The touched selection is replaced by a highlight at the same x with data index
                // 1. Passing false keeps this listener from being called again by the new
                // highlight.
                Highlight h2 = new Highlight(e.getX(), Float.NaN, 0);
                h2.setDataIndex(1);
                combinedChart.highlightValue(h2, false);
            }

            @Override
            public void onNothingSelected() {
            }
        });

        combinedChart.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the chart shows the marker again after a date or granularity change has
                // hidden it.
                markerView.isVisible = true;
                combinedChart.invalidate();
            }
        }));
    }

    /**
     * Must run before initView: it fills the wheel lists and sets today as both the selected and
     * the committed date. It also registers this fragment for device pushes.
     */
    private void initValue() {
        deviceManager = DeviceManagerImpl.getInstance();
        deviceManager.setOnDeviceListener(this);
        currentYear = DateUtil.getYear();
        for (int i = 1970; i <= 2050; i++) {
            years.add(String.valueOf(i));
        }
        for (int i = 1; i <= 12; i++) {
            months.add(String.valueOf(i));
        }
        // Sizes the day list for the current month, so the day wheel starts with the right number
        // of entries.
        dynamicDayList(currentYear, DateUtil.getMonth());
        tempSelectedYear = selectedYear = currentYear;
        tempSelectedMonth = selectedMonth = DateUtil.getMonth();
        tempSelectedDay = selectedDay = DateUtil.getCurrentMonthDay();
    }

    private void dynamicDayList(int year, int month) {
        // Clearing first prevents entries from piling up, because the same list object stays
        // attached to the day wheel. A 30-day month yields the strings "1" to "30".
        days.clear();
        int monthDayCount = DateUtil.getMonthDays(year, month);
        for (int i = 1; i <= monthDayCount; i++) {
            days.add(String.valueOf(i));
        }
    }

    /**
     * Dispatches taps on the date label, the power switch and the countdown row.
     */
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.feo_tv_choose_time:
                if (mTimeBottomSheetDialog != null) {
                    // Resets the wheels to the committed date before showing, so an earlier
                    // cancelled scroll is not shown as the current choice.
                    refreshWheels(tempSelectedYear);
                    mTimeBottomSheetDialog.show();
                }
                break;
            case R.id.feo_iv_switch:
                // Rapid repeat taps are ignored so one press sends at most one toggle.
                if (ClickUtils.isFastClick()) {
                    break;
                }
                if (!device.isOnline()) {
                    initTipDialog(device.getStatus());
                    return;
                }
                // The icon is not changed here; it follows the state reported later through
                // OnDeviceUpdated2.
                operateEndpointZigbeeZcl("toggle", null);
                break;
            case R.id.feo_ll_countdown:
                initHintDialog();
                break;
        }
    }

    /**
     * Removes the device listener, releases the bindings and stops the countdown. The inflated
     * view stays in its field for reuse by onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (deviceManager != null) {
            deviceManager.removeOnDeviceListener(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (countdownTimer!=null){
            countdownTimer.cancel();
        }
    }

    @Override
    public void OnDeviceInsert(Device device) {

    }

    @Override
    public void OnDeviceUpdated(Device deviceUpdated) {

    }

    /**
     * Handles pushes for any device and ignores those whose MAC differs from this outlet's.
     * TextUtils.equals is null-safe, so two null MACs count as a match.
     */
    @Override
    public void OnDeviceUpdated2(Device oldDevice, Device deviceUpdated) {
        OutletDevice device2 = new OutletDevice(deviceUpdated);
        if (TextUtils.equals(device2.getDeviceMac(), device.getDeviceMac())) {
            device.updateAttrs(deviceUpdated);
            if (device.getStatus() != device2.getStatus()) {
                device.setStatus(device2.getStatus());
                // When the outlet goes offline, the switch is drawn off and the host reloads the
                // device detail.
                if (!device2.isOnline()) {
                    feo_iv_switch.setBackgroundResource(R.mipmap.ic_switch_off);
                    if(mContext!=null) {
                        ((EditDeviceActivity) mContext).getDeviceDetail();
                    }
                }
            }
            // Updates without attributes stop after the status handling.
            if (device2.getAttrs() == null || device2.getAttrs().isEmpty()) {
                return;
            }
            // Each attribute is dispatched by its numeric code, and codes not listed here are
            // ignored.
            List<Attribute> attrs = device2.getAttrs();
            for (Attribute attr : attrs) {
                // For this code, the value "1" draws the switch on and any other value draws it
                // off.
                if (attr.getAttrHex() == 0x60000L) {
                    if (attr.getAttrValue().equals("1")) {
                        feo_iv_switch.setBackgroundResource(R.mipmap.ic_switch_on_unpress);
                    } else {
                        feo_iv_switch.setBackgroundResource(R.mipmap.ic_switch_off);
                    }
                }else  if (attr.getAttrHex() == 0xFC110001L) {
                    // This code's value and the device's zigbee type are passed to the host to
                    // refresh its countdown.
                    if(mContext!=null) {
                        ((EditDeviceActivity) mContext).refreshCountdown(attr.getAttrValue(),device.zigbeeTypeEnum);
                    }
                }else  if (attr.getAttrHex() == 0xFC100002L) {
                } else  if (attr.getAttrHex() == 0xFC100001L) {
                    // This code makes the host refresh the outlet light display for the current
                    // device.
                    if(mContext!=null) {
                        ((EditDeviceActivity) mContext).refreshOutletLight(device);
                    }
                } else  if (attr.getAttrHex() == 0xFC100003L) {
                    // This code triggers a full reload of the device detail through the host.
                    if(mContext!=null) {
                        ((EditDeviceActivity) mContext).getDeviceDetail();
                    }
                }


            }
        }
    }

    @Override
    public void OnDeviceUpdatedJson(String json) {

    }

    /**
     * The third argument is the wheel's new index. The previous day is saved so it can be kept
     * after a month or year change, clamped to the new month's length.
     */
    @Override
    public void onChanged(WheelView wheelView, int i, int i1) {
        int temp = selectedDay;
        switch (wheelView.getId()) {
            case R.id.cdbs_day_wheel:
                // Wheel entries are plain number strings, so parsing gives the day, month or year
                // directly.
                selectedDay = Integer.parseInt(wheelView.getItem(i1).toString());
                Log.e("gem", "onChanged: -------------day"+selectedDay);
                break;
            case R.id.cdbs_month_wheel:
                selectedMonth = Integer.parseInt(wheelView.getItem(i1).toString());
                dynamicDayList(selectedYear, selectedMonth);
                cdbs_day_wheel.setEntries(days);
                // Clamps the kept day. If day 31 was chosen and the new month has 30 days, index
                // 29 (day 30) is selected; otherwise the same day is kept at index day − 1.
                if (temp > days.size()) {
                    cdbs_day_wheel.setCurrentIndex(days.size()-1);
                } else {
                    cdbs_day_wheel.setCurrentIndex(temp - 1);
                }
                break;
            case R.id.cdbs_year_wheel:
                selectedYear = Integer.parseInt(wheelView.getItem(i1).toString());
                // The day list is recomputed because the month's length is looked up from both
                // year and month.
                dynamicDayList(selectedYear, selectedMonth);
                cdbs_day_wheel.setEntries(days);
                if (temp > days.size()) {
                    cdbs_day_wheel.setCurrentIndex(days.size()-1);
                } else {
                    cdbs_day_wheel.setCurrentIndex(temp -1);
                }
                break;
        }
    }

    /**
     * The picker can only be closed through its cancel and confirm buttons, since back and outside
     * touches are disabled. If any wheel or button is missing from the layout, it returns before
     * anything is wired.
     */
    private void initBottomSheet() {
        mTimeBottomSheetDialog = new android.support.design.widget.BottomSheetDialog(mContext);
        mTimeBottomSheetDialog.setContentView(R.layout.choose_date__bottom_sheet);
        mTimeBottomSheetDialog.setCancelable(false);
        mTimeBottomSheetDialog.setCanceledOnTouchOutside(false);

        cdbs_year_wheel = mTimeBottomSheetDialog.findViewById(R.id.cdbs_year_wheel);
        cdbs_month_wheel = mTimeBottomSheetDialog.findViewById(R.id.cdbs_month_wheel);
        cdbs_day_wheel = mTimeBottomSheetDialog.findViewById(R.id.cdbs_day_wheel);
        TextView bottomSheetCancelTv = mTimeBottomSheetDialog.findViewById(R.id.bottomSheetCancelTv);
        TextView bottomSheetConfirmTv = mTimeBottomSheetDialog.findViewById(R.id.bottomSheetConfirmTv);
        cdbs_rl_month = mTimeBottomSheetDialog.findViewById(R.id.cdbs_rl_month);
        cdbs_rl_day = mTimeBottomSheetDialog.findViewById(R.id.cdbs_rl_day);
        if (cdbs_year_wheel == null || cdbs_month_wheel == null || cdbs_day_wheel == null || bottomSheetCancelTv == null || bottomSheetConfirmTv == null)
            return;
        cdbs_year_wheel.setEntries(years);
        cdbs_year_wheel.setOnWheelChangedListener(this);
        cdbs_month_wheel.setEntries(months);
        cdbs_month_wheel.setOnWheelChangedListener(this);
        cdbs_day_wheel.setEntries(days);
        cdbs_day_wheel.setOnWheelChangedListener(this);
        // Starts on the current year and the committed month and day.
        refreshWheels(currentYear);
        bottomSheetCancelTv.setOnClickListener(this);
        bottomSheetConfirmTv.setOnClickListener(this);
    }

    private void refreshWheels(int year) {
        // Index is the year offset from 1970; a year 30 after 1970 is index 30.
        cdbs_year_wheel.setCurrentIndex(year - 1970);
        cdbs_month_wheel.setCurrentIndex(tempSelectedMonth - 1);
        cdbs_day_wheel.setCurrentIndex(tempSelectedDay - 1);
    }

    @Override
    public void onClick(View v) {
        // Cancel dismisses without copying the wheel values, so the committed date and the chart
        // stay unchanged.
        switch (v.getId()) {
            case R.id.bottomSheetCancelTv:
                mTimeBottomSheetDialog.dismiss();
                break;
            case R.id.bottomSheetConfirmTv:
                // the marker only exists once chart data has been loaded
                if (markerView != null) {
                    markerView.isVisible = false;
                }
                // Confirm commits the wheel values, relabels, closes the picker and requests
                // statistics for the new date.
                tempSelectedDay = selectedDay;
                tempSelectedMonth = selectedMonth;
                tempSelectedYear = selectedYear;
                Log.e("gem", "onClick: " + tempSelectedYear + "/" + tempSelectedMonth + "/" + tempSelectedDay);
                feo_tv_choose_time.setText(getCurrentChooseDateStr());
                mTimeBottomSheetDialog.dismiss();
                doOperate();
                break;
        }

    }

    /**
     * The label's precision follows the granularity: year only, year and month, or full date. Any
     * other type gives an empty string.
     */
    private String getCurrentChooseDateStr() {
        String result = "";
        switch (currentTimeType) {
            case TYPE_YEAR:
                result += getString(R.string.year_, tempSelectedYear);
                break;
            case TYPE_MONTH:
                result += getString(R.string.year_, tempSelectedYear)
                        + getString(R.string.month_, tempSelectedMonth);
                break;
            case TYPE_DAY:
                result += getString(R.string.year_, tempSelectedYear)
                        + getString(R.string.month_, tempSelectedMonth)
                        + getString(R.string.day_, tempSelectedDay);
                break;
        }
        return result;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // the marker only exists once chart data has been loaded
        if (markerView != null) {
            markerView.isVisible = false;
            markerView.invalidate();
        }
        // Each granularity sets the type, hides the picker rows it does not use, rewrites the
        // label, and then reloads statistics with the same committed date.
        switch (checkedId) {
            case R.id.feo_rb_day:
                currentTimeType = TYPE_DAY;
                setViewVisibility(true, true);
                feo_tv_choose_time.setText(getString(R.string.year_, tempSelectedYear)
                        + getString(R.string.month_, tempSelectedMonth)
                        + getString(R.string.day_, tempSelectedDay));
                break;
            case R.id.feo_rb_month:
                currentTimeType = TYPE_MONTH;
                setViewVisibility(true, false);
                feo_tv_choose_time.setText(getString(R.string.year_, tempSelectedYear)
                        + getString(R.string.month_, tempSelectedMonth));
                break;
            case R.id.feo_rb_year:
                currentTimeType = TYPE_YEAR;
                setViewVisibility(false, false);
                feo_tv_choose_time.setText(getString(R.string.year_, tempSelectedYear));
                break;
        }
        doOperate();
    }

    private void setViewVisibility(boolean monthShow, boolean dayShow) {
        // GONE removes the rows from the picker's layout, so year-only mode shows just the year
        // wheel.
        cdbs_rl_month.setVisibility(monthShow ? View.VISIBLE : View.GONE);
        cdbs_rl_day.setVisibility(dayShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Bars come from allDeviceElectricList, with each list index used as the x position that pairs
     * with showX. Values are divided by 1000 and kept to one decimal place, so 12345 becomes 12.3.
     */
    private BarData generateBarData() {
        ArrayList<BarEntry> entries1 = new ArrayList<>();
        if (statisticBean != null) {
            for (int index = 0; index < statisticBean.allDeviceElectricList.size(); index++) {
                Log.e("gme", "generateBarData: " + Float.parseFloat(statisticBean.allDeviceElectricList.get(index).toString()));
                entries1.add(new BarEntry(index, (float) BigDecimalUtil.format(BigDecimalUtil.divide(statisticBean.allDeviceElectricList.get(index).doubleValue(), 1000.0).doubleValue(), 1).doubleValue()));
            }
        }
        BarDataSet set1 = new BarDataSet(entries1, "Bar 1");
        set1.setGradientColor(Color.parseColor("#FFFFEAEA"), Color.parseColor("#FFD80200"));
        set1.setHighlightEnabled(true);
        set1.setHighLightColor(Color.parseColor("#FFD80200"));
        // Zero text size hides the per-bar value labels.
        set1.setValueTextSize(0f);
        BarData d = new BarData(set1);
        // Bar width is a fraction of one x unit, which the half-unit axis padding accommodates.
        d.setBarWidth(0.45f);
        return d;
    }

    /**
     * The line comes from deviceElectricList, scaled like the bars (divided by 1000, one decimal)
     * and plotted against the left axis.
     */
    private LineData generateLineData() {
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<>();
        if (statisticBean != null) {
            for (int index = 0; index < statisticBean.deviceElectricList.size(); index++) {
                Log.e("gme", "generateLineData: " + Float.parseFloat(statisticBean.deviceElectricList.get(index).toString()));
                entries.add(new Entry(index, (float) BigDecimalUtil.format(BigDecimalUtil.divide(statisticBean.deviceElectricList.get(index).doubleValue(), 1000.0).doubleValue(), 1).doubleValue()));
            }
        }
        LineDataSet set = new LineDataSet(entries, "Line DataSet");
        set.setColor(Color.parseColor("#FFD80200"));
        set.setLineWidth(1.5f);
        set.setCircleColor(Color.parseColor("#D80200"));
        set.setCircleRadius(3f);
        set.setCircleHoleColor(Color.parseColor("#FFFFFF"));
        set.setCircleHoleRadius(2f);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setDrawValues(false);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.parseColor("#FFD80200"));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setDrawCircles(true);
        d.addDataSet(set);

        // draw filling
        set.setDrawFilled(true);
        // The fill area runs down to the right axis minimum, which initCombinedChart sets to zero.
        set.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return combinedChart.getAxisRight().getAxisMinimum();
            }
        });
        // Drawable fills are used only from API level 18; older levels get a plain fill colour.
        if (Utils.getSDKInt() >= 18) {
            set.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.fade_red));
        } else {
            set.setFillColor(Color.parseColor("#92D80200"));
        }
        set.setHighLightColor(Color.parseColor("#ff0000"));
        set.setDrawHorizontalHighlightIndicator(false);
        set.setDrawVerticalHighlightIndicator(true);
        // The vertical highlight line is dashed, 10 units drawn and 5 skipped.
        set.enableDashedHighlightLine(10f, 5f, 0f);
        return d;
    }

    /**
     * Uniform value in [start, start + range); range 10 and start 5 give a value from 5 up to but
     * not including 15.
     */
    private float getRandom(float range, float start) {
        return (float) (Math.random() * range) + start;
    }

    /**
     * Shows progress and requests statistics for the given date type, MAC and timestamp. Every
     * callback path dismisses the progress dialog.
     */
    private void statistics(Integer dateType, String mac, Long selectDateTime) {
        showProgressDlg();
        OutletManagerImpl.get().statistics(dateType, mac, selectDateTime, new NetworkManager.ApiCallback<ElectircStatisticBean>() {
            @Override
            public void onSuccess(ElectircStatisticBean electircStatisticBean) {
                super.onSuccess(electircStatisticBean);
                disProgressDlg();
                // A response that arrives after the view is gone is dropped, so no detached view
                // is touched.
                if (getView() == null) {
                    return;
                }
                statisticBean = electircStatisticBean;
                // Labels are replaced rather than appended so the formatter indexes only the
                // current response.
                showX.clear();
                showX.addAll(electircStatisticBean.showX);
                initCombinedChart();
                // The total quantity is scaled like the chart values: divided by 1000 and rounded
                // to one decimal.
                feo_tv_electric_total.setText(getString(R.string.outlet_electric,
                        BigDecimalUtil.format(BigDecimalUtil.divide(statisticBean.quantity.doubleValue(), 1000.0).doubleValue(), 1).toString()));

                // Available width is the container width minus 20dp, two dp_4 margins and the unit
                // label's width. The text size is adjusted to fit that width.
                TextViewUtil.adjustTvTextSize(feo_tv_electric_total, (int) (rl0.getWidth()
                        -  DimenUtil.dp2px(mContext,20f) - mContext.getResources().getDimension(R.dimen.dp_4) * 2-feo_tv_unit.getWidth()), getString(R.string.outlet_electric,
                        BigDecimalUtil.format(BigDecimalUtil.divide(statisticBean.quantity.doubleValue(), 1000.0).doubleValue(), 1).toString()));
                Paint.FontMetricsInt metrics = new Paint.FontMetricsInt();
                feo_tv_electric_total.getPaint().getFontMetricsInt(metrics);
                ((ViewGroup.MarginLayoutParams)radio_group.getLayoutParams()).bottomMargin=metrics.descent;
            }

            @Override
            public void onError(String data, String errorMsg) {
                super.onError(data, errorMsg);
                // Server errors show their message, while transport failures only close the
                // progress dialog.
                ToastUtils.showToast(errorMsg);
                disProgressDlg();
            }

            @Override
            public void onFailure(Call<CommonResponse<ElectircStatisticBean>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * Day is 1, month 2 and year 3, with −1 for any other value. The same number drives both the
     * server request and DateUtil.dateToStamp.
     */
    private int getDateType() {
        switch (currentTimeType) {
            case TYPE_YEAR:
                return 3;
            case TYPE_MONTH:
                return 2;
            case TYPE_DAY:
                return 1;
            default:
                return -1;
        }
    }

    private void operateEndpointZigbeeZcl(String attr, String value) {
        // Commands are addressed by device id, while pushes are matched by MAC.
        OutletManagerImpl.get().operateEndpointZigbeeZcl(attr, value, device.getDeviceId(), new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                disProgressDlg();
            }

            @Override
            public void onError(String data, String errorMsg) {
                super.onError(data, errorMsg);
                disProgressDlg();
            }

            @Override
            public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                super.onResponse(call, response);
                disProgressDlg();
            }
        });

    }

    /**
     * Swaps in the new device, which must be an OutletDevice or the cast throws, and restarts the
     * countdown from the host's current task list. The switch icon is not redrawn here.
     */
    public void refreshData(Device dev) {
        this.device = (OutletDevice) dev;
        checkTimingHome();
        dismissDeviceUpgradeDialog(dev);
    }
    private void initHintDialog() {
        if (getActivity() == null)return;
        EditDeviceActivity activity = (EditDeviceActivity) getActivity();
        String hint;
        // The hint depends on whether a timing task is enabled, and the check repeats on every
        // show so the text stays current.
        if (OutletManagerImpl.get().isTimingEnable(activity.timingTaskBeanList)){
            hint = getString(R.string.close_timing_hint);
        }else {
            hint = getString(R.string.close_button_countdown_hint);
        }
        if (hintDialog==null) {
            hintDialog = new CommonDialog(getContext());
            // The listener captures the activity from the first creation. The task id is read from
            // that activity's task list when confirm is pressed.
            hintDialog.init("温馨提示", hint, "", new CommonDialog.OnDialogClickListener() {

                @Override
                public void confirmClicked() {
                    Integer id;
                    // Disables the timing task if one is enabled, otherwise the countdown task.
                    if (OutletManagerImpl.get().isTimingEnable(activity.timingTaskBeanList)) {
                        id = OutletManagerImpl.get().getTimingTaskId(activity.timingTaskBeanList);
                    } else {
                        id = OutletManagerImpl.get().getCountdownTaskId(activity.timingTaskBeanList);
                    }
                    deleteOutletTimedClose(id);
                }

                @Override
                public void cancelClicked() {

                }
            });
            hintDialog.setCancelAndConfirmStr("取消", "确定");
        }
        hintDialog.setTvContent1(hint);
        hintDialog.show();
    }

    /**
     * Asks the server to disable the task and shows progress until any callback arrives. On
     * success it stops the local timer and has the host reload the device detail.
     */
    private void deleteOutletTimedClose(Integer id) {
        showProgressDlg();
        OutletManagerImpl.get().scheduleTaskDisable(id, new NetworkManager.ApiCallback() {

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                disProgressDlg();
                if (countdownTimer!=null){
                    countdownTimer.cancel();
                }
                if(mContext!=null) {
                    ((EditDeviceActivity) mContext).getDeviceDetail();
                }
            }
            @Override
            public void onError(String data, String errorMsg) {
                super.onError(data, errorMsg);
                // Only server errors show a toast; failures just close the progress dialog.
                ToastUtils.showToast(errorMsg);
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
