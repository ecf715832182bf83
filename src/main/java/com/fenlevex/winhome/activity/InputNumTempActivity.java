/*
 * Collects an eight-digit PIN on an on-screen keypad and routes it onward according to the
 * "from_activity" extra. initView reads the extras, gathers the eight indicator images in display
 * order and sets the title and the random-password link for each caller. Every key press goes
 * through onViewClicked into the shared pwdString buffer, and updateImgList repaints the
 * indicators after each change. When the buffer reaches eight digits, five caller tags first ask
 * WifiLockManagerImpl whether the PIN already exists before moving to a confirmation screen, while
 * the rest move on directly. The activity finishes itself at every hand-off.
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
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.StringUtils;
import com.fenlevex.winhome.utils.WindowUtils;
import com.fenlevex.winhome.widget.TitleBar;
import com.fenlevex.winhome.wifiLock.WifiLockManagerImpl;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class InputNumTempActivity extends BaseActivity {

    private static final String TAG = InputNumTempActivity.class.getSimpleName();

    /**
     * View fields are assigned directly by InputNumTempActivity_ViewBinding, so they cannot be
     * private.
     */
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
     * Caller tag read from the intent; it drives both the title setup in initView and the routing
     * in updateImgList.
     */
    private String from_activity;
    public static String PASSWORD = "";
    /**
     * Digits entered so far; its length is the number of lit indicators.
     */
    private StringBuilder pwdString;
    /**
     * Matches the eight indicators in list; reaching it triggers routing.
     */
    private static final int PASSWORD_LENGTH = 8;
    /**
     * The PIN handed to the next screen, either typed or random.
     */
    private String inputTmpPassword;
    /**
     * Indicator images, where index i is lit while i is below the buffer length; onDestroy clears
     * it and sets it to null.
     */
    private List<ImageView> list;
    /**
     * Taken from the "lock_key_bind_user_id" extra and forwarded unchanged to the next screen.
     */
    private String keyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_temp);
        // Binding must run before initView, because initView reads the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleBar();
        from_activity = getIntent().getStringExtra("from_activity");
        Log.e(TAG, "from_activity " + from_activity);
        keyId = getIntent().getStringExtra("lock_key_bind_user_id");

        // Insertion order matters: updateImgList lights indicators by index, so ivPwd1 must come
        // first.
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
        // Only the temporary-password flow keeps tvCheck as the random-password option; the update
        // flows hide it, and "from_add_finger" or an unlisted tag leaves the layout as inflated.
        switch (from_activity) {
            case "from_temp_password":
                tvTitle.setText("设置8位临时密码");
                cbCheck.setVisibility(View.GONE);
                tvCheck.setText("使用随机密码");
                break;
            case "from_update_lock_pwd":
            case "from_update_permanent_pwd":
            case "from_update_key_member_pwd":
            case "from_trelate_user":
                tvTitle.setText("设置 8 位开锁密码");
                cbCheck.setVisibility(View.GONE);
                tvCheck.setVisibility(View.GONE);
                break;
            case "from_update_admin_pwd":
                tvTitle.setText("设置新 8 位管理员密码");
                cbCheck.setVisibility(View.GONE);
                tvCheck.setVisibility(View.GONE);
                break;
            case "from_add_finger":
                break;
        }
    }

    private void initTitleBar() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.white_main));
        titleBar.init2(-1, "", R.mipmap.cancel);
        // Only the right-hand action does anything, and it simply closes the screen.
        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                finish();
            }

            @Override
            public void onMiddleClick() {

            }
        });
    }

    /**
     * Receives every keypad and link tap through the binding's debounced listeners.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCheck:
                // Skips manual entry: StringUtils.getRandomDigit supplies the PIN, which goes
                // straight to TempPasswordActivity without the duplicate check.
                inputTmpPassword = StringUtils.getRandomDigit();
                Intent intent = new Intent(this, TempPasswordActivity.class);
                intent.putExtra(InputNumReSetActivity.INPUT_PASSWORD, inputTmpPassword);
                intent.putExtra("from_activity", from_activity);
                goActivity(intent);
                finish();
                break;
            case R.id.tvCancel:
                finish();
                break;
            case R.id.btn0:
                updatePwd(0);
                break;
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
            // Delete and clear are no-ops on an empty buffer, so no repaint happens then.
            case R.id.btnDelete:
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
        }
    }

    /**
     * Vibrates for 100 ms, appends the digit and repaints; the length is not checked here, because
     * updateImgList acts at exactly eight.
     */
    private void updatePwd(int num) {
        WindowUtils.vibrate(this, 100L);
        pwdString.append(num);
        updateImgList();
    }

    /**
     * Repaints the indicators and routes once the buffer is full. With three digits, for example,
     * indices 0 to 2 get shape_4289ff and 3 to 7 get shape_fbfbfc.
     */
    private void updateImgList() {
        for (int i = 0; i < list.size(); i++) {
            if (i < pwdString.length()) {
                list.get(i).setImageResource(R.drawable.shape_4289ff);
            } else {
                list.get(i).setImageResource(R.drawable.shape_fbfbfc);
            }
        }
        if (pwdString.length() == PASSWORD_LENGTH) {
            Log.d(TAG, "pwdString length= " + pwdString.length());
            inputTmpPassword = pwdString.toString();
            if (!TextUtils.isEmpty(from_activity)) {
                int Code;
                // Maps the caller tag to a route. For example, "from_update_admin_pwd" gives 2,
                // which triggers the duplicate check; "from_update_lock_pwd" gives 5, which opens
                // InputNumReSetActivity; any other tag, including "from_add_finger", gives -1,
                // which opens InputNumReSet2Activity.
                switch (from_activity) {
                    //添加临时密码时，判断是否重复
                    case "from_temp_password":
                        Code = 0;
                        break;
                    case "from_update_lock_pwd":
                        Code = 5;
                        break;
                    case "from_update_permanent_pwd":
                        Code = 3;
                        break;
                    case "from_update_admin_pwd":
                        Code = 2;
                        break;
                    case "from_update_key_member_pwd":
                        Code = 4;
                        break;
                    case "from_trelate_user":
                        Code = 1;
                        break;
                    default:
                        Code = -1;
                        break;
                }
                if (Code == 0 || Code == 1 || Code == 2 || Code == 3 || Code == 4) {
                    getLockKeyExistCount();
                } else if (Code == 5) {
                    // This route passes the caller tag and keyId but not the entered PIN.
                    Intent intent = new Intent(this, InputNumReSetActivity.class);
                    intent.putExtra("from_activity", from_activity);
                    intent.putExtra("lock_key_bind_user_id", keyId);
                    goActivity(intent);
                    finish();
                } else {
                    // This route forwards only the caller tag.
                    Intent intent = new Intent(this, InputNumReSet2Activity.class);
                    intent.putExtra("from_activity", from_activity);
                    goActivity(intent);
                    finish();
                }
            }
        }
    }

    //判断临时密码是否重复
    private void getLockKeyExistCount() {
        // The dialog stays up until one of the three callbacks hides it.
        showProgressDlg();
        // Integer.valueOf throws NumberFormatException if the stored point id is not numeric.
        WifiLockManagerImpl.getInstance().getLockKeyExistCount(Integer.valueOf(ConfigService.getInstance().getHxjPointId()), inputTmpPassword,
                new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        disProgressDlg();
                        showShortToast(message);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        disProgressDlg();
                        // The result is cast to Boolean, and true means the PIN is already in use.
                        boolean existCount = (Boolean) o;
                        if (existCount) {
                            // The reply can arrive after onDestroy has set list to null; returning
                            // here keeps updateImgList from touching it.
                            if (list == null) {
                                return;
                            }
                            Animation shake = AnimationUtils.loadAnimation(InputNumTempActivity.this, R.anim.shake);
                            llPwd.startAnimation(shake);
                            // Emptying the buffer and repainting clears all indicators so the user
                            // types again; the title turns into a red warning.
                            pwdString.delete(0, pwdString.length());
                            updateImgList();
                            tvTitle.setText(getResources().getString(R.string.password_alreday_please_reset));
                            tvTitle.setTextColor(getResources().getColor(R.color.red_bgWhite));
                        } else {
                            // The PIN is free, so it moves to InputNumTempReSetActivity with the
                            // tag, the PIN and keyId.
                            Intent intent = new Intent(InputNumTempActivity.this, InputNumTempReSetActivity.class);
                            intent.putExtra("from_activity", from_activity);
                            intent.putExtra(InputNumReSetActivity.INPUT_PASSWORD, inputTmpPassword);
                            intent.putExtra("lock_key_bind_user_id", keyId);
                            goActivity(intent);
                            InputNumTempActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                        // A transport failure only hides the dialog; the buffer keeps its eight
                        // digits.
                        super.onFailure(call, t);
                        disProgressDlg();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the indicator references; the null value is what the onSuccess guard checks.
        list.clear();
        list = null;
    }
}
