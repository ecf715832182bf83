/*
 * Runs the account-deletion flow as two layouts toggled by visibility. The first shows a web page
 * with the deletion terms. The second lets the user request an SMS code for the stored phone and
 * submit it. Submitting checks the code's length locally, then with the server, then asks for
 * confirmation in a dialog; only then is the delete request sent. On success, local user info is
 * cleared and the app restarts at StartActivity in a fresh task. WebView error callbacks set a
 * flag, and the page-finished callback reads it to show or hide a load-failure layout.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.constants.FenlevexConstant;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.StringUtils;
import com.fenlevex.winhome.widget.CountDownTextview;

import retrofit2.Call;

public class CloseAccountActivity extends BaseActivity {

    private static final String TAG = CloseAccountActivity.class.getSimpleName();
    /**
     * Kept so onDestroy can release the bound views.
     */
    private Unbinder bind;
    RelativeLayout aca_rl_replace, aca_rl_protocol;
    RelativeLayout aed_rl_failed;
    TextView tv_title;
    TextView acp_tv_desc;
    TextView acp_et_code;
    WebView wv;
    CountDownTextview acp_tv_get;
    private CommonDialog cdialog;
    //h5加载是否成功
    private boolean h5LoadSuccess = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_account);
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        initValue();
        initView();
        doOperate();
    }

    private void initValue() {

    }

    private void initView() {
        tv_title.setText("注销账号");
        acp_tv_desc.setVisibility(View.VISIBLE);
        // The stored phone is shown masked by getStarMobile.
        acp_tv_desc.setText(getString(R.string.send_verification_code_to, StringUtils.getStarMobile(ConfigService.getInstance().getUserPhone())));
        acp_et_code.setHint(getResources().getString(R.string.enter_the_verification_code));
        acp_tv_get.setText(getResources().getString(R.string.verification_code));
        //限制输入的长度
        InputFilter[] filters = {new InputFilter.LengthFilter(10)};
        // The cap of 10 matches the upper bound checked on submit, so typing can never exceed what
        // that check accepts.
        acp_et_code.setFilters(filters);
        acp_et_code.setInputType(InputType.TYPE_CLASS_NUMBER);
        initWV();
    }

    private void initWV() {
        wv.getSettings().setJavaScriptEnabled(true);// 设置使用够执行JS脚本
        wv.getSettings().setDomStorageEnabled(true);
        // With no cache, every load, including a reload from the failure layout, fetches the page
        // again.
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG, "shouldOverrideUrlLoading: url " + url);
                // Returning the default lets the WebView load the URL itself instead of handing it
                // elsewhere.
                return super.shouldOverrideUrlLoading(view, url);//返回false
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.e(TAG, "onReceivedSslError: " + error.toString());
                handler.cancel();//拒绝无效证书
            }

            // The only place that shows or hides the failure layout; the error callbacks just set
            // the flag, which is read once loading ends. The null check covers a callback arriving
            // after onDestroy's unbind has cleared the field.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e(TAG, "onPageFinished: ");
                if (aed_rl_failed == null) {
                    return;
                }
                if (h5LoadSuccess) {
                    aed_rl_failed.setVisibility(View.GONE);
                } else {
                    aed_rl_failed.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                //6.0以上执行
                Log.e(TAG, "onReceivedError: " + error.getErrorCode() + error.getDescription());
                // Only a failure of the main frame request marks the whole page as failed.
                if (request.isForMainFrame()) {
                    h5LoadSuccess = false;
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // For example, a main-frame 403 leaves h5LoadSuccess true, so onPageFinished hides
                // the failure layout.
                int code = errorResponse.getStatusCode();
                Log.e(TAG, "onReceivedHttpError code: " + code);
                // Only 404 and 500 of the main frame mark failure; other error statuses still leave the page shown.
                if (request.isForMainFrame() && (404 == code || 500 == code)) {
                    h5LoadSuccess = false;
                }
            }
        });// 使用自己的WebViewClient处理相应

        wv.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The request-based error callbacks above need API 23, so on older devices the
                // page title is checked instead; a title containing 404, 500 or Error marks
                // failure.
                if (Build.VERSION.SDK_INT < 23) {
                    Log.e(TAG, "onReceivedTitle title: " + title);
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        h5LoadSuccess = false;
                    }
                }
            }
        });

        // The page address is the H5_URL constant with the file name appended.
        String h5FilePath = FenlevexConstant.H5_URL + "deleteAccount.html";
        wv.loadUrl(h5FilePath);
        Log.e(TAG, "onCreate url------------: " + h5FilePath);
    }

    /**
     * Dispatches taps on this screen's views by id.
     */
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.acp_tv_get://获取验证码
                String phone = ConfigService.getInstance().getUserPhone();
                // A new code is requested only when acp_tv_get.isFinish() returns true; otherwise
                // the tap is ignored.
                if (acp_tv_get.isFinish()) {//已经在倒计时中，表示不能分发事件
                    requestVerificationCode(phone);
                }
                break;
            case R.id.acp_tv_commit: {
                String vCode = acp_et_code.getText().toString().trim();
                if (TextUtils.isEmpty(vCode)) {
                    showToastBlackCenter(getResources().getString(R.string.enter_the_verification_code));
                    break;
                }
                // Length must be 4 to 10: "123" gets the wrong-code toast without any request,
                // while "123456" is sent to the server.
                if (vCode.length() < 4 ||
                        vCode.length() > 10) {
                    showToastBlackCenter(getResources().getString(R.string.wrong_verification_code));
                    break;
                }
                // The phone is read again from ConfigService rather than taken from the screen.
                phone = ConfigService.getInstance().getUserPhone();
                checkVerificationCode(phone, vCode);
            }
            break;
        case R.id.iv_back:
            //点击顶部标题栏的返回按钮
            //如果第一页就直接返回上一个页面，否则回到第一页
            if (aca_rl_protocol.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                aca_rl_protocol.setVisibility(View.VISIBLE);
                aca_rl_replace.setVisibility(View.GONE);
            }
            break;
        case R.id.acp_tv_next:
            //点击同意，加载下一页面
            aca_rl_protocol.setVisibility(View.GONE);
            aca_rl_replace.setVisibility(View.VISIBLE);
            break;

        case R.id.aed_ll_failed:
            //加载失败时，点击刷新
            h5LoadSuccess = true;
            wv.reload();
            break;
        default:
            break;
        }
    }

    /**
     * Confirming this dialog is the only path to userCancel; vCode is captured from the checked
     * code.
     */
    private void showConfirmDialog(String vCode) {
        cdialog = new CommonDialog(CloseAccountActivity.this);
        cdialog.setCancelAndConfirmStr("取消", "确认");
        cdialog.init("温馨提示",
                "您的账号注销后将无法恢复", "", new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void confirmClicked() {
                        //注销账号
                        userCancel(vCode);
                    }

                    @Override
                    public void cancelClicked() {

                    }
                });
        cdialog.setTitleVisible(true);
        cdialog.show();
    }

    private void doOperate() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
    }

    //请求验证码
    private boolean requestVerificationCode(String phone) {
        // The description text and the countdown change only on success, so after a failed request
        // the button can be tapped again at once.
        NetworkManager.requestVerificationCode(phone, "0", new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                acp_tv_desc.setText(getResources().getString(R.string.verification_code_sent_to,
                        StringUtils.getStarMobile(ConfigService.getInstance().getUserPhone())));
                acp_tv_get.start();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                showToastBlackCenter(errMsg);
            }
        });

        return true;
    }

    private void userCancel(String vCode) {
        // The progress dialog is dismissed in each of the three callbacks, so it closes whichever
        // way the request ends.
        showProgressDlg();
        JsonObject param = new JsonObject();
        param.addProperty("phone", ConfigService.getInstance().getUserPhone());
        param.addProperty("verificationCode", vCode);
        MainV2ManagerImpl.getInstance().userCancel(param, new NetworkManager.ApiCallback() {

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                disProgressDlg();
                //如果成功 清除用户信息
                ConfigService.getInstance().clearUserInfo();
                Intent intent = new Intent(CloseAccountActivity.this, StartActivity.class);
                // NEW_TASK with CLEAR_TASK removes all existing activities, so back cannot return
                // to screens of the deleted account.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                super.onError(errCode, errMsg);
                disProgressDlg();
                showToastBlackCenter(errMsg);
            }

            // On a transport failure only the progress dialog closes; no message is shown.
            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });

    }

    /**
     * The server answers true or false: true opens the confirmation dialog, false shows the same
     * wrong-code toast as the local length check.
     */
    private void checkVerificationCode(String mobileNumber, String vCode) {
        showProgressDlg();
        AccountManagerImpl.getInstance().checkVerificationCode(vCode,
                mobileNumber, new NetworkManager.ApiCallback<Boolean>() {

                    @Override
                    public void onSuccess(Boolean resultBean) {
                        disProgressDlg();
                        if(resultBean) {
                            showConfirmDialog(vCode);
                        }else {
                            showToastBlackCenter(getResources().getString(R.string.wrong_verification_code));
                        }
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        disProgressDlg();
                        showToastBlackCenter(errMsg);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<Boolean>> call, Throwable t) {
                        super.onFailure(call, t);
                        disProgressDlg();
                    }
                });
    }

}
