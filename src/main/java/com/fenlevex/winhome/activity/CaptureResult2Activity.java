/*
 * Takes the text decoded from a camera scan and sends it to the next step. When the screen was
 * opened from the family invite or family transfer screen, the result is AES-decrypted and checked
 * for a header marker and for the current user's own id. A checked result is then passed back to
 * that screen. Any other result is treated as a device code: a "p1" result is refused, a "vidon"
 * result is parsed as JSON and bound by MAC, and anything else is split into newline fields and
 * validated with the server. Both device paths end in deviceTypeByDeviceMac, which hands the
 * device list to the product manager and opens the binding tutorial. The familyId, face2face and
 * isFromHome values are read from the launching intent in onResume, and the later network
 * callbacks read them.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.adapter.model.VidonBindResult;
import com.fenlevex.winhome.adapter.model.VidonScanBean;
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

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class CaptureResult2Activity extends DefinedActivity {

    private static final String TAG = CaptureResult2Activity.class.getSimpleName();

    /**
     * Set only by isQrCodeValid, and true when the decrypted code carries the current user's id;
     * while it is true, goToNextActivity neither toasts nor finishes, so the modal self-scan
     * dialog decides when the screen closes.
     */
    private boolean isSelfQrcode;
    private boolean isFromHome;
    private int familyId;
    private boolean face2face;///当面添加设备

    private CommonDialog dialog;

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        String sourceName = intent.getStringExtra("from_activity");
        familyId = intent.getIntExtra("const_param0", -1);
        face2face = intent.getBooleanExtra("const_param1", false);
        isFromHome = intent.getBooleanExtra("const_param2", false);
        if (TextUtils.equals(FamilyInviteActivity.class.getSimpleName(), sourceName)
                || TextUtils.equals(FamilyTransferActivity.class.getSimpleName(), sourceName)) {
            setTitle("扫一扫");
        } else {
            setTitle("二维码添加设备");
        }

    }

    @Override
    protected void onScanResult(String result) {
        super.onScanResult(result);
        Log.e(TAG, "result " + result);
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showToast("设备信息有误");
            return;
        }

        String sourceName = getIntent().getStringExtra("from_activity");
        if (TextUtils.equals(FamilyInviteActivity.class.getSimpleName(), sourceName)) {
            goToNextActivity(result, "result", FamilyInviteActivity.class);
        } else if (TextUtils.equals(FamilyTransferActivity.class.getSimpleName(), sourceName)) {
            goToNextActivity(result, "result", FamilyTransferActivity.class);
        } else {
            addDevice(result);
        }
    }

    /**
     * The checks run in order: a result containing "p1" anywhere is refused first, even if it also
     * contains "vidon". For the vidon branch, every occurrence of the marker is removed before
     * parsing, so "vidon{...}" becomes plain JSON. A parse exception or a null bean ends in the
     * same error toast.
     */
    private void addDevice(String result) {
        if (result.contains("p1")) {
            ToastUtils.showToast("暂不支持快捷操作，可点击“云图系列”进入");
            return;
        }
        //vidon
        if (!TextUtils.isEmpty(result) && result.contains("vidon")) {
            String scanJson = result.replace("vidon", "");
            VidonScanBean vidonScanBean = null;
            try {
                vidonScanBean = new Gson().fromJson(scanJson, VidonScanBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (vidonScanBean == null) {
                ToastUtils.showToast("设备信息有误");
                return;
            }
            vidonDeviceBindByMac(vidonScanBean);
            return;
        }
        requestPvalidateDevice(result);
    }

    /**
     * A decrypt exception lands in the catch block. When not adding face to face, the raw text is
     * retried as a device code, so a plain device QR scanned from the invite screen still adds a
     * device. A valid payload is forwarded with familyId. Either outcome finishes the screen
     * unless it was the user's own code.
     */
    private void goToNextActivity(final String result, String bundleKey, final Class<?> targetActivity) {
        try {
            AesUtil aes = new AesUtil();
            String decryptAES = aes.decrypt(result);
            Log.e(TAG, "解密后： " + decryptAES);

            if (isQrCodeValid(decryptAES)) {//参数合法
                Intent intent = new Intent(this, targetActivity);
                intent.putExtra(bundleKey, decryptAES);
                intent.putExtra("const_param0", familyId);
                startActivity(intent);
            } else {
                if (!isSelfQrcode) {
                    ToastUtils.showToast("无效二维码");
                }
            }
            if (!isSelfQrcode) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!face2face) {
                addDevice(result);
            } else {
                ToastUtils.showToast("无效二维码");
                if (!isSelfQrcode) {
                    finish();
                }
            }
        }
    }

    /**
     * The dialog is built once and reused. Cancel closes the screen; confirm restarts preview and
     * decoding, so the next code comes in again through onScanResult.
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
            dialog.setTitleVisible(false);
        }
        dialog.show();
    }

    /**
     * 判断二维码是否有效
     */
    private boolean isQrCodeValid(String decryptAES) {
        isSelfQrcode = false;
        try {
            Map map = new Gson().fromJson(decryptAES, new HashMap<String, String>().getClass());
            String headInfo = (String) map.get("headInfo");
            // The comparison is case-sensitive against the lowercased constant, so the payload's
            // headInfo must be exactly that lowercase form.
            if (!TextUtils.equals(headInfo, "FenleVex".toLowerCase())) {
                ToastUtils.showToast("无效二维码");
                return false;
            }

            int userId = ((Double) map.get("userId")).intValue();
            // A match with the signed-in user's id shows a dialog that cannot be cancelled; its
            // confirm button sets result code 2 and closes the screen, and the false return stops
            // the forward.
            if (userId == ConfigService.getInstance().getUserId()) {
                isSelfQrcode = true;
                JgNotifDialog jgNotifDialog = new JgNotifDialog(this);
                jgNotifDialog.show();
                jgNotifDialog.setCancelable(false);
                jgNotifDialog.init("提示", "不能扫描自己的二维码", "我知道了", new JgNotifDialog.OnDialogClickListener() {
                    @Override
                    public void confirmClicked() {
                        CaptureResult2Activity.this.setResult(2);
                        CaptureResult2Activity.this.finish();
                    }
                });
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param result p系列二维码扫描结果回调
     */
    private void requestPvalidateDevice(String result) {
        // The p-series text is expected to have at least four lines, in order type, MAC, name and
        // access value; for example "T\nAA:BB\nN\nK" sets deviceType "T", deviceMac "AA:BB" and
        // accessValue "K". The MAC and name are also stored in the product manager for the BLE
        // connection.
        final ValidateDeviceBody body = new ValidateDeviceBody();
        String[] nameArray = result.split("\n");
        try {
            body.deviceMac = nameArray[1];
            ProductManagerImpl.getInstance().setBleConnectMac(nameArray[1]);
            ProductManagerImpl.getInstance().setBleConnectName(nameArray[2]);
            body.accessValue = nameArray[3];
            body.deviceType = nameArray[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkManager.pValidateDevice(body, new NetworkManager.ApiCallback<ValidateDeviceResponse>() {
            @Override
            public void onSuccess(ValidateDeviceResponse validateDeviceResponse) {
                super.onSuccess(validateDeviceResponse);
                if (validateDeviceResponse.result.intValue() == 0) {//设备不存在
                    NotificationManagerImpl.getInstance().showCenterNotification("识别失败", "看看网络连接是否正常");
                } else {
                    // Any result other than 0 records the MAC as the p-series MAC and continues
                    // the lookup with isVidon false.
                    ProductManagerImpl.getInstance().setPSeriesMac(body.deviceMac);
                    deviceTypeByDeviceMac(body.deviceMac, false);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                ToastUtils.showToast(message);
                // Server errors show their message and then the rescan dialog; transport failures
                // go straight to the dialog.
                showDialog();
            }

            @Override
            public void onFailure(Call<CommonResponse<ValidateDeviceResponse>> call, Throwable t) {
                super.onFailure(call, t);
                showDialog();
            }
        });
    }


    /**
     * @param deviceMac 绑定设备
     * @param isVidon 是否为vidon
     */
    private void deviceTypeByDeviceMac(String deviceMac, final boolean isVidon) {
        // On success the device list is handed to startBindingProduct before the tutorial starts,
        // and isFromHome and isVidon go along as const_param2 and const_param3. Errors only show a
        // toast, so the screen stays open.
        MainV2ManagerImpl.getInstance().deviceTypeByDeviceMac(deviceMac, new NetworkManager.ApiCallback<DeviceList>() {
            @Override
            public void onSuccess(DeviceList deviceList) {
                super.onSuccess(deviceList);
                ProductManagerImpl.getInstance().startBindingProduct(deviceList);
                Intent intent = new Intent(CaptureResult2Activity.this, BindProductTutorialActivity.class);
                intent.putExtra("const_param2", isFromHome);
                intent.putExtra("const_param3", isVidon);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                ToastUtils.showToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<DeviceList>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }


    /**
     * -------vidon start-------
     */

    private void vidonDeviceBindByMac(final VidonScanBean vidonScanBean) {
        // The bind body carries the scanned ip and mac, with the current access token as bindCode.
        // On success the returned deviceId is stored as the binding id before the device-type
        // lookup runs with isVidon true.
        JsonObject map=new JsonObject();
        map.addProperty("vpnip",vidonScanBean.ip);
        map.addProperty("deviceMac",vidonScanBean.mac);
        map.addProperty("bindCode", ConfigService.getInstance().getAccessToken());
        NetworkManager.deviceBindByMac(map, new NetworkManager.ApiCallback<VidonBindResult>() {
            @Override
            public void onSuccess(VidonBindResult vidonBindResult) {
                super.onSuccess(vidonBindResult);
                ConfigService.getInstance().setBindingId(vidonBindResult.deviceId);
                deviceTypeByDeviceMac(vidonScanBean.mac, true);
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                ToastUtils.showToast(message);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
    /**
     * ---------vidon end-------
     */
}
