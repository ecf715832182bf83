/*
 * Bridges a WebView page's JavaScript to native screens. Each annotated method can be called from
 * the page, and most forward their argument to the hosting EditDeviceMixActivity (held as context)
 * and/or HomeFragment2 (held as fragment), calling both when both are set. Vibration, login-expiry
 * handling and sharing are done here directly, and the page's latest data-channel payload is kept
 * in a static string that any class can read.
 */
package com.fenlevex.winhome.mix.config;

import android.content.Context;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.eventbus.LoginOutEvent;
import com.fenlevex.winhome.fragment.HomeFragment2;
import com.fenlevex.winhome.mix.EditDeviceMixActivity;
import com.fenlevex.winhome.utils.ShareUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJavascriptInterface {

    private static final String TAG = MyJavascriptInterface.class.getSimpleName();

    /**
     * When non-null, this must be an EditDeviceMixActivity, because the forwarding methods cast it
     * to that type; it may be null when the bridge serves the fragment.
     */
    private Context context;
    /**
     * When non-null, this must be a HomeFragment2 for the same reason; the share methods also use
     * its context when the activity context is null.
     */
    private final Fragment fragment;


    public MyJavascriptInterface(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void dataSave(String s) {
        Log.e(TAG, "dataSave --:" + s);
        // Each host that is set receives the call, so an instance built with both an activity and
        // a fragment updates both.
        if (context != null) {
            ((EditDeviceMixActivity) context).dataSave(s);

        }
        if (fragment != null) {
            ((HomeFragment2) fragment).dataSave(s);

        }
    }

    @JavascriptInterface
    public void onJsReady() {
        Log.e(TAG, "onJsReady------------: ");
        if (context != null) {
            ((EditDeviceMixActivity) context).onJsReady();

        }
        if (fragment != null) {
            ((HomeFragment2) fragment).onJsReady();

        }
    }

    @JavascriptInterface
    public void dataSaveResult(Boolean b) {
        Log.e(TAG, "dataSaveResult" + b);
    }

    @JavascriptInterface
    public void onVibrate(String time) {
        // Uses the application context, so vibration works whichever host created the bridge.
        Vibrator v = (Vibrator) FenlevexSmart.getAppContext().getSystemService(
                Context.VIBRATOR_SERVICE);
        // An empty or null duration skips vibrating; otherwise the value is taken as milliseconds,
        // so "200" vibrates for 200 ms, and a non-numeric string makes parseInt throw.
        if (!TextUtils.isEmpty(time)) {
            v.vibrate(Integer.parseInt(time));

        }
    }

    @JavascriptInterface
    public void onNavigateTo(String path) {
        if (context != null) {
            ((EditDeviceMixActivity) context).onNavigateTo(path);

        }
        if (fragment != null) {
            ((HomeFragment2) fragment).onNavigateTo(path);

        }
    }

    @JavascriptInterface
    public void deviceHadModify(int deviceHadModify) {
        if (context != null) {
            ((EditDeviceMixActivity) context).deviceHadModify(deviceHadModify);

        }
        if (fragment != null) {
            ((HomeFragment2) fragment).deviceHadModify(deviceHadModify);

        }
    }

    @JavascriptInterface
    public void onAuthModify(String content) {
        Gson gson = new Gson();
        // The page sends a JSON-encoded string, so a payload of "401012" with its quotes decodes
        // to the bare code before the comparison below.
        String status = gson.fromJson(content, new TypeToken<String>() {
        }.getType());
        Log.e(TAG, "onAuthModify: " + status);
        // 阿里云相关错误(token验证错误,请重新登录), 或者冰箱服务挂掉-
        if (TextUtils.equals(status, "401012") ||
                TextUtils.equals(status, "010001")) {
            // Logout is broadcast over EventBus rather than handled here, so every registered
            // LoginOutEvent subscriber reacts.
            EventBus.getDefault().post(new LoginOutEvent());
        }
    }

    @JavascriptInterface
    public void onDataChannel(String p) {
        // Overwrites the previous payload; because the field is static, the value is shared by all
        // instances and stays until the next call.
        h5JsonStr = p;
    }


    @JavascriptInterface
    public void sendMsgToWechat(String content) {
        // A single space is shared if the JSON fails to parse or lacks a content key; for example,
        // {"content":"hi"} shares "hi".
        String msgStr = " ";
        try {
            JSONObject jsonObject = new JSONObject(content);
             msgStr = jsonObject.getString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The activity context takes precedence, and the fragment's context is used only when no
        // activity context was given.
        if(context == null){
            ShareUtils.shareWechatFriend(fragment.getContext(),msgStr);
        }else {
            ShareUtils.shareWechatFriend(context, msgStr);

        }
    }


    @JavascriptInterface
    public void sendMsgToSMS(String content) {
        // Same parsing and fallback as the WeChat share, but the text goes to SMS.
        String msgStr = " ";
        try {
            JSONObject jsonObject = new JSONObject(content);
            msgStr = jsonObject.getString("content");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(context == null){
            ShareUtils.shareSMS(fragment.getContext(),msgStr);
        }else {
            ShareUtils.shareSMS(context, msgStr);

        }
    }

    public static final int REFRESH_TYPE_ALL = 0x00;//全部刷新
    public static final int REFRESH_TYPE_SCENE_LIST = 0x01;//所有场景单品列表和mix场景驱动列表撒新
    public static final int REFRESH_TYPE_ROOM_LIST = 0x02;//刷新房间列表
    public static final int REFRESH_TYPE_DEVICE_LIST = 0x03;//刷新所有设备列表
    public static final int REFRESH_TYPE_SWITCH_FAMILY = 0x04;//刷新房间,设备列表
    public static final int REFRESH_TYPE_COMMON_LIST = 0x05;//所有模式指令
    public static final int REFRESH_TYPE_ONE = 0x06;
    /**
     * H5 通过 onDataChannel 传入的最新数据
     */
    public static String h5JsonStr = "";

}
