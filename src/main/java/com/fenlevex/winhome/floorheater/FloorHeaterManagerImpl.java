/*
 * Singleton implementation of FloorHeaterManager, plus static helpers for floor-heater
 * temperature-control modes. The three schedule methods pass their arguments straight to
 * NetworkManager's static calls, so results arrive only through the given ApiCallback.
 * setOnOrOffLine restyles a fixed set of views for the online or offline state. The static helpers
 * convert between the two-digit mode codes "00".."04", localized mode names read through
 * FenlevexSmart.getAppContext(), numeric mode indexes 0..4 and positions in a mode dialog. Because
 * they compare against the current string resources, they need the application context to be
 * available.
 */
package com.fenlevex.winhome.floorheater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.widget.HorizontalWheelView;
import com.fenlevex.winhome.widget.NumberFlipView;

public class FloorHeaterManagerImpl implements FloorHeaterManager {
    private final String TAG = FloorHeaterManagerImpl.class.getSimpleName();
    //最大和最小温度
    public static final int FLOOR_HEATER_MAX_TEMPERATURE = 37;
    public static final int FLOOR_HEATER_MIN_TEMPERATURE = 5;
    public static final String FLOOR_HEATER_SET_MODE_MANUAL = "floor_heater_set_mode_manual";//手动模式
    /**
     * Created on the first getInstance call and reused after that; getInstance uses no locking.
     */
    private static FloorHeaterManagerImpl instance;

    private FloorHeaterManagerImpl() {
    }

    public static FloorHeaterManager getInstance() {
        if (instance == null) {
            instance = new FloorHeaterManagerImpl();
        }
        return instance;
    }


    @Override
    public void setOnOrOffLine(Context context, TextView tvTemp, TextView tvTempOut, ImageView ivDnRoom, NumberFlipView flipView,
                               HorizontalWheelView wheelView, View vwFloorNumBackground, ImageView ivFloorHeaterLine, ImageView ivFloorHeaterPipe, ImageView ivCw,
                               ImageView ivFloorNumGuide, ImageView ivTriangle, TextView tvMode1, TextView tvMode2, boolean isOnline) {
        // The wheel is told the state first. The offline branch writes the "--°C" placeholder and
        // fixed timing/manual labels, while the online branch only recolors and swaps icons, so
        // after going online the caller has to set the temperature and mode texts itself.
        wheelView.setOnLine(isOnline);
        if (!isOnline) {
            tvTemp.setText("--\u00b0C");
            tvTemp.setTextColor(context.getResources().getColor(R.color.color_979797));
            tvTempOut.setTextColor(context.getResources().getColor(R.color.color_979797));
            tvMode1.setTextColor(context.getResources().getColor(R.color.color_979797));
            tvMode1.setText(context.getResources().getString(R.string.timing));
            tvMode2.setTextColor(context.getResources().getColor(R.color.color_979797));
            tvMode2.setText(context.getResources().getString(R.string.manual));
            ivDnRoom.setImageResource(R.mipmap.icon_dn_grey);
            // true selects the flip view's offline text color, and the online branch below passes
            // false.
            flipView.setTextColor(true);
            vwFloorNumBackground.setBackground(context.getResources().getDrawable(R.mipmap.png_floor_num_grey));
            ivFloorHeaterLine.setBackground(context.getResources().getDrawable(R.mipmap.icon_floor_heater_grey));
            ivFloorHeaterPipe.setBackground(context.getResources().getDrawable(R.mipmap.icon_mode_grey));
            ivCw.setBackground(context.getResources().getDrawable(R.mipmap.icon_light_off));
            ivFloorNumGuide.setImageResource(R.mipmap.icon_floor_num_guide_grey);
            ivTriangle.setImageResource(R.mipmap.icon_triangle_grey);
        } else {
            tvTemp.setTextColor(context.getResources().getColor(R.color.color_424242));
            tvTempOut.setTextColor(context.getResources().getColor(R.color.color_424242));
            tvMode1.setTextColor(context.getResources().getColor(R.color.color_424242));
            tvMode2.setTextColor(context.getResources().getColor(R.color.color_424242));
            ivDnRoom.setImageResource(R.mipmap.icon_dn_red);
            flipView.setTextColor(false);
            vwFloorNumBackground.setBackground(context.getResources().getDrawable(R.mipmap.png_floor_num));
            ivFloorHeaterLine.setBackground(context.getResources().getDrawable(R.mipmap.icon_floor_heater_black));
            ivFloorHeaterPipe.setBackground(context.getResources().getDrawable(R.mipmap.icon_mode_black));
            ivCw.setBackground(context.getResources().getDrawable(R.mipmap.icon_light_on));
            ivFloorNumGuide.setImageResource(R.mipmap.icon_floor_num_guide);
            ivTriangle.setImageResource(R.mipmap.icon_triangle_red);
        }
    }

    /**
     * Each schedule method forwards its arguments unchanged to the NetworkManager static method of
     * the same name; nothing is checked or transformed here.
     */
    @Override
    public void scheduleTaskAdd(Integer zigbeeDeviceId, Integer taskType, String data, NetworkManager.ApiCallback apiCallback) {
        NetworkManager.scheduleTaskAdd(zigbeeDeviceId, taskType, data, apiCallback);
    }

    @Override
    public void scheduleTaskList(Integer zigbeeDeviceId, NetworkManager.ApiCallback apiCallback) {
        NetworkManager.scheduleTaskList(zigbeeDeviceId, apiCallback);
    }

    @Override
    public void scheduleTaskDisable(Integer deviceScheduleId, NetworkManager.ApiCallback apiCallback) {
        NetworkManager.scheduleTaskDisable(deviceScheduleId, apiCallback);
    }


    //获取温控模式名称
    public static String getAttrValueName(String attrValue) {
        // A null or empty code returns an empty string. Any code other than "00".."04" also falls
        // through the switch and returns an empty string.
        if (TextUtils.isEmpty(attrValue)) {
            return "";
        }
        String attrValueName = "";
        switch (attrValue) {
            case "00"://手动模式
                // For example "00" yields the manual string and "03" the sleep string, both in the
                // app's current locale.
                attrValueName = FenlevexSmart.getAppContext().getResources().getString(R.string.manual);
                break;
            case "01":
                attrValueName = FenlevexSmart.getAppContext().getResources().getString(R.string.energy_conservation);
                break;
            case "02":
                attrValueName = FenlevexSmart.getAppContext().getResources().getString(R.string.comfortable);
                break;
            case "03":
                attrValueName = FenlevexSmart.getAppContext().getResources().getString(R.string.sleep);
                break;
            case "04":
                attrValueName = FenlevexSmart.getAppContext().getResources().getString(R.string.go_out);
                break;
        }
        return attrValueName;
    }


    //获取温控模式　attrValue
    public static String getAttrValue(String attrValueName) {
        // Inverse of getAttrValueName, starting from "00". The manual name, null or any unknown
        // text all give "00", and the comfortable string gives "02".
        String attrValue = "00";
        if (TextUtils.equals(FenlevexSmart.getAppContext().getResources().getString(R.string.energy_conservation), attrValueName)) {
            attrValue = "01";
        } else if (TextUtils.equals(FenlevexSmart.getAppContext().getResources().getString(R.string.comfortable), attrValueName)) {
            attrValue = "02";
        } else if (TextUtils.equals(FenlevexSmart.getAppContext().getResources().getString(R.string.sleep), attrValueName)) {
            attrValue = "03";
        } else if (TextUtils.equals(FenlevexSmart.getAppContext().getResources().getString(R.string.go_out), attrValueName)) {
            attrValue = "04";
        }
        return attrValue;
    }

    public static int getModeIndex(String modeName) {
        // Checks the names in the same order as getAttrValue and returns the code's number:
        // manual, null or unknown names give 0, and the go-out string gives 4.
        int index = 0;
        if (TextUtils.equals(FenlevexSmart.getAppContext().getResources().getString(R.string.energy_conservation), modeName)) {
            index = 1;
        } else if (TextUtils.equals(FenlevexSmart.getAppContext().getResources().getString(R.string.comfortable), modeName)) {
            index = 2;
        } else if (TextUtils.equals(FenlevexSmart.getAppContext().getResources().getString(R.string.sleep), modeName)) {
            index = 3;
        } else if (TextUtils.equals(FenlevexSmart.getAppContext().getResources().getString(R.string.go_out), modeName)) {
            index = 4;
        }
        return index;
    }

    public static int getDialogModeIndex(int index) {
        int dialogIndex;
        // Moves mode indexes 1..4 to dialog positions 3, 0, 1, 2. For example getModeIndex of the
        // comfortable string is 2, which maps to position 0. Index 0 (manual) and any other value
        // give -1, which callers must handle.
        switch (index) {
            case 1:
                dialogIndex = 3;
                break;
            case 2:
                dialogIndex = 0;
                break;
            case 3:
                dialogIndex = 1;
                break;
            case 4:
                dialogIndex = 2;
                break;
            default:
                dialogIndex = -1;
                break;
        }

        return dialogIndex;

    }

}
