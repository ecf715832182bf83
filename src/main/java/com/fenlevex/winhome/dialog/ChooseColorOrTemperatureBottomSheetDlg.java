/*
 * Bottom sheet for choosing either a hue/saturation color or a color temperature on a local web
 * page inside a WebView, plus a transition time of 0 to 10 seconds. init must be called first: its
 * cmdKey picks the mode, and initVal seeds both the page and the value returned if the user
 * changes nothing. Each window focus change loads the matching asset page. The page then calls
 * onJsReady, which sends initVal in, and later reports picks that are stored only when the touch
 * ends. Confirm hands the stored value and the scaled seconds to the listener, and only the two
 * buttons close the sheet.
 */
package com.fenlevex.winhome.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.H5ColorBean;
import com.fenlevex.winhome.data.model.H5TemperatureBean;
import com.fenlevex.winhome.utils.BigDecimalUtil;

public class ChooseColorOrTemperatureBottomSheetDlg extends BottomSheetDialog {
    private static final String TAG =ChooseColorOrTemperatureBottomSheetDlg.class.getSimpleName() ;

    private Context mContext;
    private OnDialogClickListener listener;
    /**
     * Color temperature, taken from initVal or the page, and returned as a string in temperature
     * mode.
     */
    private int chooseValue;
    /**
     * Transition seconds, 1 by default; the minus and plus buttons keep it within 0..10.
     */
    private int currSec=1;
    private String cmdKey;
    private String colorXy;
    private String zigbeeType;
    private String initVal;
    private TextView lpt_tv_minus;
    private TextView lpt_tv_plus;
    private WebView lpt_wv;
    private final Gson gson;
    /**
     * In hue/saturation mode, the value returned on confirm: a hue and a saturation separated by
     * one space.
     */
    private String colorJson;
    private TextView lpt_tv_sec;

    public ChooseColorOrTemperatureBottomSheetDlg(Context context) {
        super(context);
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.choose_color_or_temperature_bottom_sheet, null);
        setContentView(contentView);
        initView(contentView);
        // Created after initView, but the bridge methods that use it only run once the page calls
        // in.
        gson = new Gson();
    }

    private void initView(View view) {
        Log.e(TAG, "initView: " );
        TextView cancel = view.findViewById(R.id.bottomSheetCancelTv);
        TextView confirm = view.findViewById(R.id.bottomSheetConfirmTv);
        lpt_tv_minus = view.findViewById(R.id.lpt_tv_minus);
        lpt_tv_plus = view.findViewById(R.id.lpt_tv_plus);
        lpt_wv = view.findViewById(R.id.lpt_wv);
        lpt_tv_sec = view.findViewById(R.id.lpt_tv_sec);

        initWeb();
        // If either button is missing, the minus and plus listeners below are not set either.
        if (null == cancel || null == confirm) {
            return;
        }  //取消按钮监听
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancelClicked();
                }
                dismiss();
            }
        });  //确认按钮监听
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (TextUtils.equals("colorValue_set_hs_transition_time", ChooseColorOrTemperatureBottomSheetDlg.this.cmdKey)) {
                        // The time argument is currSec passed with 10.0 through
                        // BigDecimalUtil.multiply, then cut to an int by intValue().
                        listener.confirmClicked(colorJson, BigDecimalUtil.multiply(currSec, 10.0).intValue());
                    } else {
                        listener.confirmClicked(String.valueOf(chooseValue),  BigDecimalUtil.multiply(currSec, 10.0).intValue());
                    }
                }
                dismiss();
            }
        });  //减少渐变时间按钮
        lpt_tv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 0 here and at 10 in the plus handler; refreshAlpha then dims whichever
                // button is at its limit.
                if (currSec<=0){
                    return;
                }
                currSec--;
                lpt_tv_sec.setText(mContext.getString(R.string.unit_sec,currSec));
                refreshAlpha();
            }
        });
        lpt_tv_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currSec>=10){
                    return;
                }
                currSec++;
                lpt_tv_sec.setText(mContext.getString(R.string.unit_sec,currSec));

                refreshAlpha();
            }
        });
    }

    /**
     * Example: currSec 0 gives minus 0.4 and plus 1.0; currSec 10 gives minus 1.0 and plus 0.4.
     */
    private void refreshAlpha() {
        lpt_tv_minus.setAlpha(currSec <=0 ?0.4f:1.0f);
        lpt_tv_plus.setAlpha(currSec <10 ?1.0f:0.4f);
    }


    private void initWeb() {
        WebSettings webSettings = lpt_wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // These methods are reachable from page script as FENLEVEX_NATIVE. They run on a WebView
        // thread rather than the UI thread, which is why loadCallJS posts to the UI thread.
        lpt_wv.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onJsReady() {
                Log.e(TAG, "onJsReady------------: " + zigbeeType + "initVal:" + initVal);
                if (TextUtils.equals("colorValue_set_hs_transition_time", cmdKey)) {
                    if (!TextUtils.isEmpty(initVal)) {
                        // initVal must hold two space-separated parts here. The first part is
                        // turned into a hue with 360 * x / 254, so "127 200" sends hue 180.0, and
                        // the saturation goes in as the string "200".
                        String[] split = initVal.split(" ");
                        if (!TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1])) {
                            JsonObject temperature = new JsonObject();
                            temperature.addProperty("hue", 360 * Float.parseFloat(split[0]) / 254  );
                            temperature.addProperty("saturation", split[1]);
                            // The JSON text is placed inside a single-quoted script string and run
                            // through loadCallJS.
                            loadCallJS("javascript:FENLEVEX_H5.onSetHsvColor('" + temperature.toString() + "')");
                        }
                    }

                } else {
                    if (!TextUtils.isEmpty(initVal)) {
                        // Temperature mode requires initVal to be an integer string; colorType is
                        // 1 for RGBCW_BW or CW_BW and 0 for any other zigbeeType.
                        chooseValue = Integer.parseInt(initVal);
                        JsonObject temperature = new JsonObject();
                        temperature.addProperty("templature", chooseValue);
                        temperature.addProperty("colorType", TextUtils.equals(zigbeeType, "RGBCW_BW")||TextUtils.equals(zigbeeType, "CW_BW")?1:0);
                        loadCallJS("javascript:FENLEVEX_H5.onSetTempColor('" + temperature.toString() + "')");
                    }
                }

            }


            @JavascriptInterface
            public void onHsvColorPicker(String result) {
                Log.e(TAG, "onHsvColorPicker------------: " + result);
                if (!TextUtils.isEmpty(result)) {
                    H5ColorBean h5ColorBean = gson.fromJson(result, H5ColorBean.class);
                    if (null != h5ColorBean && null != h5ColorBean.isTouchEnd && h5ColorBean.isTouchEnd) {
                        // Reverses the onJsReady conversion: hue 180 gives (int)(254 * 180 / 360f)
                        // = 127, so colorJson becomes "127 " followed by the saturation's text.
                        // The hue is truncated to an int before scaling.
                        colorJson = (int) (254 * (h5ColorBean.hue.intValue()) / 360f) + " " + h5ColorBean.saturation;
                    }
                }


            }

            @JavascriptInterface
            public void onTempColorPicker(String temperature) {
                Log.e(TAG, "onTempColorPicker------------: " + temperature);
                if (!TextUtils.isEmpty(temperature)) {
                    H5TemperatureBean h5TemperatureBean = gson.fromJson(temperature, H5TemperatureBean.class);
                    // Reports where isTouchEnd is false or missing, such as those sent during a
                    // drag, leave chooseValue unchanged.
                    if (null != h5TemperatureBean && null != h5TemperatureBean.isTouchEnd) {
                        if (h5TemperatureBean.isTouchEnd) {
                            chooseValue = h5TemperatureBean.templature;
                        }
                    }
                }
            }
        }, "FENLEVEX_NATIVE");
        lpt_wv.setWebChromeClient(new WebChromeClient());
    }

    /**
     * @param cmdKey 用于区分色温 和色值
     * @param  initVal  色值的初始化数据 时间的初始化数据
     * @param  zigbeeType    区分灯的类型,如 RGBCW_BW、CW_BW
     */
    public void init(String cmdKey, String initVal, String zigbeeType, OnDialogClickListener listener) {
        this.cmdKey = cmdKey;
        this.zigbeeType = zigbeeType;
        this.initVal=initVal;
        Log.e(TAG, "init cmdKey: "+cmdKey+"----------zigbeeType:"+zigbeeType );
        if (TextUtils.equals("colorValue_set_hs_transition_time",cmdKey)){
            // Seeding colorJson means a confirm without any pick returns initVal unchanged.
            colorJson=initVal;
        }
        this.listener = listener;
    }


    @Override
    public void show() {
        super.show();
        // Applied after super.show. Outside touches and the back key can no longer cancel, so the
        // sheet closes only through cancel or confirm, which both call dismiss.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    /**
     * Stores sec as given, without the stepper's bounds; for example 15 is shown as is, plus then
     * does nothing, and minus lowers it to 14.
     */
    public void refreshTransition(int sec) {
        currSec=sec;
        lpt_tv_sec.setText(mContext.getString(R.string.unit_sec,sec));
        refreshAlpha();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        Log.e(TAG, "onWindowFocusChanged  cmdKey: "+cmdKey);
        // The page reloads on every focus change. Its onJsReady then resets the picker back to
        // initVal, and colorJson or chooseValue is reset here to match. In this branch initVal must be a non-null
        // integer string.
        if (TextUtils.equals("colorValue_set_hs_transition_time",cmdKey)){
            colorJson = initVal;
            lpt_wv.loadUrl("file:///android_asset/web/hsvColorPicker.html?platform=android");
        }else {
           chooseValue = Integer.parseInt(initVal);
            lpt_wv.loadUrl("file:///android_asset/web/index.html?platform=android");
        }

    }


    private void loadCallJS(final String jsString) {
        Log.e(TAG, "loadJs: " + jsString);
        if (mContext == null) {
            Log.e(TAG, "loadJs: mContext =Null");
            return;
        }
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= 19) {
                    lpt_wv.evaluateJavascript(jsString, null);
                } else {
                    lpt_wv.loadUrl(jsString);
                }
            }
        });
    }


    public interface OnDialogClickListener {
        void cancelClicked();

        void confirmClicked(String s,int time);
    }

}
