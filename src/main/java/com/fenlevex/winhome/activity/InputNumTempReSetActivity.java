/*
 * Runs the second entry of an 8-digit password. A keypad fills eight dot images, and when the
 * eighth digit arrives the entry is compared with the password passed in the intent under
 * INPUT_PASSWORD. The from_activity extra picks both the title set in initView and what a match
 * does in updateImgList: add a lock key, update the caller's own key number, update another user's
 * key number, or open the next screen. Each of the three request methods shows a progress dialog
 * and calls WifiLockManagerImpl; on success it posts an EventBus event and finishes. A mismatch
 * clears the entry and shakes the dots.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.eventbus.AddLockSucEvent;
import com.fenlevex.winhome.eventbus.InputRootPwdEvent;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.AddLockKeyBody;
import com.fenlevex.winhome.network.body.lockKeyUpdNumberOtherBody;
import com.fenlevex.winhome.utils.StringUtils;
import com.fenlevex.winhome.utils.WindowUtils;
import com.fenlevex.winhome.widget.TitleBar;
import com.fenlevex.winhome.wifiLock.WifiLockManagerImpl;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class InputNumTempReSetActivity extends BaseActivity {
    private static final String TAG = InputNumTempReSetActivity.class.getSimpleName();
    /**
     * Must equal the number of dot images in list; updateImgList acts only when the entry reaches
     * exactly this length.
     */
    private static final int PASSWORD_LENGTH = 8;
    /**
     * Digits typed so far, one char per digit; Clear and a mismatch empty it, and Delete trims the
     * last char.
     */
    private StringBuilder pwdString;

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
    TextView tvCancel;
    LinearLayout llPwd;

    /**
     * The eight dot images in display order, built in initView; image i shows whether digit i has
     * been typed.
     */
    private List<ImageView> list;
    /**
     * Routing key read from the intent; it chooses the title and the action taken on a matching
     * entry.
     */
    private String from_activity;
    /**
     * Password from the first entry, compared with the re-entry and sent to the server on a match;
     * the tvCheck branch replaces it with a random digit string.
     */
    private String inputTmpPassword;
    /**
     * Intent extra key under which the first-entry password arrives and is passed onward.
     */
    public static String INPUT_PASSWORD = "input_password";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_temp);
        // Binding must happen before initView, which reads titleBar, tvTitle and the dot fields
        // that the binding fills.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        initTitleBar();
        from_activity = getIntent().getStringExtra("from_activity");
        Log.e(TAG, "from_activity " + from_activity);
        inputTmpPassword = getIntent().getStringExtra(INPUT_PASSWORD);
        list = new ArrayList<>();
        list.add(ivPwd1);
        list.add(ivPwd2);
        list.add(ivPwd3);
        list.add(ivPwd4);
        list.add(ivPwd5);
        list.add(ivPwd6);
        list.add(ivPwd7);
        list.add(ivPwd8);
        pwdString = new StringBuilder();

        // With no from_activity, or a value not listed below, the title stays as the layout sets
        // it.
        if (!TextUtils.isEmpty(from_activity)) {

            switch (from_activity) {
                case "from_trelate_user":
                case "from_update_permanent_pwd":
                case "from_update_key_member_pwd":
                    tvTitle.setText("再次输入 8 位开锁密码");
                    break;
                case "from_update_admin_pwd":
                    tvTitle.setText("再次输入新 8 位管理员密码");
                    break;
                case "from_temp_password":
                    tvTitle.setText("再次输入8位临时密码");
                    break;
            }
        }
        // The checkbox and its label are hidden on every route, though tvCheck keeps its click
        // binding.
        cbCheck.setVisibility(View.GONE);
        tvCheck.setVisibility(View.GONE);


    }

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

            // Only the right button acts; it closes the screen without sending anything.
            @Override
            public void onRightClick() {
                finish();
            }
        });
    }

    /**
     * Single click handler for the keypad, Clear, Delete, cancel and check views. Digit keys
     * append, Clear empties, Delete drops the last digit, and each change redraws the dots.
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
                // The guard skips the redraw when there is nothing to clear or delete.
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
            case R.id.tvCancel:
                finish();
                break;
            case R.id.tvCheck:
                // Discards the first-entry password for a random one. When remembering passwords
                // is on, it goes to TempPasswordActivity with that value; otherwise it goes to
                // InputNumReSet2Activity without it.
                inputTmpPassword = StringUtils.getRandomDigit();
                Intent toTempPassword;
                if (ConfigService.getInstance().getRememberPwdStatus()) {
                    toTempPassword = new Intent(InputNumTempReSetActivity.this, TempPasswordActivity.class);
                    toTempPassword.putExtra(INPUT_PASSWORD, inputTmpPassword);
                } else {
                    toTempPassword = new Intent(InputNumTempReSetActivity.this, InputNumReSet2Activity.class);
                }
                toTempPassword.putExtra("from_activity", from_activity);
                goActivity(toTempPassword);
                finish();
                break;
        }
    }

    /**
     * Vibrates for 100 ms as key feedback, appends the digit and redraws. Digits are appended
     * without a cap, so a ninth tap makes the length 9, which updateImgList ignores.
     */
    private void updatePwd(int value) {
        WindowUtils.vibrate(InputNumTempReSetActivity.this, 100);
        pwdString.append(value);
        updateImgList();
    }

    /**
     * Redraws the dots and, at exactly eight digits, decides the outcome. Example: with 3 digits
     * typed, images 0 to 2 get the filled shape and images 3 to 7 the empty one.
     */
    private void updateImgList() {
        //填充密码
        for (int i = 0; i < list.size(); i++) {
            if (i < pwdString.length()) {
                list.get(i).setImageResource(R.drawable.shape_4289ff);
            } else {
                list.get(i).setImageResource(R.drawable.shape_fbfbfc);
            }
        }
        //八位密码输入完成
        if (pwdString.length() == PASSWORD_LENGTH) {
            Log.d(TAG, "pwdString= " + pwdString.toString());

            // TextUtils.equals counts two nulls as equal and null against text as unequal, so a
            // missing INPUT_PASSWORD extra always ends as a mismatch.
            if (TextUtils.equals(inputTmpPassword, pwdString.toString())) {
                Intent toSetPwd;
                // Values without a case of their own fall to the default, which opens
                // InputNumReSet2Activity.
                switch (from_activity) {
                    case "from_trelate_user":
                        requestAddLockKey();
                        break;
                    case "from_temp_password":
                        toSetPwd = new Intent(InputNumTempReSetActivity.this, TempPasswordActivity.class);
                        toSetPwd.putExtra("from_activity", from_activity);
                        toSetPwd.putExtra(INPUT_PASSWORD, inputTmpPassword);
                        goActivity(toSetPwd);
                        finish();
                        // Called right after finish so the exit uses the out_to_left animation
                        // with no enter animation.
                        overridePendingTransition(0, R.anim.out_to_left);
                        break;
                    case "from_update_key_member_pwd":
                    case "from_update_admin_pwd":
                        // Defaults to 0 when no point id is stored; Integer.valueOf throws
                        // NumberFormatException if the stored id is not an integer.
                        int pointId = 0;
                        if (!TextUtils.isEmpty(ConfigService.getInstance().getHxjPointId())) {
                            pointId = Integer.valueOf(ConfigService.getInstance().getHxjPointId());
                        }
                        requestUpdLockKeySelfNumber(pointId);
                        break;
                    case "from_update_permanent_pwd":

                        requestLockKeyUpdNumberOther();
                        break;

                    default:
                        toSetPwd = new Intent(InputNumTempReSetActivity.this, InputNumReSet2Activity.class);
                        toSetPwd.putExtra("from_activity", from_activity);
                        goActivity(toSetPwd);
                        finish();
                        break;

                }

            } else {
                // On a mismatch the title turns red, the dot row shakes, and the entry is emptied.
                // The nested updateImgList call sees length 0, so it only blanks the dots and does
                // not recurse again.
                tvTitle.setText(getResources().getString(R.string.password_retry_inconsistent));
                tvTitle.setTextColor(getResources().getColor(R.color.red_bgWhite));
                Animation shake = AnimationUtils.loadAnimation(InputNumTempReSetActivity.this, R.anim.shake);//加载动画资源文件
                llPwd.startAnimation(shake); //给组件播放动画效果
                pwdString.delete(0, pwdString.length());
                updateImgList();
            }
        }
    }

    /**
     * Sends the re-entered password as the new number for the key named by the
     * lock_key_bind_user_id extra; parseInt throws if that extra is missing or not numeric.
     */
    private void requestLockKeyUpdNumberOther() {
        showProgressDlg();
        lockKeyUpdNumberOtherBody param = new lockKeyUpdNumberOtherBody();
        param.id = Integer.parseInt(getIntent().getStringExtra("lock_key_bind_user_id"));
        param.pwdValue = inputTmpPassword;

        WifiLockManagerImpl.getInstance()
                .lockKeyUpdNumberOther(param, new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // On success it posts InputRootPwdEvent and then closes this screen.
                        super.onSuccess(result);
                        disProgressDlg();
                        EventBus.getDefault().post(new InputRootPwdEvent());
                        finish();
                    }

                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        disProgressDlg();
                        // Server-reported errors show the message and leave the screen open with
                        // all eight dots still filled.
                        showShortToast(message);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                        super.onFailure(call, t);
                        // Transport failures only dismiss the dialog here; any further handling is
                        // whatever the superclass callback does.
                        disProgressDlg();
                    }
                });
    }

    /**
     * Updates the caller's own key number at pointId, sending the new password and the stored
     * remembered-password value, and handles the result the same way as
     * requestLockKeyUpdNumberOther.
     */
    private void requestUpdLockKeySelfNumber(Integer pointId) {
        showProgressDlg();
        Log.e(TAG, "" + ConfigService.getInstance().getAccessToken());
        WifiLockManagerImpl.getInstance()
                .updateLockKeySelfNumber(pointId, inputTmpPassword, ConfigService.getInstance().getRememberPwd(), new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        disProgressDlg();
                        EventBus.getDefault().post(new InputRootPwdEvent());
                        finish();
                    }

                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        disProgressDlg();
                        showShortToast(message);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                        super.onFailure(call, t);
                        disProgressDlg();
                    }
                });
    }


    /**
     * Registers a permanent numeric key for the current user; endpointId keeps its default when no
     * point id is stored.
     */
    private void requestAddLockKey() {
        showProgressDlg();
        AddLockKeyBody param = new AddLockKeyBody();
        param.bindUserId = ConfigService.getInstance().getUserId();
        param.ifForever = true;
        if (!TextUtils.isEmpty(ConfigService.getInstance().getHxjPointId())) {
            param.endpointId = Integer.parseInt(ConfigService.getInstance().getHxjPointId());
        }
        param.pwdTypeEnum = "number";
        param.pwdValue = inputTmpPassword;

        WifiLockManagerImpl.getInstance()
                .addLockKey(param, new NetworkManager.ApiCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        super.onSuccess(result);
                        disProgressDlg();

                        // A null result dismisses the dialog but neither posts AddLockSucEvent nor
                        // closes the screen.
                        if (result == null) {
                            Log.e(TAG, "result == null");
                            return;
                        }

                        EventBus.getDefault().post(new AddLockSucEvent());
                        finish();
                    }

                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        disProgressDlg();
                        showShortToast(message);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<Integer>> call, Throwable t) {
                        super.onFailure(call, t);
                        disProgressDlg();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Emptying and dropping the list releases this activity's references to the dot views.
        list.clear();
        list = null;
    }
}
