/*
 * Shows the account-and-security screen, where the user can open password change or account
 * closing, and can link or unlink a WeChat or Weibo login. Each onResume fetches the linked
 * accounts from the server, stores the list in accountVos and paints the two name labels.
 * clickView checks that list to choose between binding and an unbind confirmation dialog. WeChat
 * binding sends an auth request through the application's wxApi. Weibo binding runs
 * mWBAPI.authorize, whose result comes back through onActivityResult and ends in
 * bindThirdPartyAccount. A successful bind or unbind triggers another fetch, so the labels are
 * redrawn from the server's list.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.data.model.ThirdPartyAccountVo;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.List;

import retrofit2.Call;

public class AccountActivity extends BaseActivity {
    /**
     * Package-private so AccountActivity_ViewBinding can assign them; they stay null until
     * ButterKnife.bind runs in onCreate.
     */
    TextView tv_title;
    TextView api_tv_wx_name;
    TextView api_tv_wb_name;

    /**
     * Created and registered in initWeibSDK during onCreate; startAuth and onActivityResult both
     * use it, so it must exist before any Weibo click.
     */
    private IWBAPI mWBAPI;

    /**
     * Each dialog is built on the first unbind click for its type and reused on later clicks.
     */
    private CommonDialog wxDialog;
    private CommonDialog wbDialog;
    /**
     * Latest list from thirdPartyAccountInformation; while it is null (before the first fetch
     * succeeds), isBind reports false for both types.
     */
    private List<ThirdPartyAccountVo> accountVos;
    private Unbinder bind;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Binding must come before initView, which writes to the bound TextViews; the Unbinder is
        // kept for onDestroy.
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        initValue();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume updates the labels after the user returns from another screen
        // or an outside auth flow.
        doOperate();
    }

    private void doOperate() {
        thirdPartyAccountInformation();
    }


    private void initView() {
        tv_title.setText("账号与安全");

        // Default state until the fetch fills in linked names; the C0C0CD colour marks an unlinked
        // account and 5e5e83 a linked one.
        api_tv_wx_name.setText("未绑定");
        api_tv_wb_name.setText("未绑定");

        api_tv_wx_name.setTextColor(getResources().getColor(R.color.color_C0C0CD));
        api_tv_wb_name.setTextColor(getResources().getColor(R.color.color_C0C0CD));
    }

    private void initValue() {
        initWeibSDK();
    }

    private void initWeibSDK() {
        AuthInfo mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "https://www.sina.com", "");
        mWBAPI = WBAPIFactory.createWBAPI(this);
        mWBAPI.registerApp(this, mAuthInfo);
    }

    void clickView(View view) {
        // Drops the click when ClickUtils.isFastClick() reports true, on top of the debouncing
        // listener installed by the binding class.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:                          //返回
                finish();
                break;

            case R.id.api_rl_update_password:           //修改密码
                Intent intent = new Intent(this, ChangePasswordActivity.class);
                intent.putExtra("from_activity", "FROM_MODIFY_PASSWORD");
                startActivity(intent);
                break;
            case R.id.api_rl_wx:                            //绑定微信
                // The type strings "wechat" and "sinablog" must match the accTypeEnum values in
                // the server list for isBind and the label switch to find them.
                boolean isWjxBind = isBind("wechat");
                if (isWjxBind) {
                    if (null == wxDialog) {
                        wxDialog = new CommonDialog(this);
                        wxDialog.setCancelAndConfirmStr("取消", "确认");
                        wxDialog.init("温馨提示", "解绑微信后将无法继续使用它登录云图数字账号", "", new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void confirmClicked() {
                                // Unbinding runs only after the user confirms; the cancel callback
                                // does nothing here.
                                unbind("wechat");
                            }

                            @Override
                            public void cancelClicked() {
                            }
                        });

                        wxDialog.setTitleVisible(true);
                    }
                    wxDialog.show();
                } else {
                    // With no matching entry, or before the first fetch finishes, the row starts
                    // binding instead of unbinding.
                    bindWX();
                }
                break;

            case R.id.api_rl_wb:                            //绑定微博
                boolean isWbBind = isBind("sinablog");
                if (isWbBind) {
                    if (null == wbDialog) {
                        wbDialog = new CommonDialog(this);
                        wbDialog.setCancelAndConfirmStr("取消", "确认");
                        wbDialog.init("温馨提示", "解绑微博后将无法继续使用它登录云图数字账号", "", new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void confirmClicked() {
                                unbind("sinablog");
                            }

                            @Override
                            public void cancelClicked() {
                            }
                        });

                        wbDialog.setTitleVisible(true);
                    }
                    wbDialog.show();
                } else {
                    // Starts Weibo authorization; the bind request itself is sent from the auth
                    // listener in startAuth.
                    bindWB();

                }
                break;
            case R.id.api_rl_close_account:                 //注销账号
                Intent intent1 = new Intent(this, CloseAccountActivity.class);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind is null only if onCreate did not reach ButterKnife.bind.
        if (null != bind) {
            bind.unbind();
        }
    }

    /**
     * 是否绑定
     */
    private boolean isBind(String type) {
        // Linear scan that returns true on the first non-null entry whose accTypeEnum equals type
        // exactly; a list holding only a "sinablog" entry gives true for "sinablog" and false for
        // "wechat".
        if (null != accountVos && accountVos.size() > 0) {
            for (int i = 0; i < accountVos.size(); i++) {
                ThirdPartyAccountVo thirdPartyAccountVo = accountVos.get(i);
                if (null != thirdPartyAccountVo
                        && !TextUtils.isEmpty(thirdPartyAccountVo.accTypeEnum)
                        && TextUtils.equals(thirdPartyAccountVo.accTypeEnum, type)) {

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 取消绑定
     */
    private void unbind(final String type) {
        // On success this dialog is not dismissed here; the refetch shows its own and dismisses it
        // when it succeeds. The error and failure paths dismiss it here.
        showProgressDlg();
        MainV2ManagerImpl.getInstance().unbindThirdPartyAccount(type, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);

                // The label is reset here because the refetch writes labels only for accounts
                // still in the list and would otherwise leave the old name showing.
                switch (type) {
                    case "wechat":
                        api_tv_wx_name.setText("未绑定");
                        api_tv_wx_name.setTextColor(getResources().getColor(R.color.color_C0C0CD));
                        break;
                    case "sinablog":
                        api_tv_wb_name.setText("未绑定");
                        api_tv_wb_name.setTextColor(getResources().getColor(R.color.color_C0C0CD));
                        break;
                }
                thirdPartyAccountInformation();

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

    private void bindWB() {
        startAuth();

    }

    private void bindWX() {
        // Stops with a top notification when WeChat is not installed, so no request is sent.
        if (!FenlevexSmart.getMyApplication().wxApi.isWXAppInstalled()) {
            NotificationManagerImpl.getInstance().showTopNotification("请安装微信后重试！");
            return;
        }
        // Requests the snsapi_userinfo scope with a fixed state string; the reply is handled
        // outside this activity.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "skit_wx_login";
        // The application-wide isBindWX flag is set before sendReq, so it is already true when any
        // reply arrives.
        FenlevexSmart.getMyApplication().isBindWX = true;
        FenlevexSmart.getMyApplication().wxApi.sendReq(req);
    }

    private void thirdPartyAccountInformation() {
        showProgressDlg();
        MainV2ManagerImpl.getInstance().thirdPartyAccountInformation(new NetworkManager.ApiCallback<List<ThirdPartyAccountVo>>() {
            @Override
            public void onSuccess(List<ThirdPartyAccountVo> thirdPartyAccountVos) {
                super.onSuccess(thirdPartyAccountVos);
                disProgressDlg();
                // Stores the list even when it is null or empty, in which case isBind returns
                // false for both types.
                accountVos = thirdPartyAccountVos;
                if (null != thirdPartyAccountVos && thirdPartyAccountVos.size() > 0) {
                    for (int i = 0; i < thirdPartyAccountVos.size(); i++) {
                        ThirdPartyAccountVo thirdPartyAccountVo = thirdPartyAccountVos.get(i);
                        if (null != thirdPartyAccountVo
                                && !TextUtils.isEmpty(thirdPartyAccountVo.accTypeEnum)) {
                            // Entries with other accTypeEnum values are ignored; if a type appears
                            // twice, the later entry's name wins.
                            switch (thirdPartyAccountVo.accTypeEnum) {
                                case "wechat":
                                    api_tv_wx_name.setText(thirdPartyAccountVo.name);
                                    api_tv_wx_name.setTextColor(getResources().getColor(R.color.color_5e5e83));
                                    break;
                                case "sinablog":
                                    api_tv_wb_name.setText(thirdPartyAccountVo.name);
                                    api_tv_wb_name.setTextColor(getResources().getColor(R.color.color_5e5e83));
                                    break;

                            }
                        }
                    }
                }

            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<ThirdPartyAccountVo>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    private void startAuth() {
        // The listener fires only after onActivityResult passes the result to
        // mWBAPI.authorizeCallback.
        mWBAPI.authorize(this, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken oauth2AccessToken) {
                showShortToast("微博授权成功");
                // Weibo's access token is sent as the openId argument and its uid as unionid.
                bindThirdPartyAccount("sinablog", oauth2AccessToken.getAccessToken(), oauth2AccessToken.getUid());
            }

            @Override
            public void onError(UiError e) {
                showShortToast("微博授权出错");
            }

            @Override
            public void onCancel() {
                showShortToast("微博授权取消");
            }
        });
    }


    /**
     * 绑定第三方账号
     *
     * @param type     第三方账号类型，微信 wechat ，微博sinablog
     * @param openId   accessToken中获取
     * @param unionid  accessToken中获取
     */
    private void bindThirdPartyAccount(String type, String openId, String unionid) {
        // No progress dialog is shown here; success refetches the account list, and errors show
        // the server message through ToastUtils.
        MainV2ManagerImpl.getInstance().bindThirdPartyAccount(type, openId, unionid, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                thirdPartyAccountInformation();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                ToastUtils.showToast(message);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent data) {
        super.onActivityResult(requestCode, responseCode, data);

        // 微博授权回调
        if (requestCode == 32973) {
            mWBAPI.authorizeCallback(this, requestCode, responseCode, data);
        }
    }


}
