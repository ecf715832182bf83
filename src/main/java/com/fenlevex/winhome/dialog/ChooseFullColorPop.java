/*
 * Shows a half-screen bottom popup with a full-color picker and six color circles. The circles'
 * colors and picker positions are stored per device under keys built from the mac string. Tapping
 * a circle selects it and reports its stored color. Tapping it again enters editing mode, where
 * picker moves recolor that circle; Save writes the new color back and Cancel restores the stored
 * one. The circles' checked and edit flags, currentCheckCcv and the colorHexStr, colorHexStrIndex
 * and selectCcvValue fields are the state these handlers pass between them, and each change is
 * reported to the optional OnViewGlobalLayoutListener.
 */
package com.fenlevex.winhome.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.utils.ColorUtils;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.FullColorUtils;
import com.fenlevex.winhome.widget.ColorCircleView;
import com.fenlevex.winhome.widget.FullColorPickerView;
import com.fenlevex.winhome.widget.GlideNoInterceptLinearLayout;

public class ChooseFullColorPop extends PopupWindow implements View.OnClickListener, FullColorPickerView.OnColorListener, GlideNoInterceptLinearLayout.OnFlingCloseListener {

    private final FullColorPickerView lpt_fullColorPickerView;
    private final ColorCircleView lpt_ccv0;
    private final ColorCircleView lpt_ccv1;
    private final ColorCircleView lpt_ccv2;
    private final ColorCircleView lpt_ccv3;
    private final ColorCircleView lpt_ccv4;
    private final ColorCircleView lpt_ccv5;
    private final RelativeLayout lpt_rl_edit;
    private final int screenHeight;
    /**
     * Config key for the six picker positions, built as the mac string plus "_COLOR_INDEX".
     */
    private final String mMacIndex;
    private final Context mContext;
    /**
     * Config key for the six hex colors, built as the mac string plus "_COLOR".
     */
    private final String mMac;
    /**
     * Six hex colors without '#', in circle order; Save updates one slot in place and rejoins all
     * six for storage.
     */
    private final String[] colors;
    private OnViewGlobalLayoutListener onViewGlobalLayoutListener;
    /**
     * Picker key of the selected circle's position, from getIndex2XyMap; it is set on select and
     * on cancel, and by picker moves while editing.
     */
    private String selectCcvValue;
    private static final String TAG = ChooseFullColorPop.class.getSimpleName();
    /**
     * The circle that is selected or being edited; it stays null until the first circle tap.
     */
    public ColorCircleView currentCheckCcv;
    /**
     * Latest color with a leading '#', taken from a picker move or from the stored color of a
     * selected circle; Save stores it without the '#'.
     */
    private String colorHexStr;
    /**
     * Default six colors, used when nothing is stored for this device.
     */
    public static final String INIT_COLOR = "FF0000,FF8000,FFFF00,00FF00,00FFFF,0000FF";
    /**
     * Default per-circle picker positions as comma pairs, used when no position string is stored.
     */
    public String[] INIT_COLOR_INDEX = {"0,0", "52,0", "104,0", "156,0", "208,0", "260,0"};
    private static final String COLOR = "_COLOR";
    private static final String COLOR_INDEX = "_COLOR_INDEX";
    private static final String SPLIT = ",";
    /**
     * Picker key of the latest color; Save converts it back through getXy2IndexMap.
     */
    private String colorHexStrIndex;
    /**
     * Six comma-pair positions in circle order.
     */
    private String[] colorIndex = new String[6];


    public ChooseFullColorPop(Context context, String mac) {
        super(context);
        this.mContext = context;
        screenHeight = DimenUtil.getScreenHeight(mContext);
        mMac = mac + COLOR;
        mMacIndex = mac + COLOR_INDEX;
        String temperatureListVal = ConfigService.getInstance().getTemperatureListVal(mMac);
        View conentView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_full_color, null);
        lpt_fullColorPickerView = conentView.findViewById(R.id.lpt_fullColorPickerView);
        lpt_ccv0 = conentView.findViewById(R.id.lpt_ccv0);
        // Each circle carries its slot number, 0 to 5, which the handlers use to index colors and
        // colorIndex.
        lpt_ccv0.setIndex(0);
        lpt_ccv1 = conentView.findViewById(R.id.lpt_ccv1);
        lpt_ccv1.setIndex(1);
        lpt_ccv2 = conentView.findViewById(R.id.lpt_ccv2);
        lpt_ccv2.setIndex(2);
        lpt_ccv3 = conentView.findViewById(R.id.lpt_ccv3);
        lpt_ccv3.setIndex(3);
        lpt_ccv4 = conentView.findViewById(R.id.lpt_ccv4);
        lpt_ccv4.setIndex(4);
        lpt_ccv5 = conentView.findViewById(R.id.lpt_ccv5);
        lpt_ccv5.setIndex(5);
        lpt_rl_edit = conentView.findViewById(R.id.lpt_rl_edit);
        if (TextUtils.isEmpty(temperatureListVal)) {
            temperatureListVal = INIT_COLOR;
        }
        // The stored value must hold at least six comma-separated hex colors, since indices 0 to 5
        // are read below.
        colors = temperatureListVal.split(SPLIT);

        String temperatureListValIndex = ConfigService.getInstance().getTemperatureListVal(mMacIndex);
        if (TextUtils.isEmpty(temperatureListValIndex)) {
            // This shares the INIT_COLOR_INDEX array rather than copying it, so a later save also
            // writes into that array.
            colorIndex = INIT_COLOR_INDEX;
        } else {
            // The stored string holds twelve values, and each consecutive pair is rejoined into
            // one entry: "0,0,52,0,..." gives colorIndex[0] = "0,0" and colorIndex[1] = "52,0".
            String[] split = temperatureListValIndex.split(SPLIT);
            colorIndex[0] = split[0] + SPLIT + split[1];
            colorIndex[1] = split[2] + SPLIT + split[3];
            colorIndex[2] = split[4] + SPLIT + split[5];
            colorIndex[3] = split[6] + SPLIT + split[7];
            colorIndex[4] = split[8] + SPLIT + split[9];
            colorIndex[5] = split[10] + SPLIT + split[11];
        }

        // A '#' prefix lets Color.parseColor read the hex strings, and six digits such as "FF8000"
        // give an opaque color.
        lpt_ccv0.setBackColor(Color.parseColor("#" + colors[0]));
        lpt_ccv1.setBackColor(Color.parseColor("#" + colors[1]));
        lpt_ccv2.setBackColor(Color.parseColor("#" + colors[2]));
        lpt_ccv3.setBackColor(Color.parseColor("#" + colors[3]));
        lpt_ccv4.setBackColor(Color.parseColor("#" + colors[4]));
        lpt_ccv5.setBackColor(Color.parseColor("#" + colors[5]));

        lpt_ccv0.setOnClickListener(this);
        lpt_ccv1.setOnClickListener(this);
        lpt_ccv2.setOnClickListener(this);
        lpt_ccv3.setOnClickListener(this);
        lpt_ccv4.setOnClickListener(this);
        lpt_ccv5.setOnClickListener(this);
        conentView.findViewById(R.id.lpt_tv_cancel).setOnClickListener(this);
        conentView.findViewById(R.id.lpt_tv_save).setOnClickListener(this);
        // The close button tells the listener before dismissing, the same as a fling close.
        conentView.findViewById(R.id.lpt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewGlobalLayoutListener != null) {
                    onViewGlobalLayoutListener.dismissPop();
                }
                dismiss();
            }
        });
        ((GlideNoInterceptLinearLayout) conentView.findViewById(R.id.lpt_ll)).setOnFlingCloseListener(this);

        lpt_fullColorPickerView.setOnColorListener(this);
        setContentView(conentView);

        // The popup takes full width and half the screen height, with no background drawable.
        setBackgroundDrawable(null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(screenHeight / 2);
        setAnimationStyle(R.style.AnimBottom);
        setTouchable(true);
        // Forwards every layout pass of the picker to the listener; the observer is not removed,
        // so it also fires on each later layout.
        lpt_fullColorPickerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (onViewGlobalLayoutListener != null) {
                    onViewGlobalLayoutListener.onGlobalLayout();
                }
            }
        });
    }

    @Override
    public void onColor(String rgb, boolean fromUser) {
        // The picker reports a key, and getIndex2RgbMap turns it into an "r,g,b" string; a key
        // with no entry is ignored entirely.
        String rgb1 = FullColorUtils.getInstance().getIndex2RgbMap().get(rgb);
        if (rgb1 != null) {
            String[] split = rgb1.split(SPLIT);
            // Only in editing mode (checked but not in edit state) does a picker move recolor the
            // current circle and update selectCcvValue.
            if (currentCheckCcv != null && currentCheckCcv.isChecked() && !currentCheckCcv.isEdit()) {
                selectCcvValue = FullColorUtils.getInstance().getIndex2XyMap().get(rgb);
                // Components are parsed as doubles and truncated, so "127.9" becomes 127.
                currentCheckCcv.setBackColor(Color.rgb((int) Double.parseDouble(split[0]), (int) Double.parseDouble(split[1]), (int) Double.parseDouble(split[2])));
            }
            // colorHexStr and colorHexStrIndex follow the picker in every mode, so Save uses the
            // last picked color.
            colorHexStr = "#"
                    + ColorUtils.intToHexStr((int) Double.parseDouble(split[0]))
                    + ColorUtils.intToHexStr((int) Double.parseDouble(split[1]))
                    + ColorUtils.intToHexStr((int) Double.parseDouble(split[2]));
            colorHexStrIndex = FullColorUtils.getInstance().getIndex2XyMap().get(rgb);
            if (onViewGlobalLayoutListener != null) {
                onViewGlobalLayoutListener.onColor(FullColorUtils.getInstance().getIndex2XyMap().get(rgb), colorHexStr, fromUser);
            }
        }
    }

    public FullColorPickerView getFullColorPickerView() {
        return lpt_fullColorPickerView;
    }

    public String getSelectCcvValue() {
        return selectCcvValue;
    }

    /**
     * True while the Save/Cancel bar is shown, which clickCCV makes visible on entering editing
     * mode.
     */
    public boolean isCheckCcvEdit() {
        return lpt_rl_edit.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lpt_ccv0:
                clickCCV(lpt_ccv0);
                break;
            case R.id.lpt_ccv1:
                clickCCV(lpt_ccv1);
                break;
            case R.id.lpt_ccv2:
                clickCCV(lpt_ccv2);
                break;
            case R.id.lpt_ccv3:
                clickCCV(lpt_ccv3);
                break;
            case R.id.lpt_ccv4:
                clickCCV(lpt_ccv4);
                break;
            case R.id.lpt_ccv5:
                clickCCV(lpt_ccv5);
                break;
            case R.id.lpt_tv_cancel:
                cancelClick();
                break;
            // Save writes the last picked color and its position into the current circle's slot
            // and persists all six of each, then leaves no circle checked or in edit state.
            case R.id.lpt_tv_save:
                int index = currentCheckCcv.getIndex();
                colors[index] = colorHexStr.replace("#", "");
                // Converts the picker key back to the comma-pair form kept in colorIndex.
                String s = FullColorUtils.getInstance().getXy2IndexMap().get(colorHexStrIndex);
                colorIndex[index] = s;
                ConfigService.getInstance().setTemperatureListVal(mMac, colors[0] + SPLIT + colors[1] + SPLIT + colors[2] + SPLIT + colors[3] + SPLIT + colors[4] + SPLIT + colors[5]);
                ConfigService.getInstance().setTemperatureListVal(mMacIndex, colorIndex[0] + SPLIT + colorIndex[1] + SPLIT + colorIndex[2] + SPLIT + colorIndex[3] + SPLIT + colorIndex[4] + SPLIT + colorIndex[5]);
                lpt_rl_edit.setVisibility(View.INVISIBLE);
                currentCheckCcv.setEdit(false);
                currentCheckCcv.setChecked(false);
                if (onViewGlobalLayoutListener != null) {
                    onViewGlobalLayoutListener.resetMqttVal();
                }
                break;
        }
    }

    /**
     * Hides the Save/Cancel bar and returns the circle to the selected state (edit and checked
     * both true). It then restores the circle's stored color and moves the picker point back to
     * the stored position before reporting it.
     */
    public void cancelClick() {
        lpt_rl_edit.setVisibility(View.INVISIBLE);
        currentCheckCcv.setEdit(true);
        currentCheckCcv.setChecked(true);
        int index = currentCheckCcv.getIndex();
        // getIndex2XyMap turns the stored comma pair into the picker key, and colorHexStrIndex is
        // set equal to it so a later save reuses it.
        selectCcvValue = FullColorUtils.getInstance().getIndex2XyMap().get(colorIndex[index]);
        colorHexStrIndex = selectCcvValue;
        colorHexStr = "#" + colors[index];
        currentCheckCcv.setBackColor(Color.parseColor(colorHexStr));
        lpt_fullColorPickerView.setRgb2Point(colorIndex[index]);
        if (onViewGlobalLayoutListener != null) {
            onViewGlobalLayoutListener.onColor(selectCcvValue, colorHexStr, true);
        }
    }

    /**
     * Edit plus checked means selected, and checked without edit means editing. While a circle is
     * being edited, every circle tap is ignored. Tapping an unselected circle selects it and
     * clears the previous one; tapping the selected circle again enters editing.
     */
    private void clickCCV(ColorCircleView ccv) {
        if (currentCheckCcv != null && !currentCheckCcv.isEdit() && currentCheckCcv.isChecked()) {
            return;
        }
        if (!ccv.isEdit()) {
            if (currentCheckCcv != null && currentCheckCcv.isEdit()) {
                currentCheckCcv.setEdit(false);
                currentCheckCcv.setChecked(false);
            }
            ccv.setEdit(true);
            ccv.setChecked(true);
            currentCheckCcv = ccv;
            // Stored values are loaded into the shared fields only when a listener is set; without
            // one, colorHexStr and selectCcvValue keep their earlier values.
            if (onViewGlobalLayoutListener != null) {
                String s = colorIndex[ccv.getIndex()];
                selectCcvValue = FullColorUtils.getInstance().getIndex2XyMap().get(s);
                colorHexStr = "#" + colors[ccv.getIndex()];
                colorHexStrIndex = selectCcvValue;
                onViewGlobalLayoutListener.onColor(selectCcvValue, colorHexStr, true);
            }
        } else {
            // Clearing edit while checked stays true puts the circle into editing mode and shows
            // the Save/Cancel bar.
            ccv.setEdit(false);
            lpt_rl_edit.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onFlingClose() {
        if (onViewGlobalLayoutListener != null) {
            onViewGlobalLayoutListener.dismissPop();
        }
        dismiss();
    }

    public void setOnViewGlobalLayoutListener(OnViewGlobalLayoutListener onViewGlobalLayoutListener) {
        this.onViewGlobalLayoutListener = onViewGlobalLayoutListener;
    }

    /**
     * Uses the same test as the guard in clickCCV: a circle is checked but not in edit state.
     */
    public boolean isEditingMode() {
        return currentCheckCcv != null && !currentCheckCcv.isEdit() && currentCheckCcv.isChecked();
    }

    /**
     * Callbacks to the host for layout passes, for every color change with its picker key and '#'
     * hex color, for dismissal, and for the step after saving.
     */
    public interface OnViewGlobalLayoutListener {
        void onGlobalLayout();

        void onColor(String rgb, String colorHexStr, boolean fromUser);

        void dismissPop();

        void resetMqttVal();
    }
}
