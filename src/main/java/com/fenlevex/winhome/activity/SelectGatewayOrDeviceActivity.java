/*
 * Asks whether the product being bound should be set up as a gateway or as a device, then sends
 * the user to the matching next screen. Two fixed rows carry ids -2 and -1; a tap stores the name
 * and id, and confirm checks the name before branching. The gateway choice marks the product as
 * not depending on a gateway and opens the tutorial. The device choice marks it as depending on
 * one and fetches eligible gateways. After RC03 entries are dropped, it then shows a dialog,
 * closes, binds to the single gateway, or opens SelectGatewayListActivity.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.SelectGatewayOrDeviceAdapter;
import com.fenlevex.winhome.adapter.model.GatewayListBean;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.dialog.JgNotifDialog;
import com.fenlevex.winhome.eventbus.EmptyGatewayEvent;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.product.ProductManager;
import com.fenlevex.winhome.product.ProductManagerImpl;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加设备之前选择，设置为网关还是设置为设备
 */
public class SelectGatewayOrDeviceActivity extends BaseActivity {
    private final String TAG = SelectGatewayOrDeviceActivity.class.getSimpleName();

    RecyclerView roomListRv;

    Button confirmBtn;

    TextView cancelBtn;

    TextView tvTitle;

    private SelectGatewayOrDeviceAdapter selectRoomListAdapter;

    /**
     * Holds the two fixed choices and is handed to the adapter; it is created in initView and
     * filled in initValue.
     */
    private List<GatewayListBean> rooms;

    /**
     * Defaults to 0, matching neither option, which is why saveSelectName checks selectedName
     * instead.
     */
    private int selectedId;
    private String selectedName;

    private ProductManager productManager;

    /**
     * Filtered gateways from the latest response, used only inside getGatewayList's callback.
     */
    private List<GatewayListBean> gatewayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_room);
        ButterKnife.bind(this);

        // initView must come before initValue, since initValue adds to the rooms list that
        // initView creates; reversing them would throw on a null list.
        initView();
        initValue();
        initListener();
    }

    private void initValue() {
        productManager = ProductManagerImpl.getInstance();

        rooms.add(new GatewayListBean("网关", -2));
        rooms.add(new GatewayListBean("设备", -1));
    }

    private void initView() {
        tvTitle.setText("请选择设置为");
        cancelBtn.setVisibility(View.VISIBLE);

        rooms = new ArrayList<>();

        selectRoomListAdapter = new SelectGatewayOrDeviceAdapter(this, rooms, "ENUM_GATEWAY_DEVICE");
        roomListRv.setAdapter(selectRoomListAdapter);
        roomListRv.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initListener() {

        selectRoomListAdapter.setOnItemClickListener(new SelectGatewayOrDeviceAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Log.d(TAG, "onClick: " + rooms.get(position).customeName);
                selectedName = rooms.get(position).customeName;
                selectedId = rooms.get(position).id;
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelBtn:
                finish();
                break;
            case R.id.confirmBtn://保存
                saveSelectName();
                break;
        }
    }

    private void saveSelectName() {
        if (TextUtils.isEmpty(selectedName)) {
            showShortToast("设置选择为空");
            return;
        }
        //  -1 表示添加的是设备  -2 表示添加的是网关
        if (selectedId==-2) {
            //不依赖网关
            productManager.getCurrentBindingProduct().selectDependGatewayEnum = "no";
            // The gateway choice needs no gateway selection, so this goes straight to the
            // tutorial.
            goActivity(BindProductTutorialActivity.class);
            finish();
        } else {

            productManager.getCurrentBindingProduct().selectDependGatewayEnum = "yes";

            getGatewayList();

        }
        // The device branch closes this screen once the gateway request above has been handled.
    }

    /**
     * 获取支持的设备类型的网关类型
     */
    private void getGatewayList() {

        // No progress dialog is shown for this request, so the screen stays interactive until the
        // callback runs.
        productManager.getGatewayListOfSupportDeviceType(productManager.getCurrentBindingProduct().id,
                new NetworkManager.ApiCallback<List<DeviceResponse>>() {
                    @Override
                    public void onSuccess(List<DeviceResponse> deviceType) {
                        super.onSuccess(deviceType);

                        if (deviceType != null && !deviceType.isEmpty()) {

                            // The flag is set again on success, after the branch in saveSelectName
                            // has already set it.
                            productManager.getCurrentBindingProduct().selectDependGatewayEnum = "yes";
                            gatewayList.clear();

                            for (int i = 0; i < deviceType.size(); i++) {
                                // 过滤掉rc03
                                if(!TextUtils.equals(deviceType.get(i).zigbeeTypeEnum, "RC03")){
                                    gatewayList.add(new GatewayListBean(deviceType.get(i)));
                                }
                            }

                            // Example: a response of only RC03 gateways is non-empty but filters
                            // to nothing, so the dialog appears and this screen stays open.
                            if (gatewayList.isEmpty()) {
                                showNotifDialog();
                                return;
                            }
                            // Checked on the unfiltered response; when it returns true the screen
                            // closes without opening another one.
                            if(ProductManagerImpl.isLimitK044XList(deviceType)){
                                finish();
                                return;
                            }
                            // Example: one remaining gateway is stored as the default and the
                            // tutorial opens. Two or more open SelectGatewayListActivity, which
                            // fetches and filters the list again itself.
                            if(gatewayList.size()==1){
                                ConfigService.getInstance().setDefaultGatewayId(gatewayList.get(0).dataId);
                                goActivity(BindProductTutorialActivity.class);
                            }else{
                                goActivity(SelectGatewayListActivity.class);
                            }
                            finish();
                        } else {
                            EventBus.getDefault().post(new EmptyGatewayEvent());
                            finish();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        showShortToast(message);
                        // Any server error closes the screen after showing the message.
                        finish();
                    }
                });
    }

    /**
     * 显示提示框
     */
    private void showNotifDialog() {

        final JgNotifDialog dialog = new JgNotifDialog(this);
        dialog.show();
        dialog.init("温馨提示", "暂无可用网关", null);

    }
}
