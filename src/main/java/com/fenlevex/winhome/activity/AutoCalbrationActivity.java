/*
 * Shows the auto-calibration screen for one device by reusing the child-mode layout, and starts
 * calibration when the start button is tapped. A tap opens a non-cancelable progress dialog and
 * sends the windowCoveringAutoCorrect command with "yes" through WindowCoverImpl, using the device
 * id taken from the launching intent. The request callbacks close the progress dialog. On success
 * a completion dialog appears whose confirm button finishes the activity. Both dialogs are created
 * lazily and then reused.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.curtaion.WindowCoverImpl;
import com.fenlevex.winhome.dialog.ChooseDialog;
import com.fenlevex.winhome.dialog.JgNotifDialog;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.widget.TitleBar;

import retrofit2.Call;
import retrofit2.Response;

public class AutoCalbrationActivity extends BaseActivity {
    TitleBar titleBar;
    RelativeLayout rootLayout;
    ImageView ivBg;
    RelativeLayout rlChildMode;
    TextView tvTips;
    Button btnStart;
    private String deviceId;
    private ChooseDialog chooseDialog;
    private JgNotifDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_mode);
        // Binding must come after setContentView so the views exist, and initView must come after
        // binding because it uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // 初始化标题栏
        initTitleBar();

        // The layout is shared with child mode, so the child-mode block is hidden and the
        // background, image and tip text are swapped for calibration.
        rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
        ivBg.setImageResource(R.mipmap.png_auto_calibration);
        rlChildMode.setVisibility(View.GONE);
        tvTips.setText(getResources().getString(R.string.tips_auto_calibration));
        btnStart.setVisibility(View.VISIBLE);

        // This is null if the intent has no "device_id" extra, and it is passed unchanged to the
        // calibration request.
        deviceId = getIntent().getStringExtra("device_id");
    }

    private void initTitleBar() {
        titleBar.init(R.mipmap.back, "", getResources().getString(R.string.auto_calibration), "", "", -1, "");
        // Only the left (back) click is wired; middle and right clicks do nothing.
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

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnStart:
                // The dialog is built on the first tap only, so later taps reuse the same instance
                // and its texts.
                if (chooseDialog == null) {
                    chooseDialog = new ChooseDialog(this);
                    chooseDialog.init("正在校准", "请勿关闭屏幕或退出程序", null);
                    chooseDialog.setItem1TextSize(16);
                    chooseDialog.setDividerVisible(View.INVISIBLE);
                }
                // Dismissing before show covers a repeat tap that arrives while the dialog is
                // still on screen.
                if (chooseDialog.isShowing()) {
                    chooseDialog.dismiss();
                }
                chooseDialog.show();
                // Not cancelable, so the back key cannot close it while the request runs. Only
                // onResponse, onFailure or initDialog dismiss it.
                chooseDialog.setCancelable(false);
                // Each tap sends a new request, even if an earlier one has not returned yet.
                operateEndpointZigbeeZcl("windowCoveringAutoCorrect", "yes");
                break;
        }
    }

    /**
     * Called only from onSuccess. It closes the progress dialog, then re-initializes the single
     * completion dialog before showing it.
     */
    private void initDialog() {
        if (chooseDialog != null && chooseDialog.isShowing()) {
            chooseDialog.dismiss();
        }
        if (dialog == null) {
            dialog = new JgNotifDialog(AutoCalbrationActivity.this);
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.init("校准完成", "返回上层开始使用开合窗帘", new JgNotifDialog.OnDialogClickListener() {
            @Override
            public void confirmClicked() {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * onError only shows the message and leaves closing the progress dialog to onResponse and
     * onFailure. After an error the user stays on this screen and can tap start again.
     */
    private void operateEndpointZigbeeZcl(String functionName, String param) {
        WindowCoverImpl.getInstance().operateEndpointZigbeeZcl(functionName, param, deviceId, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                initDialog();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                if (chooseDialog != null && chooseDialog.isShowing()) {
                    chooseDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                super.onResponse(call, response);
                if (chooseDialog != null && chooseDialog.isShowing()) {
                    chooseDialog.dismiss();
                }
            }
        });
    }

}
