/*
 * Receives the result WeChat delivers through this activity's intent and turns its authorization
 * code into one of two server calls, chosen by the application-wide isBindWX flag. Every outcome
 * ends in finish, so the screen lives only while a call runs, and failures show the server's
 * message as a toast. After a sign-in, an empty stored access token is read as an unbound account
 * and the login screen is told through EventBus; otherwise the main screen replaces the whole
 * task.
 */
package com.fenlevex.winhome.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.activity.BaseActivity;
import com.fenlevex.winhome.activity.MainActivity2;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.eventbus.LoginThirdSuccessEvent;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.LoginResponse;
import com.fenlevex.winhome.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import de.greenrobot.event.EventBus;

/**
 * The screen WeChat answers a sign-in request to. When AccountActivity asked (isBindWX), the code
 * binds WeChat to the signed-in account; otherwise it signs in with WeChat, and an account not
 * bound yet goes to phone binding through LoginThirdSuccessEvent.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent passes the WeChat response on to onResp of this object.
        FenlevexSmart.getMyApplication().wxApi.handleIntent(getIntent(), this);
    }

    /**
     * Requests from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any error or cancel code, or a response that is not a sign-in answer, ends here with a
        // failure toast.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || !(resp instanceof SendAuth.Resp)) {
            showShortToast("微信授权失败");
            finish();
            return;
        }
        String code = ((SendAuth.Resp) resp).code;
        if (FenlevexSmart.getMyApplication().isBindWX) {
            // Cleared before the call, so the next WeChat response is handled as a sign-in
            // whatever this call's outcome.
            FenlevexSmart.getMyApplication().isBindWX = false;
            MainV2ManagerImpl.getInstance().bindThirdPartyAccount("wechat", code, null, new NetworkManager.ApiCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    finish();
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    super.onError(errorCode, errorMessage);
                    ToastUtils.showToast(errorMessage);
                    finish();
                }
            });
        } else {
            AccountManagerImpl.getInstance().loginThird("wechat", code, null, new NetworkManager.ApiCallback<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse loginResponse) {
                    super.onSuccess(loginResponse);
                    if (TextUtils.isEmpty(ConfigService.getInstance().getAccessToken())) {
                        // 未绑定账号，登录页跳转绑定手机号页面
                        EventBus.getDefault().post(new LoginThirdSuccessEvent());
                    } else {
                        Intent intent = new Intent(WXEntryActivity.this, MainActivity2.class);
                        // NEW_TASK with CLEAR_TASK removes the screens below from the back stack,
                        // so Back does not return to them.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        goActivity(intent);
                    }
                    // Runs on both branches, after the event is posted or the main screen is
                    // started.
                    finish();
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    super.onError(errorCode, errorMessage);
                    ToastUtils.showToast(errorMessage);
                    finish();
                }
            });
        }
    }
}
