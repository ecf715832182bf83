/*
 * Runs the start screen. On creation it either sends the user to the privacy policy, or checks
 * system notifications and then logs in automatically when an access token is stored. The
 * privacy-policy flag from ConfigService gates both that first step and the login and register
 * buttons, and onActivityResult resumes the flow when the policy screen or the notification
 * settings return. Five quick taps on a test area open an environment picker that resets
 * networking and can chain into a bottom dialog for a custom H5 link. initSheetDialog builds that
 * dialog and its fields in onCreate, before any click can reach them.
 */
package com.fenlevex.winhome.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.constants.FenlevexConstant;
import com.fenlevex.winhome.dialog.ChooseEnvDialog;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.FileUtils;
import com.fenlevex.winhome.utils.MyCrashUtil;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.utils.WindowUtils;
import com.fenlevex.winhome.widget.EditNameBottomDialog;

import io.reactivex.functions.Consumer;

public class StartActivity extends BaseActivity {

    private static final String TAG = StartActivity.class.getSimpleName();

    /**
     * Request codes for the system notification settings screen and PrivacyPolicyActivity;
     * onActivityResult tells the two returns apart by them.
     */
    private static final int NOTIFICATION_REQUEST_CODE = 1;
    private static final int PRIVACY_POLICY_REQUEST_CODE = 2;

    Button loginBtn;

    Button registerBtn;

    TextView learnMoreTv;

    private EditNameBottomDialog editH5BottomDialog;
    private TextView inputIndicatorTv;
    private EditText nameEt;

    //测试环境选择
    long[] mHits = new long[5];
    /**
     * mHits above is sized to 5 by hand, and continuousClick later recreates it with COUNTS
     * entries, so the two values must stay equal.
     */
    static final int COUNTS = 5;//点击次数
    /**
     * 连续点击的时间窗口
     */
    static final long DURATION = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);
        transparentStateBar();
        // A true privacy-policy flag means the policy still has to be shown; the flow picks up
        // again in onActivityResult under PRIVACY_POLICY_REQUEST_CODE once that screen returns.
        if (!ConfigService.getInstance().getPrivacyPolicy()) {
            notificationOrLogin();
        } else {
            Intent intent = new Intent(this, PrivacyPolicyActivity.class);
            startActivityForResult(intent, PRIVACY_POLICY_REQUEST_CODE);
        }
        // Built here so that nameEt and editH5BottomDialog exist before the environment picker's
        // callback can use them.
        initSheetDialog();
    }

    /**
     * Without a stored access token nothing happens, and the start screen stays up for manual
     * login or registration. With a token, MainActivity2 opens with the from_activity extra, and
     * this screen finishes so that Back does not return here.
     */
    private void doLogin() {
        String accessToken = ConfigService.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            Intent intent = new Intent(this, MainActivity2.class);
            intent.putExtra("from_activity", "access_token_login");
            startActivity(intent);
            finish();
        }
    }

    /**
     * RxPermissions emits a single Boolean that is true only when all six permissions are granted.
     * After that, the method follows the same notification-then-login order as
     * notificationOrLogin.
     */
    private void requestSDPermission() {
        RxPermissions permissionHelper = new RxPermissions(this);
        permissionHelper.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (!granted) {
                    showAlertDialog(getString(R.string.permission), getString(R.string.external_read_write_permission_failed_message), null);
                } else {
                    if (!WindowUtils.isNotificationEnabled(StartActivity.this)) {
                        WindowUtils.toSysNotificationSetting(StartActivity.this, NOTIFICATION_REQUEST_CODE);
                    } else {
                        doLogin();
                    }
                }
            }
        });
    }

    private void initCrashSystem() {
        //初始化奔溃
        if (FileUtils.isSDCardAvailable()) {
            initDirs();
            MyCrashUtil.getInstance().init(FenlevexSmart.getAppContext(), FenlevexConstant.CRASH_DIR, getString(R.string.oops));
            Log.e("Test", "initCrashSystem Done!");
        }
    }

    private void initDirs() {
        FileUtils.makeDirs(new String[]{FenlevexConstant.HOME_DIR, FenlevexConstant.CRASH_DIR});
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.learnMoreTv:
                Intent intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.loginBtn:
                // isFirstLogin redirects to the privacy policy while it is still pending, so
                // neither sign-in screen opens until the flag is cleared.
                if (!isFirstLogin()) {
                    Intent intentLogin = new Intent(this, PasswordSignInActivity.class);
                    startActivity(intentLogin);
                    overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_bottom);
                }
                break;
            case R.id.registerBtn:
                if (!isFirstLogin()) {
                    Intent intentRegister = new Intent(this, PhoneSignInActivity.class);
                    startActivity(intentRegister);
                    overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_bottom);
                }
                break;
            case R.id.flTest:
                continuousClick(COUNTS, DURATION);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the privacy-policy flag. When the flag is set, it also hands PrivacyPolicyActivity
     * to goActivity, so callers only skip their own navigation on true.
     */
    private boolean isFirstLogin() {
        boolean isFirstLogin = ConfigService.getInstance().getPrivacyPolicy();
        if (isFirstLogin) {
            goActivity(PrivacyPolicyActivity.class);
        }
        return isFirstLogin;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login is attempted whether or not notifications ended up enabled; a refusal only
        // produces a toast.
        if (requestCode == NOTIFICATION_REQUEST_CODE) {
            if (!WindowUtils.isNotificationEnabled(this)) {
                showShortToast("授予通知权限失败");
            }
            doLogin();
        } else if (requestCode == PRIVACY_POLICY_REQUEST_CODE) {
            // If the flag is still set, the user did not get past the policy, and the screen waits
            // on its buttons, which route back to the policy.
            if (!ConfigService.getInstance().getPrivacyPolicy()) {
                notificationOrLogin();
            }
        }
    }

    private void notificationOrLogin() {
        if (!WindowUtils.isNotificationEnabled(this)) {
            WindowUtils.toSysNotificationSetting(this, NOTIFICATION_REQUEST_CODE);
        } else {
            doLogin();
        }
    }

    /**
     * Shifts the tap history left and stamps the newest slot with the current uptime. The picker
     * opens when the oldest of the five stamps lies within DURATION of now. Example: taps at
     * uptime 10000, 10400, 10800, 11200 and 11600 leave mHits[0]=10000, and 10000 >=
     * 11600-2000=9600, so the picker opens. If the first tap were at 9000 instead, 9000 < 9600 and
     * nothing happens.
     */
    private void continuousClick(int count, long time) {
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间小于DURATION，即连续5次点击
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            // Clearing the history makes the next opening need five fresh taps, instead of one
            // more tap reopening the picker.
            mHits = new long[COUNTS];//重新初始化数组
            ChooseEnvDialog dialog = new ChooseEnvDialog(this);
            dialog.setOnChooseListener(new ChooseEnvDialog.OnChooseListener() {
                @Override
                public void onChoose(int position, boolean isInput) {
                    // Positions 0, 1, 3 and 4 select ENV_DEV, ENV_TEST, ENV_PERF and
                    // ENV_CLOUD_TEST; any other position selects ENV_PRO.
                    switch (position) {
                        case 0:
                            FenlevexSmart.getMyApplication().initEnv("ENV_DEV");
                            break;
                        case 1:
                            FenlevexSmart.getMyApplication().initEnv("ENV_TEST");
                            break;
                        case 3:
                            FenlevexSmart.getMyApplication().initEnv("ENV_PERF");
                            break;
                        case 4:
                            FenlevexSmart.getMyApplication().initEnv("ENV_CLOUD_TEST");
                            break;
                        default:
                            FenlevexSmart.getMyApplication().initEnv("ENV_PRO");
                            break;
                    }
                    // After every environment choice, NetworkManager is reset and the saved last
                    // H5 version is cleared, before the optional custom-link dialog opens.
                    NetworkManager.resetToNull();
                    ConfigService.getInstance().clearLastH5Version();
                    if (isInput) {
                        // The input opens prefilled with the last accepted custom link stored
                        // under H5_CUST.
                        nameEt.setText(ConfigService.getInstance().get("H5_CUST"));
                        editH5BottomDialog.show();
                    }
                }
            });
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            // Clears the background of the picker's bottom-sheet container and gives its window a
            // translucent status bar.
            dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so requestVersionCheck also runs on each return from the policy,
        // notification settings and sign-in screens.
        requestVersionCheck();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initSheetDialog() {
        View view = View.inflate(this, R.layout.bottom_dialog_edit_name, null);
        editH5BottomDialog = new EditNameBottomDialog(this, R.style.BottomSheetEdit, true);
        editH5BottomDialog.setContentView(view);

        // 设置背景透明
        editH5BottomDialog.getWindow().
                findViewById(R.id.design_bottom_sheet).
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 初始化控件

        TextView cancelTv = view.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editH5BottomDialog.dismiss();
            }
        });
        TextView confirmTv = view.findViewById(R.id.confirmTv);
        TextView titleTv = view.findViewById(R.id.titleTv);
        titleTv.setText("请输入H5链接");
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String h5Url = nameEt.getText().toString().trim();
                // Empty input after trimming is rejected. An accepted link goes to ConfigService
                // under H5_CUST, which the picker later uses to prefill nameEt, and to the static
                // FenlevexConstant.H5_URL.
                if (TextUtils.isEmpty(h5Url) || h5Url.length() > 100) {
                    ToastUtils.showToast("请正确输入H5链接");
                } else {
                    ConfigService.getInstance().set("H5_CUST", h5Url);
                    FenlevexConstant.H5_URL = h5Url;
                    editH5BottomDialog.dismiss();
                }
            }
        });
        inputIndicatorTv = view.findViewById(R.id.inputIndicatorTv);
        nameEt = view.findViewById(R.id.nameEt);
        nameEt.setHint("请输入H5链接");
        final ImageView clearIv = view.findViewById(R.id.clearIv);
        // Caps input at 100 characters, the same limit that the indicator displays and that the
        // confirm check enforces.
        nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)}); //最大输入长度
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The indicator shows the current length against 100, for example 12 typed
                // characters give the counts 12 and 100. On empty text clearIv becomes INVISIBLE,
                // which keeps its space in the layout.
                inputIndicatorTv.setText(getString(R.string.input_indicator_string, String.valueOf(s.length()), String.valueOf(100)));
                if (s.toString().length() > 0) {
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    clearIv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which resets the count to 0 and hides
                // clearIv.
                nameEt.setText("");
            }
        });
    }
}
