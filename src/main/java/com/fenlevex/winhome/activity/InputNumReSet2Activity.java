/*
 * Numeric keypad screen that asks for a 6-to-10 digit code again and checks it against the code
 * passed in by the launching Intent. Clicks on the digit, clear and delete keys reach
 * onViewClicked and change the shared pwdString buffer. updateImgList then rebuilds the echo field
 * and turns the keys and the next button on or off from the buffer length alone. On next, a match
 * is routed by the "from_activity" extra to another screen, to a server call that adds the code as
 * a lock key, or to finish. Misses use up remainTimes, and once they run out, a Handler-driven
 * countdown blocks matching until attempts are restored.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.AddLockKeyBody;
import com.fenlevex.winhome.utils.WindowUtils;
import com.fenlevex.winhome.widget.TitleBar;
import com.fenlevex.winhome.wifiLock.WifiLockManagerImpl;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 进入6-10位数密码
 * btnClear 清空
 * btnDelete 撤回
 */
public class InputNumReSet2Activity extends BaseActivity {
    private static final String TAG = InputNumReSet2Activity.class.getSimpleName();
    TitleBar titleBar;
    TextView tvTitle;
    ImageView ivPwd1;
    ImageView ivPwd2;
    ImageView ivPwd3;
    ImageView ivPwd4;
    ImageView ivPwd5;
    ImageView ivPwd6;
    ImageView ivPwd7;
    ImageView ivPwd8;
    CheckBox cbCheck;
    TextView tvCheck;
    RelativeLayout nextLayout;
    ImageView ivNext;
    LinearLayout llPwd;
    EditText etPwd;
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
    Button btnClear;
    Button btnDelete;
    /**
     * Expected code from the Intent. TextUtils.equals treats a null extra as never equal to the
     * typed string.
     */
    private String rightPwd;
    /**
     * Snapshot of the buffer taken when next is pressed. requestAddLockKey sends this snapshot
     * because pwdString is wiped 500 ms later.
     */
    private String inputTmpPassword = "";
    /**
     * The ten digit keys, so setButtonStatus can enable or grey them all together.
     */
    private List<Button> btnList;
    private Handler handler;
    private Runnable cutDownRun;
    /**
     * Misses left before lock-out. From 5, misses show 4, 3, 2 and 1, and the fifth miss sets it
     * to 0 and starts cutDownRun.
     */
    private int remainTimes = 5;
    /**
     * Lock-out seconds left. cutDownRun lowers it once per second and resets it to 90 together
     * with remainTimes.
     */
    private int cutDownSec = 90;//cut down seconds
    /**
     * Digits typed so far. Every key handler edits it and then calls updateImgList, which reads
     * only its length.
     */
    private StringBuilder pwdString;

    /**
     * Origin tag that decides what goNextActivity does after a match.
     */
    private String from_activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock);
        // Binding must come before initView, which reads the bound views at once.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleBar();
        from_activity = getIntent().getStringExtra("from_activity");
        Log.e(TAG, "from_activity " + from_activity);
        inputTmpPassword = "";
        // The code entered on the previous screen, stored under that screen's key.
        rightPwd = getIntent().getStringExtra(InputNumReSetActivity.INPUT_PASSWORD);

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
        // The buffer starts empty, so clear and delete start disabled.
        setClearAndDelete(false);
        handler = new Handler();
        // Reposts itself every 1000 ms and shows the seconds left. Started at 90, it shows 90 down
        // to 1, and on the tick that reaches 0 it restores the normal title and resets both
        // counters.
        cutDownRun = new Runnable() {
            @Override
            public void run() {
                tvTitle.setText(getResources().getString(R.string.lock_has_been_deactivated_try_after, String.valueOf(cutDownSec)));
                tvTitle.setTextColor(getResources().getColor(R.color.red_bgWhite));
                if (cutDownSec <= 0) {
                    // Drops any copy still queued, so the countdown stops at 0.
                    handler.removeCallbacks(cutDownRun);
                    tvTitle.setText(getResources().getString(R.string.input_8_digit_ad_pssword));
                    tvTitle.setTextColor(getResources().getColor(R.color.color_111111));
                    remainTimes = 5;
                    cutDownSec = 90;
                } else {
                    cutDownSec--;
                    handler.postDelayed(cutDownRun, 1000);
                }
            }
        };
        // This screen has no checkbox option, so both parts are hidden.
        cbCheck.setVisibility(View.GONE);
        tvCheck.setVisibility(View.GONE);
    }

    private void initTitleBar() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.white_main));
        // Only the right-hand icon is given behaviour. Pressing it closes the screen with no
        // further action.
        titleBar.init2(-1, "", R.mipmap.cancel);
        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {

            @Override
            public void onRightClick() {
                finish();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onLeftClick() {

            }
        });
    }

    /**
     * Single click handler for every bound view. tvCheck clicks also arrive here, but no case
     * matches them, so they do nothing.
     */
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
            case R.id.btnClear:
                // Clearing is skipped on an empty buffer, so the key state is not rebuilt for
                // nothing.
                if (pwdString.length() > 0) {
                    pwdString.delete(0, pwdString.length());
                    updateImgList();
                }
                break;
            case R.id.btnDelete:
                if (pwdString.length() > 0) {
                    pwdString.deleteCharAt(pwdString.length() - 1);
                    updateImgList();
                }
                break;
            case R.id.nextLayout:
                Log.d(TAG, "pwdString= " + pwdString.toString());
                inputTmpPassword = pwdString.toString();
                // The remainTimes check means that during lock-out (remainTimes 0) even the right
                // code takes the miss path.
                if (remainTimes > 0 && TextUtils.equals(inputTmpPassword, rightPwd)) {//密码正确显示跳转
                    Log.e(TAG, "PASSWORD right");
                    goNextActivity();
                } else {

                    // remainTimes is decremented down to 1; a miss at 1 sets it to 0 and starts the
                    // countdown, and while it is 0 every entry is cleared at once instead of shaking.
                    if (remainTimes <= 1) {
                        if (remainTimes == 1) {
                            remainTimes = 0;
                            handler.post(cutDownRun);
                        }
                        pwdString.delete(0, pwdString.length());
                        updateImgList();
                        // Returns before the delayed wipe because the buffer has already been
                        // cleared.
                        return;
                    } else {
                        // Ordinary miss: the message shows the attempts left after this one, for
                        // example 5 becomes 4.
                        remainTimes -= 1;
                        tvTitle.setText(getResources().getString(R.string.error_password_remain_times, String.valueOf(remainTimes)));
                        tvTitle.setTextColor(getResources().getColor(R.color.red_bgWhite));
                        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);//加载动画资源文件
                        llPwd.startAnimation(shake); //给组件播放动画效果
                    }

                }
                // Runs after a match and after an ordinary miss. The digits stay for half a second
                // while the shake plays, and then the buffer is emptied.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pwdString.delete(0, pwdString.length());
                        updateImgList();
                    }
                }, 500);
                break;
        }
    }

    /**
     * Vibrates on every press, even when nothing is added. At 10 digits, neither branch appends.
     * For example, with 5 digits a press makes 6, and updateImgList then enables next.
     */
    private void updatePwd(int num) {
        WindowUtils.vibrate(this, 100L);
        if (pwdString.length() < 6) {
            pwdString.append(num);
            setNextLayout(false);
        } else if (pwdString.length() < 10) {
            pwdString.append(num);
            setNextLayout(true);
        }
        updateImgList();

    }

    private void setNextLayout(boolean enable) {
        if (enable) {
            ivNext.setImageResource(R.mipmap.next_arrow);
        } else {
            ivNext.setImageResource(R.mipmap.next_arrow_grey);
        }
        nextLayout.setEnabled(enable);
    }

    /**
     * Rebuilds all key state from the buffer length, so the clear, delete and digit handlers never
     * set it themselves.
     */
    private void updateImgList() {
        etPwd.setText(pwdString);
        int currentLength = pwdString.length();
        if (currentLength == 0) {
            setClearAndDelete(false);
        } else {
            setClearAndDelete(true);
        }

        // Next is enabled only for lengths 6 to 10.
        if (currentLength < 6 || currentLength > 10) {
            setNextLayout(false);

        } else {
            setNextLayout(true);
        }
        // At the 10-digit limit the digit keys are disabled, so no further digit can be pressed.
        if (currentLength == 10) {
            setButtonStatus(false);
        } else {
            setButtonStatus(true);
        }

    }

    /**
     * Enabled keys get the selector colour list so they react to presses. Disabled keys get a
     * fixed grey.
     */
    private void setButtonStatus(boolean isEnable) {
        for (int i = 0; i < btnList.size(); i++) {
            Button tempbtn = btnList.get(i);
            tempbtn.setEnabled(isEnable);
            if (isEnable) {
                tempbtn.setTextColor(getResources().getColorStateList(R.color.selector_text_585858));
            } else {
                tempbtn.setTextColor(getResources().getColor(R.color.color_b2b2b2));
            }
        }
    }

    /**
     * Clear changes its text colour and delete changes its background. Both are enabled or
     * disabled together.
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


    private void goNextActivity() {

        // With no origin tag, a correct code simply closes the screen.
        if (TextUtils.isEmpty(from_activity)) {//如果为空，直接finish
            finish();
            return;
        }

        switch (from_activity) {
            // Hands the origin on to the fingerprint screen, then leaves the switch and closes
            // this one.
            case "from_add_finger"://添加指纹
                Intent addFingerintent = new Intent(this, AddFingerActivity.class);
                addFingerintent.putExtra("from_activity", "from_add_finger");
                goActivity(addFingerintent);
                break;

            case "from_trelate_user": //添加密码
                // The request runs asynchronously; the screen closes when it succeeds.
                requestAddLockKey();
                return;
            // Nothing extra is done here; the screen just closes after the switch.
            case "from_temp_password"://临时密码

                break;
        }
        // Every other non-empty origin, including values not listed above, ends here and closes
        // this screen.
        finish();
    }

    private void requestAddLockKey() {
        // The progress dialog stays up until one of the three callbacks below dismisses it.
        showProgressDlg();
        AddLockKeyBody addLockKeyBody = new AddLockKeyBody();
        addLockKeyBody.bindUserId = ConfigService.getInstance().getUserId();
        // The key is added as permanent.
        addLockKeyBody.ifForever = true;
        // The endpoint is set only when a stored id exists, and it is parsed as a decimal int.
        if (!TextUtils.isEmpty(ConfigService.getInstance().getHxjPointId())) {
            addLockKeyBody.endpointId = Integer.parseInt(ConfigService.getInstance().getHxjPointId());
        }
        // The code is sent as the snapshot string taken at the moment next was pressed.
        addLockKeyBody.pwdTypeEnum = "number";
        addLockKeyBody.pwdValue = inputTmpPassword;
        WifiLockManagerImpl.getInstance().addLockKey(addLockKeyBody, new NetworkManager.ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                super.onSuccess(result);
                disProgressDlg();
                // A null result dismisses the dialog but keeps the screen open.
                if (result == null) {
                    Log.e(TAG, "result == null");
                    return;
                }
                finish();
            }

            @Override
            public void onFailure(Call<CommonResponse<Integer>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                disProgressDlg();
                showShortToast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        btnList.clear();
        btnList = null;
        // Drops the queued countdown ticks and any pending 500 ms wipe, so none of them touch
        // views after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
