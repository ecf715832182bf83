/*
 * Shows the progress of adding Zigbee devices through the default gateway. On start it registers
 * for bind replies and asks the server to pause the gateway; if serial numbers came in the intent,
 * it then sends them in a device-off-network request. A one-second Handler timer shows elapsed
 * seconds, and each matching successful bind reply is put at the head of a three-column grid.
 * Timeout or retry closes the gateway and opens room selection with the list, while back closes
 * the gateway and then finishes. onDestroy tears down both the timer and the bind listener.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.ChooseZigbDeviceAdapter;
import com.fenlevex.winhome.adapter.model.CustomDateBean;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IBindListener;
import com.fenlevex.winhome.eventbus.ProductCategoryListEvent;
import com.fenlevex.winhome.mqtt.model.BindProductReply;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.product.ProductManager;
import com.fenlevex.winhome.product.ProductManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class WaitZigbDeviceResultActivity extends BaseActivity implements IBindListener {

    private final String TAG = WaitZigbDeviceResultActivity.class.getSimpleName();

    ImageView backIv;
    TextView toolbarTitleTv;
    TextView tvTip1;
    TextView tvDelay;
    Button btnRetry;
    RecyclerView rcvDevice;
    /**
     * Runs delayRun; MyHandler refers to the activity only weakly, so queued ticks do not keep it
     * alive.
     */
    private Handler mHandler = new MyHandler(this);
    private ProductManager productManager;
    private ChooseZigbDeviceAdapter adapter;
    private List<CustomDateBean> data;
    /**
     * Elapsed seconds shown on screen; delayRun raises it once per tick and resets it to 0 at the
     * limit.
     */
    private int total = 0;
    /**
     * Set once the last list entry has been dropped before room selection, so a second trip to
     * that screen does not drop a real device.
     */
    private boolean mockRemoved = false;
    private Runnable delayRun = new Runnable() {
        public void run() {
            // Ticks run one second apart, starting one second after initView. The tick at 1 s
            // shows 1 and the tick at 600 s shows 600; the tick at 601 s finds total at 600, stops
            // the timer and closes the gateway with room selection on.
            if (total >= 600) {
                total = 0;
                mHandler.removeCallbacks(delayRun);//关闭计时器
                //关闭配网
                closeGateway(ConfigService.getInstance().getDefaultGatewayId(), true);
            } else {
                //periodically
                total++;
                tvDelay.setText(getResources().getString(R.string.elapsed_time, total));
                // Reposting itself keeps the timer going until delayRun is removed from mHandler
                // or the limit is reached.
                mHandler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Serial numbers from the intent extra const_param0; if null or empty, no off-network request
     * is sent.
     */
    private ArrayList<String> sns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_zigbee_device_result);
        // Binding must come before initView, which writes to the bound views; initValue runs
        // before that so the adapter is handed the list already created.
        ButterKnife.bind(this);
        initValue();
        initView();
        initListener();
    }

    private void initValue() {
        data = new ArrayList<>();
        productManager = ProductManagerImpl.getInstance();
        sns = getIntent().getStringArrayListExtra("const_param0");
        Log.e(TAG, "initValue: " + sns);
    }

    private void initListener() {
        // Registered on the shared DeviceManagerImpl before the pause request goes out; onDestroy
        // removes it again.
        DeviceManagerImpl.getInstance().setOnBindListener(this);
        requestPauseGateway();
    }

    private void initView() {
        //top
        toolbarTitleTv.setText(getResources().getString(R.string.device_access_network));
        //bottom
        adapter = new ChooseZigbDeviceAdapter(data);
        // The adapter wraps the same data list, so later changes appear after
        // notifyDataSetChanged.
        rcvDevice.setAdapter(adapter);
        rcvDevice.setLayoutManager(new GridLayoutManager(this, 3));
        tvDelay.setText(getResources().getString(R.string.elapsed_time, 0));
        //start timer
        mHandler.postDelayed(delayRun, 1000);

        //TODO mock
        mockData();

    }


    // The system property winhome.img.host points the icon at another image server.
    private void mockData() {
        // Adds one entry with its progress indicator shown. Bind replies insert at index 0, so
        // this entry stays last, where goSelectZigbDeviceRoomActivity removes it.
        CustomDateBean bean = new CustomDateBean(System.getProperty("winhome.img.host", "http://203.0.113.1:18181/") + "g1/M00/00/22/rBKhs15vIWOACQATAABdjheszSY942.png", false, "单火一位", false);
        bean.setProgressVisible(true);
        data.add(bean);
        adapter.notifyDataSetChanged();
    }

    //网络请求
    private void requestPauseGateway() {
        ConfigService service = ConfigService.getInstance();
        Log.e(TAG, "getDefaultGatewayId " + service.getDefaultGatewayId());
        pauseGateway(service.getDefaultGatewayId());
    }

    /**
     * 暂停网关
     */
    private void pauseGateway(String gatewayId) {
        // The off-network request follows only a successful pause and only when sns has at least
        // one entry; an error just shows the server message.
        NetworkManager.pauseGateway(gatewayId, 250, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                if (sns != null && sns.size() > 0) {
                    deviceOffNetwork();
                }
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.showToast(msg);

            }
        });
    }

    private void deviceOffNetwork() {
        // Body shape is {deviceId: default gateway id, qrcodeList: [sn, ...]}; for example, two
        // serials give a two-element qrcodeList.
        JsonObject object = new JsonObject();
        object.addProperty("deviceId", ConfigService.getInstance().getDefaultGatewayId());
        JsonArray array = new JsonArray();
        for (int i = 0; i < sns.size(); i++) {
            array.add(sns.get(i));
        }
        object.add("qrcodeList", array);
        // Only the error path adds behaviour here, a toast; success and failure keep the base
        // callback behaviour.
        NetworkManager.deviceOffNetwork(object, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                ToastUtils.showToast(msg);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 关闭网关
     */
    private void closeGateway(String gatewayId, boolean selectRoom) {
        // selectRoom true (retry or timeout) leads to room selection, and false (back icon or back
        // key) finishes. On error only a toast appears and the screen stays; the timer keeps
        // running unless the timeout already stopped it.
        NetworkManager.closeGateway(gatewayId, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                if (selectRoom) {
                    goSelectZigbDeviceRoomActivity();
                } else {
                    finish();
                }
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }


    private void goMainActivity() {
        EventBus.getDefault().post(new ProductCategoryListEvent());
        Intent intent = new Intent(this, MainActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void OnBindReplied(BindProductReply reply) {
        // Replies can arrive after destruction; they are dropped then, because the views and
        // adapter are gone.
        if (isDestroyed()) return;
        if (reply != null) {
            Log.d(TAG, "OnBindReplied: " + reply.cmd);
            ConfigService service = ConfigService.getInstance();
            if (reply.success) {
                // An entry is added only for a successful reply with cmd 2003 that names the
                // current default gateway and family. Other successful replies are ignored, and a
                // failed reply is only logged.
                if (reply.cmd == 2003 && service.getDefaultGatewayId().equals(reply.gatewayId) && service.getFamilyId() == reply.familyId) {
                    if (isRepeat(reply.id)) return;
                    //zigbee设备，刷新设备列表
                    CustomDateBean bean = new CustomDateBean(reply.deviceIcon, false, reply.deviceTypeName, false);
                    bean.setId(reply.id);
                    // Inserting at index 0 keeps the newest device first and leaves the entry from
                    // mockData at the end.
                    data.add(0,bean);
                    adapter.notifyDataSetChanged();
                }
            } else {
                Log.e(TAG, reply.errorMsg);
            }
        }
    }


    /**
     * 是否重复
     */
    private boolean isRepeat(String id) {
        // The id is compared against every entry. An empty id counts as a repeat only when data is
        // non-empty, because on an empty list the loop never runs.
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.isEmpty(id) || TextUtils.equals(data.get(i).getId(), id)) {
                return true;
            }
        }
        return false;
    }

    public void onViewClicked(View view) {
        // Both buttons close the gateway; only retry goes on to room selection afterwards.
        switch (view.getId()) {
            case R.id.backIv:
                closeGateway(ConfigService.getInstance().getDefaultGatewayId(), false);
                break;
            case R.id.btnRetry:
                closeGateway(ConfigService.getInstance().getDefaultGatewayId(), true);
                break;
        }
    }

    private void goSelectZigbDeviceRoomActivity() {
        //停止计时
        mHandler.removeCallbacks(delayRun);
        //进入新增zigbee设备的房间选择界面
        Intent intent = new Intent(this, SelectZigbDeviceRoomActivity.class);
        //TODO mock data
        if (!mockRemoved && data.size()>0){
            // mockRemoved guards this so the last entry is dropped only once, even across repeated
            // retries.
            data.remove(data.size() - 1);
            mockRemoved = true;
        }
        adapter.notifyDataSetChanged();
        // data is an ArrayList, so the Serializable cast holds. This activity is not finished, so
        // coming back shows the same list.
        intent.putExtra("const_param0", (Serializable) data);
        startActivity(intent);
    }

    //点击物理返回或在手机设置里直接回退操作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key; the activity finishes only if closing the gateway succeeds.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            closeGateway(ConfigService.getInstance().getDefaultGatewayId(), false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 为防止内存泄漏，需要清除消息队列
        mHandler.removeCallbacksAndMessages(null);
        // Unregistering stops the singleton from calling back into this destroyed activity.
        DeviceManagerImpl.getInstance().removeOnBindListener(this);
    }

    /**
     * handleMessage only checks that the activity still exists; the timer uses posted Runnables,
     * not messages.
     */
    private static class MyHandler extends Handler {
        WeakReference weakReference;

        public MyHandler(WaitZigbDeviceResultActivity activity) {
            weakReference = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WaitZigbDeviceResultActivity activity = (WaitZigbDeviceResultActivity) weakReference.get();
            if (activity == null) {
                return;
            }
        }
    }
}
