/*
 * Bottom sheet that picks either a color from a horizontal picker or a color temperature from a
 * disc, chosen by the command key passed to init. On confirm, it hands the result as a string to
 * an OnDialogClickListener. init must run before show, because it decides which view is visible
 * and supplies the initial value. On the first window focus after each show, the visible view is
 * set to that value. Confirm returns the xy string for the color key and the chosen integer as
 * text otherwise; cancel and confirm both dismiss, while outside touches and back do not.
 */
package com.fenlevex.winhome.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.utils.ColorUtils;
import com.fenlevex.winhome.widget.ColorPickerView;
import com.fenlevex.winhome.widget.ColorTemperatureDiscView;

public class ColorChooseBottomSheetDlg extends BottomSheetDialog {

    private String colorXy;
    private int chooseValue;
    private ColorTemperatureDiscView ccc_ctdv;
    private ColorPickerView ccc_cpv;
    private OnDialogClickListener listener;
    private String cmdKey;
    private String initVal;
    /**
     * Reset by show, so the reset to initVal in onWindowFocusChanged happens once per show.
     */
    private boolean pickerInitialized;

    public ColorChooseBottomSheetDlg(@NonNull Context context) {
        super(context);
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.content_color_choose_bottom_sheet, null);
        setContentView(view);
        initView(view);
    }

    private void initView(View view) {
        TextView cancelTv = view.findViewById(R.id.bottomSheetCancelTv);
        TextView confirmTv = view.findViewById(R.id.bottomSheetConfirmTv);
        ccc_ctdv = view.findViewById(R.id.ccc_ctdv);
        ccc_cpv = view.findViewById(R.id.ccc_cpv);
        ccc_cpv.setHorizontal(true);
        // Buttons get listeners only when the disc and both texts are found in the layout; ccc_cpv
        // is already used one line earlier.
        if (ccc_ctdv != null && cancelTv != null && confirmTv != null) {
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
                        // The same key as init decides which field is returned.
                        if (TextUtils.equals("colorValue_set_xyY", cmdKey)) {
                            listener.confirmClicked(colorXy);
                        } else {
                            listener.confirmClicked(String.valueOf(chooseValue));
                        }
                    }
                    dismiss();
                }
            });
        }
    }

    public void init(String cmdKey, String initVal, OnDialogClickListener listener) {
        this.cmdKey = cmdKey;
        this.initVal = initVal;
        if (TextUtils.equals("colorValue_set_xyY", cmdKey)) {
            ccc_cpv.setVisibility(View.VISIBLE);
            ccc_ctdv.setVisibility(View.GONE);
            ccc_cpv.setOnColorListener(new ColorPickerView.OnColorListener() {
                @Override
                public void onColor(int position) {
                    try {
                        // The picker position indexes the xy table; an out-of-range position is
                        // caught, and colorXy keeps its previous value.
                        colorXy = ColorUtils.getXyValueArrays()[position];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLast(int position) {

                }

                @Override
                public void onShowDialog() {

                }
            });
        } else {
            ccc_cpv.setVisibility(View.GONE);
            ccc_ctdv.setVisibility(View.VISIBLE);
            ccc_ctdv.setOnColorTemperatureDiscListener(new ColorTemperatureDiscView.OnColorTemperatureDiscListener() {
                @Override
                public void onColorTemperatureChange(int color, float valueUnit) {
                    Log.e("gem", color + "onColorTemperatureChange: " + valueUnit);
                    // The int passed in the color argument is what confirm returns as text.
                    chooseValue = color;
                }

                @Override
                public void onGlobalLayoutFinish() {

                }

                @Override
                public void onLast(int index) {

                }

                @Override
                public void onShowDialog() {

                }
            });
        }
        this.listener = listener;
    }

    @Override
    public void show() {
        pickerInitialized = false;
        super.show();
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The dialog can then only be closed by its own buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Resets the selection to initVal on the first focus gain after show().
        if (!hasFocus || pickerInitialized) return;
        pickerInitialized = true;
        if (TextUtils.equals("colorValue_set_xyY", cmdKey)) {
            colorXy = initVal;
            int index = ColorUtils.getXyValueArraysIndex(colorXy);
            // An initVal that is not in the xy table leaves the picker where it was, but colorXy
            // still equals initVal, so confirm returns it unchanged.
            if (index == -1) {
                return;
            }
            ccc_cpv.setRgb2Point(ColorUtils.getRgbValueArrays().get(index));
        } else {
            // For the temperature key, initVal must parse as an int, or this throws on focus.
            chooseValue = Integer.parseInt(initVal);
            ccc_ctdv.setOnOrOff(false);
            ccc_ctdv.setColorTemperature(Integer.parseInt(initVal));
        }
    }

    public interface OnDialogClickListener {
        void confirmClicked(@NonNull String value);

        void cancelClicked();
    }
}
