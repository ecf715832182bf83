/*
 * Runs the same two-mode picker flow as the single-picker version, plus a transition-time stepper.
 * The minus and plus labels move currSec between 0 and 10, update the seconds label and dim the
 * button at each end. Confirm reports the selection together with a value computed from currSec.
 * refreshTransition lets the caller preset currSec, and init sets the mode and listener before
 * show. The first focus gain after show restores initVal into the active picker.
 */
package com.fenlevex.winhome.dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.utils.BigDecimalUtil;
import com.fenlevex.winhome.utils.FullColorUtils;
import com.fenlevex.winhome.widget.CircleColorTemperatureView;
import com.fenlevex.winhome.widget.FullColorPickerView;

public class ChooseColorTemperatureBottomSheetDlg2 extends BottomSheetDialog{

	private OnDialogClickListener listener;
	private String cmdKey;
	private String initVal;
	private String colorXy;
	private int chooseValue;
	private CircleColorTemperatureView lpt_circleColorTemperatureView;
	private FullColorPickerView lpt_circleColorView;
	private TextView lpt_tv_minus;
	private TextView lpt_tv_plus;
	private TextView lpt_tv_sec;
	private LinearLayout lpt_ll_transition_time;
	private Context mContext;
	/**
	 * Transition seconds. The buttons keep the value within 0..10, but refreshTransition stores
	 * any value as given; show does not reset it.
	 */
	private int currSec = 1;
	/**
	 * Cleared by every show() and set on the first focus gain, so initVal is restored once per
	 * showing and later focus changes keep the user's pick.
	 */
	private boolean pickerInitialized;

	public ChooseColorTemperatureBottomSheetDlg2(Context context) {
		super(context);
		this.mContext =context;
		View view = LayoutInflater.from(context).inflate(R.layout.choose_color_temperature_bottom_sheet2, null);
		setContentView(view);
		initView(view);
	}

	private void initView(View view) {
		TextView cancelTv = view.findViewById(R.id.bottomSheetCancelTv);
		TextView confirmTv = view.findViewById(R.id.bottomSheetConfirmTv);
		lpt_circleColorTemperatureView = view.findViewById(R.id.lpt_circleColorTemperatureView);
		lpt_circleColorView = view.findViewById(R.id.lpt_circleColorView);
		lpt_tv_minus = view.findViewById(R.id.lpt_tv_minus);
		lpt_tv_plus = view.findViewById(R.id.lpt_tv_plus);
		lpt_tv_sec = view.findViewById(R.id.lpt_tv_sec);
		lpt_ll_transition_time = view.findViewById(R.id.lpt_ll_transition_time);
		// The stepper listeners are also attached only when the temperature view and both labels
		// exist.
		if (lpt_circleColorTemperatureView != null && cancelTv != null && confirmTv != null) {
			cancelTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.cancelClicked();
					}
					dismiss();
				}
			});

			confirmTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						if (TextUtils.equals("colorValue_set_xyY_on", cmdKey)){
							// The second argument is BigDecimalUtil.multiply(currSec, 10.0)
							// converted with intValue(), computed the same way in both modes.
							listener.confirmClicked(colorXy, BigDecimalUtil.multiply(currSec, 10.0).intValue());
						}else {
							listener.confirmClicked(String.valueOf(chooseValue), BigDecimalUtil.multiply(currSec, 10.0).intValue());
						}
					}
					dismiss();
				}
			});

			lpt_tv_minus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// At 0 the click is ignored; from 1 it steps to 0 and refreshAlpha dims minus.
					if (currSec <= 0) return;
					currSec--;
					lpt_tv_sec.setText(mContext.getString(R.string.unit_sec,currSec));
					refreshAlpha();
				}
			});
			lpt_tv_plus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// At 10 the click is ignored; from 9 it steps to 10 and refreshAlpha dims
					// plus.
					if (currSec >= 10) return;
					currSec++;
					lpt_tv_sec.setText(mContext.getString(R.string.unit_sec,currSec));
					refreshAlpha();
				}
			});
		}
	}

	/**
	 * Must run before show(), because the focus handler reads cmdKey and initVal. In temperature
	 * mode initVal must parse as an int, or parseInt throws.
	 */
	public void init(String cmdKey, String initVal,  OnDialogClickListener listener) {
		this.cmdKey = cmdKey;
		this.initVal = initVal;
		if (TextUtils.equals("colorValue_set_xyY_on", cmdKey)) {
			lpt_circleColorTemperatureView.setVisibility(View.GONE);
			lpt_circleColorView.setVisibility(View.VISIBLE);
			lpt_circleColorView.setOnColorListener(new FullColorPickerView.OnColorListener() {
				@Override
				public void onColor(String rgb, boolean isFromUser) {
					// Events not from the user are ignored, so colorXy keeps the initVal set on
					// focus; an rgb with no map entry gives null.
					if (isFromUser){
						colorXy = FullColorUtils.getInstance().getIndex2XyMap().get(rgb);
					}
				}
			});
		} else {
			lpt_circleColorView.setVisibility(View.GONE);
			lpt_circleColorTemperatureView.setVisibility(View.VISIBLE);
			lpt_circleColorTemperatureView.setOnCircleColorTemperatureListener(new CircleColorTemperatureView.OnCircleColorTemperatureListener() {
				@Override
				public void onEndMove(int value, String imgName) {
					// Only the end of a drag updates chooseValue; the move-start and moving
					// callbacks do nothing.
					chooseValue = value;
					Log.e("gem", value + "onColorTemperatureChange: " + imgName);
				}

				@Override
				public void onMoving(int value, String imgName) {}

				@Override
				public void onStartMove(int value, String imgName) {}
			});
		}
		this.listener = listener;
	}

	@Override
	public void show() {
		pickerInitialized = false;
		super.show();
		// Applied once the window exists; with both cancel flags off, only the cancel and confirm
		// labels close the sheet.
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Resets the picker and stored value to initVal on the first focus gain after show().
		// The transition time is not reset.
		if (!hasFocus || pickerInitialized) return;
		pickerInitialized = true;
		if (TextUtils.equals("colorValue_set_xyY_on", cmdKey)) {
			colorXy = initVal;
			lpt_circleColorView.setRgb2Point(colorXy);
		} else  {
			chooseValue = Integer.parseInt(initVal);
			lpt_circleColorTemperatureView.setColorTemperature(Integer.parseInt(initVal));
		}
	}

	/**
	 * Worked values: currSec 0 gives minus 0.4 and plus 1, currSec 5 gives both 1, and currSec 10
	 * gives minus 1 and plus 0.4.
	 */
	private void refreshAlpha() {
		lpt_tv_minus.setAlpha(currSec <= 0 ? 0.4f : 1f);
		lpt_tv_plus.setAlpha(currSec < 10 ? 1f : 0.4f);
	}

	/**
	 * Sets the stepper state and label without clamping. For example, 12 is stored as given, plus
	 * then ignores clicks, and minus steps down through 11 to 10.
	 */
	public void refreshTransition(int currSec) {
		this.currSec = currSec;
		lpt_tv_sec.setText(mContext.getString(R.string.unit_sec, currSec));
		refreshAlpha();
	}

	public interface OnDialogClickListener {
		void confirmClicked(String temperatureValue,int currSec);
		void cancelClicked();
	}

}
