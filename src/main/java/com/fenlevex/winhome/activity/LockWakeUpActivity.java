/*
 * Shows a wake-up screen for a Wi-Fi door lock and, once the lock reports itself online, moves the
 * user on to the step named by the "from_activity" extra. The activity registers itself as a
 * listener on the DeviceManagerImpl instance, and each DoorLockReply updates the battery text, the
 * online state and the admin flag. When the lock is online, the two permanent or key-member
 * password flows open InputNumActivity directly. Every other flow first calls checkRootPwd: a
 * false result leads through mockIntent to UnlockNumActivity, and a true result leads to
 * rememberPwdToIntent, which opens that flow's screen or runs its delete or voice request.
 * onDestroy removes the listener and any pending handler callbacks.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IWifiLockListener;
import com.fenlevex.winhome.eventbus.DelLockKeyEvent;
import com.fenlevex.winhome.eventbus.LockVoiceSucEvent;
import com.fenlevex.winhome.mqtt.model.DoorLockReply;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.WindowUtils;
import com.fenlevex.winhome.widget.TitleBar;
import com.fenlevex.winhome.wifiLock.WifiLockManagerImpl;

import de.greenrobot.event.EventBus;

import retrofit2.Call;

/**
 * Lock state arrives through onDoorLockReply. The view fields are package-private so
 * LockWakeUpActivity_ViewBinding can assign them before initView uses them.
 */
public class LockWakeUpActivity extends BaseActivity implements IWifiLockListener {
    private final static String TAG = LockWakeUpActivity.class.getSimpleName();
    /**
     * The FROM_* values are matched against the "from_activity" extra and passed on unchanged in
     * that extra to the next screen. FROM_OPEN_LOCK_RECORD matches no case here, so it takes only
     * the default paths.
     */
    public static final String FROM_TEMP_PASSWORD = "from_temp_password";
    public static final String FROM_OPEN_LOCK = "from_open_lock";
    public static final String FROM_OPEN_LOCK_RECORD = "from_open_lock_record";
    public final static String FROM_TRELATE_USER = "from_trelate_user";
    public final static String FROM_ADD_FINGER = "from_add_finger";
    public final static String FROM_UPDATE_LOCK_PWD = "from_update_lock_pwd";
    public final static String FROM_UPDATE_ADMIN_PWD = "from_update_admin_pwd";
    public final static String FROM_LOCK_VOICE = "from_lock_voice";
    public final static String FROM_KEY_DEL = "from_key_del";
    public final static String FROM_FINGER_DELETE = "from_finger_delete";
    public static final String FROM_UPDATE_PERMANENT_PWD = "from_update_permanent_pwd";
    public static final String FROM_UPDATE_KEY_MEMBER_PWD = "from_update_key_member_pwd";
    private DeviceManager deviceManager;
    private boolean ifAdmin;
    RelativeLayout rlLock;
    ImageView endpointIv;
    TextView tvElectric;
    TextView tvTip;
    TitleBar titleBar;
    private Handler handler;
    /**
     * Starts as "offline", so a tap on rlLock before any reply shows the keypad hint. Each reply
     * replaces it with that reply's deviceStateEnum.
     */
    private String deviceStateEnum = "offline";
    private String from_activity;
    /**
     * Comes from the "lock_key_bind_user_id" extra. It is forwarded to later screens and is also
     * the key that requestDelLockKey deletes.
     */
    private String keyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_wake);
        transparentStateBar();
        // Binding must come before initView, because initView writes to tvElectric and titleBar,
        // which are null until they are bound.
        ButterKnife.bind(this);
        // initView creates deviceManager, so it must run before initListener registers on it.
        initView();
        initListener();
    }

    private void initView() {
        initTitleBar();
        from_activity = getIntent().getStringExtra("from_activity");
        Log.e(TAG, "from_activity " + from_activity);
        // Shows the last value held in the static DeviceManagerImpl.electricNum until a reply
        // arrives; for example, 80 fills electric_percent with "80%".
        tvElectric.setText(getResources().getString(R.string.electric_percent, DeviceManagerImpl.electricNum + "%"));
        keyId = getIntent().getStringExtra("lock_key_bind_user_id");
        // Created in onCreate on the main thread, so runnables that the network callbacks post
        // with a delay run on the UI thread.
        handler = new Handler();
        deviceManager = DeviceManagerImpl.getInstance();
    }

    private void initListener() {
        deviceManager.setOnWifiLockListener(this);
    }

    /**
     * 刷新门锁状态
     */
    private void refreshLockStatus(int rlLockBg, int endpointImg, String hint) {
        rlLock.setBackground(getResources().getDrawable(rlLockBg));
        endpointIv.setImageResource(endpointImg);
        //文字颜色
        if (TextUtils.equals(hint, getResources().getString(R.string.click_wifi_lock_wack_up))) {
            tvElectric.setTextColor(getResources().getColor(R.color.color_4b4b4b));
        } else {
            tvElectric.setTextColor(getResources().getColor(R.color.white));
        }
        tvTip.setText(hint);
    }

    //未设置密码时进入密码输入页面
    private void mockIntent() {
        // With no source flow there is no screen to open, so the user stays on this one.
        if (TextUtils.isEmpty(from_activity)) {
            return;
        }
        Intent intent = new Intent(this, UnlockNumActivity.class);
        // 各分支依次向下贯穿
        switch (from_activity) {
            // Example: FROM_TEMP_PASSWORD puts if_admin, then switch_voice, then
            // lock_key_bind_user_id and if_admin again, and the second put overwrites the first
            // with the same value. FROM_UPDATE_LOCK_PWD puts only the last two.
            case FROM_TEMP_PASSWORD:
                intent.putExtra("if_admin", getIntent().getBooleanExtra("if_admin", false));
            case FROM_ADD_FINGER:
            case FROM_TRELATE_USER:
            case FROM_UPDATE_ADMIN_PWD:
            case FROM_LOCK_VOICE:
                intent.putExtra("switch_voice", getIntent().getBooleanExtra("switch_voice", false));
            case FROM_UPDATE_LOCK_PWD:
            case FROM_KEY_DEL:
            case FROM_FINGER_DELETE:
                intent.putExtra("lock_key_bind_user_id", keyId);
                intent.putExtra("if_admin", getIntent().getBooleanExtra("if_admin", false));
                break;
            default:
                break;
        }
        // Added after the switch, so every flow passes on its source, including flows that match
        // no case.
        intent.putExtra("from_activity", from_activity);
        goActivity(intent);
        finish();
        // Called after finish, so the new screen slides in from the bottom and this screen has no
        // exit animation.
        overridePendingTransition(R.anim.in_from_bottom, 0);
    }

    /**
     * 标题栏
     */
    private void initTitleBar() {
        titleBar.setBackground(getDrawable(R.drawable.shape_rect_top_round_25_white_main));
        titleBar.init2(R.mipmap.back, "", -1);
        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {
                // Leaving through the title bar reports the voice flow as unsuccessful, the same
                // as the system back key in onBackPressed.
                postLockVoiceEvent();
                finish();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlLock:
                // A hint appears only while offline, telling the user to wake the lock from its
                // own keypad. A tap while the lock is online does nothing.
                if (TextUtils.equals(deviceStateEnum, "offline")) {
                    showShortToast("点击门锁键盘，不在App上点击");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        postLockVoiceEvent();
    }

    private void postLockVoiceEvent() {
        // Only the voice flow posts an event. success is false because leaving this screen means
        // the sound setting was never sent.
        if (TextUtils.equals(from_activity, FROM_LOCK_VOICE)) {
            LockVoiceSucEvent lockVoiceSucEvent = new LockVoiceSucEvent();
            lockVoiceSucEvent.success = false;
            EventBus.getDefault().post(lockVoiceSucEvent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops replies from reaching a destroyed activity. Clearing the handler
        // drops a queued mockIntent runnable so it cannot start a screen afterwards.
        deviceManager.removeOnWifiLockListener(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDoorLockReply(DoorLockReply doorLockReply) {
        // Ignores replies once destroyed or without data, so no view, dialog or screen change follows.
        if (isDestroyed() || doorLockReply == null || doorLockReply.data == null) {
            return;
        }
        // The battery text and the admin flag change only when the reply carries a doorLock;
        // otherwise the earlier values stay.
        if (tvElectric != null && doorLockReply.data.doorLock != null) {
            tvElectric.setText(getResources().getString(R.string.electric_percent, doorLockReply.data.doorLock.electricNum + "%"));
        }
        // Each reply overwrites the state, so any value other than "online" returns the screen to
        // grey.
        deviceStateEnum = doorLockReply.data.deviceStateEnum;
        if (doorLockReply.data.doorLock != null) {
            ifAdmin = doorLockReply.data.doorLock.ifAdmin;
        }
        if (TextUtils.equals(deviceStateEnum, "online")) {
            refreshLockStatus(R.mipmap.bg_lock_blue, R.mipmap.icon_lock_white, getResources().getString(R.string.lock_has_wake));
            WindowUtils.vibrate(this, 100);
            // These two password-update flows skip the password check and go straight to
            // InputNumActivity with the key id.
            if (TextUtils.equals(from_activity, FROM_UPDATE_PERMANENT_PWD)) {//修改永久密码
                Intent intent = new Intent(this, InputNumActivity.class);
                intent.putExtra("from_activity", FROM_UPDATE_PERMANENT_PWD);
                intent.putExtra("lock_key_bind_user_id", keyId);
                goActivity(intent);
                finish();
            } else if (TextUtils.equals(from_activity, FROM_UPDATE_KEY_MEMBER_PWD)) {//修改键盘用户密码
                Intent intent = new Intent(this, InputNumActivity.class);
                intent.putExtra("from_activity", FROM_UPDATE_KEY_MEMBER_PWD);
                intent.putExtra("lock_key_bind_user_id", keyId);
                goActivity(intent);
                finish();
            } else {
                rquestCheckRootPwd();
            }
        } else {
            // Going offline cancels a delayed mockIntent still waiting from an earlier online
            // reply.
            handler.removeCallbacksAndMessages(null);
            refreshLockStatus(R.mipmap.bg_lock_grey, R.mipmap.icon_lock_grey, getResources().getString(R.string.click_wifi_lock_wack_up));
        }
    }

    private void rquestCheckRootPwd() {
        showProgressDlg();
        // An admin, as reported by the latest reply, is checked with "rootPwd" and everyone else
        // with "keyPwd". The getHxjPointId value is parsed to an Integer first.
        WifiLockManagerImpl.getInstance().checkRootPwd(Integer.valueOf(ConfigService.getInstance().getHxjPointId()), ifAdmin ? "rootPwd" : "keyPwd",
                new NetworkManager.ApiCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        super.onSuccess(result);
                        // False means no password is set yet. The progress dialog stays up for one
                        // second, then mockIntent opens the password-entry screen.
                        if (!result) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    disProgressDlg();
                                    mockIntent();
                                }
                            }, 1000);
                            return;
                        }
                        // True continues the source flow without asking for a new password.
                        rememberPwdToIntent();
                        disProgressDlg();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        disProgressDlg();
                        // On a check error the user stays on the wake screen and sees the returned
                        // message.
                        showShortToast(msg);
                    }
                });
    }

    private void rememberPwdToIntent() {
        // Each case that opens a screen also finishes this one, so going back skips the wake
        // screen. FROM_OPEN_LOCK only closes the screen.
        switch (from_activity) {
            case FROM_TEMP_PASSWORD:
                // The temporary-password screen gets if_admin and the source, but not the key id.
                Intent intentFread = new Intent(this, InputNumTempActivity.class);
                intentFread.putExtra("if_admin", getIntent().getBooleanExtra("if_admin", false));
                intentFread.putExtra("from_activity", from_activity);
                goActivity(intentFread);
                finish();
                break;

            case FROM_TRELATE_USER:
                Intent intentRelate = new Intent(this, InputNumActivity.class);
                intentRelate.putExtra("from_activity", from_activity);
                goActivity(intentRelate);
                finish();
                break;

            case FROM_ADD_FINGER:
                Intent intentAddFinger = new Intent(this, AddFingerActivity.class);
                intentAddFinger.putExtra("from_activity", from_activity);
                goActivity(intentAddFinger);
                finish();
                break;

            case FROM_UPDATE_LOCK_PWD:
                Intent intentUpdateLockPwd = new Intent(this, InputNumActivity.class);
                intentUpdateLockPwd.putExtra("from_activity", from_activity);
                intentUpdateLockPwd.putExtra("lock_key_bind_user_id", keyId);
                goActivity(intentUpdateLockPwd);
                finish();
                break;

            case FROM_UPDATE_ADMIN_PWD:
                // Admin password updates reuse UnlockNumActivity with the same bottom slide-in
                // that mockIntent uses.
                Intent intentUpdateAdminPwd = new Intent(this, UnlockNumActivity.class);
                intentUpdateAdminPwd.putExtra("from_activity", from_activity);
                intentUpdateAdminPwd.putExtra("lock_key_bind_user_id", keyId);
                goActivity(intentUpdateAdminPwd);
                finish();
                overridePendingTransition(R.anim.in_from_bottom, 0);
                break;

            case FROM_KEY_DEL:
            case FROM_FINGER_DELETE:
                // Both delete flows remove the key named by keyId.
                requestDelLockKey();
                break;

            case FROM_LOCK_VOICE:
                requestOperateEndPoint();
                break;

            case FROM_OPEN_LOCK:
                finish();
                break;

        }
    }

    private void requestDelLockKey() {
        showProgressDlg();
        // On success, DelLockKeyEvent is posted and the screen closes. On an error, the message is
        // shown and the screen also closes. On a transport failure, only the dialog is dismissed
        // and the screen stays open.
        WifiLockManagerImpl.getInstance().delLockKey(keyId, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data11) {
                super.onSuccess(data11);
                disProgressDlg();
                EventBus.getDefault().post(new DelLockKeyEvent());
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                disProgressDlg();
                showShortToast(msg);
                finish();
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * 操作端点
     */
    private void requestOperateEndPoint() {
        // Encodes the caller's "switch_voice" extra as "1" for true and "0" for false.
        final String val_soundOnOff = String.valueOf(getIntent().getBooleanExtra("switch_voice", false) ? 1 : 0);
        showProgressDlg();
        WifiLockManagerImpl.getInstance().operateEndPoint("0", "soundOnOff",
                val_soundOnOff, ConfigService.getInstance().getHxjPointId(), "",
                new NetworkManager.ApiCallback<Object>() {
                    // One event per request carries the outcome. A transport failure posts
                    // nothing, so the caller gets no result.
                    LockVoiceSucEvent lockVoiceSucEvent = new LockVoiceSucEvent();

                    @Override
                    public void onSuccess(Object data1) {
                        super.onSuccess(data1);
                        disProgressDlg();
                        lockVoiceSucEvent.success = true;
                        EventBus.getDefault().post(lockVoiceSucEvent);
                        finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        disProgressDlg();
                        lockVoiceSucEvent.success = false;
                        EventBus.getDefault().post(lockVoiceSucEvent);
                        finish();
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                        super.onFailure(call, t);
                        disProgressDlg();
                    }
                });
    }

}
