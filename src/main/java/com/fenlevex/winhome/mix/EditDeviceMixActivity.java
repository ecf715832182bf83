/*
 * Hosts the web-based device editing page in a WebView and bridges it to native code. onCreate
 * builds the page URL from the intent's device and the stored session, installs error tracking,
 * and loads the page. The page calls back through the FENLEVEX_NATIVE interface into public
 * methods such as onJsReady, dataSave, onNavigateTo and deviceHadModify. Native events are pushed
 * back through loadCallJS as calls on the page's FENLEVEX_H5 object: device JSON updates, back
 * presses, lifecycle changes and results from the upgrade screen. The two load flags are shared
 * between the WebView callbacks, the back key and the retry button.
 */
package com.fenlevex.winhome.mix;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.BaseActivity;
import com.fenlevex.winhome.activity.CreateLightGroupActivity;
import com.fenlevex.winhome.activity.CreateNewLightGroupActivity;
import com.fenlevex.winhome.activity.DeviceGroupActivity;
import com.fenlevex.winhome.activity.OpinionsFeedbackActivity;
import com.fenlevex.winhome.activity.UpgradeFirmwareActivity;
import com.fenlevex.winhome.activity.UpgradeFirmwareV2Activity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.constants.FenlevexConstant;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.H5Data;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.devicegroup.DeviceGroupManagerImpl;
import com.fenlevex.winhome.eventbus.ProductCategoryListEvent;
import com.fenlevex.winhome.mix.config.MyJavascriptInterface;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import retrofit2.Call;

/**
 * H5 mix 新版 WEB 编辑
 */

public class EditDeviceMixActivity extends BaseActivity implements View.OnClickListener, IDeviceListener {
    private static final String TAG = EditDeviceMixActivity.class.getSimpleName();
    private WebView wv;
    private DeviceManager deviceManager;
    private TextView toolbarTitleTv;
    private String htmlUrl;
    /**
     * Starts true and is cleared by a main-frame network error, an error HTTP status before the
     * page is ready, or an error title on older systems; onPageFinished reads it to pick the page
     * or the failure panel, and the retry click sets it true again.
     */
    private boolean h5LoadSuccess = true;  //编辑设备页面是否加载成功
    /**
     * Set once the page's script calls onJsReady; after that, HTTP error statuses no longer mark
     * the page as failed.
     */
    private boolean isLoadSuccess = false;  //编辑设备页面异步通信是否加载成功
    private ImageView aed_iv_loading;
    private Device device;
    private RelativeLayout toolbarLayout;
    private RelativeLayout aed_rl_failed;
    private LinearLayout aed_ll_failed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_device_mix);
        // initValue must run before initTitle and the URL assembly below, because both read the
        // device it takes from the intent; the URL step dereferences device without a null check,
        // so the intent has to carry it.
        initValue();
        toolbarLayout = this.findViewById(R.id.toolbarLayout);
        aed_rl_failed = this.findViewById(R.id.aed_rl_failed);
        aed_ll_failed = this.findViewById(R.id.aed_ll_failed);
        toolbarTitleTv = this.findViewById(R.id.toolbarTitleTv);
        initTitle();
        initLoadingView();
        toolbarLayout.setOnClickListener(this);
        aed_ll_failed.setOnClickListener(this);
        wv = this.findViewById(R.id.wv);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // The same activity instance is what the page reaches, so the page's calls land on this
        // class's public methods.
        wv.addJavascriptInterface(new MyJavascriptInterface(this, null), "FENLEVEX_NATIVE");
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG, "shouldOverrideUrlLoading: url " + url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                Log.e(TAG, "onReceivedSslError: " + error.toString());
                // 证书无效时拒绝加载
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e(TAG, "onPageFinished: ");
                disProgressDlg();
                // The flag has been settled by the error callbacks that ran during loading, so the
                // outcome is decided here, once loading ends.
                if (h5LoadSuccess) {
                    aed_rl_failed.setVisibility(View.GONE);
                } else {
                    aed_rl_failed.setVisibility(View.VISIBLE);
                    setLoadingStatus(false);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e(TAG, "onReceivedError: " + error.getErrorCode() + error.getDescription());
                // Errors for images, scripts or other sub-resources are ignored; only a failure of
                // the page itself counts.
                if (request.isForMainFrame()) {
                    h5LoadSuccess = false;
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                final int code = errorResponse.getStatusCode();
                Log.e(TAG, "onReceivedHttpError code: " + code);
                // Once the page has signalled readiness, later error statuses (for example from
                // its own requests) leave the page shown.
                if (isLoadSuccess || !request.isForMainFrame()) {
                    return;
                }

                if (404 == code || 500 == code || 504 == code || 502 == code) {
                    h5LoadSuccess = false;
                }
            }
        });

        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // WebView only reports HTTP status errors through onReceivedHttpError from API 23,
                // so below that a page title containing an error code or "Error" is used as the
                // failure signal instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Log.e(TAG, "onReceivedTitle title: " + title);
                    if (title.contains("404") || title.contains("500") ||
                            title.contains("504") || title.contains("502")
                            || title.contains("Error")) {
                        h5LoadSuccess = false;
                    }
                }
            }
        });
        initWebViewCacheStrategy(getUrl());
        // The query passes device, family, user and session token plus layout sizes in dp;
        // navigationbarheight is 0.0 when the navigation bar is hidden, so the page can pad itself
        // around the system bars.
        String url = getUrl() + "?deviceId=" + device.getDeviceId() +
                "&dataTypeEnum=" + device.getDataTypeEnum() +
                "&familyId=" + ConfigService.getInstance().getFamilyId() +
                "&userId=" + ConfigService.getInstance().getUserId() +
                "&appVersion=" + "2.4.0" +
                "&navigationbarheight=" + ((StatusBarUtil.isNavigationBarShow((WindowManager) getSystemService(Context.WINDOW_SERVICE))) ? (DimenUtil.px2dp(EditDeviceMixActivity.this, StatusBarUtil.getBottomNavigationBarHeight(this))) : (0.0F)) +
                "&statusbarheight=" + DimenUtil.px2dp(EditDeviceMixActivity.this, StatusBarUtil.getStatusBarHeight(this)) +
                "&token=" + ConfigService.getInstance().getAccessToken() +
                "&platform=android";
        Log.e(TAG, "onCreate url------------: " + getUrl());
        wv.loadUrl(url);
        // The progress dialog is dismissed in onPageFinished, whether the load succeeded or
        // failed.
        showProgressDlg();
    }

    private void initTitle() {
        if (device != null)
            toolbarTitleTv.setText(device.getName());
    }

    private void initLoadingView() {
        aed_iv_loading = this.findViewById(R.id.aed_iv_loading);
    }

    private void initValue() {
        Intent intent = getIntent();
        device = (Device) intent.getSerializableExtra("const_param0");
        htmlUrl = intent.getStringExtra("const_param1");
        deviceManager = DeviceManagerImpl.getInstance();
        // Registers for device events, so OnDeviceUpdatedJson can forward them to the page; the
        // registration is removed in onDestroy.
        deviceManager.setOnDeviceListener(this);
    }

    /**
     * Runs a script in the page on the UI thread, because calls from the JavaScript interface
     * arrive on a different thread than the one WebView requires. evaluateJavascript exists from
     * KITKAT; older systems run the "javascript:" URL through loadUrl instead.
     */
    private void loadCallJS(final String jsString) {
        Log.e(TAG, "loadJs: " + jsString);
        runOnUiThread(new Runnable() {
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    wv.evaluateJavascript(jsString, null);
                } else {
                    wv.loadUrl(jsString);
                }
            }
        });
    }

    private String getUrl() {
        String url;
        String H5_URL = FenlevexConstant.H5_URL;
        // The page path from the intent is appended to the base, so htmlUrl "edit" gives base +
        // "/edit"; the same string also decides the cache mode.
        url = FenlevexConstant.H5_URL + "/" + htmlUrl;
        return url;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deviceManager != null) deviceManager.removeOnDeviceListener(this);
    }

    /**
     * Called by the page when its script is ready: it marks the load as done and hands back the
     * JSON stored earlier for this device id through getCacheData.
     */
    public void onJsReady() {
        isLoadSuccess = true;
        String localJson = ConfigService.getInstance().getH5Json(device.getDeviceId());
        loadCallJS("javascript:FENLEVEX_H5.getCacheData('" + escapeJsString(localJson) + "')");
    }

    /**
     * Stores the page's JSON under the device id and reports the boolean result to the page as the
     * string 'true' or 'false'.
     */
    public void dataSave(String data) {
        boolean isSuccess = ConfigService.getInstance().setH5Json(device.getDeviceId(), data);
        loadCallJS("javascript:FENLEVEX_H5.dataSaveResult('" + isSuccess + "')");
    }

    @Override
    public void OnDeviceUpdated(Device _device) {
    }


    @Override
    public void OnDeviceInsert(Device _device) {
    }

    @Override
    public void OnDeviceUpdated2(Device lastDevice, Device curDevice) {
    }

    @Override
    public void OnDeviceUpdatedJson(String jsonString) {
        try {
            // URL encoding turns quotes, spaces and line breaks into %XX or '+', so the payload
            // stays inside the single-quoted argument; the page has to decode it.
            loadCallJS("javascript:FENLEVEX_H5.mqttMessage('" + URLEncoder.encode(jsonString, "UTF-8") + "')");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page is loaded, the back key is consumed and sent to the page via onH5Back,
        // leaving the page to navigate back or ask to close; after a failed load the default
        // handling closes the activity.
        if (h5LoadSuccess) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                loadCallJS("javascript:FENLEVEX_H5.onH5Back()");
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Status 0 means the edit was saved: an event asks the list screen to refresh (type 6, params
     * 1) and keep its scroll position, then this screen closes. Any other status changes nothing.
     */
    public void deviceHadModify(final int _status) {
        Log.e(TAG, "deviceHadModify: " + _status);
        if (_status == 0) {
            //修改成功
            ProductCategoryListEvent productCategoryListEvent = new ProductCategoryListEvent();
            productCategoryListEvent.savePosition = true;
            productCategoryListEvent.h5RefreshType = 6;
            productCategoryListEvent.h5ParamsType = 1;
            EventBus.getDefault().post(productCategoryListEvent);
            finish();
        }
    }

    /**
            0-关闭页面，1-跳转固件升级，2-跳转反馈，3-跳转设备编组 其他-无
     */
    private static final int finsh_INT = 0x00;
    private static final int upgrate_INT = 0x01;
    private static final int feedBack_INT = 0x02;
    private static final int devicgroup_INT = 0x03;

    /**
     * Parses the page's request as an H5Data whose type selects the action and whose data holds
     * the device. Null JSON yields null and is ignored; the "return" statements inside run only
     * leave the Runnable.
     */
    public void onNavigateTo(String json) {
        Log.e(TAG, "onNavigateTo: " + json);
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<H5Data<DeviceResponse>>() {
        }.getType();
        final H5Data<DeviceResponse> data = gson.fromJson(json, type);
        if (data == null) return;
        runOnUiThread(new Runnable() {
            public void run() {
                switch (data.type) {
                    case finsh_INT:
                        finish();
                        break;
                    case upgrate_INT:
                        if (data.data == null) return;
                        Device upgrateAble = new Device(data.data);
                        // The upgrade is offered only if the device reports it as upgradeable and
                        // its zigbee type is not in the P series; an offline device gets the tip
                        // dialog instead.
                        if (upgrateAble.ifUpgradeAble && !(FenlevexConstant.isPSeries(upgrateAble.getZigbeeTypeEnum()))) {
                            if (!upgrateAble.isOnline()){
                                initTipDialog(upgrateAble.isOnline(), upgrateAble.getStatus());
                                return;
                            }
                            // isOTA2 devices use the newer upgrade screen with just name and MAC;
                            // the others get the full id, type and gateway extras.
                            if (upgrateAble.isOTA2){
                                Intent upgradeIntent = new Intent(EditDeviceMixActivity.this, UpgradeFirmwareV2Activity.class);
                                upgradeIntent.putExtra("const_param0",  upgrateAble.getName());
                                upgradeIntent.putExtra("const_param1", upgrateAble.getDeviceMac());
                                startActivityForResult(upgradeIntent, 10001);
                            }else {
                                Intent upgradeIntent = new Intent(EditDeviceMixActivity.this, UpgradeFirmwareActivity.class);
                                upgradeIntent.putExtra("device_id", upgrateAble.deviceIdCopy);
                                upgradeIntent.putExtra("endpoint_id", upgrateAble.getDeviceId());
                                upgradeIntent.putExtra("device_type", upgrateAble.getDataTypeEnum());
                                upgradeIntent.putExtra("const_param0", upgrateAble.getName());
                                upgradeIntent.putExtra("const_param1", upgrateAble.getDeviceMac());  // 传递选择的设备 MAC 地址
                                upgradeIntent.putExtra("const_param2", false);
                                upgradeIntent.putExtra("const_param3", upgrateAble.getZigbeeTypeEnum());
                                upgradeIntent.putExtra("const_param4", upgrateAble.getCommunicateMode());
                                upgradeIntent.putExtra("const_param5", upgrateAble.getGatewayMacAddress());
                                // Only model K044B gets two more extras: the model name and
                                // whether its MAC equals its gateway MAC.
                                if (TextUtils.equals("K044B", upgrateAble.getModelType())) {
                                    upgradeIntent.putExtra("const_param6", upgrateAble.getModelType());
                                    upgradeIntent.putExtra("const_param7", TextUtils.equals(upgrateAble.getDeviceMac(), upgrateAble.getGatewayMacAddress()));
                                }
                                // Request code 10001 is matched in onActivityResult to refresh the
                                // page after the upgrade screen returns.
                                startActivityForResult(upgradeIntent, 10001);
                            }
                        }
                        break;
                    case feedBack_INT:
                        if (data.data == null) return;
                        Device feedBackDevice = new Device(data.data);
                        Intent upgradeIntent = new Intent(EditDeviceMixActivity.this, OpinionsFeedbackActivity.class);
                        upgradeIntent.putExtra("device_id", feedBackDevice.getDeviceId());
                        upgradeIntent.putExtra("device_type", feedBackDevice.getDataTypeEnum());
                        startActivity(upgradeIntent);
                        break;
                    case devicgroup_INT:
                        if (data.data == null) return;
                        Device groupDevice = new Device(data.data);
                        if (!groupDevice.isOnline()){
                            initTipDialog(groupDevice.isOnline(), groupDevice.getStatus());
                            return;
                        }
                        startDeviceGroupActivity(groupDevice, groupDevice.groupTemplateId);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Picks the grouping screen from the device type and template. Example: an RgbCw device with
     * template 2 opens CreateLightGroupActivity, the same device with template 7 opens
     * DeviceGroupActivity, and a plain device with no template opens CreateNewLightGroupActivity.
     */
    private void startDeviceGroupActivity(Device device, Integer groupTemplateId) {
        Class lightGroupClass = CreateNewLightGroupActivity.class;
        Class groupClass = lightGroupClass;

        if (TextUtils.equals("ColorTempLight", device.getZigbeeTypeEnum())
                || TextUtils.equals("RgbCw", device.getZigbeeTypeEnum())) {
            lightGroupClass = CreateLightGroupActivity.class;
            groupClass = lightGroupClass;
        }

        // 无模板值或模板值为 1~4 时进入灯组页面
        if ((groupTemplateId == null) ||
                (groupTemplateId == 1 || groupTemplateId == 2 || groupTemplateId == 3 || groupTemplateId == 4)) {
            groupClass = lightGroupClass;
        } else {
            groupClass = DeviceGroupActivity.class;
        }
        Log.e(TAG, "startDeviceGroupActivity  groupTemplateId: " + groupTemplateId);
        Intent createGroupIntent = new Intent(this, groupClass);
        createGroupIntent.putExtra("device_id", device.getDeviceId());
        createGroupIntent.putExtra("device_type", device.getDataTypeEnum());
        // A null template is passed as -1, because the extra is a primitive int.
        createGroupIntent.putExtra("const_param3", groupTemplateId == null ? -1 : groupTemplateId);
        // For a device that is already a logic group, the extras switch the target screen to
        // update mode with the current name and room.
        if (TextUtils.equals("yes", device.getIfLogicGroupEnum())) {
            createGroupIntent.putExtra("from_activity", "UPDATE");
            createGroupIntent.putExtra("DEVICE_NAME", device.getName());
            createGroupIntent.putExtra("room_id", device.getRoomId());
        }
        // The intent is built first, but a second tap within the fast-click window drops the
        // start, so the screen opens only once.
        if (ClickUtils.isFastClick()) {
            return;
        }
        startActivity(createGroupIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that carries an Intent triggers the page refresh; a plain back press from
        // the upgrade screen normally returns no data.
        if (requestCode == 10001 && data != null) {
            loadCallJS("javascript:FENLEVEX_H5.onDataRefresh()");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aed_ll_failed:
                // The flag has to be reset before reload so that onPageFinished judges the new
                // attempt, not the earlier failure.
                h5LoadSuccess = true;
                wv.reload();
                setLoadingStatus(true);
                break;
            default:
                // Every other registered view, here the toolbar, closes the screen.
                finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop and onRestart send page-change types 2 and 3, so the page knows when it is hidden
        // and when it is visible again.
        refreshH5(3);
    }

    @Override
    protected void onStop() {
        super.onStop();
        refreshH5(2);
    }

    /**
     * Sends an H5Data holding only the type, serialized by Gson and escaped, to the page's
     * onPageChange.
     */
    public void refreshH5(int type) {
        H5Data<Object> h5Data = new H5Data<>();
        h5Data.type = type;
        Gson gson = new Gson();
        String json = gson.toJson(h5Data);
        loadCallJS("javascript:FENLEVEX_H5.onPageChange('" + escapeJsString(json) + "')");
    }

    private static String escapeJsString(String value) {
        if (value == null) return "null";
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch == '\\' || ch == '\'' || ch == '"') {
                sb.append('\\').append(ch);
            } else if (ch < 0x20 || ch == 0x2028 || ch == 0x2029 || ch == '<' || ch == '>') {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * 切换加载中/加载失败视图
     */
    private void setLoadingStatus(boolean isLoading) {
        // The two views are always shown opposite each other: the spinner while loading, the retry
        // row otherwise.
        aed_iv_loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        aed_ll_failed.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, so whatever JSON the interface
        // has stored in its static field is passed to the page again each time the screen comes
        // forward.
        onH5DataChannel();
    }

    private void onH5DataChannel() {
        if (!TextUtils.isEmpty(MyJavascriptInterface.h5JsonStr)) {
            loadCallJS("javascript:FENLEVEX_H5.onH5DataChannel('" + escapeJsString(MyJavascriptInterface.h5JsonStr) + "')");
        }
    }

    /**
     * 缓存判断
     */
    private void initWebViewCacheStrategy(String url) {
        // The stored page version decides caching: with none, every load goes to the network; with
        // one, normal HTTP cache rules apply.
        String versionStr = ConfigService.getInstance().getLastH5Version();
        Log.e(TAG, "WebViewCacheStrategy url: " + url);
        Log.e(TAG, "WebViewCacheStrategy lastH5Version:" + versionStr);
        if (TextUtils.isEmpty(versionStr)) {    //无版本管理
            wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            Log.e(TAG, "WebViewCacheStrategy 无版本管理，使用网络 ");
        } else {    //有版本管理
            wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            Log.e(TAG, "WebViewCacheStrategy LOAD_DEFAULT 使用Http协议缓存 ");
        }
    }

    private void setH5UrlVersion(String type, String url) {
        ConfigService.getInstance().set(type, url);
    }

    /**
     * Asks the server for the members of the device's logic group and opens the grouping screen
     * with the first member's template id. An empty or null list only logs -1 and opens nothing;
     * an API error shows the server message as a toast.
     */
    private void requestDeviceListOfLogicGroup(final Device currentDevice) {

        showProgressDlg();
        DeviceGroupManagerImpl.getInstance().deviceListOfLogicGroup(currentDevice.getDeviceId(),
                currentDevice.getDataTypeEnum(), new NetworkManager.ApiCallback<List<DeviceResponse>>() {
                    @Override
                    public void onSuccess(List<DeviceResponse> result) {
                        super.onSuccess(result);
                        disProgressDlg();
                        Integer groupTemplateId = -1;
                        if (result != null && result.size() > 0) {
                            groupTemplateId = result.get(0).groupTemplateId;
                            startDeviceGroupActivity(currentDevice, groupTemplateId);
                        }
                        Log.e(TAG, "requestDeviceListOfLogicGroup onSuccess groupTemplateId: " + groupTemplateId);
                    }

                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        showShortToast(message);
                        disProgressDlg();
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<List<DeviceResponse>>> call, Throwable t) {
                        super.onFailure(call, t);
                        disProgressDlg();
                    }
                });
    }

    private void getDeviceDetail() {
        // Fetches fresh device details and shows the upgrade dialog for them; an API error shows
        // its message, while a transport failure shows nothing.
        NetworkManager.getDeviceDetail(device.getDeviceId(), device.getDataTypeEnum(), new NetworkManager.ApiCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse result) {
                super.onSuccess(result);
                showDeviceUpgradeDialog(EditDeviceMixActivity.this, new Device(result));
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<DeviceResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
}
