/*
 * Lets the user pick a light mode from a server-fetched list and writes the choice into an
 * OperateDevice execute action kept by the smart manager. onCreate copies intent extras into
 * fields, builds the RecyclerView over the shared list and then attaches the item click handler.
 * onResume refetches the list every time, with the mode key chosen from the theme flag and the
 * light type. Picking an item stores the mode's name and id on the execute, adds it to or replaces
 * it in SmartManager depending on the edit flag, then opens EditSmartActivity and finishes.
 * onDestroy clears and nulls the list, so a response that arrives later returns early at the null
 * check.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.ChooseLightModeListAdapter;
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

public class ChooseLightModeActivity extends BaseActivity {
    /**
     * Intent extra keys read in initValue; DEFAULT_ID preselects the mode whose id matches it, and
     * -1 (the default when absent) preselects none.
     */
    public static final String DEFAULT_ID = "DEFAULT_ID";
    public static final String DESC_INVISIBLE="DESC_INVISIBLE";
    public static final String IS_EDIT = "IS_EDIT";
    public static final String IS_PROGRESSBAR_VISIBLE = "IS_PROGRESSBAR_VISIBLE";
    public static final String IS_THEME = "IS_THEME";

    private ChooseLightModeListAdapter chooseLightModeListAdapter;
    private List<LightModeListResponse> list;
    /**
     * The execute action from the "execute" extra; the item click writes the chosen mode into it,
     * so the extra must be present before any item is tapped.
     */
    private OperateDevice currentExecute;
    private boolean isEdit;
    /**
     * Position of the execute within the smart manager, used only when editing; -1 if the extra is
     * missing.
     */
    private int executeIndex;
    private int defaultId;
    private SmartManager smartManager;
    private boolean descInvisible;
    private boolean isProgressBarVisible;
    private String rgbLightType;
    private boolean istheme;

    RelativeLayout rootLayout;
    TextView titleTv;
    TextView cancelTv;
    ImageView backIv;
    ImageView cancelIv;
    TextView confirmTv;
    RecyclerView itemRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_light_mode);
        ButterKnife.bind(this);
        transparentStateBar();
        // Order matters: initValue creates the list that initView hands to the adapter, and
        // initListener needs the adapter that initView creates.
        initValue();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list every time the screen comes back
        // to the front.
        getModeList();
    }

    private void getModeList() {
        String mode;
        // The theme flag wins over the light type; for example, with istheme false and
        // zigbeeTypeEnum "RgbCw" the key is "rgbcwMode", and any other type, including null, gives
        // "colorMode".
        if(istheme){
            mode="rgb2Mode";
        }else if(TextUtils.equals("RgbCw",rgbLightType)) {
            mode="rgbcwMode";
        }else{
            mode="colorMode";
        }
        NetworkManager.getModeList(null, mode, new NetworkManager.ApiCallback<List<LightModeListResponse>>() {
            @Override
            public void onSuccess(List<LightModeListResponse> response) {
                super.onSuccess(response);
                if (response != null) {
                    // The list is null only after onDestroy, so a late response is dropped.
                    if (list == null) return;
                    list.clear();
                    list.addAll(response);
                    //默认选中
                    for (int i = 0; i < list.size(); i++) {
                        if (defaultId != -1) {
                            if (list.get(i).id == defaultId) {
                                list.get(i).check = true;
                            }
                        }
                    }
                    // Display flags are copied onto every item so that the adapter can read them
                    // per row.
                    for (int i = 0; i < list.size(); i++) {
                        if (descInvisible) {
                            list.get(i).descInVisible = true;
                        }
                        if (isProgressBarVisible) {
                            list.get(i).progressBarVisible = true;
                        }
                    }
                    // The adapter holds this same list object, so refilling it in place and
                    // notifying is enough.
                    chooseLightModeListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                super.onError(errorCode, msg);
                // Server errors show their message, while transport failures are left to the base
                // callback.
                showShortToast(msg);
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
        executeIndex = getIntent().getIntExtra("execute_index", -1);
        defaultId = getIntent().getIntExtra(DEFAULT_ID, -1);
        currentExecute = (OperateDevice) getIntent().getSerializableExtra("execute");
        // Light type that getModeList compares against "RgbCw".
        rgbLightType=getIntent().getStringExtra("zigbeeTypeEnum");
        descInvisible = getIntent().getBooleanExtra(DESC_INVISIBLE, false);
        isProgressBarVisible = getIntent().getBooleanExtra(IS_PROGRESSBAR_VISIBLE, false);
        istheme = getIntent().getBooleanExtra(IS_THEME, false);
    }

    private void initView() {
        cancelIv.setVisibility(View.GONE);
        titleTv.setText(getResources().getString(R.string.choose_light_mode));
        chooseLightModeListAdapter = new ChooseLightModeListAdapter(this, list);
        itemRv.setAdapter(chooseLightModeListAdapter);
        itemRv.setLayoutManager(new LinearLayoutManager(this));
        itemRv.addItemDecoration(new VerticalItemDecoration(this,R.color.grey_background,3));
    }

    private void initListener() {
        chooseLightModeListAdapter.setOnItemClickListener(new ChooseLightModeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int index) {
                // The index comes from the adapter and refers to the shared list.
                LightModeListResponse lightModeListResponse = list.get(index);
                currentExecute.setAttrDesc(lightModeListResponse.modeName);
                // The mode id is stored as a string attribute value, and the mode name as its
                // description.
                currentExecute.setAttrValue(String.valueOf(lightModeListResponse.id));
                // When not editing, the execute is appended; when editing, it replaces the entry
                // at executeIndex.
                if (!isEdit) {
                    smartManager.addExecute(currentExecute);
                } else {
                    smartManager.editExecute(executeIndex, currentExecute);
                }
                Intent intent = new Intent(ChooseLightModeActivity.this, EditSmartActivity.class);
                startActivity(intent);
                // Finishing removes this picker from the back stack after the new
                // EditSmartActivity starts.
                finish();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Called by the generated binding when backIv is clicked.
     */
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
        if (list != null) {
            list.clear();
            list = null;
        }
    }


}
