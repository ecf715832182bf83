/*
 * Shows a bottom sheet where the user picks either a color temperature or a full color, depending
 * on cmdKey, and reports the choice through OnDialogClickListener. Callers construct it, call init
 * to choose the mode and set the listener, and then call show. The first focus gain after show
 * copies initVal into both the visible picker and the stored selection, and later user picks
 * replace it. Only the cancel and confirm labels close it, because show turns off back-button and
 * outside-tap cancelling.
 */
package com.fenlevex.winhome.dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.utils.FullColorUtils;
import com.fenlevex.winhome.widget.CircleColorTemperatureView;
import com.fenlevex.winhome.widget.FullColorPickerView;

public class ChooseColorTemperatureBottomSheetDlg extends BottomSheetDialog{

	private OnDialogClickListener listener;
	private String cmdKey;
	private String initVal;
	/**
	 * Used only in color mode: set from initVal on the first focus gain, then from user color
	 * events, and sent on confirm.
	 */
	private String colorXy;
	/**
	 * Temperature-mode selection, sent on confirm as its decimal string.
	 */
	private int chooseValue;
	private CircleColorTemperatureView lpt_circleColorTemperatureView;
	private FullColorPickerView lpt_circleColorView;
	/**
	 * Cleared by every show() so that each showing restores initVal once; set on the first focus
	 * gain so that later focus changes keep the user's pick.
	 */
	private boolean pickerInitialized;

	public ChooseColorTemperatureBottomSheetDlg(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.choose_color_temperature_bottom_sheet, null);
		setContentView(view);
		initView(view);
	}

	private void initView(View view) {
		TextView cancelTv = view.findViewById(R.id.bottomSheetCancelTv);
		TextView confirmTv = view.findViewById(R.id.bottomSheetConfirmTv);
		lpt_circleColorTemperatureView = view.findViewById(R.id.lpt_circleColorTemperatureView);
		lpt_circleColorView = view.findViewById(R.id.lpt_circleColorView);
		// Listeners are attached only when the temperature view and both labels exist in the
		// layout.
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
						// A null or any other cmdKey falls to the temperature branch, so the
						// listener gets String.valueOf(chooseValue), for example "4000" when
						// chooseValue is 4000.
						if (TextUtils.equals("colorValue_set_xyY_on", cmdKey)){
							listener.confirmClicked(colorXy);
						}else {
							listener.confirmClicked(String.valueOf(chooseValue));
						}
					}
					dismiss();
				}
			});
		}
	}

	/**
	 * Must run before show(), because onWindowFocusChanged reads cmdKey and initVal. In
	 * temperature mode initVal must parse as an int, or parseInt throws NumberFormatException.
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
					// Events not from the user are ignored, so programmatic moves leave colorXy at
					// the value set on focus; an rgb with no map entry gives null.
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
					// Only the end of a drag updates the selection; onMoving and onStartMove do
					// nothing.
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
		// Set after super.show(), when the window exists; with both cancel flags off, back presses
		// and outside taps don't dismiss.
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Restores both the view and the stored selection to initVal on the first focus gain
		// after show().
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

	public interface OnDialogClickListener {
		void confirmClicked(String temperatureValue);
		void cancelClicked();
	}
}
