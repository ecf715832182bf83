/*
 * Presents a bottom sheet with one 3D wheel for picking a value, plus cancel and confirm buttons.
 * The constructor binds views and button listeners, and init then supplies the wheel entries, the
 * label text and the listener. Each wheel change stores the chosen item's text in
 * tempSelectedHour, and confirm hands that stored value to the listener. Both buttons notify the
 * listener first and then dismiss.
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

import java.util.List;

public class WeatherBottomSheetDlg extends BottomSheetDialog implements OnWheelChangedListener {

	private String tempSelectedHour;
	private TextView hourPh;
	private TextView tvHour;
	private Wheel3DView hourWheel;
	private OnDialogClickListener listener;
	/**
	 * Applied to the wheel in initView. The two-argument constructor sets it before initView runs.
	 */
	private boolean mCycle = false;
	private Context mContext;

	public WeatherBottomSheetDlg(Context context) {
		super(context);
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.content_weather_bottom_sheet, null);
		setContentView(view);
		initView(view);
	}

	public WeatherBottomSheetDlg(Context context, boolean cycle) {
		super(context);
		mContext = context;
		mCycle = cycle;
		View view = LayoutInflater.from(context).inflate(R.layout.content_weather_bottom_sheet, null);
		setContentView(view);
		initView(view);
	}

	private void initView(View view) {
		TextView cancelTv = view.findViewById(R.id.bottomSheetCancelTv);
		TextView confirmTv = view.findViewById(R.id.bottomSheetConfirmTv);
		hourWheel = view.findViewById(R.id.hourWheel);
		tvHour = view.findViewById(R.id.tvHour);
		hourPh = view.findViewById(R.id.hourPh);
		hourWheel.setCyclic(mCycle);
		// Returning early here leaves the wheel and buttons without listeners.
		if (hourWheel == null || cancelTv == null || confirmTv == null) return;
		hourWheel.setOnWheelChangedListener(this);
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) listener.cancelClicked();
				dismiss();
			}
		});
		confirmTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// tempSelectedHour is set only by onChanged, so confirming without moving the
				// wheel passes null.
				if (listener != null) listener.confirmClicked(tempSelectedHour);
				dismiss();
			}
		});

	}

	public void init(List<String> wheelHours, String currentHour, OnDialogClickListener listener) {
		// The entries replace the wheel's items. currentHour only sets tvHour's text and does not
		// move the wheel; refreshWheels moves it by index.
		hourWheel.setEntries(wheelHours);
		tvHour.setText(currentHour);
		this.listener = listener;
	}

	public void setOutletStyle() {
		// getDimension returns pixels, so the unit is PX to avoid scaling the size twice.
		hourPh.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_16));
		hourWheel.setTextSize((int) mContext.getResources().getDimension(R.dimen.sp_16));
	}

	public void setTextStance(String textStr) {
		hourPh.setText(textStr);
	}

	public void refreshWheels(int index) {
		hourWheel.setCurrentIndex(index);
	}

	@Override
	public void show() {
		// The cancel settings are applied after show, so neither outside touches nor back press
		// close the sheet and only the buttons do.
		super.show();
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	public interface OnDialogClickListener {
		void cancelClicked();

		void confirmClicked(String hour);
	}

	@Override
	public void onChanged(WheelView wheelView, int oldIndex, int newIndex) {
		// The item is turned into text with toString; for example, entries "08" and "09" with
		// newIndex 1 give "09".
		tempSelectedHour = wheelView.getItem(newIndex).toString();
	}

	public void setCycle(boolean cycle) {
		mCycle = cycle;
	}
}
