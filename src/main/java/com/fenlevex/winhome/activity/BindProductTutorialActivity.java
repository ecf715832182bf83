/*
 * Shows a setup tutorial for the product being bound and sends the user on to the next binding
 * screen. onCreate reads the intent extras and fetches the current binding product from the
 * product manager. It then fills in the help picture and HTML text and wires the checkbox that
 * gates the confirm button. When no product is being bound, it switches to gateway mode, starts
 * binding a placeholder QR-code product and goes straight to the Bluetooth check and the Wi-Fi
 * input screen. The confirm click picks the next screen from the product's type flags and its
 * gateway and room enums, while EventBus events and the Wi-Fi screen's result close the activity.
 */
package com.fenlevex.winhome.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.bluetooth.BluetoothManager;
import com.fenlevex.winhome.bluetooth.BluetoothManagerImpl;
import com.fenlevex.winhome.data.model.DeviceList;
import com.fenlevex.winhome.eventbus.AddWifiLockEvent;
import com.fenlevex.winhome.eventbus.EmptyGatewayEvent;
import com.fenlevex.winhome.notification.NotificationManager;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.product.ProductManager;
import com.fenlevex.winhome.product.ProductManagerImpl;
import com.fenlevex.winhome.widget.glide.GlideRoundedCornersTransform;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class BindProductTutorialActivity extends BaseActivity {

    private static final String TAG = BindProductTutorialActivity.class.getSimpleName();
    /**
     * Request code for the Wi-Fi input screen opened in gateway mode; onActivityResult closes this
     * activity when that screen returns RESULT_OK.
     */
    private static final int RESULT_WIFI_CONFIG = 1001;

    /**
     * The views below are set by ButterKnife.bind in onCreate and stay null until then. They are
     * package-private so the binding class can assign them.
     */
    ImageView backIv;
    Button confirmBtn;
    CheckBox operatedCb;
    TextView deviceNameTv;
    ImageView pictureIv;
    TextView descriptionTv;
    TextView toolbarTitleTv;

    private BluetoothManager bluetoothManager;
    private ProductManager productManager;
    /**
     * Product shown by the tutorial, taken from the product manager in initView, or a new
     * placeholder when the manager has none.
     */
    private DeviceList deviceList;
    /**
     * Read from the const_param2 extra and passed on under the same key to the Wi-Fi input and
     * wait-result screens.
     */
    private boolean isFromHome;
    /**
     * Serial numbers from the const_param0 extra; null when the extra is absent, and forwarded
     * only on the single-SN confirm path.
     */
    private ArrayList<String> sns;
    /**
     * From the const_param3 extra; when true, the confirm button leads only to room selection.
     */
    private boolean isVidon;
    FrameLayout abt_fl;
    RelativeLayout operatedLayout;
    TextView tvcheckTip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_tutorial);
        // Binding must run before initView, which writes to the views, and initValue must run
        // before initView because it sets productManager.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy so the @Subscribe handlers run only while this
        // activity is alive.
        EventBus.getDefault().register(this);
        initValue();
        initView();
        initListener();
    }

    //进入页面之后，直接判断手机是否有BLE功能和是否打开
    private void checkBle(boolean judge) {
        // judge is true only on the gateway path of initView, where it continues to the location
        // permission request and the Wi-Fi screen. With false, only Bluetooth is checked and the
        // rest waits for the confirm button.
        final NotificationManager notificationManager = NotificationManagerImpl.getInstance();
        if (!bluetoothManager.isBleAvailable()) {
            notificationManager.showCenterNotification(getString(R.string.your_phone_dont_support_ble));
            // Without BLE support the binding cannot go on, so the screen closes after the notice.
            finish();
        } else if (!bluetoothManager.isBleEnabled()) {
            showAlertDialog(getString(R.string.bind_bluetooth_device),
                    getString(R.string.bind_bluetooth_device_content),
                    getString(R.string.turn_on_bluetooth),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bluetoothManager.enableBle();
                            if (judge) {
                                requestLocationPermission(true);
                            }
                        }
                    }, getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            notificationManager.showCenterNotification(getString(R.string.bind_device_need_bluetooth));
                            // Declining to turn on Bluetooth ends the flow and closes the screen.
                            finish();
                        }
                    });
        } else {
            if (judge) {
                //请求位置权限
                requestLocationPermission(true);
            }
        }
    }


    private void initValue() {
        bluetoothManager = BluetoothManagerImpl.getInstance();
        productManager = ProductManagerImpl.getInstance();
        Intent intent = getIntent();
        isFromHome = intent.getBooleanExtra("const_param2", false);
        isVidon = intent.getBooleanExtra("const_param3", false);
        sns = intent.getStringArrayListExtra("const_param0");
        Log.e(TAG, "initValue: " + sns);

    }

    private void initView() {
        deviceList = productManager.getCurrentBindingProduct();
        toolbarTitleTv.setText(getString(R.string.add_devices));

        // A null current product is treated as gateway mode.
        if (deviceList == null) {
            // Gateway mode has no tutorial to show, so the picture frame, checkbox row and confirm
            // button are hidden.
            abt_fl.setVisibility(View.GONE);
            operatedLayout.setVisibility(View.GONE);
            confirmBtn.setVisibility(View.GONE);

            productManager.setGatewayMode(true);
            // Placeholder for gateway binding with QR-code protocol and ifPartRoomEnum yes,
            // registered with startBindingProduct before the Bluetooth check.
            deviceList = new DeviceList();
            deviceList.protocolTypeEnum = "qrcode";
            deviceList.ifPartRoomEnum = "yes";
            productManager.startBindingProduct(deviceList);
            checkBle(true);
            // Returns early so the help-info rendering below, which needs a real product, is
            // skipped.
            return;
        }
        if (!TextUtils.isEmpty(deviceList.typeName)) {
            deviceNameTv.setText(deviceList.typeName);
        }
        if (deviceList.helpInfoMap != null) {
            DeviceList.HelpInfo helpInfo;
            // Help content follows the gateway choice: the yes variant when the product always
            // needs a gateway or the user selected one, otherwise the no variant. For example,
            // ifDependGatewayEnum choice with selectDependGatewayEnum yes uses helpInfoMap.yes.
            if (TextUtils.equals(productManager.getCurrentBindingProduct().ifDependGatewayEnum, "yes")
                    || TextUtils.equals(productManager.getCurrentBindingProduct().selectDependGatewayEnum, "yes")) {
                helpInfo = deviceList.helpInfoMap.yes;
            } else {
                helpInfo = deviceList.helpInfoMap.no;
            }
            // The picture is center-cropped and then given rounded corners of radius 8.0 on all
            // corners.
            if (!isParmEmpty() && helpInfo != null && !TextUtils.isEmpty(helpInfo.helpPic)) {
                Glide.with(this).load(helpInfo.helpPic)
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new GlideRoundedCornersTransform(8.0F, GlideRoundedCornersTransform.CornerType.ALL))
                        .into(pictureIv);
            }
            if (!isParmEmpty() && helpInfo != null && !TextUtils.isEmpty(helpInfo.helpHtml)) {
                descriptionTv.setText(Html.fromHtml(helpInfo.helpHtml));
            }
        }

        // BLE-family products only get the Bluetooth check here (judge false); the permission
        // request and Wi-Fi screen wait for the confirm button.
        if (deviceList != null && (deviceList.isBleProduct() || deviceList.isBle02Product() || deviceList.isPScanProduct())) {
            checkBle(false);
        }
    }

    /**
     * Returns true when the help entry matching ifDependGatewayEnum is absent: no map at all, yes
     * with a null yes entry, or no with a null no entry. Any other value, such as choice, gives
     * false, so initView then relies on its own null check of helpInfo.
     */
    private boolean isParmEmpty() {
        if (productManager.getCurrentBindingProduct().helpInfoMap == null) {
            return true;
        }
        if (TextUtils.equals(productManager.getCurrentBindingProduct().ifDependGatewayEnum, "yes")) {
            if (productManager.getCurrentBindingProduct().helpInfoMap.yes == null) {
                return true;
            }
        }
        if (TextUtils.equals(productManager.getCurrentBindingProduct().ifDependGatewayEnum, "no")) {
            if (productManager.getCurrentBindingProduct().helpInfoMap.no == null) {
                return true;
            }
        }
        return false;
    }

    private void initListener() {
        // The confirm button and the tip text are enabled exactly while the checkbox is checked.
        operatedCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    confirmBtn.setEnabled(true);
                    tvcheckTip.setEnabled(true);
                } else {
                    confirmBtn.setEnabled(false);
                    tvcheckTip.setEnabled(false);
                }
            }
        });
    }

    /**
     * The Boolean that RxPermissions emits is not read, so popWifiInputActivity runs once the
     * request completes, whatever the grant outcome. forResult is true on the gateway path and
     * false from the confirm button.
     */
    private void requestLocationPermission(final boolean forResult) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        popWifiInputActivity(forResult);
                    }
                });
    }

    private void popWifiInputActivity(boolean forResult) {
        // Gateway path: opened for result with extra_data true so that onActivityResult can close
        // this screen once Wi-Fi setup succeeds.
        if (forResult) {
            Intent intent = new Intent(this, InputWifiInfoActivity.class);
            intent.putExtra("extra_data", true);
            startActivityForResult(intent, RESULT_WIFI_CONFIG);
        } else {
            Intent intent = new Intent(this, InputWifiInfoActivity.class);
            // Wi-Fi products are tagged from_WifiLock for the input screen. isFromHome is
            // forwarded either way, and this activity stays open.
            if (productManager.getCurrentBindingProduct().isWifiProduct()) {
                intent.putExtra("from_activity", "from_WifiLock");
            }
            intent.putExtra("const_param2", isFromHome);
            startActivity(intent);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                // Back abandons the binding in the product manager before closing.
                productManager.cancelBindingProduct();
                finish();
                break;

            case R.id.confirmBtn:
                // When isVidon is set, room selection opens only if ifLocationRoomEnum is yes;
                // otherwise the click does nothing.
                if (isVidon) {
                    if (TextUtils.equals("yes", productManager.getCurrentBindingProduct().ifLocationRoomEnum)) {
                        Intent intent = new Intent(BindProductTutorialActivity.this, SelectRoomActivity.class);
                        intent.putExtra("const_param0", SelectRoomActivity.TYPE_BIND_ROOM_IN);
                        startActivityForResult(intent, 10001);
                    }
                    return;
                }
                DeviceList currentBindingProduct = productManager.getCurrentBindingProduct();
                // Gateway, Wi-Fi, PScan and BLE02 products go through the location permission
                // request and the Wi-Fi input screen. So do BLE products where gateway use is a
                // choice the user answered no.
                if (currentBindingProduct.isGatewayProduct() || currentBindingProduct.isWifiProduct() || currentBindingProduct.isPScanProduct() || currentBindingProduct.isBle02Product() ||
                        (currentBindingProduct.isBleProduct() && TextUtils.equals(currentBindingProduct.ifDependGatewayEnum, "choice") && TextUtils.equals(currentBindingProduct.selectDependGatewayEnum, "no"))) {
                    requestLocationPermission(false);
                } else if ((deviceList.isBleProduct() && TextUtils.equals(deviceList.ifDependGatewayEnum, "no") && TextUtils.equals(deviceList.ifLocationRoomEnum, "yes") && TextUtils.equals(deviceList.ifPartRoomEnum, "no"))) {
                    requestLocationPermission(false);
                } else {
                    // Other products go straight to the wait-result screen. Single-SN ones pass
                    // the sns list and keep this screen open; the rest pass isFromHome and close
                    // it.
                    if (deviceList.isSingleBindSN()) {
                        startWaitDeviceResultActivity();
                    } else {
                        Intent intent = new Intent(BindProductTutorialActivity.this, WaitDeviceResultActivity.class);
                        intent.putExtra("const_param2", isFromHome);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
        }
    }


    private void startWaitDeviceResultActivity() {
        Intent intent = new Intent(BindProductTutorialActivity.this, WaitDeviceResultActivity.class);
        intent.putStringArrayListExtra("const_param0", sns);
        startActivity(intent);

    }

    private void requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            showAlertDialog("权限", "获取相机权限失败，请前往设置打开权限以确保应用程序正常使用。", null);
                        } else {
                            scanQRCode();
                        }

                    }
                });
    }

    private void scanQRCode() {
        Intent intent = new Intent(this, CaptureResult2BatchActivity.class);
        intent.putExtra("const_param6", true);
        intent.putExtra("const_param7", true);
        startActivityForResult(intent, 1);

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void rspAddWifiLockEvent(final AddWifiLockEvent event) {
        // A posted Wi-Fi lock addition replaces this screen with the wait-result screen, tagged
        // from_wifi_lock.
        Intent intent = new Intent(BindProductTutorialActivity.this, WaitDeviceResultActivity.class);
        intent.putExtra("from_wifi_lock", "from_wifi_lock");
        startActivity(intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEmptyGatewayEvent(EmptyGatewayEvent event) {
        // Closes the tutorial when an empty-gateway event arrives.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        disProgressDlg();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gateway Wi-Fi request closes this screen. Other request codes, such as 10001
        // from room selection, reach only the superclass handling.
        if (requestCode == RESULT_WIFI_CONFIG && resultCode == RESULT_OK) {
            finish();
        }
    }
}
