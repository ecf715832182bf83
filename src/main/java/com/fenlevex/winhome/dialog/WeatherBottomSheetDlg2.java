/*
 * Bottom sheet dialog that shows one 3D wheel of string entries and a seconds counter changed by
 * minus and plus buttons, and reports both through OnDialogClickListener. A constructor inflates a
 * layout and calls initView, which binds the views and wires the click handlers. Callers then use
 * init to supply the entries, the heading text and the listener, and may call refreshWheels and
 * refreshTransition to preset the selection and the seconds. onChanged keeps tempSelectedHour in
 * step with the wheel. The confirm button passes that text and the scaled seconds to the listener,
 * then dismisses the sheet.
 */
package com.fenlevex.winhome.dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.utils.BigDecimalUtil;

import java.util.List;

/**
 *
 * @function:自定义的BottomSheet,向用户提供若干滚动选项
 */
public class WeatherBottomSheetDlg2 extends BottomSheetDialog implements OnWheelChangedListener {

    private Context mContext;
    private TextView lpt_tv_minus, lpt_tv_plus, lpt_tv_sec;
    private Wheel3DView hourWheel;//时间轮盘

    private TextView tvHour;
    private boolean mCycle = false;//wheel是否循环

    /**
     * 当前滚轮选择的时间
     */
    private String tempSelectedHour;
    private TextView hourPh;
    private OnDialogClickListener listener;
    /**
     * Seconds counter shown in lpt_tv_sec; it starts at 1, and the minus and plus buttons keep it
     * within 0..10.
     */
    private int currSec = 1;

    public WeatherBottomSheetDlg2(Context context) {
        super(context);
        this.mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.content_weather_bottom_sheet2, null);
        setContentView(contentView);
        initView(contentView);
    }

    /**
     * Unlike the one-argument constructor, this inflates content_weather_bottom_sheet rather than
     * content_weather_bottom_sheet2, and it sets mCycle before initView so the wheel picks it up.
     */
    public WeatherBottomSheetDlg2(Context context, boolean cycle) {
        super(context);
        this.mContext = context;
        this.mCycle = cycle;
        View contentView = LayoutInflater.from(context).inflate(R.layout.content_weather_bottom_sheet, null);
        setContentView(contentView);
        initView(contentView);
    }


    private void initView(View viewRoot) {


        //1.初始化控件
        final TextView cancelTv = viewRoot.findViewById(R.id.bottomSheetCancelTv);
        final TextView confirmTv = viewRoot.findViewById(R.id.bottomSheetConfirmTv);
        lpt_tv_minus = viewRoot.findViewById(R.id.lpt_tv_minus);
        lpt_tv_plus = viewRoot.findViewById(R.id.lpt_tv_plus);
        lpt_tv_sec = viewRoot.findViewById(R.id.lpt_tv_sec);
        hourWheel = viewRoot.findViewById(R.id.hourWheel);
        tvHour = viewRoot.findViewById(R.id.tvHour);
        hourPh = viewRoot.findViewById(R.id.hourPh);

        hourWheel.setCyclic(mCycle);


        //2.设置监听
        if (null != hourWheel && null != cancelTv && null != confirmTv) {

            //2.1 滚轮事件监听

            hourWheel.setOnWheelChangedListener(this);

            //2.2 取消按钮监听
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.cancelClicked();
                    }
                    dismiss();
                }
            });

            //2.3 确认按钮监听

            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        // tempSelectedHour stays null until the wheel fires onChanged, so
                        // confirming without scrolling passes null. The second argument is currSec
                        // put through BigDecimalUtil.multiply with 10.0 and cut to an int.
                        listener.confirmClicked(tempSelectedHour, BigDecimalUtil.multiply(currSec, 10.0).intValue());
                    }
                    dismiss();
                }
            });
            //2.4 渐变减号监听
            lpt_tv_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lower bound: from 1, one tap gives 0, shows it and dims minus; further taps
                    // return early and change nothing.
                    if (currSec <= 0) return;
                    currSec--;

                    lpt_tv_sec.setText(mContext.getString(R.string.unit_sec, currSec));
                    refreshAlpha();
                }
            });

            //2.4 渐变加号监听
            lpt_tv_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Upper bound: from 9, one tap gives 10 and dims plus; further taps return
                    // early.
                    if (currSec >= 10) return;
                    currSec++;

                    lpt_tv_sec.setText(mContext.getString(R.string.unit_sec, currSec));
                    refreshAlpha();
                }
            });


        }
    }

    /**
     * A button is faded to 0.4 alpha when the counter sits at its bound (minus at 0, plus at 10);
     * between the bounds both buttons show at full alpha.
     */
    private void refreshAlpha() {
        lpt_tv_minus.setAlpha(currSec <= 0 ? 0.4f : 1.0f);
        lpt_tv_plus.setAlpha(currSec >= 10 ? 0.4f : 1.0f);
    }

    /**
     * 初始化滚轮控件,设置数据
     *
     * @param hours 滚轮中显示的数据
     * @param time  上方显示的文字
     * @param l     按钮点击监听
     */

    public void init(List<String> hours, String time, OnDialogClickListener l) {
        //1.设置滚轮中数据

        hourWheel.setEntries(hours);
        //2.设置上方文字

        tvHour.setText(time);
        // Replaces any earlier listener; with a null l, cancel and confirm only dismiss the sheet.
        listener = l;

    }


    /**
     * 设置wheel的style
     */
    public void setOutletStyle() {
        // getDimension returns pixels, so the label uses COMPLEX_UNIT_PX, and the wheel takes the
        // same pixel value cast to int.
        hourPh.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_16));
        hourWheel.setTextSize((int) mContext.getResources().getDimension(R.dimen.sp_16));
    }

    /**
     * 设置注释文字内容
     */
    public void setTextStance(String text) {
        hourPh.setText(text);
    }


    /**
     * 根据给定位置刷新滚轮
     *
     * @param hoursIndex 滚轮需要选中的位置
     */

    public void refreshWheels(int hoursIndex) {

        hourWheel.setCurrentIndex(hoursIndex);

    }

    @Override
    public void show() {
        super.show();
        // The window background is made transparent so only the inflated layout's own drawing
        // shows.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // With both flags false, neither an outside touch nor the back key closes the sheet; only
        // the cancel and confirm buttons dismiss it.
        setCanceledOnTouchOutside(false);
        //点击外部不可dismiss
        setCancelable(false);
    }

    @Override
    public void onChanged(WheelView wheel, int oldIndex, int newIndex) {

        // Keeps the text of the newly selected entry, which the confirm button later hands to the
        // listener.
        tempSelectedHour = wheel.getItem(newIndex).toString();

    }


    //按钮点击事件监听器
    public interface OnDialogClickListener {
        void cancelClicked();

        /**
         * hour is the wheel text last reported by onChanged, and transitionTime is the scaled
         * seconds value.
         */
        void confirmClicked(String hour, int transitionTime);
    }

    //设置滚轮是否循环
    public void setCycle(boolean cycle) {
        // Only stores the flag; the wheel's cyclic mode is read from mCycle in initView, which the
        // constructors have already run.
        mCycle = cycle;
    }

    /**
     * Sets the counter without clamping, then updates the label and the button alpha; with 15,
     * plus stays faded and minus counts down from 15.
     */
    public void refreshTransition(int transitionTime) {
        currSec = transitionTime;
        lpt_tv_sec.setText(mContext.getString(R.string.unit_sec, transitionTime));
        refreshAlpha();
    }


}
