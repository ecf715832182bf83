/*
 * Handles a decoded QR scan and routes it by the caller named in the "from_activity" extra. For
 * the family invite and transfer screens the text is AES-decrypted, parsed as JSON and checked for
 * a fixed marker and the signed-in user's id before the caller activity is opened with it. Any
 * other caller, or a decrypt failure outside face-to-face mode, treats the text as a
 * newline-separated device record. That record is validated on the server, its device type is
 * looked up by MAC, and the binding tutorial is started. The isSelfQrcode flag is set during JSON
 * validation and read by each later finish() decision, so the screen stays open under the own-code
 * dialog.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.DeviceList;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.dialog.JgNotifDialog;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.ValidateDeviceBody;
import com.fenlevex.winhome.network.response.ValidateDeviceResponse;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.product.ProductManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.utils.aes.AesUtil;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class CaptureResultActivity extends CaptureActivity {

    /**
     * The tag is taken from the parent scanner class, so these log lines appear under that class's
     * name.
     */
    private static final String TAG = CaptureActivity.class.getSimpleName();
    private CommonDialog dialog;
    /**
     * Family id forwarded to the invite or transfer screen; it is -1 when the launching intent did
     * not supply it.
     */
    private int familyId;
    /**
     * When true, a code that fails to decrypt is reported as invalid instead of falling back to
     * device adding.
     */
    private boolean face2face;
    /**
     * Set only by isQrCodeValid. While true, the activity is not finished, so the own-code dialog
     * can close it itself.
     */
    private boolean isSelfQrcode;

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // Re-read on every resume, so a new intent delivered to this activity changes the title
        // and the familyId and face2face values.
        String className = intent.getStringExtra("from_activity");
        familyId = intent.getIntExtra("const_param0", -1);
        face2face = intent.getBooleanExtra("const_param1", false);
        if (TextUtils.equals(FamilyInviteActivity.class.getSimpleName(), className)
                || TextUtils.equals(FamilyTransferActivity.class.getSimpleName(), className)) {
            setTitle("扫一扫");
        } else {
            setTitle("二维码添加设备");
        }
    }

    @Override
    protected void onScanResultIntent(Intent result) {
        // Lets the parent scanner handle the result first; an intent without a non-empty "result"
        // string ends handling with no navigation.
        super.onScanResultIntent(result);
        if (result == null) {
            return;
        }
        String qrCode = result.getStringExtra("result");
        Log.e(TAG, "result " + qrCode);
        if (TextUtils.isEmpty(qrCode)) {
            ToastUtils.showToast("设备信息有误");
            return;
        }
        String className = getIntent().getStringExtra("from_activity");
        if (TextUtils.equals(FamilyInviteActivity.class.getSimpleName(), className)) {
            goToNextActivity(qrCode, "result", FamilyInviteActivity.class);
        } else if (TextUtils.equals(FamilyTransferActivity.class.getSimpleName(), className)) {
            goToNextActivity(qrCode, "result", FamilyTransferActivity.class);
        } else {
            addDevice(qrCode);
        }
    }

    private void addDevice(String qrCode) {
        // Any text containing this substring is refused with a hint to use another entry point,
        // and no request is sent.
        if (qrCode.contains("p1")) {
            ToastUtils.showToast("暂不支持快捷操作，可点击“云图系列”进入");
            return;
        }
        requestPvalidateDevice(qrCode);
    }

    private void goToNextActivity(String qrCode, String key, Class<?> clazz) {
        try {
            AesUtil aesUtil = new AesUtil();
            // Throws for text that is not an encrypted payload; the catch block below then decides
            // between device adding and an invalid-code toast.
            String decrypt = aesUtil.decrypt(qrCode);
            Log.e(TAG, "解密后： " + decrypt);
            // isQrCodeValid must run before the isSelfQrcode checks below, because it resets and
            // sets that flag.
            if (isQrCodeValid(decrypt)) {
                Intent intent = new Intent(this, clazz);
                intent.putExtra(key, decrypt);
                intent.putExtra("const_param0", familyId);
                startActivity(intent);
            } else {
                if(!isSelfQrcode){
                    ToastUtils.showToast("无效二维码");
                }
            }
            // The screen is finished after both a forward and a rejection, unless the own-code
            // dialog is showing.
            if(!isSelfQrcode){
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!face2face) {
                addDevice(qrCode);
            } else {
                ToastUtils.showToast("无效二维码");
                if (!isSelfQrcode){
                    finish();
                }
            }
        }
    }

    /**
     * The dialog is created once and reused on later failures. Cancel closes the scanner, and
     * confirm resumes the camera preview and decoding so the user can scan again.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new CommonDialog(this);
            dialog.setCancelAndConfirmStr("取消", "确定");
            dialog.init("温馨提示", "重新扫描？", "", new CommonDialog.OnDialogClickListener() {
                @Override
                public void cancelClicked() {
                    finish();
                }

                @Override
                public void confirmClicked() {
                    restartPreviewAndDecode();
                }
            });
            dialog.setTitleVisible(true);
        }
        dialog.show();
    }

    /**
     * Gson parses into a raw HashMap, so JSON numbers arrive as Double; that is why userId is cast
     * to Double and then truncated with intValue. A missing headInfo compares as null and fails
     * the marker check. A missing userId throws when unboxed, and the catch returns false.
     */
    private boolean isQrCodeValid(String json) {
        isSelfQrcode = false;
        try {
            Gson gson = new Gson();
            Map map = gson.fromJson(json, new HashMap().getClass());
            String headInfo = (String) map.get("headInfo");
            // The marker must match exactly after the constant is lowercased; a payload carrying
            // the mixed-case spelling is rejected.
            if (!TextUtils.equals(headInfo, "FenleVex".toLowerCase())) {
                ToastUtils.showToast("无效二维码");
                return false;
            } else {
                Double userId = (Double) map.get("userId");
                if (userId.intValue() == ConfigService.getInstance().getUserId()) {
                    // The dialog cannot be dismissed by back or an outside tap. Its button sets
                    // result code 2 for the launching screen and finishes.
                    isSelfQrcode = true;
                    JgNotifDialog dialog = new JgNotifDialog(this);
                    dialog.show();
                    dialog.setCancelable(false);
                    dialog.init("提示", "不能扫描自己的二维码", "我知道了", new JgNotifDialog.OnDialogClickListener() {
                        @Override
                        public void confirmClicked() {
                            setResult(2);
                            finish();
                        }
                    });
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * P设备验证
     *
     * @param qrCode deviceType +\n+ deviceMac +\n+ bleName +\n+ accessValue
     */
    private void requestPvalidateDevice(String qrCode) {
        // Fields are filled in order: MAC, then BLE name, then access value, then type. A code
        // split into only three parts ("T\nM\nN") stores M and N, then throws on index 3. The body
        // is left with accessValue and deviceType unset, and the request is still sent.
        ValidateDeviceBody validateDeviceBody = new ValidateDeviceBody();
        String[] result = qrCode.split("\n");
        try {
            validateDeviceBody.deviceMac = result[1];
            ProductManagerImpl.getInstance().setBleConnectMac(result[1]);
            ProductManagerImpl.getInstance().setBleConnectName(result[2]);
            validateDeviceBody.accessValue = result[3];
            validateDeviceBody.deviceType = result[0];
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkManager.pValidateDevice(validateDeviceBody, new NetworkManager.ApiCallback<ValidateDeviceResponse>() {
            @Override
            public void onSuccess(ValidateDeviceResponse response) {
                super.onSuccess(response);
                // A result of 0 counts as a failed recognition and keeps the scanner open. Any
                // other value starts the device-type lookup.
                if (response.result == 0) {
                    NotificationManagerImpl.getInstance().showCenterNotification("识别失败", "看看网络连接是否正常");
                } else {
                    deviceTypeByDeviceMac(validateDeviceBody.deviceMac);
                    if(!isSelfQrcode){
                        finish();
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                // Error code "5" is shown as an invalid QR code; other server messages are shown
                // as received. Both then offer a rescan.
                if (TextUtils.equals("5", code)) {
                    ToastUtils.showToast("无效二维码");
                } else {
                    ToastUtils.showToast(message);
                }
                showDialog();
            }

            @Override
            public void onFailure(Call<CommonResponse<ValidateDeviceResponse>> call, Throwable t) {
                super.onFailure(call, t);
                showDialog();
            }
        });
    }

    // 设备-设备类型通过“deviceMac”来查询
    private void deviceTypeByDeviceMac(String deviceMac) {
        MainV2ManagerImpl.getInstance().deviceTypeByDeviceMac(deviceMac, new NetworkManager.ApiCallback<DeviceList>() {
            @Override
            public void onSuccess(DeviceList data) {
                super.onSuccess(data);
                ProductManagerImpl.getInstance().startBindingProduct(data);
                startActivity(new Intent(CaptureResultActivity.this, BindProductTutorialActivity.class));
                finish();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                ToastUtils.showToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<DeviceList>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
