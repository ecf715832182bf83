/*
 * Sets up a temporary lock password passed in from the previous screen. The user picks a usage
 * count and a validity period; the choice is registered with WifiLockManagerImpl.addLockKey, and
 * the flow moves on to ShareTempPwdActivity. Both radio groups feed one onCheckedChanged, which
 * updates times or validityTime. The share button refuses to proceed until a validity option has
 * been picked. On success, the password, times, validity in hours and the Integer id returned by
 * the server are passed to the share page, and this page finishes.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.AddLockKeyBody;
import com.fenlevex.winhome.widget.TitleBar;
import com.fenlevex.winhome.wifiLock.WifiLockManagerImpl;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 控制锁-临时密码设置页
 */
public class TempPasswordActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    TextView tvPwd;
    RadioGroup rgTimes;
    RadioButton rbOneTime;
    RadioButton rbInfTime;
    RadioGroup rgValid;
    TitleBar titleBar;
    Button btnShare;

    private int times = 1;// 使用次数，1=一次性，-1=无限，默认1
    private int validityTime = 24;// 有效时间，单位：小时，默认24
    private String inputTmpPwd;
    /**
     * Id returned by addLockKey on success, forwarded as "tmp_endpointid".
     */
    private int tmpEndpointId;
    /**
     * Becomes true only once the user picks a validity option. The default of 24 hours alone does
     * not allow sharing, and nothing resets the flag.
     */
    private boolean checkValidityTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_password);

        transparentStateBar();
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        initTitleBar();
        // Password chosen on the previous screen; it is shown and later sent as pwdValue.
        inputTmpPwd = getIntent().getStringExtra(InputNumReSetActivity.INPUT_PASSWORD);
        tvPwd.setText(inputTmpPwd);
    }

    private void initTitleBar() {
        titleBar.setBackground(getDrawable(R.drawable.shape_rect_top_round_25_white_main));
        titleBar.init2(R.mipmap.back,
                getResources().getString(R.string.tmp_password), -1);
        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {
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

    private void initListener() {
        rgTimes.setOnCheckedChangeListener(this);
        rgValid.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One switch serves both groups because their button ids are distinct. Choosing a usage
        // count never touches checkValidityTime.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rbOneTime:
                times = 1;
                break;
            case R.id.rbInfTime:
                times = -1;
                break;
            case R.id.rb1:
                updateBtnStatus();
                validityTime = 1;
                break;
            case R.id.rb2:
                updateBtnStatus();
                validityTime = 12;
                break;
            case R.id.rb3:
                updateBtnStatus();
                validityTime = 24;
                break;
            case R.id.rb4:
                updateBtnStatus();
                validityTime = 72;
                break;
        }
    }

    /**
     * 设置有效期-开启分享按钮
     */
    private void updateBtnStatus() {
        // Marks validity as chosen and recolours the share button text.
        checkValidityTime = true;
        btnShare.setTextColor(getResources().getColor(R.color.white));
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnShare:
                // Blocks sharing until a validity option has been picked.
                if (!checkValidityTime) {
                    showShortToast("请选择有效期");
                    return;
                }
                AddLockKeyBody body = new AddLockKeyBody();
                body.bindUserId = ConfigService.getInstance().getUserId();
                // ifForever is always false; the limit comes from times (1 or -1) and the duration
                // from validityTime.
                body.ifForever = false;
                body.limitCount = times;
                // Converts hours to seconds; for example, 72 hours gives 72 × 3600 = 259200.
                body.effectTimeSeconds = validityTime * 3600;
                // An empty point id leaves endpointId unset; otherwise it must be numeric.
                if (!TextUtils.isEmpty(ConfigService.getInstance().getHxjPointId())) {
                    body.endpointId = Integer.valueOf(ConfigService.getInstance().getHxjPointId());
                }
                // The password is always sent as the "number" type, with the text received from
                // the previous screen.
                body.pwdTypeEnum = "number";
                body.pwdValue = inputTmpPwd;
                WifiLockManagerImpl.getInstance().addLockKey(body,
                        new NetworkManager.ApiCallback<Integer>() {
                            @Override
                            public void onSuccess(Integer result) {
                                super.onSuccess(result);
                                // The server's Integer result identifies the new key for the share
                                // page.
                                tmpEndpointId = result;
                                Intent intent = new Intent(TempPasswordActivity.this,
                                        ShareTempPwdActivity.class);
                                intent.putExtra(InputNumReSetActivity.INPUT_PASSWORD, inputTmpPwd);
                                intent.putExtra("times", times);
                                intent.putExtra("validity_time", validityTime);
                                intent.putExtra("tmp_endpointid", tmpEndpointId);
                                goActivity(intent);
                                // Finishing here means going back from the share page skips this
                                // screen.
                                finish();
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                super.onError(errorCode, errorMsg);
                                // An error shows the server message as a toast and leaves the page
                                // open, so the user can try again.
                                showShortToast(errorMsg);
                            }

                            @Override
                            public void onResponse(Call<CommonResponse<Integer>> call,
                                                   Response<CommonResponse<Integer>> response) {
                                super.onResponse(call, response);
                                // Logs every raw response at error level for inspection.
                                Log.e("test onResponse", response.toString());
                            }
                        });
                break;

        }
    }

}
