/*
 * Shows a half-screen bottom popup with a color-temperature dial and six shortcut circles, whose
 * values are loaded per device id from ConfigService and saved back as one comma-joined string.
 * Each shortcut moves through three states held in the circle's edit and checked flags:
 * unselected, selected (edit and checked), and editing (checked but not edit). A shortcut enters
 * editing by a second tap on an already selected circle, which also shows the save/cancel bar.
 * Dial callbacks repaint a circle only while it is being edited, and they drop a plain selection
 * once the dial leaves that circle's value. Every event is then forwarded to the
 * OnViewGlobalLayoutListener set by the host, which also answers whether child mode is on.
 */
package com.fenlevex.winhome.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.widget.CircleColorTemperatureView;
import com.fenlevex.winhome.widget.ColorCircleView;
import com.fenlevex.winhome.widget.GlideNoInterceptLinearLayout;

public class ChooseTemperaturePop extends PopupWindow implements View.OnClickListener,
        CircleColorTemperatureView.OnCircleColorTemperatureListener, GlideNoInterceptLinearLayout.OnFlingCloseListener {
    private static final String SPLIT = ",";
    private final String mMac;
    private final CircleColorTemperatureView lpt_circleColorTemperatureView;
    private final ColorCircleView lpt_ccv0;
    private final ColorCircleView lpt_ccv1;
    private final ColorCircleView lpt_ccv2;
    private final ColorCircleView lpt_ccv3;
    private final ColorCircleView lpt_ccv4;
    private final ColorCircleView lpt_ccv5;
    private final RelativeLayout lpt_rl_edit;
    private final Context mContext;
    /**
     * Six values split from the stored list; the constructor reads indexes 0 to 5 without a length
     * check, and save writes back at the edited circle's index.
     */
    private final String[] temperatures;
    private OnViewGlobalLayoutListener onViewGlobalLayoutListener;
    /**
     * Last dial value ended on while a shortcut was being edited; it is only written in this
     * class.
     */
    private int colorTemperatureVal;
    private String color;
    private final View popupView;
    private final int screenHeight;
    private float downY;
    private float moveY;
    private float upY;
    /**
     * Shortcut that is currently selected or being edited, or null; every state change in this
     * class goes through this reference.
     */
    private ColorCircleView currentCheckCcv;

    public ChooseTemperaturePop(Context mContext, String mac) {
        super(mContext);
        this.mContext = mContext;
        screenHeight = DimenUtil.getScreenHeight(mContext);
        mMac = mac;
        // A null or empty stored value falls back to the six defaults below; otherwise each entry
        // must parse as an int, or parseInt throws during construction.
        String tagentlist = ConfigService.getInstance().getTemperatureListVal(mMac);
        popupView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_popup_temperature, null);
        lpt_circleColorTemperatureView = popupView.findViewById(R.id.lpt_circleColorTemperatureView);
        lpt_ccv0 = popupView.findViewById(R.id.lpt_ccv0);
        lpt_ccv0.setIndex(0);
        lpt_ccv1 = popupView.findViewById(R.id.lpt_ccv1);
        lpt_ccv1.setIndex(1);
        lpt_ccv2 = popupView.findViewById(R.id.lpt_ccv2);
        lpt_ccv2.setIndex(2);
        lpt_ccv3 = popupView.findViewById(R.id.lpt_ccv3);
        lpt_ccv3.setIndex(3);
        lpt_ccv4 = popupView.findViewById(R.id.lpt_ccv4);
        lpt_ccv4.setIndex(4);
        lpt_ccv5 = popupView.findViewById(R.id.lpt_ccv5);
        lpt_ccv5.setIndex(5);
        lpt_rl_edit = popupView.findViewById(R.id.lpt_rl_edit);
        if (TextUtils.isEmpty(tagentlist)) {
            tagentlist = "2700,3500,4300,5100,5900,6500";
        }
        temperatures = tagentlist.split(SPLIT);
        // each shortcut's color comes from its temperature, in 100K steps counted from 2700K
        int index = (Integer.parseInt(temperatures[0]) - 2700) / 100;
        // Example: 3500 gives index (3500 - 2700) / 100 = 8, so the circle takes colors[30]; 2700
        // maps to colors[38], and each further 100 moves one entry toward the start.
        lpt_ccv0.setBackColor(Color.parseColor(CircleColorTemperatureView.colors[38 - index]), Integer.parseInt(temperatures[0]));


        index = (Integer.parseInt(temperatures[1]) - 2700) / 100;
        lpt_ccv1.setBackColor(Color.parseColor(CircleColorTemperatureView.colors[38 - index]), Integer.parseInt(temperatures[1]));
        index = (Integer.parseInt(temperatures[2]) - 2700) / 100;
        lpt_ccv2.setBackColor(Color.parseColor(CircleColorTemperatureView.colors[38 - index]), Integer.parseInt(temperatures[2]));
        index = (Integer.parseInt(temperatures[3]) - 2700) / 100;
        lpt_ccv3.setBackColor(Color.parseColor(CircleColorTemperatureView.colors[38 - index]), Integer.parseInt(temperatures[3]));
        index = (Integer.parseInt(temperatures[4]) - 2700) / 100;
        lpt_ccv4.setBackColor(Color.parseColor(CircleColorTemperatureView.colors[38 - index]), Integer.parseInt(temperatures[4]));
        index = (Integer.parseInt(temperatures[5]) - 2700) / 100;
        lpt_ccv5.setBackColor(Color.parseColor(CircleColorTemperatureView.colors[38 - index]), Integer.parseInt(temperatures[5]));
        lpt_ccv0.setOnClickListener(this);
        lpt_ccv1.setOnClickListener(this);
        lpt_ccv2.setOnClickListener(this);
        lpt_ccv3.setOnClickListener(this);
        lpt_ccv4.setOnClickListener(this);
        lpt_ccv5.setOnClickListener(this);
        // Cancel and save share the onClick switch with the six shortcuts.
        popupView.findViewById(R.id.lpt_tv_cancel).setOnClickListener(this);
        popupView.findViewById(R.id.lpt_tv_save).setOnClickListener(this);
        // The close button tells the host before dismissing, the same as the fling close.
        popupView.findViewById(R.id.lpt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewGlobalLayoutListener != null) {
                    onViewGlobalLayoutListener.dismissPop();
                }
                dismiss();
            }
        });

        ((GlideNoInterceptLinearLayout) popupView.findViewById(R.id.lpt_ll))
                .setOnFlingCloseListener(this);
        lpt_circleColorTemperatureView.setOnCircleColorTemperatureListener(this);
        setContentView(popupView);
        setBackgroundDrawable(null);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is half of the screen height measured once in the constructor.
        setHeight(screenHeight / 2);

        setAnimationStyle(R.style.AnimBottom);
        setTouchable(true);
        // This fires on every layout pass of the dial, so the host's onGlobalLayout can be called
        // many times while the popup is open.
        lpt_circleColorTemperatureView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Log.e("gem", "onGlobalLayout:---------------lpt_circleColorTemperatureView");
                        if (onViewGlobalLayoutListener != null) {
                            onViewGlobalLayoutListener.onGlobalLayout();
                        }
                    }
                });
    }

    @Override
    public void onEndMove(int temperatureVal, String color) {

        if (currentCheckCcv != null && !currentCheckCcv.isEdit()) {
            if (onViewGlobalLayoutListener == null || !onViewGlobalLayoutListener.isChildMode() || temperatureVal <= 4500) {
                currentCheckCcv.setBackColor(Color.parseColor(color), temperatureVal);
                colorTemperatureVal = temperatureVal;
                this.color = color;
            }
        }
        if (onViewGlobalLayoutListener != null) {
            onViewGlobalLayoutListener.onTemperatureEndMove(temperatureVal, color);

        }
    }

    @Override
    public void onStartMove(int temperatureVal, String color) {

        if (currentCheckCcv != null && !currentCheckCcv.isEdit()) {
            if (onViewGlobalLayoutListener == null || !onViewGlobalLayoutListener.isChildMode() || temperatureVal <= 4500) {
                currentCheckCcv.setBackColor(Color.parseColor(color), temperatureVal);
            }
        }
        cancelShortcutCheck(temperatureVal);
        if (onViewGlobalLayoutListener != null) {
            onViewGlobalLayoutListener.onTemperatureStartMove(temperatureVal, color);

        }
    }

    /**
     * Releases a plain selection once the dial value differs from the shortcut's stored value; a
     * circle in editing (edit false) is left alone. Example: a circle selected at 3500 with the
     * dial moved to 3600 is unchecked, and currentCheckCcv becomes null.
     */
    public void cancelShortcutCheck(int temperatureVal) {
        if (currentCheckCcv != null && currentCheckCcv.isEdit() &&
                temperatureVal != currentCheckCcv.getTemperatureVal()) {
            currentCheckCcv.setEdit(false);
            currentCheckCcv.setChecked(false);
            currentCheckCcv = null;
        }
    }

    /**
     * Host-driven selection by view id. It replaces currentCheckCcv without resetting the circle
     * held before, and an id not found in popupView leaves the reference null.
     */
    public void setShortcutCheck(int checkId) {
        currentCheckCcv = popupView.findViewById(checkId);
        if (currentCheckCcv != null) {
            currentCheckCcv.setEdit(true);
            currentCheckCcv.setChecked(true);
        }
    }

    @Override
    public void onMoving(int temperatureVal, String color) {

        if (currentCheckCcv != null && !currentCheckCcv.isEdit()) {
            if (onViewGlobalLayoutListener == null || !onViewGlobalLayoutListener.isChildMode() || temperatureVal <= 4500) {
                currentCheckCcv.setBackColor(Color.parseColor(color), temperatureVal);
            }
        }
        cancelShortcutCheck(temperatureVal);
        if (onViewGlobalLayoutListener != null) {
            onViewGlobalLayoutListener.onTemperatureMoving(temperatureVal, color);
        }
    }

    public CircleColorTemperatureView getColorTemperatureView() {
        return lpt_circleColorTemperatureView;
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
            case R.id.lpt_tv_save:
                // Save expects a held shortcut, since the bar is only shown from clickCCV. It
                // takes the circle's own temperature, which setBackColor updated during editing,
                // not colorTemperatureVal.
                int temperatureVal = currentCheckCcv.getTemperatureVal();
                int index = currentCheckCcv.getIndex();
                temperatures[index] = String.valueOf(temperatureVal);
                // The whole list is rewritten in the same comma format that the constructor
                // splits.
                ConfigService.getInstance().
                        setTemperatureListVal(mMac, temperatures[0] + SPLIT +
                                temperatures[1] + SPLIT + temperatures[2]
                                + SPLIT + temperatures[3] + SPLIT
                                + temperatures[4] + SPLIT + temperatures[5]);
                // Hides the bar, returns the circle to unselected, and has the host restore its
                // current value.
                lpt_rl_edit.setVisibility(View.INVISIBLE);
                currentCheckCcv.setEdit(false);
                currentCheckCcv.setChecked(false);
                currentCheckCcv = null;

                if (onViewGlobalLayoutListener != null) {
                    onViewGlobalLayoutListener.onRestoreCurrentVal();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Leaves editing back to the selected state and repaints the circle from its stored list
     * value, so dial changes made during editing are dropped. Example: a stored 3500 gives index
     * 8, so the circle takes colors[colors.length - 9].
     */
    public void cancelClick() {
        lpt_rl_edit.setVisibility(View.INVISIBLE);
        currentCheckCcv.setEdit(true);
        currentCheckCcv.setChecked(true);
        int index = (Integer.parseInt(temperatures[currentCheckCcv.getIndex()]) - 2700) / 100;
        currentCheckCcv.setBackColor(Color.parseColor(CircleColorTemperatureView.colors[CircleColorTemperatureView.colors.length - index - 1]), Integer.parseInt(temperatures[currentCheckCcv.getIndex()]));
        if (onViewGlobalLayoutListener != null) {
            onViewGlobalLayoutListener.onCancelEdit();
        }
    }

    /**
     * Taps are ignored while a shortcut is being edited. In child mode, a shortcut above 4500 is
     * not selected; the host instead gets 4501 and colors[length - 19], since (4501 - 2700) / 100
     * = 18, plus the held circle's id or -1.
     */
    private void clickCCV(ColorCircleView ccv) {
        if (currentCheckCcv != null && !currentCheckCcv.isEdit() && currentCheckCcv.isChecked()) {
            return;
        }

        if (onViewGlobalLayoutListener != null
                && onViewGlobalLayoutListener.isChildMode()
                && ccv.getTemperatureVal() > 4500) {
            onViewGlobalLayoutListener.onClickShortcut(4501, CircleColorTemperatureView.colors[CircleColorTemperatureView.colors.length - 18 - 1], currentCheckCcv != null ? currentCheckCcv.getId() : -1);
            return;
        }

        // A first tap selects this circle and unchecks the previous one; a tap on the circle that
        // is already selected goes to the else branch and starts editing.
        if (!ccv.isEdit()) {
            if (currentCheckCcv != null && currentCheckCcv.isEdit()) {
                currentCheckCcv.setEdit(false);
                currentCheckCcv.setChecked(false);
            }
            ccv.setEdit(true);
            ccv.setChecked(true);
            currentCheckCcv = ccv;

            if (onViewGlobalLayoutListener != null) {

                // The color index uses the same 100-step mapping counted from the array end: 3500
                // gives colors[length - 9].
                onViewGlobalLayoutListener.onClickShortcut(currentCheckCcv.getTemperatureVal(), CircleColorTemperatureView.colors[CircleColorTemperatureView.colors.length - (currentCheckCcv.getTemperatureVal() - 2700) / 100 - 1], currentCheckCcv.getId());

            }
        } else {
            // Clearing edit while checked stays true is what isEditingMode detects.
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
     * Host callbacks. isChildMode is queried on every dial event and on every shortcut tap.
     */
    public interface OnViewGlobalLayoutListener {
        void onGlobalLayout();

        void onTemperatureMoving(int temperatureVal, String color);

        void onTemperatureStartMove(int temperatureVal, String color);

        void onTemperatureEndMove(int temperatureVal, String color);

        void onClickShortcut(int temperatureVal, String color, int id);

        void onRestoreCurrentVal();

        void onCancelEdit();

        void dismissPop();

        boolean isChildMode();
    }

    /**
     * True from the second tap on a selected shortcut until save, or until cancel turns edit back
     * on.
     */
    public boolean isEditingMode() {
        return currentCheckCcv != null && !currentCheckCcv.isEdit() && currentCheckCcv.isChecked();
    }
}
