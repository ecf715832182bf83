/*
 * Lets the user pick the gateway that the product currently being bound will attach to, then
 * routes to the next binding step. onCreate picks the data source from the product's
 * protocolTypeEnum: "zigbee_patch" products load gateways by supported protocol, and all others
 * load gateways that support the product's id, with RC03 entries dropped. Both loaders refill the
 * shared gatewayList and refresh the adapter, or post EmptyGatewayEvent and close when the server
 * returns nothing. A row tap stores selectedDataId. The confirm and left buttons require it, save
 * it as the default gateway id, then open the Zigbee wait screen, a camera scan, or the tutorial.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.SelectGatewayOrDeviceAdapter;
import com.fenlevex.winhome.adapter.model.GatewayListBean;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.DeviceList;
import com.fenlevex.winhome.eventbus.EmptyGatewayEvent;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.network.response.GatewaysBySupProResponse;
import com.fenlevex.winhome.product.ProductManager;
import com.fenlevex.winhome.product.ProductManagerImpl;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 选择可以绑定设备的网关
 */
public class SelectGatewayListActivity extends BaseActivity {
	private final String TAG = SelectGatewayListActivity.class.getSimpleName();

	/**
	 * Assigned by SelectGatewayListActivity_ViewBinding during ButterKnife.bind; this and the view
	 * fields below are null before that call.
	 */
	RecyclerView roomListRv;

	Button confirmBtn;

	Button asr_btn_left;

	TextView cancelBtn;

	TextView tvTitle;

	private SelectGatewayOrDeviceAdapter selectRoomListAdapter;

	/**
	 * The same list instance is handed to the adapter in initView and then cleared and refilled in
	 * place by both loaders, so positions from item clicks index into it.
	 */
	private List<GatewayListBean> gatewayList;
	/**
	 * dataId of the last tapped row; it stays null until a tap, and both save paths refuse to
	 * continue while it is empty.
	 */
	private String selectedDataId;

	private ProductManager productManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_select_room);
		// Must run before initView, which dereferences the bound views.
		ButterKnife.bind(this);

		// initView creates the adapter that initListener attaches to, and initValue sets
		// productManager, which both loaders read, so these calls keep this order and precede the
		// fetch.
		initView();
		initValue();
		initListener();
		DeviceList currentBindingProduct = ProductManagerImpl.getInstance().getCurrentBindingProduct();
		/**
		 * * 2 	可以绑定ZIGBEE设备的网关类型【ZIGBEE设备绑定网关过滤】
		 */
		if(TextUtils.equals("zigbee_patch",currentBindingProduct.protocolTypeEnum)){
			getGatewayList2();
		}else{
			getgatewayListOfSupportDeviceTypeList();
		}

	}

	private void initView() {
		tvTitle.setText("请选择绑定网关");
		cancelBtn.setVisibility(View.VISIBLE);

		gatewayList = new ArrayList<>();

		selectRoomListAdapter = new SelectGatewayOrDeviceAdapter(this, gatewayList, "ENUM_GATEWAY_LIST");
		roomListRv.setAdapter(selectRoomListAdapter);
		roomListRv.setLayoutManager(new LinearLayoutManager(this));
		DeviceList currentBindingProduct = ProductManagerImpl.getInstance().getCurrentBindingProduct();
		// Zigbee-patch products get the extra left button and a relabelled confirm, giving two
		// ways forward: the left button starts a QR scan, and confirm opens the Zigbee wait
		// screen.
		if(currentBindingProduct != null && TextUtils.equals("zigbee_patch",currentBindingProduct.protocolTypeEnum)){
			asr_btn_left.setVisibility(View.VISIBLE);
			confirmBtn.setText("发现设备");
		}
	}

	private void initValue() {
		productManager = ProductManagerImpl.getInstance();

		productManager.getCurrentBindingProduct().selectDependGatewayEnum = "yes";

	}

	private void initListener() {

		selectRoomListAdapter.setOnItemClickListener(new SelectGatewayOrDeviceAdapter.OnItemClickListener() {
			@Override
			public void onClick(int position) {
				Log.d(TAG, "onClick: " + gatewayList.get(position).dataId);
				// Each tap overwrites the previous choice, so only the last tapped row is saved.
				selectedDataId = gatewayList.get(position).dataId;
			}
		});
	}

	/**
	 * 获取支持设备类型的网关类型
	 */
	private void getgatewayListOfSupportDeviceTypeList() {
		showProgressDlg();
		NetworkManager.gatewayListOfSupportDeviceType(productManager.getCurrentBindingProduct().id, new NetworkManager.ApiCallback<List<DeviceResponse>>() {
			@Override
			public void onSuccess(List<DeviceResponse> deviceType) {
				super.onSuccess(deviceType);

				disProgressDlg();
				// Example: three gateways with one of type RC03 give two rows. If every entry is
				// RC03 the list is shown empty and no EmptyGatewayEvent is posted, because the
				// empty check runs on the raw response.
				if (deviceType != null && !deviceType.isEmpty()) {
					gatewayList.clear();
					for (int i = 0; i < deviceType.size(); i++) {
						// 过滤掉rc03
						if (!TextUtils.equals(deviceType.get(i).zigbeeTypeEnum, "RC03")){
							gatewayList.add(new GatewayListBean(deviceType.get(i)));
						}
					}
					selectRoomListAdapter.refreshData(gatewayList);
				} else {
					// Null or empty response: subscribers are told no gateway exists and this
					// screen closes before anything is shown.
					EventBus.getDefault().post(new EmptyGatewayEvent());
					finish();
				}
			}

			@Override
			public void onError(String code, String message) {
				super.onError(code, message);
				disProgressDlg();
				// A server-reported error keeps the screen open with the message as a toast; a
				// transport failure below only hides the progress dialog.
				showLongToast(message);
			}

			@Override
			public void onFailure(Call<CommonResponse<List<DeviceResponse>>> call, Throwable t) {
				super.onFailure(call, t);
				disProgressDlg();
			}
		});
	}

	/**
	 * 获取那些网关能绑定zigbee设备
	 */
	private void getGatewayList2(){
		showProgressDlg();
		// 2 is the protocol filter documented in onCreate; unlike the other loader, no RC03
		// filtering is applied to this result.
		NetworkManager.getGatewaysBySupportProtocol(2, new NetworkManager.ApiCallback<List<GatewaysBySupProResponse>>() {
			@Override
			public void onSuccess(List<GatewaysBySupProResponse> deviceType) {
				super.onSuccess(deviceType);

				disProgressDlg();
				if (deviceType != null && !deviceType.isEmpty()) {
					gatewayList.clear();
					for (int i = 0; i < deviceType.size(); i++) {
						// The protocol response has a different shape, so each entry is copied
						// into a DeviceResponse with only name, room name, bind count and id set,
						// letting the same GatewayListBean constructor build the row.
						DeviceResponse deviceResponse = new DeviceResponse();
						GatewaysBySupProResponse gatewaysBySupProResponse = deviceType.get(i);
						deviceResponse.deviceName = gatewaysBySupProResponse.getDeviceName();
						deviceResponse.goalDeviceRoomName = gatewaysBySupProResponse.getRoomName();
						deviceResponse.deviceBindCount = gatewaysBySupProResponse.getBindCount();
						deviceResponse.dataId = gatewaysBySupProResponse.getDeviceId();
							gatewayList.add(new GatewayListBean(deviceResponse));
					}
					selectRoomListAdapter.refreshData(gatewayList);
				} else {
					EventBus.getDefault().post(new EmptyGatewayEvent());
					finish();
				}
			}

			@Override
			public void onError(String code, String message) {
				super.onError(code, message);
				disProgressDlg();
				showLongToast(message);
			}

			@Override
			public void onFailure(Call<CommonResponse<List<GatewaysBySupProResponse>>> call, Throwable t) {
				super.onFailure(call, t);
				disProgressDlg();
			}
		});
	}


	/**
	 * Called by the view binding for the cancel, confirm and left buttons, and routed by view id.
	 */
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.cancelBtn:
				finish();
				break;
			case R.id.confirmBtn://保存
				saveGateway();
				break;
			case R.id.asr_btn_left://保存 zigbee
				// Same empty-selection guard as saveGateway, since the user may press this button
				// without tapping a row.
				if (TextUtils.isEmpty(selectedDataId)) {
					showShortToast("网关选择为空");
					return;
				}
				ConfigService.getInstance().setDefaultGatewayId(selectedDataId);
				DeviceList currentBindingProduct = ProductManagerImpl.getInstance().getCurrentBindingProduct();
				if(currentBindingProduct != null && TextUtils.equals("zigbee_patch",currentBindingProduct.protocolTypeEnum)){
					// The product is rechecked here before scanning, although the left button is
					// made visible only for zigbee-patch products.
					requestCameraPermission();
				}

				break;
		}
	}

	/**
	 * 扫码绑定zigbee功能
	 */
	private void requestCameraPermission() {
		// RxPermissions emits a single Boolean that is true only when both camera and storage were
		// granted; a denial shows an alert and leaves the screen open.
		new RxPermissions(this).request("android.permission.CAMERA",
				"android.permission.READ_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean aBoolean) throws Exception {
				if(!aBoolean){
					showAlertDialog("权限",
							"获取相机权限失败，请前往设置打开权限以确保应用程序正常使用。",null);
				}else{
					scanQRCode();
				}
			}
		});
	}
	/**
	 * 扫码绑定zigbee功能
	 */
	private void scanQRCode() {
		Intent intent = new Intent(this, CaptureResult2BatchActivity.class);
		// Same extra as the single-SN scan, but without "const_param7".
		intent.putExtra("const_param6",true);
		startActivityForResult(intent, 1);
		// This screen closes right after launching the scanner, so the scan screen carries the
		// flow on and its result does not come back here.
		finish();
	}

	/**
	 * Every branch first stores the selection as the default gateway id. Zigbee-patch products go
	 * to the wait screen, single-SN products to a camera scan, and everything else to the
	 * tutorial.
	 */
	private void saveGateway() {
		if (TextUtils.isEmpty(selectedDataId)) {
			showShortToast("网关选择为空");
			return;
		}
		ConfigService.getInstance().setDefaultGatewayId(selectedDataId);
		DeviceList currentBindingProduct = ProductManagerImpl.getInstance().getCurrentBindingProduct();
		if(currentBindingProduct != null && TextUtils.equals("zigbee_patch",currentBindingProduct.protocolTypeEnum)){
			goActivity(WaitZigbDeviceResultActivity.class);
		}else if(currentBindingProduct != null && currentBindingProduct.isSingleBindSN()){//单个sn码的要拍码添加
			requestCameraPermissionSingle();
			return;
		}else{
			goActivity(BindProductTutorialActivity.class);
		}
		// Runs on every branch except single-SN, which keeps the screen open for the permission result.
		finish();
	}

	/**
	 * 拍码选项
	 */
	private void requestCameraPermissionSingle() {
		new RxPermissions(this).request("android.permission.CAMERA",
				"android.permission.READ_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean aBoolean) throws Exception {
				if(!aBoolean){
					showAlertDialog("权限",
							"获取相机权限失败，请前往设置打开权限以确保应用程序正常使用。",null);
				}else{
					scanQRCodeSingle();
				}
			}
		});
	}
	/**
	 * 拍码选项
	 */
	private void scanQRCodeSingle() {
		Intent intent = new Intent(this, CaptureResult2BatchActivity.class);
		intent.putExtra("const_param6",true);
		intent.putExtra("const_param7",true);
		// Unlike scanQRCode, this leaves the activity open, matching the early return in
		// saveGateway.
		startActivityForResult(intent, 1);
	}
}
