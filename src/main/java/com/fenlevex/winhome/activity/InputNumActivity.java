/*
 * Runs a digit keypad screen where the user types a 6-10 digit password and then continues to the
 * next step of a lock-password flow. The "from_activity" intent extra picks the mode: initView
 * uses it to set the title and which extra controls show, and the Next handler uses it to pick the
 * route. Every keypad press goes through onViewClicked into pwdString, and updateImgList then
 * recomputes the enabled state of all keys and of Next from the buffer length. Most modes first
 * ask the server, through getLockKeyExistCount, whether the digits are already in use, and forward
 * them to InputNumReSetActivity only when they are not.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.fenlevex.winhome.utils.StringUtils;
import com.fenlevex.winhome.utils.WindowUtils;
import com.fenlevex.winhome.widget.TitleBar;
import com.fenlevex.winhome.wifiLock.WifiLockManagerImpl;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Calls showProgressDlg, goActivity, the toast helpers and disProgressDlg unqualified, so these
 * come from BaseActivity or its ancestors.
 */
public class InputNumActivity extends BaseActivity {

    private static final String TAG = InputNumActivity.class.getSimpleName();
    /**
     * These view fields are package-private and unset until ButterKnife.bind in onCreate fills
     * them through InputNumActivity_ViewBinding.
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
     * Holds the digits typed so far, 0 to 10 characters, and is mirrored into etPwd by
     * updateImgList.
     */
    private StringBuilder pwdString;
    /**
     * Holds the ten digit keys so they can be enabled or disabled together; onDestroy sets it to
     * null, and the server callback treats null as "screen gone".
     */
    private List<Button> btnList;
    /**
     * Mode string from the intent that chooses the title in initView and the route taken on Next.
     */
    private String from_activity;
    /**
     * Snapshot of the password taken when Next or the random option is pressed; this is the value
     * sent to the server and forwarded.
     */
    private String inputTmpPassword;
    private String keyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_unlock);
        // Must run after setContentView so the bound views exist, and before initView, which reads
        // them.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        initTitleBar();
        from_activity = getIntent().getStringExtra("from_activity");
        Log.e(TAG, "from_activity " + from_activity);
        keyId = getIntent().getStringExtra("lock_key_bind_user_id");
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
        // The buffer starts empty, so Clear and Delete start disabled.
        setClearAndDelete(false);
        // These type numbers apply only inside this method and differ from the ones in
        // onViewClicked; "from_add_finger" maps to 1, which has no case below, so for it the
        // layout is left unchanged.
        int type = -1;
        switch (from_activity) {
            case "from_temp_password":
                type = 0;
                break;
            case "from_trelate_user":
                type = 5;
                break;
            case "from_update_lock_pwd":
                type = 2;
                break;
            case "from_update_permanent_pwd":
                type = 3;
                break;
            case "from_update_key_member_pwd":
                type = 4;
                break;
            case "from_update_admin_pwd":
                type = 6;
                break;
            case "from_add_finger":
                type = 1;
                break;
        }
        switch (type) {
            // Remote mode hides the checkbox but keeps tvCheck visible as the link to a random
            // password.
            case 0:
                tvTitle.setText("输入远程开锁密码");
                cbCheck.setVisibility(View.GONE);
                tvCheck.setText("使用随机密码");
                break;
            // The four update or relate modes share one 6-10 digit title and hide both extra
            // controls.
            case 2:
            case 3:
            case 4:
            case 5:
                tvTitle.setText("设置6-10位开锁密码");
                cbCheck.setVisibility(View.GONE);
                tvCheck.setVisibility(View.GONE);
                break;

            case 6:
                tvTitle.setText("设置新的6-10位管理员密码");
                cbCheck.setVisibility(View.GONE);
                tvCheck.setVisibility(View.GONE);
                break;
            default:
        }
    }

    private void initTitleBar() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.white_main));
        // Only the right-side cancel icon does anything; the left and middle callbacks are empty.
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
                finish();
            }
        });
    }

    /**
     * Every click the binding class wires up ends here (tvCheck, nextLayout, the ten digits, Clear
     * and Delete), and the branch is chosen by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCheck:
                // The random path skips the server duplicate check and goes straight to
                // TempPasswordActivity with the generated digits.
                inputTmpPassword = StringUtils.getRandomDigit();
                Intent intent = new Intent(this, TempPasswordActivity.class);
                intent.putExtra(InputNumReSetActivity.INPUT_PASSWORD, inputTmpPassword);
                intent.putExtra("from_activity", from_activity);
                goActivity(intent);
                finish();
                break;

            case R.id.nextLayout:
                Log.d(TAG, "pwdString= " + pwdString.toString());
                // Taken before any server call so that later edits to pwdString cannot change what
                // is checked and forwarded.
                inputTmpPassword = pwdString.toString();
                if (!TextUtils.isEmpty(from_activity)) {
                    // This numbering differs from initView's: here "from_trelate_user" is 1 and
                    // "from_update_lock_pwd" is 5.
                    int type = -1;
                    switch (from_activity) {
                        case "from_temp_password":
                            type = 0;
                            break;
                        case "from_trelate_user":
                            type = 1;
                            break;
                        case "from_update_admin_pwd":
                            type = 2;
                            break;
                        case "from_update_permanent_pwd":
                            type = 3;
                            break;
                        case "from_update_key_member_pwd":
                            type = 4;
                            break;
                        case "from_update_lock_pwd":
                            type = 5;
                            break;
                    }
                    switch (type) {
                        case 0:
                            // Next turns on at 6 digits, but remote mode accepts exactly 8; with 7
                            // digits the toast shows and the buffer is kept, so the user can add
                            // one more digit.
                            if (pwdString.length() != 8) {
                                showLongToast("请输入8位远程开锁密码");
                                break;
                            }
                            getLockKeyExistCount();
                            break;

                        // These modes accept any 6-10 digit length and go through the server
                        // duplicate check before moving on.
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            getLockKeyExistCount();
                            break;

                        // The lock-password update skips the duplicate check and forwards the
                        // typed digits together with the mode and the key id.
                        case 5:
                            Intent intent1 = new Intent(this, InputNumReSetActivity.class);
                            intent1.putExtra("from_activity", from_activity);
                            intent1.putExtra(InputNumReSetActivity.INPUT_PASSWORD, inputTmpPassword);
                            intent1.putExtra("lock_key_bind_user_id", keyId);
                            goActivity(intent1);
                            finish();
                            break;

                        // Reached for a mode with no case here, such as "from_add_finger"; it
                        // opens InputNumReSet2Activity without passing the digits.
                        default:
                            Intent intent2 = new Intent(this, InputNumReSet2Activity.class);
                            intent2.putExtra("from_activity", from_activity);
                            goActivity(intent2);
                            finish();
                            break;
                    }
                }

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

            case R.id.btn0:
                updatePwd(0);
                break;

            case R.id.btnClear:
                // The length guard means Clear on an empty buffer does nothing at all, including
                // no refresh.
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
            default:
        }
    }

    /**
     * Appends one digit while the buffer holds fewer than 10; a press at 10 only vibrates and
     * refreshes. The setNextLayout calls here are overridden by updateImgList: at 5 digits a press
     * gives 6, setNextLayout(false) runs, then updateImgList enables Next because 6 is in range.
     */
    private void updatePwd(int num) {
        WindowUtils.vibrate(this, 100);
        if (pwdString.length() < 6) {
            pwdString.append(num);
            setNextLayout(false);
        } else if (pwdString.length() < 10) {
            pwdString.append(num);
            setNextLayout(true);
        }
        updateImgList();
    }

    private void setNextLayout(boolean status) {
        if (status) {
            ivNext.setImageResource(R.mipmap.next_arrow);
        } else {
            ivNext.setImageResource(R.mipmap.next_arrow_grey);
        }
        nextLayout.setEnabled(status);
    }

    /**
     * Rebuilds the state of every control from the buffer length alone, so callers only need to
     * change pwdString and then call this.
     */
    private void updateImgList() {

        etPwd.setText(pwdString);
        int length = pwdString.length();
        if (length == 0) {
            setClearAndDelete(false);
        } else {
            setClearAndDelete(true);
        }
        // Next is enabled only for lengths 6 through 10: at 5 it is off, at 6 it turns on.
        if (length < 6 || length > 10) {
            setNextLayout(false);
        } else {
            setNextLayout(true);
        }
        // At exactly 10 digits the digit keys grey out, so the 11th press cannot happen; deleting
        // back to 9 turns them on again.
        if (length == 10) {
            setButtonStatus(false);
        } else {
            setButtonStatus(true);
        }
    }

    /**
     * Affects only the ten keys in btnList; Clear and Delete are handled separately by
     * setClearAndDelete.
     */
    private void setButtonStatus(boolean status) {
        for (int i = 0; i < btnList.size(); i++) {
            Button button = btnList.get(i);
            button.setEnabled(status);
            if (status) {
                button.setTextColor(getResources().getColorStateList(R.color.selector_text_585858));
            } else {
                button.setTextColor(getResources().getColor(R.color.color_b2b2b2));
            }
        }
    }

    private void setClearAndDelete(boolean status) {
        if (status) {
            btnClear.setTextColor(getResources().getColorStateList(R.color.selector_text_585858));
            btnDelete.setBackground(getResources().getDrawable(R.drawable.selector_delete));
        } else {
            btnClear.setTextColor(getResources().getColor(R.color.color_b2b2b2));
            btnDelete.setBackground(getResources().getDrawable(R.mipmap.bg_delete_not_enable));
        }
        btnClear.setEnabled(status);
        btnDelete.setEnabled(status);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the list to null is the signal the server callback checks before it touches any
        // view.
        btnList.clear();
        btnList = null;
    }

    /**
     * Shows a progress dialog and asks WifiLockManagerImpl whether inputTmpPassword already exists
     * for the current point. Each of the three callbacks below closes the dialog.
     */
    private void getLockKeyExistCount() {
        showProgressDlg();
        // The stored point id must parse as a decimal int; Integer.valueOf throws
        // NumberFormatException otherwise.
        int pointId = Integer.valueOf(ConfigService.getInstance().getHxjPointId());
        WifiLockManagerImpl.getInstance().getLockKeyExistCount(pointId, inputTmpPassword, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                disProgressDlg();
                // The reply can arrive after onDestroy; returning here keeps it from updating
                // views of a finished screen.
                if (btnList == null) {
                    return;
                }
                // The success payload is unboxed as a Boolean, where true means the password
                // already exists.
                boolean exists = (boolean) object;
                if (exists) {
                    Animation shakeAnim = AnimationUtils.loadAnimation(InputNumActivity.this, R.anim.shake);
                    llPwd.startAnimation(shakeAnim);
                    // Clears the buffer, and updateImgList then disables Clear, Delete and Next.
                    // The title stays red while the user types again, because nothing in this
                    // class resets its color.
                    pwdString.delete(0, pwdString.length());
                    updateImgList();
                    tvTitle.setText(getResources().getString(R.string.password_alreday_please_reset));
                    tvTitle.setTextColor(getResources().getColor(R.color.red_bgWhite));
                    setNextLayout(false);
                } else {
                    // The password is free, so the digits, mode and key id go to
                    // InputNumReSetActivity, and this screen closes.
                    Intent intent = new Intent(InputNumActivity.this, InputNumReSetActivity.class);
                    intent.putExtra("from_activity", from_activity);
                    intent.putExtra(InputNumReSetActivity.INPUT_PASSWORD, inputTmpPassword);
                    intent.putExtra("lock_key_bind_user_id", keyId);
                    goActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(String code, String error) {
                super.onError(code, error);
                disProgressDlg();
                showShortToast(error);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }
}
