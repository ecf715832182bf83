/*
 * Runs the confirm step of a numeric lock-password flow: the caller passes the first entry under
 * INPUT_PASSWORD and a from_activity tag, the user types the code again on a ten-digit keypad, and
 * the Next button compares the two. Digit, Clear and Delete clicks arrive in onViewClicked and all
 * end in updateImgList, which works out the state of every button from the length of pwdString
 * alone. On a match, the tag picks either a follow-up screen or one of three lock-key requests.
 * Those requests post an EventBus event on success and close the activity.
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

public class InputNumReSetActivity extends BaseActivity {
    private static final String TAG = InputNumReSetActivity.class.getSimpleName();
    /**
     * Intent extra key. initView reads the first entry under it, and the temp-password path uses
     * it again to forward that entry to TempPasswordActivity.
     */
    public static String INPUT_PASSWORD = "input_password";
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
     * The ten digit buttons, gathered so setButtonStatus can enable or disable them together;
     * emptied in onDestroy.
     */
    private List<Button> btnList;
    /**
     * Digits typed so far. It holds 0 to 10 characters because updatePwd stops appending at 10.
     */
    private StringBuilder pwdString;
    /**
     * Caller tag that picks both the title in initView and the action taken after a matching
     * entry.
     */
    private String from_activity;
    /**
     * Code the user must repeat. It is also the password value sent in every request, and the
     * tvCheck case replaces it with a new random code.
     */
    private String inputTmpPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock);
        // Binding must come before initView, which reads the bound title bar, buttons and text
        // views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleBar();
        from_activity = getIntent().getStringExtra("from_activity");
        Log.e(TAG, "from_activity " + from_activity);
        inputTmpPassword = getIntent().getStringExtra(INPUT_PASSWORD);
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
        // Nothing is typed yet, so Clear and Delete start disabled. Next and the digit keys are
        // first set by updateImgList on the first key press.
        setClearAndDelete(false);
        // An empty or unrecognised tag keeps the layout's own title; each known tag shows a
        // re-entry prompt for its kind of password.
        if (!TextUtils.isEmpty(from_activity)) {
            switch (from_activity) {
                case "from_trelate_user":
                    tvTitle.setText("再次输入开锁密码");
                    break;
                case "from_temp_password":
                    tvTitle.setText("再次输入远程开锁密码");
                    break;
                case "from_update_permanent_pwd":
                    tvTitle.setText("再次输入开锁密码");
                    break;
                case "from_update_admin_pwd":
                    tvTitle.setText("再次输入新的管理员密码");
                    break;
                case "from_update_key_member_pwd":
                    tvTitle.setText("再次输入开锁密码");
                    break;
                default:
                    break;
            }
        }
        // The checkbox and the tvCheck link are hidden on this confirm screen.
        cbCheck.setVisibility(View.GONE);
        tvCheck.setVisibility(View.GONE);
    }

    private void initTitleBar() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.white_main));
        // Only the right-side cancel icon does anything; its click finishes the activity without
        // sending any request.
        titleBar.init2(-1, "", R.mipmap.cancel);
        //set TitleBar click listener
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
     * Single click handler for every bound view. The binding class routes all fourteen listeners
     * here, and the switch dispatches on the view id.
     */
    public void onViewClicked(View view) {
        Intent intent;
        int type = 0;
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
                // Clear and Delete do nothing on an empty entry, although updateImgList already
                // disables both buttons in that state.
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
                // pwdString is never null, so a missing INPUT_PASSWORD extra never matches. The
                // tag maps to type as follows: temp password 0, relate user 1, admin 2, key member
                // 3, permanent 4, anything else -1.
                if (TextUtils.equals(inputTmpPassword, pwdString.toString())) {
                    switch (from_activity) {
                        case "from_trelate_user":
                            type = 1;
                            break;
                        case "from_temp_password":
                            type = 0;
                            break;
                        case "from_update_permanent_pwd":
                            type = 4;
                            break;
                        case "from_update_admin_pwd":
                            type = 2;
                            break;
                        case "from_update_key_member_pwd":
                            type = 3;
                            break;
                        default:
                            type = -1;
                            break;
                    }
                    // Dispatch by type. 0 opens TempPasswordActivity, 1 adds a lock key, 2 and 3
                    // update the user's own key, 4 updates another user's key, and -1 opens
                    // InputNumReSet2Activity.
                    if (type != 0) {
                        if (type != 1) {
                            if (type != 2 && type != 3) {
                                if (type == 4) {
                                    requestLockKeyUpdNumberOther();
                                } else {
                                    intent = new Intent(this, InputNumReSet2Activity.class);
                                    intent.putExtra("from_activity", from_activity);
                                    goActivity(intent);
                                    finish();
                                }
                            } else {
                                // The endpoint id is parsed from the stored point id string and
                                // falls back to 0 when that string is empty. A non-numeric value
                                // makes Integer.valueOf throw.
                                requestUpdLockKeySelfNumber(!TextUtils.isEmpty(ConfigService.getInstance().getHxjPointId()) ? Integer.valueOf(ConfigService.getInstance().getHxjPointId()) : 0);
                            }
                        } else {
                            //添加密钥
                            requestAddLockKey();
                        }
                    } else {
                        // Only this path forwards the confirmed code, so the next screen receives
                        // the same value the user has just typed twice.
                        intent = new Intent(this, TempPasswordActivity.class);
                        intent.putExtra("from_activity", from_activity);
                        intent.putExtra(INPUT_PASSWORD, inputTmpPassword);
                        goActivity(intent);
                        finish();
                        // Runs after finish to set this screen's exit animation; the enter
                        // animation argument is 0, meaning none.
                        overridePendingTransition(0, R.anim.out_to_left);
                    }
                } else {
                    // On a mismatch, the title turns into a red retry message, the code row
                    // shakes, and the entry is cleared so the user starts again from zero digits.
                    // inputTmpPassword is kept for the next try.
                    tvTitle.setText(getResources().getString(R.string.password_retry_inconsistent));
                    tvTitle.setTextColor(getResources().getColor(R.color.red_bgWhite));
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                    llPwd.startAnimation(shake);
                    pwdString.delete(0, pwdString.length());
                    updateImgList();
                }
                break;
            case R.id.tvCheck:
                //重新获取随机数字
                inputTmpPassword = StringUtils.getRandomDigit();
                if (ConfigService.getInstance().getRememberPwdStatus()) {
                    intent = new Intent(this, TempPasswordActivity.class);
                    intent.putExtra(INPUT_PASSWORD,inputTmpPassword);
                } else {
                    intent = new Intent(this, InputNumReSet2Activity.class);
                }
                intent.putExtra("from_activity", from_activity);
                goActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 点击九宫格更新密码
     *
     * @param num
     */
    private void updatePwd(int num) {
        // Each press vibrates through WindowUtils. Below 6 digits a digit is appended, from 6 to 9
        // one more is appended, and at 10 the press is ignored. updateImgList then recomputes Next
        // from the new length, so the sixth digit (length 5 to 6) still ends with Next enabled
        // even though this branch disabled it.
        WindowUtils.vibrate(this, 100);
        if (pwdString.length() < 6) {
            //没有输入满6个数字
            pwdString.append(num);
            setNextLayout(false);
        } else if (pwdString.length() < 10) {
            pwdString.append(num);
            setNextLayout(true);
        }
        updateImgList();
    }

    /**
     * 设置完成按钮点击
     *
     * @param clickable
     */
    private void setNextLayout(boolean clickable) {
        if (clickable) {
            ivNext.setImageResource(R.mipmap.next_arrow);
        } else {
            ivNext.setImageResource(R.mipmap.next_arrow_grey);
        }
        // A disabled layout gets no clicks, so the compare in onViewClicked only runs with 6 to 10
        // digits entered.
        nextLayout.setEnabled(clickable);
    }

    /**
     * 更新UI
     */
    private void updateImgList() {
        // Runs after every change to pwdString and derives all button states from the length, so
        // callers never set them by hand. For example, at 10 digits Clear, Delete and Next are
        // enabled and the digit keys are disabled; deleting one digit re-enables the keys.
        etPwd.setText(pwdString);
        //控制清空和删除
        int pwdLength = pwdString.length();
        if (pwdLength == 0) {
            setClearAndDelete(false);
        } else {
            setClearAndDelete(true);
        }
        //控制下一步
        if (pwdLength >= 6 && pwdLength <= 10) {
            setNextLayout(true);
        } else {
            setNextLayout(false);
        }
        //控制数字按钮
        if (pwdLength == 10) {
            setButtonStatus(false);
        } else {
            setButtonStatus(true);
        }
    }

    /**
     * 控制数字按钮
     *
     * @param b
     */
    private void setButtonStatus(boolean b) {
        for (int i = 0; i < btnList.size(); i++) {
            Button button = btnList.get(i);
            button.setEnabled(b);
            if (b) {
                // Enabled keys use a colour state list so the text reacts to pressing; disabled
                // keys get a flat grey.
                button.setTextColor(getResources().getColorStateList(R.color.selector_text_585858));
            } else {
                button.setTextColor(getResources().getColor(R.color.color_b2b2b2));
            }
        }
    }

    /**
     * 控制清空和删除按钮
     *
     * @param b
     */
    private void setClearAndDelete(boolean b) {
        if (b) {
            btnClear.setTextColor(getResources().getColorStateList(R.color.selector_text_585858));
            // Delete shows a selector background when enabled and a greyed image when not.
            btnDelete.setBackground(getResources().getDrawable(R.drawable.selector_delete));
        } else {
            btnClear.setTextColor(getResources().getColor(R.color.color_b2b2b2));
            btnDelete.setBackground(getResources().getDrawable(R.mipmap.bg_delete_not_enable));
        }
        btnClear.setEnabled(b);
        btnDelete.setEnabled(b);
    }

    /**
     * 修改其他用户的开锁密码
     */
    private void requestLockKeyUpdNumberOther() {
        showProgressDlg();
        lockKeyUpdNumberOtherBody body = new lockKeyUpdNumberOtherBody();
        // The bound user's id comes from the lock_key_bind_user_id extra, which must be a decimal
        // integer string for parseInt.
        body.id = Integer.parseInt(getIntent().getStringExtra("lock_key_bind_user_id"));
        body.pwdValue = inputTmpPassword;
        // On success, an InputRootPwdEvent is posted for listening screens and the activity
        // closes. On an error reply, the server message is toasted. On a transport failure, only
        // the progress dialog is dismissed, leaving the user on this screen to retry.
        WifiLockManagerImpl.getInstance().lockKeyUpdNumberOther(body, new NetworkManager.ApiCallback<Object>() {

            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                disProgressDlg();
                EventBus.getDefault().post(new InputRootPwdEvent());
                InputNumReSetActivity.this.finish();
            }

            @Override
            public void onError(String errCode, String errMessage) {
                super.onError(errCode, errMessage);
                disProgressDlg();
                showShortToast(errMessage);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * Sends the confirmed code for the current user's own key, together with the stored
     * remember-password value, for the given endpoint id. Its callbacks behave like those of
     * requestLockKeyUpdNumberOther.
     */
    private void requestUpdLockKeySelfNumber(Integer endpointId) {
        showProgressDlg();

        WifiLockManagerImpl.getInstance().updateLockKeySelfNumber(endpointId, inputTmpPassword, ConfigService.getInstance().getRememberPwd(), new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                disProgressDlg();
                EventBus.getDefault().post(new InputRootPwdEvent());
                InputNumReSetActivity.this.finish();
            }

            @Override
            public void onError(String errCode, String errMessage) {
                super.onError(errCode, errMessage);
                disProgressDlg();
                showShortToast(errMessage);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * Creates a permanent numeric key for the logged-in user. endpointId is set only when a point
     * id is stored; otherwise the body keeps its default.
     */
    private void requestAddLockKey() {
        showProgressDlg();
        AddLockKeyBody body = new AddLockKeyBody();
        body.bindUserId = ConfigService.getInstance().getUserId();
        body.ifForever = true;
        if (!TextUtils.isEmpty(ConfigService.getInstance().getHxjPointId())) {
            body.endpointId = Integer.parseInt(ConfigService.getInstance().getHxjPointId());
        }
        body.pwdTypeEnum = "number";
        body.pwdValue = inputTmpPassword;
        WifiLockManagerImpl.getInstance().addLockKey(body, new NetworkManager.ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                super.onSuccess(result);
                disProgressDlg();
                // A successful reply without an id is only logged, and the activity stays open
                // with the dialog dismissed. With an id, AddLockSucEvent is posted and the screen
                // closes.
                if (result == null) {
                    Log.e(TAG, "result == null");
                } else {
                    EventBus.getDefault().post(new AddLockSucEvent());
                    InputNumReSetActivity.this.finish();
                }
            }

            @Override
            public void onError(String errCode, String errMessage) {
                super.onError(errCode, errMessage);
                disProgressDlg();
                showShortToast(errMessage);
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
        // Releases the button references held by the list once the activity is destroyed.
        btnList.clear();
        btnList = null;
    }
}
