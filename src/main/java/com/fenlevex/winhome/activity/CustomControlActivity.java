/*
 * Shows a 3-column grid of 30 key slots for a user-defined infrared remote and collects the
 * learned signal for each slot. Tapping a slot opens CustomControlMatchSingleActivity with that
 * slot's index, and its result renames the slot and adds learned key data to irKeyEntityList. When
 * started with a code-library URL, it downloads that file, fills slots and key data from its
 * "fkeyValue" entries, and sets isUpdate so that named slots open in edit mode. The Next button
 * passes the device bean, room, mac, device id, last tapped position and key list to
 * MatchSuccessActivity. curPos is shared state: each tap sets it, and onActivityResult,
 * updateItemName and Next all read it.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.CustomControlAdapter;
import com.fenlevex.winhome.constants.FenlevexConstant;
import com.fenlevex.winhome.data.model.InfraredDeviceBean;
import com.fenlevex.winhome.data.model.IrKeyEntity;
import com.fenlevex.winhome.network.download.RxHttpDownload;
import com.fenlevex.winhome.network.download.callback.DownloadCallback;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.FileUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomControlActivity extends BaseActivity {
    private static final int REQUEST_CODE_SINGLE = 1;
    public static final int RESULT_CODE_SINGLE = 2;
    private static final String TAG = "CustomControlActivity";
    private Unbinder bind;

    /**
     * These three views are package-private because CustomControlActivity_ViewBinding assigns them
     * directly during ButterKnife.bind.
     */
    TextView tvTitle;
    RecyclerView rcvControl;
    TextView tvNext;

    private InfraredDeviceBean infraredDeviceBean;
    private String deviceId;
    private String roomName;
    /**
     * Always holds 30 beans, one per grid cell, and is indexed by fkey, so list.get(curPos) and
     * list.set(fkey, ...) stay in range.
     */
    private List<InfraredDeviceBean> list;
    private CustomControlAdapter adapter;
    /**
     * Index of the most recently tapped slot; it is 0 until the first tap.
     */
    private int curPos;
    private String deviceMac;
    private IrKeyEntity irKeyEntity;
    private String brandName;
    /**
     * Learned keys to send on; each entry's fkey is its slot index as a string, e.g. "4" for the
     * fifth cell.
     */
    private List<IrKeyEntity.Data> irKeyEntityList;
    /**
     * True only when a non-empty code-library URL was passed in, meaning an existing remote is
     * being edited.
     */
    private boolean isUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_control);
        // Binding must run before initView and initValue because both use rcvControl and tvTitle.
        bind = ButterKnife.bind(this);
        initView();
        initValue();
    }

    private void initView() {
        list = new ArrayList<>();
        irKeyEntityList = new ArrayList<>();
        // Placeholders with an empty typeName keep the grid at exactly 30 cells; downloaded keys
        // later replace them by index.
        for (int i = 0; i < 30; i++) {
            InfraredDeviceBean infraredDeviceBean = new InfraredDeviceBean();
            infraredDeviceBean.typeName = "";
            list.add(infraredDeviceBean);
        }
        adapter = new CustomControlAdapter(list);
        adapter.setType(0);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                curPos = position;
                Intent intent = new Intent(CustomControlActivity.this, CustomControlMatchSingleActivity.class);
                intent.putExtra("const_param0", deviceId);
                // The position goes as a string and becomes the fkey of the learn command on the
                // next screen.
                intent.putExtra("const_param1", String.valueOf(curPos));
                // Edit mode applies only when editing an existing remote and the tapped slot
                // already has a name; an empty placeholder is always learned as new.
                intent.putExtra("const_param2", isUpdate && !TextUtils.isEmpty(list.get(curPos).typeName));
                intent.putExtra("const_param3", list.get(position).typeName);
                intent.putExtra("const_param4", deviceMac);
                startActivityForResult(intent, REQUEST_CODE_SINGLE);
            }
        });
        rcvControl.setLayoutManager(new GridLayoutManager(CustomControlActivity.this, 3));
        rcvControl.setAdapter(adapter);
    }

    private void initValue() {
        Intent intent = getIntent();
        Serializable data = intent.getSerializableExtra("const_param0");
        // Without a passed bean, a new one is titled with the custom_control string so Next still
        // has a bean to send.
        if (data == null) {
            infraredDeviceBean = new InfraredDeviceBean();
            infraredDeviceBean.typeName = getResources().getString(R.string.custom_control);
        } else {
            infraredDeviceBean = ((InfraredDeviceBean) data);
        }
        roomName = getIntent().getStringExtra("const_param2");
        deviceMac = getIntent().getStringExtra("const_param3");
        deviceId = getIntent().getStringExtra("const_param4");
        String codeLibUrl = intent.getStringExtra("const_param5");
        // An empty or missing URL leaves isUpdate false and the grid with 30 blank slots.
        if (!TextUtils.isEmpty(codeLibUrl)) {
            isUpdate = true;
            downloadPluseFile(codeLibUrl);
        }
        String controlName = intent.getStringExtra("const_param6");
        if (!TextUtils.isEmpty(controlName)) {
            tvTitle.setText(controlName);
        } else {
            tvTitle.setText(R.string.custom_control);
        }
    }

    private void downloadPluseFile(String codeLibUrl) {
        Log.e(TAG, "codeLibUrl= " + codeLibUrl);
        File fileDir = new File(FenlevexConstant.PATH_PLUSE);
        if (!fileDir.exists()) fileDir.mkdirs();
        // Keeps the text after the last '/', so a URL ending in "/keys/abc.txt" is saved as
        // "abc.txt"; with no '/', lastIndexOf gives -1 and the whole URL is used.
        String suffix = codeLibUrl.substring(codeLibUrl.lastIndexOf("/") + 1);
        final String filePath = FenlevexConstant.PATH_PLUSE + File.separator + suffix;
        RxHttpDownload.download(codeLibUrl, filePath, new DownloadCallback() {

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onProgress(long currentLength, long totalLength, int progress) {

            }

            @Override
            public void onFinish(File file) {
                String result = FileUtils.readStringFromFile(file.getAbsolutePath());
                // An empty or unreadable file leaves the grid unchanged.
                if (TextUtils.isEmpty(result)) return;
                try {
                    JSONArray fkeyValue = new JSONObject(result).getJSONArray("fkeyValue");
                    for (int i = 0; i < fkeyValue.length(); i++) {
                        JSONObject jsonObject = fkeyValue.getJSONObject(i);
                        int fkey = jsonObject.optInt("fkey");
                        if (fkey >= list.size()) continue; //防止脉冲文件有多余的键值数据
                        InfraredDeviceBean infraredDeviceBean = new InfraredDeviceBean();
                        infraredDeviceBean.typeName = jsonObject.optString("name");
                        JSONArray pulse = jsonObject.optJSONArray("pulse");
                        // Each key's pulse and param1 are kept twice: as JSON text on the grid
                        // bean and as integer lists on the IrKeyEntity.Data built below.
                        infraredDeviceBean.pulse = pulse.toString();
                        JSONArray param1 = jsonObject.optJSONArray("param1");
                        infraredDeviceBean.param1 = param1.toString();
                        // The bean replaces the placeholder at index fkey, so an entry with fkey 7
                        // fills the eighth cell.
                        list.set(fkey, infraredDeviceBean);

                        IrKeyEntity.Data irKeyEntity = new IrKeyEntity.Data();
                        irKeyEntity.setName(infraredDeviceBean.typeName);
                        irKeyEntity.setFkey(String.valueOf(fkey));
                        List<Integer> pulseList = new ArrayList<>();
                        for (int j = 0; j < pulse.length(); j++) {
                            pulseList.add(pulse.getInt(j));
                        }
                        irKeyEntity.setPulse(pulseList);
                        List<Integer> param1List = new ArrayList<>();
                        for (int j = 0; j < param1.length(); j++) {
                            param1List.add(param1.getInt(j));
                        }
                        irKeyEntity.setParam1(param1List);
                        irKeyEntityList.add(irKeyEntity);
                    }
                    // The grid is refreshed once, after all entries are applied.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Click target for the back icon and tvNext, wired by CustomControlActivity_ViewBinding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apns_iv_back:
                finish();
                break;
            case R.id.tvNext:
                Intent intent = new Intent(this, MatchSuccessActivity.class);
                infraredDeviceBean.typeCode = "INFRARED_USER_DEFINE";
                intent.putExtra("const_param0", infraredDeviceBean);
                intent.putExtra("const_param2", roomName);
                intent.putExtra("const_param3", deviceMac);
                intent.putExtra("const_param4", brandName);
                intent.putExtra("const_param7", deviceId);
                intent.putExtra("const_param8", String.valueOf(curPos));
                intent.putExtra("const_param9", ((Serializable) irKeyEntityList));
                // Uses the same edit-mode rule as a slot tap, applied to the last tapped slot.
                intent.putExtra("const_param10", isUpdate && !TextUtils.isEmpty(list.get(curPos).typeName));
                startActivityForResult(intent, 10001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: any return that carries an Intent counts, and finishing
        // without setResult gives null data, which is ignored.
        if (requestCode == REQUEST_CODE_SINGLE && data != null) {
            String name = data.getStringExtra("const_param0");
            // 更新control的item的名称
            updateItemName(name);

            // This extra is absent when no signal was learned; in that case only the slot name
            // changes.
            irKeyEntity = (IrKeyEntity) data.getSerializableExtra("const_param1");
            if (irKeyEntity != null) {
                IrKeyEntity.Data irKeyEntityData = irKeyEntity.getData();
                // The fkey is set from curPos so the key data matches the slot that opened the
                // screen.
                irKeyEntityData.setFkey(String.valueOf(curPos));
                // updateItemName runs before this data is appended, so a newly learned key gets
                // its name here instead.
                if (!TextUtils.isEmpty(name)) {
                    irKeyEntityData.setName(name);
                }
                if (!irKeyEntityList.contains(irKeyEntityData)) {
                    irKeyEntityList.add(irKeyEntityData);
                }
            }
            // Next stays in its layout state until at least one slot returns a result.
            tvNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renames both the grid cell and the first learned key whose fkey equals curPos; an empty name
     * changes nothing.
     */
    private void updateItemName(String name) {
        if (!TextUtils.isEmpty(name)) {
            list.get(curPos).typeName = name;
            adapter.notifyDataSetChanged();

            //更新对应编号的按键名称
            for (IrKeyEntity.Data data : irKeyEntityList) {
                if (TextUtils.equals(data.getFkey(), String.valueOf(curPos))) {
                    data.setName(name);
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields and their click listeners.
        bind.unbind();
    }

}
