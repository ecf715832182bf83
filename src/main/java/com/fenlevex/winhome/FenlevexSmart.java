/*
 * Sets up process-wide state when the app starts: a static instance for reaching the context
 * anywhere, a cached thread pool, and an EventBus registration so that a LoginOutEvent posted from
 * any thread ends the session on the main thread. initEnv picks the API host and then calls
 * NetworkManager.resetToNull. init registers the WX API, and is meant for after sign-in.
 */
package com.fenlevex.winhome;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenlevex.winhome.activity.StartActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.eventbus.LoginOutEvent;
import com.fenlevex.winhome.network.NetworkManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * The application: holds the app context, the environment choice (which cloud host the API uses),
 * the WeChat API handle, a background executor, and the sign-out that LoginOutEvent asks for.
 */
public class FenlevexSmart extends Application {

    private static final String WX_APP_ID = "wx_app_id";

    /**
     * Set in onCreate. Before that, getMyApplication returns null and getAppContext throws a
     * NullPointerException.
     */
    private static FenlevexSmart instance;

    public IWXAPI wxApi;

    public boolean isBindWX;

    /**
     * A cached pool reuses idle threads and creates new ones on demand with no upper bound; it is
     * handed out by getExecutor and is not shut down here.
     */
    private ExecutorService executor;

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static FenlevexSmart getMyApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        executor = Executors.newCachedThreadPool();
        // Without this registration onLoginOutEvent never receives posts; the object is not
        // unregistered here.
        EventBus.getDefault().register(this);
    }

    /**
     * Work that waits until the user has signed in.
     */
    public void init() {
        registerToWX();
    }

    public void initEnv(String env) {
        // A switch on a String throws a NullPointerException for a null env. Any string other than
        // the four listed, e.g. "ENV_PROD", selects the product host.
        switch (env) {
            case "ENV_DEV":
                NetworkManager.HOST_API = NetworkManager.DEV_HOST_ADDRESS;
                break;
            case "ENV_TEST":
                NetworkManager.HOST_API = NetworkManager.TEST_HOST_ADDRESS;
                break;
            case "ENV_PERF":
                NetworkManager.HOST_API = NetworkManager.PERF_HOST_ADDRESS;
                break;
            case "ENV_CLOUD_TEST":
                NetworkManager.HOST_API = NetworkManager.CLOUD_HOST_ADDRESS;
                break;
            default:
                NetworkManager.HOST_API = NetworkManager.PRODUCT_HOST_ADDRESS;
                break;
        }
        NetworkManager.resetToNull();
    }

    public void registerToWX() {
        // The last argument, true, asks the SDK to check the app signature; registerApp then
        // registers the same app id.
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Drops the session (stored token, user and family data, device channel) and returns to the
     * launch screen with the back stack cleared.
     */
    public void loginOut() {
        // The MQTT channel is closed before the stored user info is cleared.
        DeviceManagerImpl.getInstance().disconnectFromMqtt();
        ConfigService.getInstance().clearUserInfo();
        Intent intent = new Intent(this, StartActivity.class);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity; CLEAR_TASK drops every screen of the signed-out session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginOutEvent(LoginOutEvent event) {
        // A null or empty content shows no toast; the sign-out runs either way.
        if (!TextUtils.isEmpty(event.content)) {
            Toast.makeText(this, event.content, Toast.LENGTH_LONG).show();
        }
        loginOut();
    }
}
