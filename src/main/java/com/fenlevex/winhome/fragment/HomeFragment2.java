/*
 * Hosts the H5 home page in a WebView and acts as the bridge between that page and native screens.
 * The initial URL carries family, user, token, platform and bar-height values in its query string.
 * Load failure is tracked by two flags: h5LoadSuccess is cleared by main-frame errors, selected
 * HTTP codes or error-like titles, and isLoadSuccess is set once the page calls onJsReady.
 * Native-to-page calls all go through loadCallJS into FENLEVEX_H5 functions, while the page calls
 * back into public methods through the FENLEVEX_NATIVE interface. Device taps open either a remote
 * plugin page, looked up in typeCodeMap, or the native detail screen, whose result then triggers a
 * device-list refresh throttled to once per 2000 ms.
 */
package com.fenlevex.winhome.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.CaptureResult2Activity;
import com.fenlevex.winhome.activity.ChooseProductActivity;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.FamilyInviteActivity;
import com.fenlevex.winhome.activity.MainActivity2;
import com.fenlevex.winhome.activity.MessageNotifyActivity;
import com.fenlevex.winhome.activity.RoomManagerActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.constants.FenlevexConstant;
import com.fenlevex.winhome.data.Area;
import com.fenlevex.winhome.data.DeviceType;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.H5Data;
import com.fenlevex.winhome.data.model.H5Data2;
import com.fenlevex.winhome.data.model.H5Params;
import com.fenlevex.winhome.data.model.WDDevice;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.eventbus.ProductCategoryListEvent;
import com.fenlevex.winhome.mix.EditDeviceMixActivity;
import com.fenlevex.winhome.mix.config.MyJavascriptInterface;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceBindInfoVo;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.StatusBarUtil;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.wd.WDManagerImpl;

import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class HomeFragment2 extends BaseFragment implements View.OnClickListener, IDeviceListener {

    /**
     * Static, so the throttle is shared by every instance of this fragment. For example, with the
     * last accepted refresh at 10000 ms, an event at 11500 ms is dropped (1500 < 2000), while one
     * at 12000 ms is sent.
     */
    private static long lastRequestTime = 0;  //上一次请求时间

    private static final String TAG = HomeFragment2.class.getSimpleName();

    private Unbinder unbinder;
    private DeviceManager deviceManager;
    private Gson gson;
    /**
     * These three fields are set when the native detail screen is opened and read after it
     * returns, by getParams and by the no-data branch of onActivityResult, to target the device
     * that was edited.
     */
    private String tempDeviceId;
    private String tempDataTypeEnum;
    private String tempZigbeeTypeEnum;

    private WebView wv;
    private ImageView lfh_iv_progress;//webview加载进度动画显示
    /**
     * Reset to true by reload, cleared by the WebView callbacks during a load, and read in
     * onPageFinished and onVisible.
     */
    private boolean h5LoadSuccess = true;//默认加载成功
    private RelativeLayout aed_rl_failed;

    /**
     * Maps a device typeCode to its remote plugin page URL. It is rebuilt by deviceTypeList and
     * stays empty until the first successful response.
     */
    Map<String, String> typeCodeMap = new HashMap<>();

    /**
     * Set in onPageStarted and used only to log the elapsed time at onPageFinished and onJsReady.
     */
    private long pageStartTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_home2, container, false);
        // The binding is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // Registration lets onProductCategoryListEvent receive posted events, and onDestroyView
        // undoes it.
        EventBus.getDefault().register(this);
        initView(view);

        return view;
    }

    private void initView(View view) {
        // Registers this fragment as the device listener, so MQTT reports reach
        // OnDeviceUpdatedJson and are forwarded to the page.
        initValue();

        aed_rl_failed = view.findViewById(R.id.aed_rl_failed);
        view.findViewById(R.id.aed_ll_failed).setOnClickListener(this);

        wv = view.findViewById(R.id.wv);
        lfh_iv_progress = view.findViewById(R.id.lfh_iv_progress);


        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        // The interface receives this fragment, so the page can call onJsReady, onNavigateTo,
        // dataSave and deviceHadModify under the name FENLEVEX_NATIVE.
        wv.addJavascriptInterface(new MyJavascriptInterface(null, this), "FENLEVEX_NATIVE");
        wv.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageStartTime = System.currentTimeMillis();
                Log.e(TAG, "onPageStarted: " + System.currentTimeMillis());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG, "shouldOverrideUrlLoading: url " + url);
                // Returning the default result lets the WebView load the URL itself rather than
                // handing it to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.e(TAG, "onReceivedSslError: " + error.toString());
                // Cancelling aborts the load on any certificate error, so the page then finishes
                // without its content.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e(TAG, "onPageFinished: " + System.currentTimeMillis()
                        + " ----"
                        + (System.currentTimeMillis() - pageStartTime));
                // The spinner is hidden on every finish, and the failure layout reflects whatever
                // the error callbacks flagged during this load.
                hidePrograss();
                if (h5LoadSuccess) {
                    //加载成功则隐藏失败界面
                    aed_rl_failed.setVisibility(View.GONE);
                } else {//告诉界面加载失败了
                    aed_rl_failed.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e(TAG, "onReceivedError: " + error.getErrorCode() + error.getDescription());
                // Only a failure of the main frame request marks the whole page as failed.
                if (request.isForMainFrame()) {
                    h5LoadSuccess = false;
                }
            }

            /**
             * 这个方法是在网络请求后才会执行到
             */
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int code = errorResponse.getStatusCode();
                Log.e(TAG, "onReceivedHttpError code: " + code);

                // Once the page has reported ready, later HTTP errors no longer mark it failed.
                if (isLoadSuccess) return;

                // Errors on subresources do not mark the page as failed.
                if (!request.isForMainFrame()) return;

                // Only these four statuses count as failure. Any other code, such as 403, leaves
                // h5LoadSuccess unchanged.
                if (404 == code || 500 == code || 504 == code || 502 == code) {
                    h5LoadSuccess = false;
                }
            }
        });

        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The request-aware onReceivedError and onReceivedHttpError callbacks only exist
                // from API 23, so older devices fall back to inspecting the page title.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Log.e(TAG, "onReceivedTitle title: " + title);
                    // A plain substring match: a title such as "502 Bad Gateway" or "Server Error"
                    // marks the load as failed.
                    if (title.contains("404") ||
                            title.contains("500") ||
                            title.contains("504") ||
                            title.contains("502") ||
                            title.contains("Error")) {
                        h5LoadSuccess = false;
                    }
                }
            }
        });
        // The cache mode has to be chosen before loadUrl, because it applies to the requests that
        // load starts.
        initWebViewCacheStrategy(getUrl());
        // Bar heights are converted to dp. navigationbarheight is 0.0 when no navigation bar is
        // shown.
        String params = getUrl()
                + "?familyId=" + ConfigService.getInstance().getFamilyId()
                + "&userId=" + ConfigService.getInstance().getUserId()
                + "&token=" + ConfigService.getInstance().getAccessToken()
                + "&platform=" + "android"
                + "&appVersion=" + "2.4.0"
                + "&statusbarheight=" + DimenUtil.px2dp(mContext, StatusBarUtil.getStatusBarHeight(mContext))
                + "&navigationbarheight=" + (StatusBarUtil.isNavigationBarShow((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)) ? DimenUtil.px2dp(mContext, StatusBarUtil.getBottomNavigationBarHeight(mContext)) : 0.0F)
                + "&areaId=" + ConfigService.getInstance().getAreaId();
        // 链接中含有token，日志只输出地址
        Log.e(TAG, "onCreate url------------: " + getUrl());
        // The spinner started here runs until onPageFinished hides it.
        wv.loadUrl(params);
        showProgress();
    }

    private void initWebViewCacheStrategy(String h5Url) {
        String lastH5Version = ConfigService.getInstance().getLastH5Version();
        Log.e(TAG, "WebViewCacheStrategy url: " + h5Url);
        Log.e(TAG, "WebViewCacheStrategy lastH5Version:" + lastH5Version);
        // When no H5 version has been stored, the cache is bypassed and the page is always fetched
        // from the network. Otherwise normal HTTP cache headers decide.
        if (TextUtils.isEmpty(lastH5Version)) {
            //不需要使用缓存
            wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            Log.e(TAG, "WebViewCacheStrategy \u65e0\u7248\u672c\u7ba1\u7406\uff0c\u4f7f\u7528\u7f51\u7edc ");
        } else {
            //使用缓存
            wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            Log.e(TAG, "WebViewCacheStrategy LOAD_DEFAULT \u4f7f\u7528Http\u534f\u8bae\u7f13\u5b58 ");
        }
    }

    private String getUrl() {
        return FenlevexConstant.H5_URL;
    }

    private void setH5UrlVersion(String key, String value) {
        // Writes the pair through ConfigService under the caller's key.
        ConfigService.getInstance().set(key, value);
    }

    private void showProgress() {
        lfh_iv_progress.setVisibility(View.VISIBLE);
        // The rotation animation is reloaded on every call, and hidePrograss stops it with
        // clearAnimation.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_progress_rotate);
        lfh_iv_progress.setBackgroundResource(R.mipmap.icon_loading);
        lfh_iv_progress.startAnimation(anim);
    }

    private void initValue() {
        deviceManager = DeviceManagerImpl.getInstance();
        deviceManager.setOnDeviceListener(this);

        gson = new Gson();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown reverses onCreateView: it unbinds views, drops the device listener and
        // unregisters from EventBus.
        unbinder.unbind();

        if (deviceManager != null) {
            deviceManager.removeOnDeviceListener(this);
        }

        EventBus.getDefault().unregister(this);
    }

    private void hidePrograss() {
        // The null check protects calls made before initView has looked up the view.
        if (lfh_iv_progress != null) {
            lfh_iv_progress.clearAnimation();
            lfh_iv_progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e(TAG, "onAttach: " + TAG);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: " + TAG);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint: " + isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: " + TAG);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e(TAG, "onVisible: " + TAG);
        // On each visit, the page is told of the page change, the type-to-plugin map is refreshed,
        // pending channel data is resent, and a data refresh of type 1 is requested. These calls
        // do not wait for onJsReady, so the page may not be ready to receive them.
        refreshFamilyAndArea(1);

        deviceTypeList();

        onH5DataChannel();

        // The page is reloaded only when the last load failed and the page never reported ready.
        if (!h5LoadSuccess && !isLoadSuccess) {
            reload();
        }

        onDataRefresh(1);
    }

    public void refreshFamilyAndArea(int type) {
        H5Data h5Data = new H5Data();

        h5Data.type = type;
        Gson gson = new Gson();

        // The JSON is placed inside a single-quoted JS literal without escaping. This works here
        // because it only holds the numeric type and Gson's output.
        loadCallJS("javascript:FENLEVEX_H5.onPageChange('" + gson.toJson(h5Data) + "')");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aed_ll_failed:
                reload();
                break;
        }
    }

    private void reload() {
        Log.e(TAG, "reload: ------------");
        // Resetting the flag first stops an error from the previous load from showing the failure
        // layout again.
        h5LoadSuccess = true;//默认设为true,每次加载重置状态
        wv.reload();
        showProgress();
    }

    @Override
    public void OnDeviceInsert(Device device) {

    }

    @Override
    public void OnDeviceUpdated(Device device) {

    }

    @Override
    public void OnDeviceUpdated2(Device device, Device deviceOld) {

    }


    //mqtt数据上报
    @Override
    public void OnDeviceUpdatedJson(String json) {
        try {
            // The MQTT JSON is URL-encoded, so quotes or line breaks inside it cannot end the
            // single-quoted JS string early. The page therefore receives the encoded form.
            loadCallJS("javascript:FENLEVEX_H5.mqttMessage('" + URLEncoder.encode(json, "UTF-8") + "')");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //-------------------------------- H5SDK开发api ----------------------------------------------------
    private boolean isLoadSuccess = false;

    /**
     * Every page call goes through here. It returns silently while mContext is null and otherwise
     * assumes mContext is an Activity so it can post to the UI thread.
     */
    private void loadCallJS(final String jsString) {
        Log.e(TAG, "loadJs: " + jsString);

        if (mContext == null) {
            Log.e(TAG, "loadJs: mContext =Null");
            return;
        }

        ((Activity) mContext).runOnUiThread(new Runnable() {// WebView只能在主线程操作
            @Override
            public void run() {
                // evaluateJavascript exists from API 19. Earlier versions run the script by
                // loading it as a javascript: URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    wv.evaluateJavascript(jsString, null);
                } else {
                    wv.loadUrl(jsString);
                }
            }
        });
    }

    public void dataSave(String val) {
        // Stores the page's string under the fixed key "H5_key" and reports the boolean result to
        // the page as the text 'true' or 'false'.
        boolean res = ConfigService.getInstance().setH5Json("H5_key", val);
        loadCallJS("javascript:FENLEVEX_H5.dataSaveResult('" + res + "')");
    }

    public void onJsReady() {//H5页面就绪
        Log.e(TAG, "onJsReady: " + System.currentTimeMillis()
                + " ----"
                + (System.currentTimeMillis() - pageStartTime));
        // From now on HTTP errors are ignored and onVisible no longer reloads the page.
        isLoadSuccess = true;
        // Hands back the string that dataSave stored, so the page can restore it after loading.
        loadCallJS("javascript:FENLEVEX_H5.getCacheData('" + escapeJsString(ConfigService.getInstance().getH5Json("H5_key")) + "')");
    }

    private String escapeJsString(String s) {
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again. For example, it's becomes it\'s and a\b becomes a\\b. A null
        // input passes through and is inserted as the text null.
        return s == null ? null : s.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * 响应H5界面跳转请求
     */
    public void onNavigateTo(final String msg) {
        Log.e(TAG, "onNavigateTo: " + msg);
        Gson gson = new Gson();
        // The data field is parsed as a DeviceResponse, which case 8 relies on. Gson returns null
        // for empty input, which ends the method early.
        final H5Data h5Data = gson.fromJson(msg, new TypeToken<H5Data<DeviceResponse>>() {
        }.getType());

        if (h5Data == null) {
            return;
        }
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (h5Data.type) {
                    case 4://扫描二维码
                        requestCameraPermission();
                        break;
                    case 5://选择产品
                        requestWifiPermission();
                        break;
                    case 6://房间管理
                        Area area = new Area(ConfigService.getInstance().getFamilyId(),
                                ConfigService.getInstance().getAreaId(),
                                ConfigService.getInstance().getAreaName());
                        Intent intentH5ToRoom = new Intent(mContext, RoomManagerActivity.class);
                        intentH5ToRoom.putExtra("const_param0", area);
                        startActivity(intentH5ToRoom);
                        break;
                    case 7://打开左侧菜单
                        if (mContext instanceof MainActivity2) {
                            ((MainActivity2) mContext).openDrawer();
                        }
                        break;
                    case 8://跳转设备详情界面
                        if (h5Data.data != null) {
                            // A rapid repeat tap returns from the runnable without navigating.
                            if (ClickUtils.isFastClick()) {
                                return;
                            }
                            final Device device = new Device((DeviceResponse) h5Data.data);
                            // VDMPlayer devices are opened only when the phone shares a LAN with
                            // them. The check runs synchronously between the progress dialog
                            // calls, and a failed check shows a dialog instead of the detail
                            // screen.
                            if (TextUtils.equals(device.getZigbeeTypeEnum(), "VDMPlayer")) {
                                showProgressDlg();
                                WDDevice mDevice = new WDDevice(device);
                                String vidonIP = mDevice.getVidonIP();
                                Log.e(TAG, "onNavigateTo ip: " + vidonIP);
                                boolean isLan = WDManagerImpl.get().isInSameLAN(mContext, vidonIP, null);
                                Log.e(TAG, "onNavigateTo inSameLAN: " + isLan);
                                disProgressDlg();
                                if (!isLan) {
                                    // When the built device has no name, the name from the raw
                                    // response is shown instead.
                                    showWDDialog(TextUtils.isEmpty(device.getName()) ? ((DeviceResponse) h5Data.data).name : device.getName());
                                    break;
                                }
                            }
                            startDeviceDetail(device);
                        }
                        break;
                    case 9://跳转消息通知界面
                        Intent intentToMessage = new Intent(mContext, MessageNotifyActivity.class);
                        startActivity(intentToMessage);
                        break;
                }
            }
        });
    }

    private void startDeviceDetail(Device device) {
        // A device opens its remote plugin page only when its typeCode has a URL in typeCodeMap.
        // Until deviceTypeList has filled the map, every device opens the native screen.
        if (!TextUtils.isEmpty(device.typeCode)) {
            String htmlUrl = typeCodeMap.get(device.typeCode);
            if (!TextUtils.isEmpty(htmlUrl)) {
                Intent intent = new Intent(mContext, EditDeviceMixActivity.class);
                intent.putExtra("const_param0", device);
                intent.putExtra("const_param1", htmlUrl);
                startActivity(intent);
            } else {
                startNativeDeviceDetail(device);//原生跳转
            }
        } else {
            startNativeDeviceDetail(device);//原生跳转
        }
    }

    private void startNativeDeviceDetail(Device device) {
        Intent intentToDevice = new Intent(mContext, EditDeviceActivity.class);
        // Recorded so the refresh after this screen returns can target this device.
        tempDeviceId = device.getDeviceId();
        tempDataTypeEnum = device.getDataTypeEnum();
        tempZigbeeTypeEnum = device.getZigbeeTypeEnum();
        intentToDevice.putExtra("device_id", tempDeviceId);
        intentToDevice.putExtra("device_type", tempDataTypeEnum);

        //红外类设备之外的设备复用已有的详情界面
        if (!"RC03".equals(tempDataTypeEnum)
                && !"AC".equals(tempDataTypeEnum)
                && !"AF".equals(tempDataTypeEnum)
                && !"STB".equals(tempDataTypeEnum)
                && !"TV".equals(tempDataTypeEnum)
                && !"InfraredRemote".equals(tempDataTypeEnum)) {
            intentToDevice.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        // Request code 10003 is handled in onActivityResult to refresh the device list.
        startActivityForResult(intentToDevice, 10003);
    }

    private H5Params getParams(int type, int h5ParamsType) {
        // Only refresh type 6 with both a device id and a type recorded produces targeted params.
        // For example, type 6 with "d1" and "AC" gives H5Params("d1", "AC", h5ParamsType). Any
        // other case returns null, and the page refreshes without a target.
        if (6 == type
                && !TextUtils.isEmpty(tempDeviceId)
                && !TextUtils.isEmpty(tempDataTypeEnum)) {//刷新设备列表
            Log.e(TAG, "getParams \u5237\u65b0\u8bbe\u5907\u5217\u8868 deviceId " + tempDeviceId + "deviceType" + tempDataTypeEnum);
            return new H5Params(tempDeviceId, tempDataTypeEnum, h5ParamsType);
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Request code 1 from scanQRCode has no case here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10003:
                    Log.e(TAG, "onActivityResult \u5237\u65b0\u8bbe\u5907\u5217\u8868" + data);
                    if (data != null) {
                        // Missing extras default to 0 for both the refresh type and the params
                        // type.
                        int h5RefreshType = data.getIntExtra("const_param1", 0);
                        int h5ParamsType = data.getIntExtra("const_param2", 0);
                        Log.e(TAG, "onActivityResult \u5237\u65b0\u8bbe\u5907\u5217\u8868 type " + h5RefreshType);
                        onDataRefresh(h5RefreshType, getParams(h5RefreshType, h5ParamsType));
                    } else {//手动刷新
                        // With no result data, the refresh event is built locally and passed
                        // straight to the handler rather than posted, so the 2000 ms throttle
                        // still applies.
                        ProductCategoryListEvent productCategoryListEvent = new ProductCategoryListEvent();
                        productCategoryListEvent.h5ParamsType = 0;
                        productCategoryListEvent.savePosition = true;
                        // A device whose zigbee type is RC03 uses refresh type 0. Any other device
                        // uses 6, which lets getParams target that device.
                        if (TextUtils.equals(tempZigbeeTypeEnum, "RC03")) {
                            productCategoryListEvent.h5RefreshType = 0;
                        }else {
                            productCategoryListEvent.h5RefreshType = 6;
                        }
                        onProductCategoryListEvent(productCategoryListEvent);
                    }
                    break;
            }
        }
    }

    public void switchFamilyRefreshH5() {
        // Type 4 tells the page that the family has changed.
        onDataRefresh(4);
    }

    private void onDataRefresh(int type) {
        H5Data h5Data = new H5Data();

        h5Data.type = type;
        // data is the string "null", so the JSON carries "data":"null" as a string rather than a
        // JSON null.
        h5Data.data = "null";

        loadCallJS("javascript:FENLEVEX_H5.onDataRefresh('" + new Gson().toJson(h5Data) + "')");
    }

    private void onDataRefresh(int type, H5Params h5Params) {
        H5Data2 h5Data2 = new H5Data2();

        h5Data2.type = type;
        h5Data2.params = h5Params;

        // Gson leaves out null fields by default, so with no params the JSON contains only the
        // type.
        loadCallJS("javascript:FENLEVEX_H5.onDataRefresh('" + new Gson().toJson(h5Data2) + "')");
    }

    public void deviceHadModify(int hadModify) {
        Log.e(TAG, "deviceHadModify: " + hadModify);
        // Only the value 0 triggers a refresh. It is posted through EventBus with savePosition set
        // and the event's default refresh type.
        if (hadModify == 0) {
            //刷新设备列表
            ProductCategoryListEvent productCategoryListEvent = new ProductCategoryListEvent();
            productCategoryListEvent.savePosition = true;
            EventBus.getDefault().post(productCategoryListEvent);
        }
    }

    private void scanQRCode() {
        Intent intent = new Intent(mContext, CaptureResult2Activity.class);
        intent.putExtra("from_activity", FamilyInviteActivity.class.getSimpleName());
        // Request code 1 is the scanner's result code, which onActivityResult does not handle.
        intent.putExtra("const_param2", true);
        startActivityForResult(intent, 1);
    }

    /**
     * 申请权限
     */
    private void requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one combined result, which is true only when every requested
        // permission is granted.
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            showAlertDialog("\u6743\u9650", "\u83b7\u53d6\u76f8\u673a\u6743\u9650\u5931\u8d25\uff0c\u8bf7\u524d\u5f80\u8bbe\u7f6e\u6253\u5f00\u6743\u9650\u4ee5\u786e\u4fdd\u5e94\u7528\u7a0b\u5e8f\u6b63\u5e38\u4f7f\u7528\u3002", null);
                        } else {
                            scanQRCode();
                        }
                    }
                });
    }

    /**
     * 选择产品前申请WIFI权限
     */
    private void requestWifiPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_MULTICAST_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // With both Wi-Fi permissions granted, product selection opens. Otherwise
                        // an explanatory alert is shown.
                        if (granted) {
                            Intent intent = new Intent(getActivity(), ChooseProductActivity.class);
                            startActivity(intent);
                        } else {
                            showAlertDialog(getString(R.string.permission), getString(R.string.wifi_permission_failed_message));
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)  //在ui线程执行
    public void onProductCategoryListEvent(ProductCategoryListEvent productCategoryListEvent) {
        Log.e(TAG, "onProductCategoryListEvent \u5237\u65b0\u8bbe\u5907\u5217\u88680 h5RefreshType:" + productCategoryListEvent.h5RefreshType);
        // Events within 2000 ms of the last sent refresh are dropped, including the one built in
        // onActivityResult.
        if (System.currentTimeMillis() - lastRequestTime < 2000) {
            return;
        }
        Log.e(TAG, "onProductCategoryListEvent \u5237\u65b0\u8bbe\u5907\u5217\u88681 h5RefreshType:" + productCategoryListEvent.h5RefreshType);
        onDataRefresh(productCategoryListEvent.h5RefreshType, getParams(productCategoryListEvent.h5RefreshType, productCategoryListEvent.h5ParamsType));
        // The timestamp moves only when a refresh is actually sent, so dropped events do not
        // extend the window.
        lastRequestTime = System.currentTimeMillis();
    }

    //------------------------------------------------------- 获取设备类型列表，记录各类型对应的远程插件页面 ---------------------------------------------------------------------
    private void deviceTypeList() {
        NetworkManager.deviceTypeList(null, new NetworkManager.ApiCallback<List<DeviceType>>() {
            @Override
            public void onSuccess(List<DeviceType> deviceTypeList) {
                super.onSuccess(deviceTypeList);
                if (deviceTypeList != null) {
                    // The map is cleared only when a list arrives, so a failed request keeps the
                    // previous entries. Types with an empty htmlUrl are skipped, and for a
                    // repeated typeCode the last entry wins.
                    typeCodeMap.clear();

                    for (int i = 0; i < deviceTypeList.size(); i++) {
                        DeviceType type = deviceTypeList.get(i);
                        if (!TextUtils.isEmpty(type.htmlUrl)) {
                            typeCodeMap.put(type.typeCode, type.htmlUrl);
                        }
                    }
                }
            }

            @Override
            public void onError(String status, String msg) {
                super.onError(status, msg);
                // API errors are shown as a toast. Transport failures are passed to super only.
                showShortToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<DeviceType>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private void onH5DataChannel() {
        // This is a static string shared with the JS interface, sent escaped inside quotes each time
        // the fragment becomes visible. It is not cleared here.
        if (!TextUtils.isEmpty(MyJavascriptInterface.h5JsonStr)) {
            // The string is escaped for the single-quoted literal and resent on every visit while
            // it is non-empty.
            loadCallJS("javascript:FENLEVEX_H5.onH5DataChannel('" + escapeJsString(MyJavascriptInterface.h5JsonStr) + "')");
        }
    }

    public void getDeviceDetail(String deviceId, String deviceTypeEnum) {
        NetworkManager.getDeviceDetail(deviceId, deviceTypeEnum, new NetworkManager.ApiCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse responseBody) {
                final Device device = new Device(responseBody);

                // The device is marked slot-bound when any bind entry has a non-empty
                // bindDataList. The loop runs only if the first entry is non-null, so for example
                // [null, {bindDataList: [x]}] leaves it false.
                if (responseBody.deviceBindInfoVoList != null && responseBody.deviceBindInfoVoList.size() > 0) {
                    if (responseBody.deviceBindInfoVoList.get(0) != null) {
                        for (int k = 0; k < responseBody.deviceBindInfoVoList.size(); k++) {
                            DeviceBindInfoVo temp = responseBody.deviceBindInfoVoList.get(k);
                            if (temp != null && temp.bindDataList != null && temp.bindDataList.size() > 0) {
                                device.ifDeviceSlotBind = true;
                            }
                        }
                    }
                }
                // The fetched device is then routed like a tap from the page, to a plugin page or
                // the native screen.
                startDeviceDetail(device);
            }

            @Override
            public void onError(String code, String msg) {
                // On error only a toast is shown, and nothing opens.
                ToastUtils.showToast(msg);
            }
        });
    }

    private void showWDDialog(String deviceName) {
        // Confirming opens the system Wi-Fi settings so the user can join the device's network.
        // Cancelling just closes the dialog.
        CommonDialog commonDialog = new CommonDialog(mContext);

        commonDialog.setCancelAndConfirmStr("\u53d6\u6d88", "\u53bb\u8bbe\u7f6e");
        commonDialog.setCancelAndConfirmColor(R.color.color_5e5e83, R.color.color_4289FF);
        commonDialog.setTitleVisible(true);
        commonDialog.init("\u6e29\u99a8\u63d0\u793a", "\u5f53\u524d\u8bbe\u5907\u4e0e " + deviceName + "  \u4e0d\u5728\u540c\u4e00\u5c40\u57df\u7f51\u5185\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", "",
                new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void confirmClicked() {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    }

                    @Override
                    public void cancelClicked() {

                    }
                });
        commonDialog.show();
    }
}
