/*
 * Lists bindable product types as icon-and-name rows, and when a row is tapped starts the binding
 * flow that fits that product. A tap records the product's short id and name in ProductManager and
 * ConfigService, then branches on whether the product depends on a gateway: "yes" queries the
 * user's gateways, "no" branches again on the product's protocol, and "choice" opens a
 * gateway-or-device screen. Before starting the next activity, each of these paths records the
 * tapped product with startBindingProduct. Camera paths first request camera and storage
 * permission and require the context to be an AppCompatActivity.
 */
package com.fenlevex.winhome.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.activity.BindProductTutorialActivity;
import com.fenlevex.winhome.activity.CaptureResult2Activity;
import com.fenlevex.winhome.activity.CaptureResult2BatchActivity;
import com.fenlevex.winhome.activity.SelectGatewayListActivity;
import com.fenlevex.winhome.activity.SelectGatewayOrDeviceActivity;
import com.fenlevex.winhome.activity.SwitchAPSettingActivity;
import com.fenlevex.winhome.adapter.model.GatewayListBean;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.DeviceList;
import com.fenlevex.winhome.dialog.JgNotifDialog;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.network.response.LoginResponse;
import com.fenlevex.winhome.product.ProductManager;
import com.fenlevex.winhome.product.ProductManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {
    private final String TAG = ProductListAdapter.class.getSimpleName();
    /**
     * Singletons taken once in the constructor; row taps write the selected product, short id and
     * default gateway into them for later screens to read.
     */
    private ConfigService configService;
    private ProductManager productManager;
    private Context context;
    /**
     * Rows are read from this list by position both when binding and when a tap is handled, so it
     * should only change together with refreshData or another notify call.
     */
    private List<DeviceList> products;
    /**
     * Shared by all rows and filled by the most recent gateway query: cleared and refilled on each
     * non-empty response, leaving out gateways whose zigbeeTypeEnum is RC03.
     */
    private List<GatewayListBean> gatewayList = new ArrayList<>();

    public ProductListAdapter(Context context, List<DeviceList> products) {
        this.context = context;
        this.products = products;
        configService = ConfigService.getInstance();
        productManager = ProductManagerImpl.getInstance();
    }

    /**
     * Keeps the given list reference and redraws every row; passing null shows an empty list
     * because getItemCount counts null as zero.
     */
    public void refreshData(List<DeviceList> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The list is assumed non-null here; with a null list the count is zero, so this is not
        // called.
        DeviceList product = products.get(position);
        ImageView iconIv = holder.productIconIv;
        TextView nameTv = holder.productNameTv;

        // Glide ties the load to this row's ImageView, so a recycled row gets the new product's
        // icon in place of the earlier load.
        Glide.with(context).load(product.typeIconAbs).into(iconIv);
        nameTv.setText(product.typeName);
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    private boolean isLimitK044X(GatewayListBean bean) {
        if (bean != null && TextUtils.equals(bean.deviceTypeCode, "K044B") && bean.deviceBindCount != null && bean.deviceBindCount >= 10) {
            ToastUtils.showToast("当前网关最多添加10个子设备");
            return true;
        }
        return false;
    }

    /**
     * Dialog with a single acknowledge button; a null listener just lets that button dismiss it.
     */
    public void showAlertDialog(String title, String msg, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.i_see, listener);
        builder.show();
    }

    /**
     * Batch-scan path, used after the gateway query when exactly one gateway remains and the
     * product needs a serial number; context must be an AppCompatActivity or the cast throws
     * ClassCastException, and refusing either permission shows the settings hint dialog instead of
     * scanning.
     */
    private void requestCameraPermissionBW(){
        RxPermissions rxPermissions = new RxPermissions((AppCompatActivity) context);
        rxPermissions.request(android.Manifest.permission.CAMERA,android.Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (!granted) {
                    showAlertDialog("权限", "获取相机权限失败，请前往设置打开权限以确保应用程序正常使用。", null);
                } else {
                    scanQRCodeBW();
                }
            }
        });
    }

    /**
     * Opens the batch capture screen with two boolean extras set to true; it does not call
     * startBindingProduct itself, because getGatewayList has already done so before reaching here.
     */
    private void scanQRCodeBW(){
        Intent i = new Intent(context.getApplicationContext(), CaptureResult2BatchActivity.class);

        i.putExtra("const_param6", true);
        i.putExtra("const_param7", true);

        context.startActivity(i);
    }

    /**
     * Non-static inner class so its click logic can reach the adapter's list, managers and
     * context; ButterKnife fills the two views in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView productIconIv;
        TextView productNameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The BLE name and address are cleared on every tap, before the position
                    // check, so each tap starts without the previous connection's values.
                    productManager.setBleConnectName(null);
                    productManager.setBleConnectMac(null);
                    // NO_POSITION means the row was removed or the data changed since layout;
                    // returning here avoids indexing products with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    //取产品的shortProductId
                    String imageTypeId = products.get(getAdapterPosition()).imageTypeId;
                    // Keeps only what follows the first "0x": for example "0x1A2B" becomes "1A2B"
                    // and "AB0x0C" becomes "0C"; ids without "0x", and empty or null ones, are
                    // stored unchanged.
                    if (!TextUtils.isEmpty(imageTypeId) && imageTypeId.contains("0x")) {
                        imageTypeId = imageTypeId.substring(imageTypeId.indexOf("0x") + 2);

                    }
                    //标识shortProductId
                    productManager.setShortProductId(imageTypeId);
                    //标识产品名称
                    configService.setSelectedProduct(products.get(getAdapterPosition()).typeName);
                    //产品是否依赖网关
                    String ifDependGatewayEnum = products.get(getAdapterPosition()).ifDependGatewayEnum;
                    //产品依赖的网关协议
                    String protocolTypeEnum = products.get(getAdapterPosition()).protocolTypeEnum;
                    // The short id and name are already recorded at this point; an empty
                    // dependency value stops here with no navigation, and so does any value other
                    // than the three cases below.
                    if (TextUtils.isEmpty(ifDependGatewayEnum)) {
                        return;
                    }

                    Log.e(TAG, "ifDependGatewayEnum " + ifDependGatewayEnum);

                    switch (ifDependGatewayEnum) {
                        case "yes":
                            //查询网关列表
                            getGatewayList();
                            break;
                        case "no":
                            //依赖wifi/蓝牙/zigbee
                            switchProtocolTypeEnum(protocolTypeEnum);
                            break;
                        case "choice":
                            //不查询网关列表,直接跳转SelectGatewayOrDeviceActivity
                            goNextActivity(SelectGatewayOrDeviceActivity.class);
                            break;
                    }
                }
            });
        }

        /**
         * 依赖wifi/蓝牙/zigbee
         */
        private void switchProtocolTypeEnum(String protocolTypeEnum) {
            // Empty or unknown protocols do nothing; "ble", "ble02" and "zigbee" all open the same
            // tutorial screen.
            if (TextUtils.isEmpty(protocolTypeEnum)) {
                return;
            }
            Log.e(TAG, "protocolTypeEnum " + protocolTypeEnum);
            switch (protocolTypeEnum) {
                case "hxjWifiLock":
                    requestQueryUseCache();
                    break;
                case "ble":
                    goNextActivity(BindProductTutorialActivity.class);
                    break;
                case "ble02":
                    goNextActivity(BindProductTutorialActivity.class);
                    break;
                case "zigbee":
                    goNextActivity(BindProductTutorialActivity.class);
                    break;
                case "ap":
                    goNextActivity(SwitchAPSettingActivity.class);
                    break;
                case "qrcode":
                    requestCameraPermission();
                    break;
            }
        }

        /**
         * Queries the current user with the stored access token and lets only an admin go on to
         * the tutorial; others get a toast saying only a home admin may bind the lock, and a
         * failed query shows the server's message.
         */
        private void requestQueryUseCache(){
            AccountManagerImpl.getInstance().queryUseCache(ConfigService.getInstance().getAccessToken(),new NetworkManager.ApiCallback<LoginResponse>(){
                @Override
                public void onSuccess(LoginResponse data) {
                    super.onSuccess(data);
                    if(data.userinfo.ifAdmin){
                        goNextActivity(BindProductTutorialActivity.class);
                    }else{
                        Toast.makeText(context, "非家庭管理员不能绑定门锁",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(String code, String msg) {
                    super.onError(code, msg);
                    Toast.makeText(context, msg,Toast.LENGTH_SHORT).show();
                }
            });
        }


        /**
         * Reached only from requestCameraPermission once permission is granted; the position is
         * checked again because the row may have moved while the permission prompt was open.
         */
        private void scanQRCode() {
            if (getAdapterPosition() == -1) {
                return;
            }
            Intent i = new Intent(context.getApplicationContext(), CaptureResult2Activity.class);
            // The size check guards against a shorter list set by refreshData since the tap; the
            // capture screen still opens even if no product was recorded.
            if (products != null && products.size() > getAdapterPosition()) {
                productManager.startBindingProduct(products.get(getAdapterPosition()));//将扫码绑定的产品保存下来
            }

            context.startActivity(i);
        }

        /**
         * Same permission flow as requestCameraPermissionBW, with the same AppCompatActivity
         * requirement, but ends in the single-product scan.
         */
        private void requestCameraPermission() {
            RxPermissions rxPermissions = new RxPermissions((AppCompatActivity) context);
            rxPermissions.request(android.Manifest.permission.CAMERA,android.Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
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

        /**
         * 跳转
         */
        private void goNextActivity(Class<?> clazz) {
            // -1 is RecyclerView.NO_POSITION, so a row that has left the adapter starts no flow.
            if (getAdapterPosition() == -1) {
                return;
            }
            Intent i = new Intent(context.getApplicationContext(), clazz);
            if (products != null && products.size() > getAdapterPosition()) {
                productManager.startBindingProduct(products.get(getAdapterPosition()));//将绑定的产品保存下来
            }

            context.startActivity(i);
        }

        /**
         * Fetches the gateways that support the tapped product's id and routes by how many usable
         * ones come back; an empty or all-RC03 result shows the no-gateway dialog and a network
         * error shows its message as a toast.
         */
        private void getGatewayList() {
            DeviceList productList = products.get(getAdapterPosition());
            productManager.getGatewayListOfSupportDeviceType(products.get(getAdapterPosition()).id, new NetworkManager.ApiCallback<List<DeviceResponse>>() {
                @Override
                public void onSuccess(List<DeviceResponse> data) {
                    super.onSuccess(data);
                    if (data == null || data.isEmpty()) {
                        showNotifDialog();
                        return;
                    }
                    // gatewayList is shared across taps, so it is reset here before being refilled
                    // from this response.
                    gatewayList.clear();
                    for (int i = 0; i < data.size(); i++) {
                        if (!TextUtils.equals(data.get(i).zigbeeTypeEnum,"RC03")) {
                            gatewayList.add(new GatewayListBean(data.get(i)));
                        }
                    }
                    if (gatewayList.isEmpty()) {
                        showNotifDialog();
                        return;
                    }
                    //K044X上限判断
                    if (ProductManagerImpl.isLimitK044XList(data)) return;

                    // The first remaining gateway in response order becomes the default, also when
                    // several remain and the user is sent on to the selection screen.
                    ConfigService.getInstance().setDefaultGatewayId(gatewayList.get(0).dataId);

                    // The product tapped is recorded here, not read from the row, which may have
                    // moved by the time the answer comes.
                    productManager.startBindingProduct(productList);//将绑定的产品保存下来
                    // Exactly one usable gateway skips selection: products needing a serial number
                    // go through the batch QR scan, others straight to the tutorial; two or more
                    // open the gateway selection screen.
                    if (gatewayList.size() == 1) {//某些产品需要输入SN号才能添加绑定
                        if(productList.isSingleBindSN()){
                            requestCameraPermissionBW();
                        }else{
                            context.startActivity(new Intent(context.getApplicationContext(), BindProductTutorialActivity.class));
                        }
                    } else {
                        context.startActivity(new Intent(context.getApplicationContext(), SelectGatewayListActivity.class));
                    }

                }

                @Override
                public void onError(String code, String msg) {
                    super.onError(code, msg);
                    ToastUtils.showToast(msg);
                }
            });
        }

        /**
         * Tells the user that no gateway is available; the title and message are set after show is
         * called.
         */
        private void showNotifDialog() {
            JgNotifDialog jgNotifDialog = new JgNotifDialog(context);
            jgNotifDialog.show();
            jgNotifDialog.init("温馨提示", "暂无可用网关", null);
        }

        private void bindDevice() {
            Intent i = new Intent(context.getApplicationContext(), BindProductTutorialActivity.class);
            i.putExtra("product", (Serializable) products.get(getAdapterPosition()));
            productManager.startBindingProduct(products.get(getAdapterPosition()));//将绑定的产品保存下来
            context.startActivity(i);
        }

    }

}
