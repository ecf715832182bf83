/*
 * Lets the user switch two message push settings and run two bulk actions on all messages. On open
 * it queries the server's message config, sets both switches from it, and only then attaches this
 * activity as their listener. Each later toggle saves the boolean in ConfigService and sends both
 * enum values to the server, and rolls the switch back if the update fails. The clear and
 * mark-all-read controls open one reused confirmation dialog whose confirm button fires the
 * matching request, and a successful request is announced through EventBus.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.appMsg.AppMsgManagerImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.eventbus.ClearAllMesAndNotifEvent;
import com.fenlevex.winhome.eventbus.ReadAllMsgNotiEvent;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.appMsgConfigResponse;
import com.fenlevex.winhome.widget.TitleBar;

import de.greenrobot.event.EventBus;

import retrofit2.Call;

public class MessageSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
    TitleBar titleBar;
    Switch tgbNotif;
    Switch tgbSystem;
    Button btnClear;//清空消息
    RelativeLayout rlAllRead;//全部已读
    private ConfigService configService;
    //app推送通知是否开启
    private String ifEnableNotifyEnum;
    //边缘端上报告警推送是否开启
    private String ifEnableWarnEnum;
    /**
     * Switch states taken from the last config query. tgbSystemStatus comes from ifEnableWarnEnum
     * and sets tgbNotif, while tgbNotifStatus comes from ifEnableNotifyEnum and sets tgbSystem.
     */
    private boolean tgbNotifStatus,tgbSystemStatus;

    /**
     * Created on the first click and then reused for both confirmations.
     */
    private CommonDialog commonDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        // Binding has to come before initView, because initView reads titleBar and the query
        // callback later reads both switches.
        ButterKnife.bind(this);
        initView();
        initValue();
    }

    private void initView() {
        initTitleBar();
        configService = ConfigService.getInstance();
        executeAppMsgConfigQuery();
    }

    /**
     * Every outcome (success, server error or network failure) ends by attaching the listener, so
     * the switches respond to the user either way. Only success changes their checked state.
     */
    private void executeAppMsgConfigQuery() {
        AppMsgManagerImpl.getInstance().appMsgConfigQuery(new NetworkManager.ApiCallback<appMsgConfigResponse>() {
            @Override
            public void onSuccess(appMsgConfigResponse result) {
                super.onSuccess(result);
                ifEnableWarnEnum = result.getIfEnableWarnEnum();
                // Only the exact string "yes" turns the switch on. A null, "no" or any other value
                // leaves it off.
                if (TextUtils.equals("yes",ifEnableWarnEnum)){
                    tgbSystemStatus = true;
                }else {
                    tgbSystemStatus = false;
                }
                // No listener is attached yet, so this setChecked does not fire onCheckedChanged
                // and does not send the loaded value back to the server.
                tgbNotif.setChecked(tgbSystemStatus);
                ifEnableNotifyEnum = result.getIfEnableNotifyEnum();
                if (TextUtils.equals("yes",ifEnableNotifyEnum)){
                    tgbNotifStatus = true;
                }else {
                    tgbNotifStatus = false;
                }
                tgbSystem.setChecked(tgbNotifStatus);
                initOnCheckedChangeListener();
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                super.onError(errorNo, errorMsg);
                showShortToast(errorMsg);
                initOnCheckedChangeListener();
            }

            @Override
            public void onFailure(Call<CommonResponse<appMsgConfigResponse>> call, Throwable t) {
                super.onFailure(call, t);
                initOnCheckedChangeListener();
            }

            // Attaching the listeners here rather than in onCreate keeps the initial setChecked
            // calls silent. Both switches share this activity as their listener and are told apart
            // by id in onCheckedChanged.
            private void initOnCheckedChangeListener() {
                tgbNotif.setOnCheckedChangeListener(MessageSettingActivity.this);
                tgbSystem.setOnCheckedChangeListener(MessageSettingActivity.this);
            }
        });
    }

    private void initTitleBar() {
        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onMiddleClick() {
                goActivity(MessageSettingActivity.class);
            }

            @Override
            public void onRightClick() {

            }
        });
        titleBar.init(R.mipmap.black_left_arrow, "", "", getResources().getString(R.string.message_setting), "", -1, "");
    }

    private void initValue() {
        configService = ConfigService.getInstance();
    }

    /**
     * Maps the toggled switch to its enum, saves the boolean in ConfigService, then sends both
     * enums in one update. The untouched enum keeps whatever the query or an earlier toggle left
     * in it. Example: turning tgbSystem off while the warn value is "yes" sends notify "no" and
     * warn "yes".
     */
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()){
            case R.id.tgbNotif:
                // tgbNotif writes ifEnableWarnEnum, matching the field it was loaded from in the
                // query.
                configService.setNotifiStatus(isChecked);
                if (isChecked){
                    ifEnableWarnEnum = "yes";

                }else{
                    ifEnableWarnEnum = "no";

                }
                break;
            case R.id.tgbSystem:
                configService.setSystemStatus(isChecked);
                if (isChecked){
                    ifEnableNotifyEnum = "yes";
                }else {
                    ifEnableNotifyEnum = "no";
                }
                break;
        }

        // Success needs no action because the switch already shows the new state. Only errors and
        // failures roll it back.
        AppMsgManagerImpl.getInstance().appMsgConfigUpdate(ifEnableNotifyEnum,ifEnableWarnEnum, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                super.onError(errorNo, errorMsg);
                resetCompoundButton();
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                resetCompoundButton();
            }

            // Undoes the toggle using the captured compoundButton and isChecked. The listener is
            // removed first, so setChecked(!isChecked) does not re-enter onCheckedChanged and send
            // another update. ConfigService and the enum then get the old value back before the
            // listener is restored.
            private void resetCompoundButton() {
                switch (compoundButton.getId()){
                    case R.id.tgbNotif:
                        tgbNotif.setOnCheckedChangeListener(null);
                        tgbNotif.setChecked(!isChecked);
                        configService.setNotifiStatus(!isChecked);
                        ifEnableWarnEnum = !isChecked ? "yes" : "no";
                        tgbNotif.setOnCheckedChangeListener(MessageSettingActivity.this);
                        break;
                    case R.id.tgbSystem:
                        tgbSystem.setOnCheckedChangeListener(null);
                        tgbSystem.setChecked(!isChecked);
                        configService.setSystemStatus(!isChecked);
                        ifEnableNotifyEnum = !isChecked ? "yes" : "no";
                        tgbSystem.setOnCheckedChangeListener(MessageSettingActivity.this);
                        break;
                }
            }

        });
    }



    /**
     * Handles both btnClear and rlAllRead. The one dialog is dismissed if it is already open,
     * shown again, and then filled by init with the title, texts and confirm action for the
     * clicked view. Cancel runs no code here.
     */
    public void onViewClicked(final View view) {
        if (commonDialog == null){
            commonDialog = new CommonDialog(this);
        }
        if (commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog.show();
        switch (view.getId()) {
            case R.id.btnClear:
                commonDialog.init("清空消息", "此操作将删除所有消息和通知",
                        "您确定要清空消息吗？", new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void confirmClicked() {
                                executeAppMsgClear();
                            }

                            @Override
                            public void cancelClicked() {

                            }
                        });
                break;
            case R.id.rlAllRead:
                commonDialog.init("消息全部已读", "此操作会将所有消息标记为已读",
                        "您确定要操作吗？", new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void confirmClicked() {
                                executeAppMsgSetReadAll();
                            }

                            @Override
                            public void cancelClicked() {

                            }
                        });
                break;
        }
    }

    /**
     * On success, posts ReadAllMsgNotiEvent with refreshFragment set. The isDestroyed check skips
     * the post if the screen has already closed. Errors show the server message, and network
     * failures add nothing here beyond the base callback.
     */
    private void executeAppMsgSetReadAll() {
        AppMsgManagerImpl.getInstance().appMsgSetReadAll(new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                if (isDestroyed())return;
                ReadAllMsgNotiEvent readAllMsgNotiEvent = new ReadAllMsgNotiEvent();
                readAllMsgNotiEvent.refreshFragment = true;
                EventBus.getDefault().post(readAllMsgNotiEvent);
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                super.onError(errorNo, errorMsg);
                showShortToast(errorMsg);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * A progress dialog covers the request and is dismissed on success, error and failure alike,
     * so no outcome leaves it showing. Only success posts ClearAllMesAndNotifEvent, and errors
     * show no toast here.
     */
    private void executeAppMsgClear() {
        showProgressDlg();
        AppMsgManagerImpl.getInstance().appMsgClear(new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                disProgressDlg();
                EventBus.getDefault().post(new ClearAllMesAndNotifEvent());
            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                super.onError(errorNo, errorMsg);
                disProgressDlg();
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }
}
