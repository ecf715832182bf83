/*
 * Shows a numeric keypad that collects a 6 to 10 digit password, sends it to the lock through
 * WifiLockManagerImpl.inputRootPwd, and on success routes by the "from_activity" intent extra.
 * Depending on that extra it opens another screen, returns the password as an activity result, or
 * sends a follow-up request to delete a key or switch the lock's sound. The entered digits live in
 * pwdString, and every edit goes through updateImgList, which enables or disables the keys.
 * Wrong-password replies count down remainTimes, and the fifth one starts a 90 second lockout
 * driven by cutDownRun on the shared handler. The remember checkbox sets selectSave, which decides
 * the cache seconds sent with the password.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.eventbus.AuthorFingerDelEvent;
import com.fenlevex.winhome.eventbus.DelLockKeyEvent;
import com.fenlevex.winhome.eventbus.LockVoiceSucEvent;
import com.fenlevex.winhome.fragment.EditWifiLockFragment;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.WindowUtils;
import com.fenlevex.winhome.widget.TitleBar;
import com.fenlevex.winhome.wifiLock.WifiLockManagerImpl;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class UnlockNumActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
    /**
     * Key of the result extra holding the cache seconds (43200 or 0) in the "from_open_lock" flow.
     */
    public static final String INPUT_CACHE_SECOND = "input_cacheSecond";
    /**
     * Key of the result extra holding the entered password in the "from_open_lock" flow.
     */
    public static final String INPUT_PASSWORD = "input_password";
    Button btn1;
    Button btn2;
    Button btn3;
    Button btn4;
    Button btn5;
    Button btn6;
    Button btn7;
    Button btn8;
    Button btn9;
    Button btn0;
    Button btnDelete;
    Button btnClear;
    LinearLayout llPwd;
    TextView tvTitle;
    ImageView ivPwd1, ivPwd2, ivPwd3, ivPwd4, ivPwd5, ivPwd6, ivPwd7, ivPwd8;
    ImageView ivNext;
    EditText etPwd;
    /**
     * Holds the ten digit keys in order 1 to 9, then 0, so setButtonStatus can toggle them
     * together; onDestroy sets it to null.
     */
    private List<Button> btnList;
    /**
     * Digits entered so far, between 0 and 10 characters.
     */
    private StringBuilder pwdString;
    TitleBar titleBar;
    RelativeLayout nextLayout;
    private static final String TAG = UnlockNumActivity.class.getSimpleName();
    private String from_activity;
    CheckBox cbCheck;
    TextView tvCheck;
    private Handler handler;
    private Runnable cutDownRun;
    /**
     * Set when the lockout starts and cleared when cutDownRun reaches zero; while it is true,
     * updatePwd ignores digit presses.
     */
    private boolean inValid;//是否按钮禁用
    /**
     * Attempts left before lockout. Starting from 5, the first four "668" replies show 4, 3, 2 and
     * 1 remaining, and the fifth starts the lockout.
     */
    private int remainTimes = 5;
    /**
     * Lockout countdown in seconds; the value 90 also marks the first tick of cutDownRun.
     */
    private int cutDownSec = 90;

    /**
     * Defaults to true when the extra is absent; chooses "rootPwd" or "keyPwd" as the key type
     * sent to inputRootPwd.
     */
    private boolean ifAdmin;//是否为管理员密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleBar();
        from_activity = getIntent().getStringExtra("from_activity");
        ifAdmin = getIntent().getBooleanExtra("if_admin", true);
        Log.e(TAG, "from_activity " + from_activity);
        // Sets the prompt for known flows; any other flow keeps the title from the layout.
        switch (from_activity) {
            case "from_open_lock":
                tvTitle.setText("输入远程开锁密码");
                break;
            case "from_temp_password":
                if (!ifAdmin){
                    tvTitle.setText("输入开锁密码");
                }else {
                    tvTitle.setText("输入管理员密码");
                }
                break;
            case "from_finger_delete":
                if (!ifAdmin){
                    tvTitle.setText("输入开锁密码");
                }else {
                    tvTitle.setText("输入管理员密码");
                }
                break;
            // This flow hides the remember checkbox and turns tvCheck into a forgotten-password
            // link, which onViewClicked handles.
            case "from_update_admin_pwd"://修改管理员密码，跳转此界面
                tvTitle.setText("输入旧的管理员密码");
                cbCheck.setVisibility(View.INVISIBLE);
                tvCheck.setText("忘记管理员密码？");
                tvCheck.setTextColor(getResources().getColor(R.color.red_bgWhite));
                break;
        }
        pwdString = new StringBuilder();
        btnList = new ArrayList<>();
        btnList.add(btn1);
        btnList.add(btn2);
        btnList.add(btn3);
        btnList.add(btn4);
        btnList.add(btn5);
        btnList.add(btn6);
        btnList.add(btn7);
        btnList.add(btn8);
        btnList.add(btn9);
        btnList.add(btn0);
        // Nothing is entered yet, so delete, clear and next start disabled.
        setClearAndDelete(false);
        setNextLayout(false);

        handler = new Handler();
        // Reposts itself every 1000 ms, decrementing cutDownSec. Posted once at 90, it runs for
        // 90, 89 … 1 and then 0, which is 91 runs over about 90 seconds. The run at 0 restores the
        // prompt and resets the counters.
        cutDownRun = new Runnable() {
            @Override
            public void run() {
                // The red lockout message is written only on the first tick, with the value 90.
                if (cutDownSec == 90) {
                    tvTitle.setText(getResources().getString(R.string.lock_has_been_deactivated_try_after, String.valueOf(cutDownSec)));
                    tvTitle.setTextColor(getResources().getColor(R.color.red_bgWhite));
                }
                if (cutDownSec <= 0) {
                    // Drops any pending copy so the countdown cannot keep running after the reset.
                    handler.removeCallbacks(cutDownRun);
                    inValid = false;
                    switch (from_activity) {
                        case "from_open_lock":
                            tvTitle.setText("输入远程开锁密码");
                            break;
                        case "from_temp_password":
                            if (!ifAdmin){
                                tvTitle.setText("输入开锁密码");
                            }else {
                                tvTitle.setText("输入管理员密码");
                            }
                            break;
                        case "from_finger_delete":
                            if (!ifAdmin){
                                tvTitle.setText("输入开锁密码");
                            }else {
                                tvTitle.setText("输入管理员密码");
                            }
                            break;
                        case "from_update_admin_pwd":
                            tvTitle.setText("输入旧的管理员密码");
                            break;
                    }
                    tvTitle.setTextColor(getResources().getColor(R.color.color_111111));
                    // Restores a full set of attempts and the starting countdown, so a later
                    // lockout behaves the same way.
                    remainTimes = 5;
                    cutDownSec = 90;
                } else {
                    cutDownSec--;
                    handler.postDelayed(cutDownRun, 1000);
                }
            }
        };

        cbCheck.setOnCheckedChangeListener(this);
    }

    /**
     * Only the right (cancel) icon acts: it reports a failed sound switch when needed and closes
     * with the slide-down animation.
     */
    private void initTitleBar() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.white_main));
        titleBar.init2(-1, "", R.mipmap.cancel);
        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {
                postLockVoiceEvent();
                finish();
                overridePendingTransition(0, R.anim.out_to_bottom);
            }
        });
    }

    /**
     * Digit keys funnel into updatePwd; delete, clear and next work on pwdString directly.
     */
    @OnClick({R.id.btn1, R.id.btn2, R.id.btn3
            ,R.id.btn4, R.id.btn5, R.id.btn6
            ,R.id.btn7, R.id.btn8, R.id.btn9
            ,R.id.btn0, R.id.btnDelete, R.id.btnClear
            ,R.id.tvCheck, R.id.nextLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn1:
                updatePwd(1);
                break;
            case R.id.btn2:
                updatePwd(2);
                break;
            case R.id.btn3:
                updatePwd(3);
                break;
            case R.id.btn4:
                updatePwd(4);
                break;
            case R.id.btn5:
                updatePwd(5);
                break;
            case R.id.btn6:
                updatePwd(6);
                break;
            case R.id.btn7:
                updatePwd(7);
                break;
            case R.id.btn8:
                updatePwd(8);
                break;
            case R.id.btn9:
                updatePwd(9);
                break;
            case R.id.btn0:
                updatePwd(0);
                break;
            case R.id.btnDelete:
                // Delete and clear act only on non-empty input; updateImgList then re-derives
                // which keys are enabled.
                if (pwdString.length() > 0) {
                    pwdString.deleteCharAt(pwdString.length() - 1);
                    updateImgList();
                }
                break;
            case R.id.btnClear:
                if (pwdString.length() > 0) {
                    pwdString.delete(0, pwdString.length());
                    updateImgList();
                }
                break;
            case R.id.tvCheck:
                // The link does something only in the admin-password-change flow; in other flows a
                // tap is ignored.
                if (TextUtils.equals(from_activity, "from_update_admin_pwd")) {
                    goActivity(ResetLockTipActivity.class);
                    finish();
                    overridePendingTransition(0, R.anim.out_to_bottom);
                }
                break;
            case R.id.nextLayout:
                Log.d(TAG, "pwdString length= " + pwdString.length());
                // Next is enabled only at 6 to 10 digits. The password is stored in ConfigService
                // before the request is sent.
                inputTmpPassword = pwdString.toString();
                ConfigService.getInstance().setRememberPwd(inputTmpPassword);
                // Cache seconds: with remember checked, -2 in the admin-change flow and 43200
                // otherwise; unchecked sends 0.
                if (selectSave){
                    if (TextUtils.equals(from_activity, "from_update_admin_pwd")){
                        requestInputRootPwd(-2);
                    }else {
                        requestInputRootPwd(43200);
                    }
                }else {
                    requestInputRootPwd(0);
                }
                break;
        }
    }

    /**
     * Starts as true and follows cbCheck; each change is also persisted through
     * setRememberPwdStatus.
     */
    private boolean selectSave = true;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        selectSave = isChecked;
        ConfigService.getInstance().setRememberPwdStatus(selectSave);
    }


    private void updatePwd(int num) {
        // The vibration comes before the lockout check, so keys still vibrate while input is
        // blocked.
        WindowUtils.vibrate(this, 100L);
        if (inValid)//连续5次输错密码 锁定
            return;
        // Appends only while fewer than 10 digits are entered. updateImgList then fixes the
        // next-button state by length, so going from 5 to 6 digits still enables next.
        if (pwdString.length() < 6) {
            pwdString.append(num);
            setNextLayout(false);
        } else if (pwdString.length() < 10) {
            pwdString.append(num);
            setNextLayout(true);
        }
        updateImgList();
    }

    /**
     * Swaps the arrow image and enables the tappable area together, so the two always match.
     */
    private void setNextLayout(boolean isEnable) {
        if (isEnable) {
            ivNext.setImageResource(R.mipmap.next_arrow);
        } else {
            ivNext.setImageResource(R.mipmap.next_arrow_grey);
        }
        nextLayout.setEnabled(isEnable);
    }


    /**
     * Single refresh point after any edit: clear and delete are enabled when the length is above
     * 0, next for lengths 6 to 10, and the digit keys are disabled at 10. For example, at 10
     * digits the keys are locked; deleting one leaves 9, which re-enables them and keeps next on.
     */
    private void updateImgList() {
        etPwd.setText(pwdString);
        int length = pwdString.length();
        switch (length) {
            case 0://隐藏删除和清空
                setClearAndDelete(false);
                break;
            default:
                setClearAndDelete(true);
                break;
        }
        if (length >= 6 && length <= 10) {
            setNextLayout(true);
        } else {
            setNextLayout(false);
        }
        if (length == 10) {
            setButtonStatus(false);
        } else {
            setButtonStatus(true);
        }
    }

    private void setButtonStatus(boolean isEnable) {
        // Guards against calls made after onDestroy has set btnList to null.
        if (btnList == null) {
            return;
        }
        for (int i = 0; i < btnList.size(); i++) {
            Button button = btnList.get(i);
            button.setEnabled(isEnable);
            // Enabled keys use the pressed-state colour selector; disabled keys get a flat grey.
            if (isEnable) {
                button.setTextColor(getResources().getColorStateList(R.color.selector_text_585858));
            } else {
                button.setTextColor(getResources().getColor(R.color.color_b2b2b2));
            }
        }
    }

    /**
     * Clear changes text colour and delete changes background drawable, and both enabled flags are
     * set together.
     */
    private void setClearAndDelete(boolean isEnable) {
        if (isEnable) {
            btnClear.setTextColor(getResources().getColorStateList(R.color.selector_text_585858));
            btnDelete.setBackground(getResources().getDrawable(R.drawable.selector_delete));
        } else {
            btnClear.setTextColor(getResources().getColor(R.color.color_b2b2b2));
            btnDelete.setBackground(getResources().getDrawable(R.mipmap.bg_delete_not_enable));
        }
        btnClear.setEnabled(isEnable);
        btnDelete.setEnabled(isEnable);
    }

    /**
     * Runs only after inputRootPwd succeeds. An empty flow just closes the screen. Most flows open
     * the next screen with from_activity forwarded, then finish. The finger-delete and key-delete
     * flows share requestDelLockKey, and the sound flow calls requestOperateEndPoint.
     */
    private void goNextActivity() {
        if (TextUtils.isEmpty(from_activity)) {
            finish();
            overridePendingTransition(0, R.anim.out_to_bottom);
            return;
        }
        switch (from_activity) {
            case "from_trelate_user"://绑定用户 跳转
                Intent intent = new Intent(UnlockNumActivity.this, InputNumActivity.class);
                intent.putExtra("from_activity", from_activity);
                goActivity(intent);
                finish();
                overridePendingTransition(0, R.anim.out_to_bottom);
                break;
            case "from_add_finger"://录入指纹 跳转
                intent = new Intent(UnlockNumActivity.this, AddFingerActivity.class);
                intent.putExtra("from_activity", from_activity);
                goActivity(intent);
                finish();
                overridePendingTransition(0, R.anim.out_to_bottom);
                break;
            case "from_temp_password"://临时密码跳转
                intent = new Intent(UnlockNumActivity.this, InputNumTempActivity.class);
                intent.putExtra("from_activity", from_activity);
                goActivity(intent);
                finish();
                overridePendingTransition(0, R.anim.out_to_bottom);
                break;
            case "from_update_admin_pwd"://修改管理员密码
                intent = new Intent(UnlockNumActivity.this, InputNumActivity.class);
                intent.putExtra("from_activity", from_activity);
                goActivity(intent);
                finish();
                overridePendingTransition(0, R.anim.out_to_bottom);
                break;
            case "from_update_lock_pwd"://修改云端锁密码
                finish();
                overridePendingTransition(0, R.anim.out_to_bottom);
                break;
            case "from_finger_delete"://删除指纹 跳转
                requestDelLockKey();
                break;
            case "from_open_lock":
                // Returns the verified password to the caller. The cache seconds follow the same
                // checkbox rule used for the request: 43200 or 0.
                Intent mIntent = new Intent();
                mIntent.putExtra(INPUT_PASSWORD, inputTmpPassword);
                mIntent.putExtra(INPUT_CACHE_SECOND, selectSave ? 43200 : 0);
                // EditWifiLockFragment.REQUEST_CODE_UNLOCKNUM is passed as the result code, not
                // RESULT_OK.
                UnlockNumActivity.this.setResult(EditWifiLockFragment.REQUEST_CODE_UNLOCKNUM, mIntent);
                finish();
                overridePendingTransition(0, R.anim.out_to_bottom);
                break;
            case "from_lock_voice":
                requestOperateEndPoint();
                break;
            case "from_key_del":
                requestDelLockKey();
                break;

            default:
                finish();
                overridePendingTransition(0, R.anim.out_to_bottom);
                break;
        }
    }

    /**
     * Sends the sound switch ("1" when the switch_voice extra is true, "0" otherwise) together
     * with the verified password. Success and error both post LockVoiceSucEvent with the matching
     * flag and close the screen. A transport failure only hides the dialog and leaves the screen
     * open.
     */
    private void requestOperateEndPoint() {
        boolean b = getIntent().getBooleanExtra("switch_voice", false);

        String onOrOff = b ? "1" : "0";
        showProgressDlg();
        WifiLockManagerImpl.getInstance().operateEndPoint("0", "soundOnOff", onOrOff, ConfigService.getInstance().getHxjPointId(), inputTmpPassword, new NetworkManager.ApiCallback<Object>() {

            // One event object per request; each callback sets its flag before posting it.
            LockVoiceSucEvent event = new LockVoiceSucEvent();

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                event.success = true;
                EventBus.getDefault().post(event);
                disProgressDlg();
                finish();
                overridePendingTransition(0, R.anim.out_to_bottom);
            }

            @Override
            public void onError(String errorCode, String msg) {
                super.onError(errorCode, msg);
                event.success = false;
                EventBus.getDefault().post(event);
                disProgressDlg();
                finish();
                overridePendingTransition(0, R.anim.out_to_bottom);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * Deletes the key whose id comes from the "lock_key_bind_user_id" extra. On success it posts
     * the event for the current flow and closes. An error shows the message and keeps the screen
     * open, so the user can try again.
     */
    private void requestDelLockKey() {
        showProgressDlg();
        WifiLockManagerImpl.getInstance().delLockKey(getIntent().getStringExtra("lock_key_bind_user_id"), new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                if (TextUtils.equals(from_activity, "from_key_del")) {
                    EventBus.getDefault().post(new DelLockKeyEvent());
                }
                if (TextUtils.equals(from_activity, "from_finger_delete")) {
                    EventBus.getDefault().post(new AuthorFingerDelEvent());
                }
                disProgressDlg();
                finish();
                overridePendingTransition(0, R.anim.out_to_bottom);
            }

            @Override
            public void onError(String errorCode, String msg) {
                super.onError(errorCode, msg);
                disProgressDlg();
                showShortToast(msg);

            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * Filled when next is tapped; read by every later request and by the open-lock result.
     */
    private String inputTmpPassword;//输入的开锁密码

    /**
     * 输入管理员密码
     */
    private void requestInputRootPwd(Integer cacheSecond) {
        // An empty point id becomes 0; a non-numeric one makes Integer.valueOf throw
        // NumberFormatException.
        int hxjPointId = !TextUtils.isEmpty(ConfigService.getInstance().getHxjPointId()) ? Integer.valueOf(ConfigService.getInstance().getHxjPointId()) : 0;
        showProgressDlg();
        WifiLockManagerImpl.getInstance().inputRootPwd(cacheSecond, hxjPointId, ifAdmin ? "rootPwd" : "keyPwd", inputTmpPassword, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                disProgressDlg();
                Log.e(TAG, "PASSWORD right");
                // The next step starts before the remember status is saved; both happen in the
                // same callback.
                goNextActivity();
                if (selectSave){
                    ConfigService.getInstance().setRememberPwdStatus(true);
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                super.onError(errorCode, msg);
                disProgressDlg();
                // && binds tighter than ||, so this reads (admin and "666") or (non-admin and
                // "667"). In either case the identical request is sent again with the same
                // cacheSecond, and this repeats for as long as that code comes back.
                if (ifAdmin&&TextUtils.equals(errorCode, "666")
                        ||!ifAdmin&&TextUtils.equals(errorCode, "667")){
                    requestInputRootPwd(cacheSecond);
                    return;
                }
                // In the open-lock flow, an offline message shows a toast and closes instead of
                // counting as a wrong password.
                if (TextUtils.equals(from_activity, "from_open_lock") && !TextUtils.isEmpty(msg) && msg.contains("设备不在线")) {
                    showShortToast(msg);
                    finish();
                    overridePendingTransition(0, R.anim.out_to_bottom);
                    return;
                }
                // "668" is the wrong-password path: the dots shake, and the attempt counter
                // decides between a warning and the lockout.
                if (TextUtils.equals(errorCode, "668")){
                    Animation shake = AnimationUtils.loadAnimation(UnlockNumActivity.this, R.anim.shake);
                    llPwd.startAnimation(shake);
                    // With one attempt left, this failure starts the lockout: digits are blocked,
                    // the countdown is posted and the input is cleared at once.
                    if (remainTimes <= 1) {
                        inValid = true;
                        handler.post(cutDownRun);
                        pwdString.delete(0, pwdString.length());
                        updateImgList();
                    } else {
                        remainTimes--;
                        tvTitle.setText(getResources().getString(R.string.error_password_remain_times, String.valueOf(remainTimes)));
                        tvTitle.setTextColor(getResources().getColor(R.color.red_bgWhite));
                        // The input is cleared 500 ms later, so the shake plays with the digits
                        // still shown.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pwdString.delete(0, pwdString.length());
                                updateImgList();
                            }
                        }, 500);
                    }
                    return;
                }
                // "669" shows the message and closes the screen.
                if (TextUtils.equals(errorCode, "669")){
                    showShortToast(msg);
                    finish();
                    overridePendingTransition(0, R.anim.out_to_bottom);
                    return;
                }
                // Any other error code shows the message and keeps the screen open for another
                // try.
                showShortToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                // A transport failure only hides the dialog; the entered digits stay for a retry.
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the cancel event is then posted for the sound flow.
        super.onBackPressed();
        postLockVoiceEvent();
    }

    // 从语音开关进入时，取消操作也发送失败事件
    private void postLockVoiceEvent() {
        // Only the sound-switch flow sends a failure event on cancel, so whoever listens for
        // LockVoiceSucEvent hears back even when no request was made.
        if (TextUtils.equals(from_activity, "from_lock_voice")) {
            LockVoiceSucEvent event = new LockVoiceSucEvent();
            event.success = false;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        btnList.clear();
        btnList = null;
        // Removes the countdown and any pending 500 ms clear, so neither touches views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
