/*
 * Base fragment that gives subclasses lazy visibility callbacks, three kinds of loading indicator,
 * tip and alert dialogs, toasts and a firmware-upgrade prompt. On the visibility path,
 * onActivityCreated marks the fragment prepared, setUserVisibleHint records visibility and calls
 * lazyLoad, and onVisible runs only when both flags are set. onResume replays a true hint, so a
 * fragment that is already visible gets onVisible again. onAttach stores mContext before onCreate
 * builds the two Dialog-based spinners, which relies on the framework calling attach before
 * create. onDestroy dismisses all three indicators, and every lifecycle callback logs the concrete
 * subclass name.
 */
package com.fenlevex.winhome.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.UpgradeFirmwareActivity;
import com.fenlevex.winhome.activity.UpgradeFirmwareV2Activity;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.Gateway;
import com.fenlevex.winhome.dialog.DeviceUpgradeDialog;
import com.fenlevex.winhome.dialog.JgNotifDialog;
import com.fenlevex.winhome.notification.ColoredToast;

public class BaseFragment extends Fragment {
    /**
     * Mirrors the last user-visible hint: set to true or false on each setUserVisibleHint call and
     * read by lazyLoad.
     */
    protected boolean isVisible;

    /**
     * 是否是初始化
     */
    private boolean isFirst = true;
    /**
     * Holds the upgrade prompt currently built by showDeviceUpgradeDialog, so later calls can tell
     * whether one is already showing and dismissDeviceUpgradeDialog can close it.
     */
    protected DeviceUpgradeDialog deviceUpgradeDialog;
    /**
     * 是否准备好
     */
    private boolean isPrepared;

    /**
     * Created lazily on the first tip and reused afterwards, so repeated tips update one dialog
     * instead of stacking new ones.
     */
    private JgNotifDialog jgNotifDialog;
    /**
     * Assigned in onAttach. The discancel spinner and the tip, upgrade and mContext-based alert
     * dialogs are all built from it.
     */
    protected Context mContext;
    /**
     * A plain Dialog spinner built once in onCreate and shown or hidden by showProgressDlg and
     * disProgressDlg, separate from the fragment-based mProgressDialog.
     */
    public Dialog progressBar;
    private ImageView ivProgress;
    /**
     * The fragment-based loading dialog from the most recent showProgressBar call. It is replaced
     * on each call.
     */
    protected ProgressBarDialogFragment mProgressDialog;
    /**
     * 显示正在加载Progress框
     */
    public void showProgressBar() {
        showProgressBar(getString(R.string.loading));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // From here on lazyLoad may reach onVisible. Before this point, a visible hint alone does
        // nothing.
        isPrepared = true;
        Log.e("BaseFragment", "onActivityCreated----------: " + getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sends a true hint on every resume, so a visible fragment runs lazyLoad and onVisible
        // again. A fragment whose hint is false is left alone.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        Log.e("BaseFragment", "onResume----------: " + getClass().getSimpleName());
    }

    /**
     * 显示正在加载Progress框
     *
     * @param msg msg
     */
    public void showProgressBar(String msg) {
        // Dismisses any previous dialog first, because the field is about to be overwritten and an
        // older dialog would otherwise be left with no reference to dismiss it.
        hideProgressBar();
        mProgressDialog = new ProgressBarDialogFragment();
        Bundle bundle = new Bundle();
        // The message reaches ProgressBarDialogFragment through its arguments under the key "msg".
        bundle.putString("msg", msg);
        mProgressDialog.setArguments(bundle);
        mProgressDialog.show(getFragmentManager(),"ProgressDialog");
    }

    /**
     * 隐藏ProgressBar
     */
    public void hideProgressBar() {
        // Dismisses only while the host activity exists and is not finishing. Any exception from
        // dismiss is swallowed, so a late call during teardown cannot crash the caller.
        if (mProgressDialog != null && !mProgressDialog.isHidden()
                && getActivity() != null && (!getActivity().isFinishing())) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * 显示警告弹出框
     *
     * @param title   标题
     * @param message 信息
     */
    public void showAlertDialog(String title, String message) {
        // Uses getActivity() rather than mContext. The single button has a null listener, so
        // pressing it only closes the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setPositiveButton(R.string.i_see, null);
        alertDialogBuilder.show();
    }

    /**
     * 长时间toast
     *
     * @param message 信息
     */
    protected void showLongToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * 短时间toast
     *
     * @param message 信息
     */
    protected void showShortToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both spinners are built here, once per fragment instance, and the show and hide methods
        // then reuse them.
        initProgressDialog();
        initDiscancelProgressDialog();
        Log.e("BaseFragment", "onCreate----------: " + getClass().getSimpleName());
    }

    /**
     * 初始化进度条
     */
    private void initProgressDialog() {

        // getContext() is valid here because onCreate runs after onAttach.
        progressBar = new Dialog(getContext(), R.style.progressDialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_progress_bar, null);
        ivProgress = (ImageView) view.findViewById(R.id.ivProgress);
        progressBar.setContentView(view);
    }

    /**
     * 显示进度条
     */
    protected void showProgressDlg() {
        try {
            // Closes the spinner first, so the show below always starts fresh with a newly loaded
            // rotation and the default icon.
            disProgressDlg();
            if (!isDetached()) {
                // Each guard skips showing silently instead of failing: no dialog, already
                // showing, or no context or resources.
                if (progressBar != null && !progressBar.isShowing() && getContext() != null && getContext().getResources() != null) {
                    progressBar.show();
                    Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.anim_progress_rotate);
                    ivProgress.setBackgroundResource(R.mipmap.icon_loading);
                    ivProgress.startAnimation(rotate);
                    // Applied after show, so touches outside the dialog do not cancel it. The back
                    // key is not blocked here, unlike the discancel spinner.
                    progressBar.setCanceledOnTouchOutside(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示进度条
     */
    protected void showProgressDlg(boolean isWhite) {
        showProgressDlg();
        // Must come after showProgressDlg(), which sets the default icon. When isWhite is true, this
        // call then overrides it with the white one, even if the dialog was not shown.
        if (isWhite) {
            ivProgress.setBackgroundResource(R.mipmap.icon_loading_white);
        }
    }

    /**
     * 结束进度条
     */
    protected void disProgressDlg() {
        if (!isDetached()) {
            if (progressBar != null && progressBar.isShowing()) {
                // Clears the rotation before dismissing. Dismissal is nested inside this check, so
                // a dialog is closed only when its image view exists.
                if (ivProgress != null) {
                    ivProgress.clearAnimation();
                    progressBar.dismiss();
                }
            }
        }
    }

    protected void initTipDialog(boolean isClose, int status) {
        // When isClose is true the close hint is shown and status is ignored. Otherwise the text
        // comes from getStatusDesc.
        String s = !isClose ? getStatusDesc(status) : getString(R.string.close_hint);
        initTipDialog(s);
    }

    private String getStatusDesc(int status) {
        // Maps status 4 to the off_network text and 7 to the entering_network text. Any other
        // value, such as 0, falls to the offline hint.
        switch (status) {
            case 4:
                return getString(R.string.off_network);
            case 7:
                return getString(R.string.entering_network);
            default:
                return getString(R.string.offline_hint);
        }
    }

    protected void initTipDialog(String tipContent) {

        if (jgNotifDialog == null) {
            jgNotifDialog = new JgNotifDialog(mContext);
        }
        // Shows the dialog only if it is hidden. init below still runs in both cases, so a tip
        // that is already visible gets its content replaced.
        if (!jgNotifDialog.isShowing()) {
            jgNotifDialog.show();
        }
        // The title is the fixed escaped string literal; only the content varies between calls.
        jgNotifDialog.init("\u6e29\u99a8\u63d0\u793a", tipContent, null);
    }
    protected void initTipDialog(int status) {
        String tipContent = getStatusDesc(status);
        initTipDialog(tipContent);
    }

    @Override
    public void onDestroy() {
        // Tears down all three indicators before super.onDestroy, so no spinner or progress dialog
        // outlives the fragment.
        hideProgressBar();
        disProgressDlg();
        disDiscancelProgressDlg();
        super.onDestroy();
        Log.e("BaseFragment", "onDestroy----------: " + getClass().getSimpleName());
    }

    /**
     * Empty hook for subclasses, run by lazyLoad whenever the fragment is both prepared and
     * visible.
     */
    protected void onVisible() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    protected void lazyLoad() {
        // Returns early until onActivityCreated has run and the hint is true.
        if (!isPrepared || !isVisible) {
            return;
        }
        // onVisible runs on every call that passes the guard, not only the first. isFirst only
        // records that the first such call has happened.
        onVisible();
        if (isFirst) {
            isFirst = false;
        } else {
            return;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored before onCreate, which needs it for initDiscancelProgressDialog.
        mContext = context;
        Log.e("BaseFragment", "onAttach----------: " + getClass().getSimpleName());
    }

    /**
     * 显示警告弹出框
     *
     * @param title
     * @param message
     * @param positiveBtnTxt
     * @param positiveClickListener
     * @param cancelBtnTxt
     * @param cancelClickListener
     */
    public void showAlertDialog(String title, String message, String positiveBtnTxt, final DialogInterface.OnClickListener positiveClickListener, String cancelBtnTxt, final DialogInterface.OnClickListener cancelClickListener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(positiveBtnTxt, positiveClickListener);
        // Both buttons use caller-supplied text and listeners. This overload and the next build
        // from mContext, not getActivity().
        alertDialogBuilder.setNegativeButton(cancelBtnTxt, cancelClickListener);
        alertDialogBuilder.show();
    }

    public void showAlertDialog(String title, String message, DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setPositiveButton(R.string.i_see, clickListener);
        alertDialogBuilder.show();
    }

    protected void showDeviceUpgradeDialog(final Activity activity, final Device currentDevice) {
        // Returns early while a prompt is showing, so repeated calls during refreshes never stack
        // a second upgrade dialog.
        if (deviceUpgradeDialog != null && deviceUpgradeDialog.isShowing()) {
            return;
        }
        if (currentDevice == null) {
            return;
        }
        boolean hasNewVersion;
        String versionDesc;
        boolean isForce = false;
        boolean haveUpgrade = false;
        // OTA2 devices take version data from versionNewAppVo and the type string. Other devices
        // use plain fields and a numeric upgradeType.
        if (currentDevice.isOTA2) {
            hasNewVersion = currentDevice.versionNewAppVo.hasNewVersion();
            versionDesc = currentDevice.versionNewAppVo.versionDesc;
            if (!TextUtils.isEmpty(currentDevice.versionNewAppVo.deviceUpgradeTypeEnum) && TextUtils.equals(currentDevice.versionNewAppVo.deviceUpgradeTypeEnum, "force")) {
                isForce = true;
            }
            // "remind" or "force" counts as an upgrade to offer. Only "force" also makes it
            // forced.
            if (!TextUtils.isEmpty(currentDevice.versionNewAppVo.deviceUpgradeTypeEnum) && (TextUtils.equals(currentDevice.versionNewAppVo.deviceUpgradeTypeEnum, "remind") || TextUtils.equals(currentDevice.versionNewAppVo.deviceUpgradeTypeEnum, "force"))) {
                haveUpgrade = true;
            }

        } else {
            hasNewVersion = currentDevice.hasNewVersion;
            versionDesc = currentDevice.versionDesc;
            // upgradeType is checked for null before it is compared, because comparing a null
            // Integer with an int would throw when unboxed. Example: 2 gives forced plus offered,
            // 0 gives offered only, and any other value, such as 1, offers nothing.
            if (currentDevice.upgradeType != null && currentDevice.upgradeType == 2) {
                isForce = true;
            }
            if (currentDevice.upgradeType != null && (currentDevice.upgradeType == 2 || currentDevice.upgradeType == 0)) {
                haveUpgrade = true;
            }
        }


        // All four conditions must hold. An offline device, or one with no new version, not
        // upgradeable or with no offered type, gets no prompt.
        if (currentDevice.isOnline() && hasNewVersion && currentDevice.ifUpgradeAble && haveUpgrade) {
            // The dialog and its listener are rebuilt whenever no prompt is showing, so the
            // listener uses this call's device and force flag.
            if (deviceUpgradeDialog == null || !deviceUpgradeDialog.isShowing()) {
                // The last argument is !isForce, so a forced upgrade passes false and a reminder
                // passes true.
                deviceUpgradeDialog = new DeviceUpgradeDialog(mContext, R.style.dialog, !isForce);
                final boolean finalIsForce = isForce;
                deviceUpgradeDialog.setOnDeviceUpgradeDialogListener(new DeviceUpgradeDialog.OnDeviceUpgradeDialogListener() {
                    @Override
                    public void confirm() {
                        // Online state is checked again at click time, because the device may have
                        // dropped offline while the prompt was open. In that case a status tip is
                        // shown instead.
                        if (!currentDevice.isOnline()) {
                            initTipDialog(false, currentDevice.getStatus());
                            return;
                        }
                        if (currentDevice.isOTA2) {
                            Intent intent = new Intent(mContext, UpgradeFirmwareV2Activity.class);
                            intent.putExtra("const_param0", currentDevice.getName());
                            intent.putExtra("const_param1", currentDevice.getDeviceMac());
                            // Both upgrade screens are started with request code 10001, so a
                            // subclass's onActivityResult sees the same code for either path.
                            startActivityForResult(intent, 10001);
                        } else {

                            Intent intent = new Intent(mContext, UpgradeFirmwareActivity.class);
                            intent.putExtra("device_id", currentDevice.deviceIdCopy);
                            intent.putExtra("endpoint_id", currentDevice.getDeviceId());
                            intent.putExtra("device_type", currentDevice.getDataTypeEnum());
                            intent.putExtra("const_param0", currentDevice.getName());
                            intent.putExtra("const_param1", currentDevice.getDeviceMac());
                            intent.putExtra("const_param2", currentDevice instanceof Gateway);
                            intent.putExtra("const_param3", currentDevice.getZigbeeTypeEnum());
                            intent.putExtra("const_param4", currentDevice.getCommunicateMode());
                            intent.putExtra("const_param5", currentDevice.getGatewayMacAddress());
                            // Only the K044B model gets two extra extras: its model type, and
                            // whether its own MAC equals its gateway MAC.
                            if (TextUtils.equals("K044B", currentDevice.getModelType())) {

                                intent.putExtra("const_param6", currentDevice.getModelType());
                                intent.putExtra("const_param7", TextUtils.equals(currentDevice.getDeviceMac(), currentDevice.getGatewayMacAddress()));
                            }
                            startActivityForResult(intent, 10001);
                        }
                        // A forced prompt stays open after launching the upgrade screen. Only a
                        // reminder is dismissed here.
                        if (!finalIsForce) {

                            deviceUpgradeDialog.dismiss();
                        }

                    }

                    @Override
                    public void cancel() {
                        // Cancelling a forced prompt dismisses it and finishes the given activity.
                        // If activity is null, cancel does nothing and the prompt stays.
                        // Cancelling a reminder just closes it.
                        if (finalIsForce) {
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
            // The version description is pushed into the dialog after it is shown.
            deviceUpgradeDialog.refreshData(versionDesc);
        }
    }

    protected void dismissDeviceUpgradeDialog(Device currentDevice) {
        // OTA2 devices read the new version from versionNewAppVo. currentDevice must not be null.
        boolean hasNew = currentDevice.isOTA2 ? currentDevice.versionNewAppVo.hasNewVersion() : currentDevice.hasNewVersion;
        // The prompt is closed once either condition fails: no newer version, or the device is no
        // longer upgradeable.
        if (!hasNew || !currentDevice.ifUpgradeAble) {
            if (deviceUpgradeDialog != null && deviceUpgradeDialog.isShowing()) {
                deviceUpgradeDialog.dismiss();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("BaseFragment", "onCreateView----------: " + getClass().getSimpleName());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("BaseFragment", "onStart----------: " + getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("BaseFragment", "onPause----------: " + getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("BaseFragment", "onStop----------: " + getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("BaseFragment", "onDestroyView----------: " + getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("BaseFragment", "onDetach----------: " + getClass().getSimpleName());
    }

    /**
     * A second spinner, built like progressBar but made non-cancelable, for operations the user
     * must not dismiss.
     */
    private ImageView ivProgressDiscancel;
    private Dialog discancelProgressBar;

    /**
     * 初始化进度条
     */
    private void initDiscancelProgressDialog() {
        // Uses mContext, which onAttach has already set when onCreate calls this.
        discancelProgressBar = new Dialog(mContext, R.style.progressDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_progress_bar, null);
        ivProgressDiscancel = (ImageView) view.findViewById(R.id.ivProgress);
        discancelProgressBar.setContentView(view);
        // setCancelable(false) also blocks the back key, unlike progressBar, which only blocks
        // touches outside.
        discancelProgressBar.setCancelable(false);
    }

    /**
     * 显示进度条
     */
    protected void showDiscancelProgressDlg() {
        try {
            // As with showProgressDlg, it is closed first so each show restarts the rotation. Any
            // exception is printed and swallowed.
            disDiscancelProgressDlg();
            if (mContext != null && discancelProgressBar != null && !discancelProgressBar.isShowing()) {
                discancelProgressBar.show();
                Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.anim_progress_rotate);
                ivProgressDiscancel.setBackgroundResource(R.mipmap.icon_loading);
                ivProgressDiscancel.startAnimation(rotate);
                discancelProgressBar.setCanceledOnTouchOutside(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 结束进度条
     */
    public void disDiscancelProgressDlg() {
        // Public so callers outside the subclass chain can end a non-cancelable wait. Does nothing
        // if no context was ever attached.
        if (mContext != null) {
            if (discancelProgressBar != null && discancelProgressBar.isShowing()) {
                if (ivProgressDiscancel != null) {
                    ivProgressDiscancel.clearAnimation();
                    discancelProgressBar.dismiss();
                }
            }
        }
    }

    protected void showToastBlackCenter(String message){
        // Both helpers forward mContext and the message to ColoredToast, so they need the fragment
        // to have been attached.
        ColoredToast.showBlackCenter(mContext,message);
    }
    protected void showToastGrayCenter(String message){
        ColoredToast.showGrayCenter(mContext,message);
    }


}
