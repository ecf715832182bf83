/*
 * Shows a screen for inviting a member into a family, either by phone number or by scanning a QR
 * code. onCreate sets the layout and binds the views, then reads the FamilyV2Detail passed under
 * "const_param0". clickView sends each tap to one of three actions: going back, inviting by phone,
 * or requesting camera permission. A phone invite checks the trimmed number, then calls
 * MainV2ManagerImpl.inviteUserPushMsg with the family id and shows the result as a toast. The QR
 * path asks for camera and storage permission and opens CaptureResult2Activity only if both are
 * granted.
 */
package com.fenlevex.winhome.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.FamilyV2Detail;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.InputUtils;
import com.fenlevex.winhome.utils.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * 邀请成员。
 */
public class MemberCreateActivity extends BaseActivity {

    /**
     * Filled from R.id.tv_title by MemberCreateActivity_ViewBinding and set back to null by
     * unbind.
     */
    TextView tv_title;

    /**
     * Holds the phone number to invite; initView limits it to 11 characters.
     */
    EditText amc_et_invite_phone;

    private Unbinder bind;
    /**
     * Family whose id goes with each invite; it is null if the "const_param0" extra was absent.
     */
    private FamilyV2Detail familyV2Detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_create);
        // Must run before initView, which uses tv_title and amc_et_invite_phone.
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        initValue();
        initView();
        doOperate();
    }
    private void doOperate() {
        familyV2Detail = (FamilyV2Detail) getIntent().getSerializableExtra("const_param0");
    }

    private void initValue() {

    }

    private void initView() {
        tv_title.setText("邀请");
        // LengthFilter(11) drops any 12th character typed; whether the number is valid is checked
        // later by inviteUserPushMsg.
        amc_et_invite_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    /**
     * Called by the bound click listeners of the back, face-to-face and invite-by-phone views; any
     * other id matches no case and does nothing.
     */
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.amc_rl_face2face:
                requestCameraPermission();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.amc_tv_invite_phone:
                inviteUserPushMsg();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 解除View和Activity的绑定
        if (bind != null) {
            // Clears the bound view fields and click listeners; a second unbind on the same
            // Unbinder would throw, so bind is released only here.
            bind.unbind();
        }
    }

    private void inviteUserPushMsg() {
        // Trimming removes surrounding spaces before InputUtils.isPhoneFormat checks the number;
        // an invalid number stops here with a toast and sends no request.
        String phone = amc_et_invite_phone.getText().toString().trim();
        if (!InputUtils.isPhoneFormat(phone)) {
            ToastUtils.showToast(getString(R.string.wrong_phone_number));
            return;
        }
        // On success only a toast is shown and nothing on this screen changes; on error the
        // server's message is shown.
        MainV2ManagerImpl.getInstance().inviteUserPushMsg(familyV2Detail.id, phone, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                ToastUtils.showToast("邀请成功");
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.showToast(message);
            }
        });


    }

    /**
     * Opens the scanner with request code 1. "const_param0" carries the family id only when a
     * family is known, and "const_param1" is always true.
     */
    private void scanQRCode() {
        Intent intent = new Intent(this, CaptureResult2Activity.class);
        intent.putExtra("from_activity", FamilyInviteActivity.class.getSimpleName());
        if (familyV2Detail != null) {
            intent.putExtra("const_param0", familyV2Detail.id);
        }
        intent.putExtra("const_param1", true);
        startActivityForResult(intent, 1);
    }

    /**
     * RxPermissions asks for CAMERA and READ_EXTERNAL_STORAGE together and emits true only when
     * every requested permission is granted, so denying either one shows the alert instead of
     * starting the scan.
     */
    private void requestCameraPermission(){
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (!aBoolean) {
                    showAlertDialog("权限","获取相机权限失败，请前往设置打开权限以确保应用程序正常使用。",null);
                } else {
                    scanQRCode();
                }
            }

        });
    }
}
