/*
 * Acts as a base for the app's screens. It adds each instance to a shared screen stack on create
 * and takes it off on finish or destroy, keeps the currently resumed instance in a static field,
 * and pins font scale to 1. It owns two spinner dialogs, built once in onCreate and shown and
 * hidden by paired show/dis methods, plus a fragment-based progress dialog. Helpers cover alerts,
 * toasts, status bar styling, location and GPS prompts, sign out, app version checks that open a
 * store, and a device firmware prompt that starts an upgrade screen with the device's details.
 */
package com.fenlevex.winhome.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelScroller;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.base.ScreenManager;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.Gateway;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.dialog.DeviceUpgradeDialog;
import com.fenlevex.winhome.dialog.JgNotifDialog;
import com.fenlevex.winhome.fragment.ProgressBarDialogFragment;
import com.fenlevex.winhome.helper.TransitionHelper;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.VersionCheckBody;
import com.fenlevex.winhome.network.response.VersionCheckResponse;
import com.fenlevex.winhome.notification.ColoredToast;
import com.fenlevex.winhome.utils.PackageUtils;
import com.fenlevex.winhome.utils.StatusBarUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import retrofit2.Call;

public class BaseActivity extends AppCompatActivity {

    /**
     * Spinner dialog that back presses cannot close; it is built in onCreate and reused for every
     * show, and its rotation runs on ivProgressDiscancel, which is started and cleared together
     * with it.
     */
    private Dialog discancelProgressBar;
    private ImageView ivProgressDiscancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with popActivity in finish and removeActivity in onDestroy, so a screen leaves
        // the stack when it finishes or is destroyed.
        ScreenManager.getScreenManager().pushActivity(this);
        // Both dialogs must exist before any show call: the show methods skip a null dialog, but
        // they use the image view directly.
        initProgressDialog();
        initDiscancelProgressDialog();
        Log.e("BaseActivity","onCreate----------: " +  getClass().getSimpleName());
    }

    private Dialog progressBar;
    private ImageView ivProgress;

    private JgNotifDialog jgNotifDialog;

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Resets fontScale to 1.0 on the live configuration every time resources are fetched, so
        // text sizes ignore the system font-size setting; a user scale of 1.3 is rewritten to 1.0
        // and the metrics are updated before returning.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }


    //初始化加载进度条对话框
    private void initProgressDialog() {
        progressBar = new Dialog(this, R.style.progressDialog);
        // Each dialog inflates its own copy of the same layout, so the two spinners animate
        // independently.
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_progress_bar, null);
        ivProgress = (ImageView) inflate.findViewById(R.id.ivProgress);
        progressBar.setContentView(inflate);
    }

    //点击dialog以外不可消失的加载Dialog
    private void initDiscancelProgressDialog() {
        discancelProgressBar = new Dialog(this, R.style.progressDialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_progress_bar, null);
        ivProgressDiscancel = (ImageView) inflate.findViewById(R.id.ivProgress);
        discancelProgressBar.setContentView(inflate);
        // Back cannot close this one; progressBar only blocks outside touches, which
        // showProgressDlg sets.
        discancelProgressBar.setCancelable(false);
    }


    //透明状态栏
    public void transparentStateBar() {
        // Only acts on Lollipop and later: the layout flags let content draw under the status bar,
        // which is then painted transparent. Older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void showProgressBar() {
        showProgressBar(getString(R.string.loading));
    }

    public void showProgressBar(String message) {
        // Any earlier fragment is dismissed first so only one is on screen; each call builds a new
        // fragment that carries the text under "msg".
        hideProgressBar();
        progressDialog = new ProgressBarDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", message);
        progressDialog.setArguments(bundle);
        // showNow commits at once, so a hideProgressBar right after this finds the fragment
        // attached.
        progressDialog.showNow(getSupportFragmentManager(), "ProgressDialog");
    }

    public void hideProgressBar() {
        // The reference is kept after dismiss, so later calls test the same fragment again.
        if (progressDialog != null && !progressDialog.isHidden()) {
            progressDialog.dismiss();
        }
    }


    /**
     * 显示加载进度条
     */
    protected void showProgressDlg() {
        try {
            // Any showing spinner is dismissed first so the animation restarts from scratch; the
            // finishing check then stops a dialog being shown on a closing window.
            disProgressDlg();
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
                // The background is set before the rotation starts; showProgressDlg(true) depends
                // on this order to swap the icon afterwards.
                Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.anim_progress_rotate);
                ivProgress.setBackgroundResource(R.mipmap.icon_loading);
                ivProgress.startAnimation(rotateAnim);
                // Outside touches are ignored, but back still cancels this dialog, unlike
                // discancelProgressBar.
                progressBar.setCanceledOnTouchOutside(false);
            }
        }catch (Exception e){
            // Failures are printed and swallowed, so a spinner problem never reaches the caller.
            e.printStackTrace();
        }

    }

    /**
     * 显示不可取消的加载进度条
     */
    protected void showDiscancelProgressDlg() {
        try {

            // Same sequence as showProgressDlg, but on the non-cancellable dialog and its own
            // image view.
            disDiscancelProgressDlg();
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (discancelProgressBar != null && !discancelProgressBar.isShowing()) {
                discancelProgressBar.show();
                Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.anim_progress_rotate);
                ivProgressDiscancel.setBackgroundResource(R.mipmap.icon_loading);
                ivProgressDiscancel.startAnimation(rotateAnim);
                discancelProgressBar.setCanceledOnTouchOutside(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 显示白色的加载进度条
     *
     * @param isWhite 传参确保和上面的方法重载区分
     */
    protected void showProgressDlg(boolean isWhite) {
        // When isWhite is true, swapping the background after showProgressDlg replaces the
        // default icon while the rotation keeps running.
        showProgressDlg();
        if (isWhite) {
            ivProgress.setBackgroundResource(R.mipmap.icon_loading_white);
        }
    }

    /**
     * 清除旋转的加载图层
     */
    public void disProgressDlg() {
        // While the screen is finishing or destroyed nothing is done, and the dialog is left to
        // the window teardown.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (progressBar != null && progressBar.isShowing()) {
            if (ivProgress != null) {
                ivProgress.clearAnimation();
            } else {
                return;
            }
            progressBar.dismiss();
        }
    }

    /**
     * 清除旋转的加载图层
     */
    public void disDiscancelProgressDlg() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (discancelProgressBar != null && discancelProgressBar.isShowing()) {
            if (ivProgressDiscancel != null) {
                ivProgressDiscancel.clearAnimation();
            } else {
                return;
            }
            discancelProgressBar.dismiss();
        }
    }


    public void showAlertDialog(String title, String msg, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        // Single-button alert labelled from R.string.i_see; the listener runs on that button, and
        // the dialog also closes on back or an outside tap.
        builder.setPositiveButton(R.string.i_see, listener);
        builder.show();
    }

    public void showAlertDialog(String title, String msg, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listenerCacel) {
        // Fills the confirm and cancel labels from resources and delegates to the six-argument
        // overload.
        showAlertDialog(title, msg, getString(R.string.confirm), listener, getString(R.string.cancel), listenerCacel);
    }

    public void showAlertDialog(String title, String msg, String postiveText, DialogInterface.OnClickListener listener,
                                String negativeText, DialogInterface.OnClickListener listenerCacel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(postiveText, listener);
        builder.setNegativeButton(negativeText, listenerCacel);
        builder.show();
    }


    //提示框(长时间显示)
    protected void showLongToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }

    //提示框(短时间显示)
    protected void showShortToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    //黑色居中提示框
    protected void showToastBlackCenter(String str) {
        ColoredToast.showBlackCenter(this, str);
    }




    //显示输入法
    public void showSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing without a view or the input service; flag 0 requests the keyboard with no
        // extra options.
        if (v != null && imm != null) {
            imm.showSoftInput(v, 0);
        }
    }

    protected void goActivity(Class clss) {
        // Builds an explicit intent for the class and reuses the intent overload.
        goActivity(new Intent(this, clss));
    }

    protected void goActivity(Intent it) {
        startActivity(it);
    }

    protected void transitionTo(Intent intent) {
        // Scene transition options are built from the participants TransitionHelper returns for
        // this screen and are passed together with the intent.
        Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this, TransitionHelper.createSafeTransitionParticipants(this, false)).toBundle();
        startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Set by each screen in onResume and cleared in onDestroy only while it still points at that
     * screen, so destroying an older screen never clears a newer resumed one.
     */
    public static BaseActivity baseActivity;
    /**
     * Set in finish before super.finish, so it is already true while the framework processes the
     * finish.
     */
    private boolean isFinishedFlag;//是否已调用 finish
    /**
     * Stops the app update prompt from showing twice on this screen; only confirming an update of
     * type 1 clears it again.
     */
    private boolean hasAppUpdateShow;//标记 app包有更新是否显示
    /**
     * True from onResume until onStop, so it stays true while the screen is paused but still
     * visible.
     */
    public boolean isForeGround;

    @Override
    protected void onResume() {
        super.onResume();
        baseActivity = this;
        isForeGround = true;
        Log.e("BaseActivity", "onResume----------: " +  getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeGround = false;
        Log.e("BaseActivity", "onStop----------: " +  getClass().getSimpleName());
    }

    public void finish() {
        isFinishedFlag = true;
        super.finish();
        // Popped after super.finish; onDestroy still removes the entry if the screen is destroyed
        // without this call.
        ScreenManager.getScreenManager().popActivity(this);
    }

    public boolean isFinishedFlag() {
        return isFinishedFlag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also covers a destroy without finish (e.g. rotation); popActivity would finish the
        // recreated screen, so the entry is only removed.
        ScreenManager.getScreenManager().removeActivity(this);
        if (baseActivity == this) {
            baseActivity = null;
        }
        Log.e("BaseActivity", "onDestroy----------: " +  getClass().getSimpleName());
    }


    //关闭RecyclerView局部刷新动画
    public void closeDefaultAnimator(RecyclerView mRecyclerView) {
        if (mRecyclerView != null) {
            // Zero durations plus disabled change animations make notifyItemChanged redraw rows in
            // place without a cross-fade; the cast holds for the default animator, which extends
            // SimpleItemAnimator.
            mRecyclerView.getItemAnimator().setAddDuration(0);
            mRecyclerView.getItemAnimator().setChangeDuration(0);
            mRecyclerView.getItemAnimator().setMoveDuration(0);
            mRecyclerView.getItemAnimator().setRemoveDuration(0);
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    /**
     * Written when the user confirms an app update of type 1 or 2.
     */
    protected long lastVersionCheckTime;
    public DeviceUpgradeDialog dialog;
    /**
     * upgradeType of the response that built the current app update dialog; the confirm listener
     * reads it when clicked.
     */
    protected int updateType;

    protected void initTipDialog(String message) {
        initTipDialog(message, null);
    }

    protected void initTipDialog(String message, JgNotifDialog.OnDialogClickListener listener) {
        // Created once and reused; init runs after show, so new text replaces the old even when
        // the dialog is already open.
        if (jgNotifDialog == null) {
            jgNotifDialog = new JgNotifDialog(this);
        }
        if (!jgNotifDialog.isShowing()) {
            jgNotifDialog.show();
        }
        jgNotifDialog.init("温馨提示", message, listener);
    }

    private String getStatusDesc(int status) {
        // Status 4 and 7 have their own text, and every other value falls back to the offline
        // hint; status 5, for example, gives offline_hint.
        switch (status) {
            case 4:
                return getString(R.string.off_network);
            case 7:
                return getString(R.string.entering_network);
            default:
                return getString(R.string.offline_hint);
        }
    }

    protected void initTipDialog(int status) {
        initTipDialog(getStatusDesc(status));
    }

    protected void initTipDialog(boolean isOnline, int status) {
        // An online device always gets close_hint whatever its status; an offline one gets the
        // status text.
        initTipDialog(!isOnline ? getStatusDesc(status) : getString(R.string.close_hint));
    }

    protected void requestVersionCheck() {
        VersionCheckBody versionCheckBody = new VersionCheckBody();
        // The request carries the app type code 2, this package name and the installed version
        // code.
        versionCheckBody.appType = 2;
        versionCheckBody.packageName = getPackageName();
        versionCheckBody.version = PackageUtils.getVersionCode(this);

        NetworkManager.versionCheck(versionCheckBody, new NetworkManager.ApiCallback<VersionCheckResponse>() {

            @Override
            public void onSuccess(VersionCheckResponse response) {
                super.onSuccess(response);
                if (response != null) {
                    // While an update dialog is still open the response is dropped, so repeated
                    // checks never stack dialogs, and updateType only changes when a new dialog is
                    // made.
                    if (dialog != null && dialog.isShowing()) {
                        return;
                    }
                    updateType = response.upgradeType;
                    dialog = new DeviceUpgradeDialog(BaseActivity.this, R.style.dialog, false);
                    dialog.setOnDeviceUpgradeDialogListener(new DeviceUpgradeDialog.OnDeviceUpgradeDialogListener() {
                        @Override
                        public void confirm() {
                            // Only type 1 clears the shown flag, so a type 1 prompt can return on
                            // the next check; type 0 just closes, while 1 and 2 open a store and
                            // record the time.
                            if (updateType == 1) {
                                hasAppUpdateShow = false;
                            }
                            dialog.dismiss();
                            switch (updateType) {
                                case 0:
                                    break;
                                case 2:
                                case 1:
                                    updateApp();
                                    lastVersionCheckTime = System.currentTimeMillis();
                                    break;
                            }
                        }

                        @Override
                        public void cancel() {
                            dialog.dismiss();
                        }
                    });

                    showDeviceUpgradeDialog(response);
                }

            }

            private void showDeviceUpgradeDialog(VersionCheckResponse response) {
                // Type 1 shows only a confirm button (empty cancel label), type 2 shows both. With
                // type 2, after the first prompt the flag stays true, so a second response shows
                // nothing; any other type never calls show.
                if (updateType == 1 && !hasAppUpdateShow) {
                    hasAppUpdateShow = true;
                    dialog.show();
                    dialog.setCancelAndConfirmStr("", getResources().getString(R.string.confirm));
                } else if (updateType == 2 && !hasAppUpdateShow) {
                    hasAppUpdateShow = true;
                    dialog.show();
                    dialog.setCancelAndConfirmStr(getResources().getString(R.string.cancel), getResources().getString(R.string.confirm));
                }
                // Back cannot close it, so only the dialog's buttons dismiss it.
                dialog.setCancelable(false);
                dialog.setTitle("提示");
                dialog.refreshData(response.upgradeDesc);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
            }

            @Override
            public void onFailure(Call<CommonResponse<VersionCheckResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });

    }

    protected void updateApp() {
        // Checks a fixed list of store package names in order and opens this app's detail page in
        // the first one installed.
        if (PackageUtils.isAvilible(this, "com.huawei.appmarket")){
            PackageUtils.launchAppDetail(this, getPackageName(), "com.huawei.appmarket");
        }else if (PackageUtils.isAvilible(this, "com.xiaomi.market")){
            PackageUtils.launchAppDetail(this, getPackageName(), "com.xiaomi.market");
        }else if (PackageUtils.isAvilible(this, "com.oppo.market")){
            PackageUtils.launchAppDetail(this, getPackageName(), "com.oppo.market");
        }else if (PackageUtils.isAvilible(this, "com.heytap.market")){
            PackageUtils.launchAppDetail(this, getPackageName(), "com.heytap.market");
        }else if (PackageUtils.isAvilible(this, "com.bbk.appstore")){
            PackageUtils.launchAppDetail(this, getPackageName(), "com.bbk.appstore");
        }else if (PackageUtils.isAvilible(this, "com.tencent.android.qqdownloader")){
            PackageUtils.launchAppDetail(this, getPackageName(), "com.tencent.android.qqdownloader");
        }else  if (PackageUtils.isAvilible(this, "com.qihoo.appstore")){
            PackageUtils.launchAppDetail(this, getPackageName(), "com.qihoo.appstore");
        }else {
            // When no listed store is installed, a web address is passed in place of the package
            // name, with an empty store name.
            PackageUtils.launchAppDetail(this, "https://www.pgyer.com/GHgd", "");
        }
    }





    private DeviceUpgradeDialog deviceUpgradeDialog;

    protected void setStatusBar(boolean isFill, boolean isFontColorDark) {
        // isFill decides whether the root view fits the system windows; the status bar is made
        // translucent before the icon colour is chosen.
        StatusBarUtil.setRootViewFitsSystemWindows(this, isFill);
        StatusBarUtil.setTranslucentStatus(this);
        if (isFontColorDark) {
            if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
                // When dark status bar icons are not supported, the bar is tinted with black at
                // alpha 0x55 (about a third opaque) so the light icons stay readable.
                StatusBarUtil.setStatusBarColor(this, 0x55000000);
            }
        } else {
            StatusBarUtil.setStatusBarDarkTheme(this, false);
        }
    }
    protected void setStatusAndNavigationBar(boolean isFill, boolean isFontColorDark){
        StatusBarUtil.setRootViewFitsSystemWindows(this, isFill);
        // Same as setStatusBar, but the bottom navigation bar is also made translucent and the
        // fallback tint goes through setStatusBarColor2.
        StatusBarUtil.setTranslucentStatusAndBootomNavigation(this);
        if (isFontColorDark) {
            if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
                StatusBarUtil.setStatusBarColor2(this, 0x55000000);
            }
        } else {
            StatusBarUtil.setStatusBarDarkTheme(this, false);
        }
    }




    /**
     * 退出登录: asks first, then signs out and opens the launch screen.
     */
    protected void signOut() {
        final CommonDialog signOffDialog = new CommonDialog(this);
        signOffDialog.init(getResources().getString(R.string.sign_out),
                getResources().getString(R.string.sign_out_message1),
                getResources().getString(R.string.sign_out_message),
                new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void confirmClicked() {
                        // The spinner covers the network call; every callback path hides it again.
                        showProgressDlg();
                        AccountManagerImpl.getInstance().signOut(new NetworkManager.ApiCallback<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                disProgressDlg();
                                Intent intent = new Intent(BaseActivity.this, StartActivity.class);
                                // A new task that clears the old one removes every screen in it,
                                // so back cannot return to signed-in screens.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                disProgressDlg();
                                showShortToast(errorMessage);
                            }

                            @Override
                            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                                // The base class handles the failure first, and then the spinner
                                // is hidden.
                                super.onFailure(call, t);
                                disProgressDlg();
                            }
                        });
                    }

                    @Override
                    public void cancelClicked() {
                    }
                });
        signOffDialog.show();
    }

    /** The newest last known position of the enabled providers, or null. */
    protected Location getLastKnownLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        // Only enabled providers are asked; the newest fix by timestamp wins, and null is returned
        // when none has a fix.
        for (String provider : locationManager.getProviders(true)) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return best;
    }

    protected boolean isOpenGPS() {
        // -1 selects the general accuracy message; only type 1 selects the Bluetooth scan message.
        return isOpenGPS(-1);
    }
    protected boolean isOpenGPS(int type) {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        // Returns at once without waiting for the user; when GPS is off the caller gets false, and
        // the settings screen reports back under request code 0.
        if (enabled) {
            return true;
        } else {
            openGPSDialog(type);
            return false;
        }
    }

    private void openGPSDialog(int type) {//type 为 1 时提示用于蓝牙入网扫描
        // Type 1 selects the text asking for GPS for Bluetooth device scanning; any other value
        // selects the location accuracy text.
        String message = type == 1 ? "请打开GPS连接，为了蓝牙入网扫描设备，更好的为您服务！"
                : "请打开GPS连接，为了提高定位的准确度，更好的为您服务！";
        CommonDialog dialog = new CommonDialog(this);
        dialog.init("温馨提示", message, "", new CommonDialog.OnDialogClickListener() {
            @Override
            public void confirmClicked() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Opens the system location settings; nothing happens on cancel, and the dialog
                // closes.
                startActivityForResult(intent, 0);
            }

            @Override
            public void cancelClicked() {

            }
        });
        dialog.setCancelAndConfirmStr("取消", "设置");
        dialog.show();
    }

    protected void transparentBottomNavigationBar() {
        // On Lollipop and later, the translucent flag is cleared and the system bar background
        // flag added so setNavigationBarColor takes effect, and content is laid out behind the
        // bar; KitKat only gets the translucent flag, and older versions are untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * The fragment from the latest showProgressBar call; hideProgressBar dismisses it.
     */
    protected ProgressBarDialogFragment progressDialog;

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("BaseActivity", "onStart----------: " +  getClass().getSimpleName());
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.e("BaseActivity", "onPause----------: " +  getClass().getSimpleName());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("BaseActivity", "onRestart----------: " +  getClass().getSimpleName());
    }
    //通过反射读取滚轮内部 mScroller 是否已停止滚动
    protected boolean isScrollFinished(Wheel3DView v) {
        try {


            // Reads mScroller from the direct superclass of the view's runtime class, then calls
            // isFinished on it through reflection.
            Field field = v.getClass().getSuperclass().getDeclaredField("mScroller");
            field.setAccessible(true);
            Object scroller = field.get(v);
            Method method = WheelScroller.class.getMethod("isFinished");
            method.setAccessible(true);
            boolean invoke = (boolean) method.invoke(scroller);
            Log.e("isScrollFinished", "onClick: " + invoke);
            return invoke;
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Any reflection failure is treated as a stopped wheel, so callers go ahead rather than
        // wait.
        return true;
    }

    protected void showDeviceUpgradeDialog(final Activity activity, final Device currentDevice) {
        if (currentDevice == null) {
            return;
        }
        // While a prompt is showing, this call only closes it if the device no longer has an
        // update or can no longer upgrade, and it returns without refreshing the text.
        if (deviceUpgradeDialog != null && deviceUpgradeDialog.isShowing()) {
            dismissDeviceUpgradeDialog(currentDevice);
            return;
        }
        //版本类型 true:适用主动升级
        boolean isFixUpgradeTypeEnum = false;
        boolean updateType;
        boolean hasToUpdate = false;
        String versionDesc = "";
        // OTA2 devices read versionNewAppVo: "force" marks a forced upgrade, and only "remind" or
        // "force" qualify for a prompt, so any other value, empty included, shows nothing.
        if (currentDevice.isOTA2) {
            hasToUpdate = currentDevice.versionNewAppVo.hasNewVersion();
            versionDesc = currentDevice.versionNewAppVo.versionDesc;

            if (!TextUtils.isEmpty(currentDevice.versionNewAppVo.deviceUpgradeTypeEnum) && TextUtils.equals(currentDevice.versionNewAppVo.deviceUpgradeTypeEnum, "force")) {
                updateType = true;
            } else {
                updateType = false;
            }

            //根据升级类型 显示不同的升级弹窗样式 （适用主动升级的提醒升级 和 强制升级 自动升级的 不显示弹窗）
            if (!TextUtils.isEmpty(currentDevice.versionNewAppVo.deviceUpgradeTypeEnum) && (TextUtils.equals(currentDevice.versionNewAppVo.deviceUpgradeTypeEnum, "remind") || TextUtils.equals(currentDevice.versionNewAppVo.deviceUpgradeTypeEnum, "force"))) {
                isFixUpgradeTypeEnum = true;
            } else {
                isFixUpgradeTypeEnum = false;
            }
        } else {
            // Other devices read the device fields: upgradeType 2 is forced, and only 2 or 0
            // qualify; 1 or null shows nothing.
            hasToUpdate = currentDevice.hasNewVersion;
            versionDesc = currentDevice.versionDesc;
            updateType = currentDevice.upgradeType != null && currentDevice.upgradeType == 2;

            //根据升级类型 显示不同的升级弹窗样式 （老设备以及强制升级 和 提醒升级  ） 提醒升级下包含自动升级
            if (currentDevice.upgradeType != null && (currentDevice.upgradeType == 2 || currentDevice.upgradeType == 0)) {
                isFixUpgradeTypeEnum = true;
            } else {
                isFixUpgradeTypeEnum = false;
            }
        }

        // All four conditions must hold: online, an update exists, upgrading is allowed and the
        // type qualifies.
        if (currentDevice.isOnline() && hasToUpdate && currentDevice.ifUpgradeAble && isFixUpgradeTypeEnum) {
            // The dialog and its listener are rebuilt whenever no prompt is showing, so the
            // listener uses this call's currentDevice, activity and updateType.
            if (deviceUpgradeDialog == null || !deviceUpgradeDialog.isShowing()) {
                // The third argument is the negation of the forced flag, so a forced upgrade
                // passes false.
                deviceUpgradeDialog = new DeviceUpgradeDialog(this, R.style.dialog, !updateType);
                deviceUpgradeDialog.setOnDeviceUpgradeDialogListener(new DeviceUpgradeDialog.OnDeviceUpgradeDialogListener() {
                    @Override
                    public void confirm() {

                        // Online status is checked again at click time because the device can drop
                        // off while the dialog is open; if it has, the status tip is shown
                        // instead.
                        if (!currentDevice.isOnline()) {
                            initTipDialog(false, currentDevice.getStatus());
                            return;
                        } else {
                            if (currentDevice.isOTA2) {
                                Intent intent = new Intent(activity, UpgradeFirmwareV2Activity.class);
                                intent.putExtra("const_param0", currentDevice.getName());
                                intent.putExtra("const_param1", currentDevice.getDeviceMac());
                                // Both upgrade screens use request code 10001, so their results
                                // reach onActivityResult in the subclass.
                                startActivityForResult(intent, 10001);
                            } else {
                                Intent intent = new Intent(activity, UpgradeFirmwareActivity.class);
                                intent.putExtra("device_id", currentDevice.deviceIdCopy);
                                intent.putExtra("endpoint_id", currentDevice.getDeviceId());
                                intent.putExtra("device_type", currentDevice.getDataTypeEnum());

                                intent.putExtra("const_param0", currentDevice.getName());
                                intent.putExtra("const_param1", currentDevice.getDeviceMac());
                                intent.putExtra("const_param2", currentDevice instanceof Gateway);
                                intent.putExtra("const_param3", currentDevice.getZigbeeTypeEnum());
                                intent.putExtra("const_param4", currentDevice.getCommunicateMode());
                                intent.putExtra("const_param5", currentDevice.getGatewayMacAddress()); // sub1更新需要用到父网关了

                                //K044B 设备额外传入型号及是否为网关本身的标记
                                if (TextUtils.equals("K044B", currentDevice.getModelType())) {
                                    // For this model, extra 7 is true when the device's own MAC
                                    // equals its gateway MAC.
                                    intent.putExtra("const_param6", currentDevice.getModelType());
                                    intent.putExtra("const_param7", TextUtils.equals(currentDevice.getDeviceMac(), currentDevice.getGatewayMacAddress()));
                                }
                                startActivityForResult(intent, 10001);
                            }

                        }
                        //非强制升级时关闭弹窗
                        if (!updateType) {
                            deviceUpgradeDialog.dismiss();
                        }
                    }

                    @Override
                    public void cancel() {
                        //强制升级取消时关闭当前页面
                        if (updateType) {
                            if (activity != null) {
                                deviceUpgradeDialog.dismiss();
                                activity.finish();
                            }
                        } else {
                            deviceUpgradeDialog.dismiss();
                        }
                    }
                });
            }
            deviceUpgradeDialog.show();
            deviceUpgradeDialog.refreshData(versionDesc);

        }
    }

    protected void dismissDeviceUpgradeDialog(Device device) {
        // Uses the same update source as showDeviceUpgradeDialog; the dialog closes only when no
        // update remains or upgrading is no longer allowed, and otherwise stays open.
        boolean hasNew = device.isOTA2 ? device.versionNewAppVo.hasNewVersion() : device.hasNewVersion;
        if (!hasNew || !device.ifUpgradeAble) {
            if (deviceUpgradeDialog != null && deviceUpgradeDialog.isShowing()) {
                deviceUpgradeDialog.dismiss();
            }
        }
    }

}
