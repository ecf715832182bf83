/*
 * Shows a three-column grid of 30 infrared key slots for an RC03Device and sends a key's stored
 * pulse data to the device when it is tapped. onCreateView binds the views and builds the
 * placeholder list and adapter. initValue then downloads the code library file named in the
 * device's attributes; when the download finishes, entries from its fkeyValue array overwrite
 * slots by index and the grid redraws. A tap wraps the slot's pulse and param1 arrays in a JSON
 * string and hands it to RC03ManagerImpl with the device id. The fragment also registers with
 * DeviceManager and merges updates for the same MAC into its device.
 */
package com.fenlevex.winhome.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.CustomControlAdapter;
import com.fenlevex.winhome.constants.FenlevexConstant;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.InfraredDeviceBean;
import com.fenlevex.winhome.data.model.P3Clock;
import com.fenlevex.winhome.data.model.RC03Device;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.download.RxHttpDownload;
import com.fenlevex.winhome.network.download.callback.DownloadCallback;
import com.fenlevex.winhome.rc03.RC03ManagerImpl;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.FileUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.utils.WindowUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class EditCustomControlFragment extends BaseFragment implements IDeviceListener {
    private static final String TAG = "EditCustomControlF";
    /**
     * This must be set by ButterKnife.bind before initView uses it.
     */
    RecyclerView rcvControl;
    private Unbinder unbinder;
    private CustomControlAdapter adapter;
    private List<InfraredDeviceBean> list;
    private DeviceManager deviceManager;
    private RC03Device device;
    private static final int REQUEST_CODE_SINGLE = 1;
    private int curPos;

    public EditCustomControlFragment() {
        // We must keep default constructor
    }

    public EditCustomControlFragment(RC03Device device){
        this.device = device;
    }

    /**
     * This replaces the device and starts a new download. onFinish writes into list and adapter,
     * so initView must have run first.
     */
    public void refreshData(Device device) {
        this.device = (RC03Device) device;
        initValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_custom_control, container, false);
        unbinder = ButterKnife.bind(this, view);

        initView();
        initValue();
        return view;
    }

    private void initView() {
        list = new ArrayList<>();
        // Thirty empty slots give every fkey from 0 to 29 a position, which makes ten rows in
        // three columns. Keys at or above 30 in the downloaded file are skipped.
        for (int i = 0; i < 30; i++) {
            InfraredDeviceBean infraredDevice = new InfraredDeviceBean();
            infraredDevice.typeName = "";
            list.add(infraredDevice);
        }
        adapter = new CustomControlAdapter(list);
        adapter.setType(1);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int p) {
                // Taps do nothing until a device is set, and an offline device only shows the tip
                // dialog with its status.
                if (device == null) return;
                if(!device.isOnline()) {
                    initTipDialog(false, device.getStatus());
                    return;
                }

                if (ClickUtils.isFastClick()) return;

                curPos = p;
                String codeStr = list.get(p).pulse;

                // Placeholder slots have an empty pulse, so tapping them neither vibrates nor
                // sends anything.
                if (!TextUtils.isEmpty(codeStr)) {
                    //震动
                    WindowUtils.vibrate(getActivity(), 30);
                    try {
                        JsonParser parser = new JsonParser();
                        JsonArray pulse = parser.parse(codeStr).getAsJsonArray();
                        // A slot whose param1 is missing or not a JSON array throws here; the
                        // catch below prints it and nothing is sent.
                        JsonArray param1 = parser.parse(list.get(p).param1).getAsJsonArray();

                        String operationDataValue = getJsonStrVal(pulse, param1);
                        operateEndpointZigbeeZcl(operationDataValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rcvControl.setLayoutManager(gridLayoutManager);
        rcvControl.setAdapter(adapter);
        //设备管理类
        deviceManager = DeviceManagerImpl.getInstance();
        deviceManager.setOnDeviceListener(this);

        // The dialogs need the device, so a fragment created without one skips them; the listener
        // registration above still happens.
        if(device == null)return;
        if (!device.isOnline()) {
            initTipDialog(false, device.getStatus());
        } else {
            showDeviceUpgradeDialog(getActivity(), device);
        }
    }

    /**
     * Example: pulse [1,2] and param1 [3] give {"zipType":"0","pulse":[1,2],"param1":[3]}. zipType
     * is always the string "0".
     */
    private String getJsonStrVal(JsonArray pulse, JsonArray param1) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("zipType","0");
        jsonObject.add("pulse", pulse);
        jsonObject.add("param1",param1);

        return jsonObject.toString();
    }

    private void initValue() {
        // This returns quietly when there is no device, no attribute object or an empty
        // codeLibUrl, leaving all 30 slots empty.
        if (device == null) return;
        P3Clock attributeValue = device.deviceAttributeValueVoList;
        if (attributeValue == null) return;

        String codeLibUrl = attributeValue.codeLibUrl;
        if (TextUtils.isEmpty(codeLibUrl)) {
            return;
        }

        downloadPluseFile(codeLibUrl);
    }

    private void downloadPluseFile(String codeLibUrl) {
        Log.e(TAG, "codeLibUrl= " + codeLibUrl);

        // PATH_PLUSE and any missing parent folders are created before the file is written there.
        File pluseDir = new File(FenlevexConstant.PATH_PLUSE);
        if (!pluseDir.exists()) {
            pluseDir.mkdirs();
        }

        // The file is saved under the last path segment of the URL, so a URL ending in
        // /lib/abc.json saves as abc.json. If there is no slash, lastIndexOf gives -1 and the
        // whole string is used.
        String savePath = FenlevexConstant.PATH_PLUSE + File.separator + codeLibUrl.substring(codeLibUrl.lastIndexOf("/") + 1);
        RxHttpDownload.download(codeLibUrl, savePath, new DownloadCallback() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onProgress(long bytesRead, long total, int progress) {

            }

            @Override
            public void onFinish(File file) {
                String jsonText = FileUtils.readStringFromFile(file.getAbsolutePath());
                // Empty file text leaves the slots unchanged.
                if (TextUtils.isEmpty(jsonText)) return;
                try {
                    JSONObject jsonObject = new JSONObject(jsonText);
                    JSONArray jsonArray = jsonObject.getJSONArray("fkeyValue");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // optInt returns 0 when fkey is absent, so such an entry lands in slot 0.
                        // A later entry with the same key replaces an earlier one.
                        int key = object.optInt("fkey");
                        if (key < list.size()) {
                            InfraredDeviceBean infraredDevice = new InfraredDeviceBean();
                            infraredDevice.typeName = object.optString("name");
                            // optJSONArray returns null when pulse or param1 is absent, and
                            // calling toString on it throws. The catch then ends the loop, keeping
                            // slots already set and skipping the redraw.
                            infraredDevice.pulse = object.optJSONArray("pulse").toString();
                            infraredDevice.param1 = object.optJSONArray("param1").toString();
                            list.set(key, infraredDevice);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Download errors are ignored, so the grid keeps its current contents.
            @Override
            public void onError(String msg) {

            }
        });
    }

    private void operateEndpointZigbeeZcl(String pulse) {
        Log.e(TAG, "pulse= " + pulse);
        // Errors from the call are shown to the user as a toast; success and the raw response only
        // go to the base callback.
        RC03ManagerImpl.get().operateEndpointZigbeeZcl(pulse, device.getDeviceId(), new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                super.onError(errCode, errMsg);
                ToastUtils.showToast(errMsg);
            }

            @Override
            public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                super.onResponse(call, response);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onCreateView never ran, hence the check.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (deviceManager != null) {
            // Removing the listener here matches the registration in initView, so device updates
            // stop reaching a fragment whose view is gone.
            deviceManager.removeOnDeviceListener(this);
        }
    }

    @Override
    public void OnDeviceInsert(Device device) {

    }

    @Override
    public void OnDeviceUpdated(Device device) {

    }

    @Override
    public void OnDeviceUpdated2(Device oldDeviceBean, Device newDeviceBean) {
        // Only an update whose MAC matches the held device is merged, in place. Unlike
        // refreshData, this does not download the code library again.
        if (this.device != null && TextUtils.equals(newDeviceBean.getDeviceMac(), this.device.getDeviceMac())) {
            this.device.updateAttrs(newDeviceBean);
        }
    }

    @Override
    public void OnDeviceUpdatedJson(String json) {

    }
}
