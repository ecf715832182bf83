/*
 * Shows a list of light modes fetched from the server and acts on the tapped one in one of two
 * ways, chosen by the "zigbeeTypeEnum" extra. When that extra equals "RgbCw", the list is
 * requested with the "rgbcwMode" filter, and a tap sends the mode code straight to the device
 * named by "device_id" while the screen stays open. Otherwise a tap writes the mode name and id
 * into the OperateDevice passed as "execute", then either adds it to the shared SmartManager or
 * replaces an existing entry, depending on IS_EDIT, and moves to EditSmartActivity. onCreate reads
 * the extras and builds the adapter over the list field before onResume fetches, so each resume
 * refills that same list in place.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.ChooseLightModeListAdapter;
import com.fenlevex.winhome.colorlight.ColorTempLightImpl;
import com.fenlevex.winhome.data.model.OperateDevice;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.LightModeListResponse;
import com.fenlevex.winhome.smart.SmartManager;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.widget.VerticalItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChooseRgbLightModeActivity extends BaseActivity {
    /**
     * Intent extra keys set by the caller: IS_EDIT picks editExecute over addExecute, DEFAULT_ID
     * pre-checks the row with that id, and the last two switch on per-row flags for every row.
     */
    public static final String IS_EDIT = "IS_EDIT";
    public static final String DEFAULT_ID = "DEFAULT_ID";
    public static final String DESC_INVISIBLE = "DESC_INVISIBLE";
    public static final String IS_PROGRESSBAR_VISIBLE = "IS_PROGRESSBAR_VISIBLE";
    /**
     * Device type from the "zigbeeTypeEnum" extra; only the exact string "RgbCw" selects direct
     * device control, and null or any other value gives the scene-editing path.
     */
    private String rgbLightType;


    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.cancelTv)
    TextView cancelTv;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.cancelIv)
    ImageView cancelIv;
    @BindView(R.id.confirmTv)
    TextView confirmTv;
    @BindView(R.id.itemRv)
    RecyclerView itemRv;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter sees every refresh, and it is set to null in onDestroy.
     */
    private List<LightModeListResponse> list;
    private ChooseLightModeListAdapter chooseLightModeListAdapter;

    private SmartManager smartManager;
    private boolean isEdit;

    /**
     * Index handed to editExecute when IS_EDIT is true; -1 when the "execute_index" extra is
     * absent.
     */
    private int executeIndex;
    private OperateDevice currentExecute;
    /**
     * Id of the row to pre-check; -1 means no row is checked.
     */
    private int defaultId;
    private boolean descInvisible;//是否隐藏描述

    private boolean isProgressBarVisible;//是否显示进度条
    private String deviceId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_rbg_light_mode);
        ButterKnife.bind(this);
        initValue();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, so coming back from another screen reloads the modes.
        getModeList();
    }
    private void getModeList(){
        // The second argument narrows the request to "rgbcwMode" only for RgbCw devices and is
        // null for every other type.
        NetworkManager.getModeList(null, TextUtils.equals("RgbCw", rgbLightType) ? "rgbcwMode" : null, new NetworkManager.ApiCallback<List<LightModeListResponse>>() {
            @Override
            public void onSuccess(List<LightModeListResponse> lightModeListResponses) {
                super.onSuccess(lightModeListResponses);
                if(lightModeListResponses != null){
                    // list is null only after onDestroy, so a response that arrives after the
                    // screen is gone is dropped here.
                    if (list == null)return;
                    list.clear();
                    list.addAll(lightModeListResponses);
                    for (int i = 0; i < list.size(); i++){
                        // With defaultId -1 nothing is checked; otherwise every row whose id
                        // matches is marked, e.g. defaultId 5 checks each row with id 5,
                        // duplicates included.
                        if(defaultId == -1)break;
                        if(list.get(i).id == (defaultId)){
                            list.get(i).check = true;
                        }
                    }

                    // These flags are only ever set to true here; when the extras are false, the
                    // values that came in the response are kept.
                    for (int i = 0; i < list.size(); i++){
                        if(descInvisible)list.get(i).descInVisible = true;
                        if(isProgressBarVisible)list.get(i).progressBarVisible = true;
                    }
                    chooseLightModeListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                // A server-reported error is shown as a toast, while a transport failure below
                // only defers to the base callback and shows nothing.
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<LightModeListResponse>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
    private void initValue() {
        list = new ArrayList<>();
        smartManager = SmartManagerImpl.getInstance();
        isEdit = getIntent().getBooleanExtra(IS_EDIT, false);
        executeIndex = getIntent().getIntExtra("execute_index", -1);//指向当前execute的index
        defaultId = getIntent().getIntExtra(DEFAULT_ID, -1);//指向默认选中
        currentExecute = (OperateDevice) getIntent().getSerializableExtra("execute");
        rgbLightType = getIntent().getStringExtra("zigbeeTypeEnum");
        descInvisible = getIntent().getBooleanExtra(DESC_INVISIBLE,false);
        isProgressBarVisible = getIntent().getBooleanExtra(IS_PROGRESSBAR_VISIBLE,false);
        deviceId = getIntent().getStringExtra("device_id");
    }

    private void initView() {
        cancelIv.setVisibility(View.GONE);
        titleTv.setText(getResources().getString(R.string.choose_light_mode));
        // The adapter holds the same list instance that getModeList later clears and refills.
        chooseLightModeListAdapter = new ChooseLightModeListAdapter(this, list);
        itemRv.setAdapter(chooseLightModeListAdapter);
        itemRv.setLayoutManager(new LinearLayoutManager(this));
        itemRv.addItemDecoration(new VerticalItemDecoration(this, R.color.grey_background, 3));
        // RgbCw devices get a white background, a different title string and start-aligned title
        // text.
        if(TextUtils.equals("RgbCw",rgbLightType)){
            rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
            titleTv.setText(getResources().getString(R.string.light_mode));
            titleTv.setGravity(Gravity.START);
        }
    }
    private void initListener() {
        // The adapter's onFinish callback just closes this screen.
        chooseLightModeListAdapter.setOnItemClickListener(new ChooseLightModeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                LightModeListResponse response = list.get(position);
                // RgbCw path: the mode code is sent to the device and the activity stays open.
                if(TextUtils.equals(rgbLightType,"RgbCw")){
                    operateEndpointLightMode(response.modeCode);
                }else {
                    // Scene path, which needs the "execute" extra to be present: the mode name
                    // becomes the display text and the id, as a string, the stored value, so id 3
                    // gives attrValue "3".
                    currentExecute.setAttrDesc(response.modeName);
                    currentExecute.setAttrValue(String.valueOf(response.id));
                    if (!isEdit) {
                        smartManager.addExecute(currentExecute);
                    } else {
                        smartManager.editExecute(executeIndex, currentExecute);
                    }
                    // After saving, the user is sent to EditSmartActivity and this screen
                    // finishes.
                    Intent intent = new Intent(ChooseRgbLightModeActivity.this, EditSmartActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFinish() {
                finish();
            }
        });
    }
    /**
     * 切换灯光模式
     *
     * @param modeCode modeCode
     */
    public void operateEndpointLightMode(String modeCode) {
        // The progress dialog is dismissed in each of the three callback outcomes.
        showProgressDlg();
        ColorTempLightImpl.getInstance().operateEndpointLightMode(deviceId, modeCode, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object s) {
                super.onSuccess(s);
                disProgressDlg();
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                disProgressDlg();
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    @OnClick(R.id.backIv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing and nulling list makes any later getModeList response return early.
        if (list != null) {
            list.clear();
            list = null;
        }
    }
}
