/*
 * Lets the user pick a scene for a smart's execute step: either a manual scene to run or an
 * automatic one to enable. The "execute_index" extra selects the mode. A value of -10 creates a
 * new manual-run step, -11 creates a new auto-enable step, and any other value clones the existing
 * execute at that index from the SmartManager's origin smart. In that last case auto mode applies
 * unless the clone is a RunManualSmart. onResume fetches the matching scene list and marks the
 * current choice. In auto mode a tap hands the filled step to EnableAutoSmartActivity; in manual
 * mode a tap only records the choice, and the confirm button commits it to SmartManager.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.ManageSmartListAdapter;
import com.fenlevex.winhome.adapter.model.CheckableBean;
import com.fenlevex.winhome.data.model.EnableAutoSmart;
import com.fenlevex.winhome.data.model.Execute;
import com.fenlevex.winhome.data.model.RunManualSmart;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.smart.SmartManager;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.CloneUtils;
import com.fenlevex.winhome.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChooseSmartActivity extends BaseActivity {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.cancelIv)
    ImageView cancelIv;
    @BindView(R.id.otherOperateIv)
    ImageView otherOperateIv;
    @BindView(R.id.confirmTv)
    TextView confirmTv;

    //包含部分
    @BindView(R.id.descriptionLayout)
    RelativeLayout descriptionLayout;
    @BindView(R.id.activeRv)
    RecyclerView activeRv;
    @BindView(R.id.operateTv)
    TextView operateTv;
    @BindView(R.id.operateLayout)
    RelativeLayout deviceOperateLayout;
    /**
     * Rows shown by the adapter; cleared and refilled on each fetch, then passed to refreshData.
     */
    private List<CheckableBean> beans;
    private ManageSmartListAdapter manageSmartListAdapter;
    private SmartManager smartManager;
    private int executeIndex;
    private Execute execute;
    private boolean isCreate;   //新建执行：手动执行(-10)  自动执行(-11)
    /**
     * True for the auto-enable flow; it decides which list is fetched, whether the confirm button
     * shows and what a tap does.
     */
    private boolean isEnableAuto;

    /**
     * Manual-mode selection held until confirm; an id of 0 or an empty name means nothing has been
     * picked.
     */
    private int selectedSmartId;
    private String selectedSmartName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_manage_active);
        ButterKnife.bind(this);
        transparentStateBar();
        initValue();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on each resume, so the list is reloaded after returning from another screen.
        if (isEnableAuto) {
            getAutoSmarts();
        } else {
            getManualSmarts();
        }
    }

    private void getManualSmarts() {
        smartManager.getManualSmarts(new NetworkManager.ApiCallback<List<Smart>>() {
            @Override
            public void onSuccess(List<Smart> smarts) {
                // Cleared first so that a null or empty response shows an empty list rather than
                // stale rows.
                beans.clear();
                if (smarts != null && !smarts.isEmpty()) {
                    for (Smart smart : smarts) {
                        CheckableBean bean = new CheckableBean();
                        // The scene id goes into index and is read back on tap; the other fields
                        // carry room name, scene name, device count as text and icon.
                        bean.index = smart.getSceneId().intValue();
                        bean.cornerMark = (smart.getRoomName());
                        bean.title = smart.getSceneName();
                        bean.subTitle = String.valueOf(smart.getDeviceCount());
                        bean.contentValue = smart.getSceneIconAbs();
                        if (execute instanceof RunManualSmart) {
                            // A new step (-10) has nothing pre-checked; when editing, the row
                            // whose scene id matches the existing step is checked.
                            if (-10 != executeIndex) {
                                if (((RunManualSmart) execute).getOperateSceneId() == smart.getSceneId().intValue()) {
                                    bean.isChecked = true;
                                }
                            }
                        }
                        beans.add(bean);
                    }
                }
                manageSmartListAdapter.refreshData(beans);
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    private void getAutoSmarts() {
        smartManager.getAutoSmarts(new NetworkManager.ApiCallback<List<Smart>>() {
            @Override
            public void onSuccess(List<Smart> smarts) {
                beans.clear();
                if (null != smarts && !smarts.isEmpty()) {
                    for (Smart smart : smarts) {
                        CheckableBean bean = new CheckableBean();
                        bean.index = smart.getSceneId().intValue();
                        bean.cornerMark = (smart.getRoomName());
                        bean.title = smart.getSceneName();
                        bean.subTitle = String.valueOf(smart.getDeviceCount());
                        bean.contentValue = smart.getSceneIconAbs();
                        if (execute instanceof EnableAutoSmart) {
                            // Same rule for auto scenes, with -11 marking a new step.
                            if (-11 != executeIndex) {
                                if (((EnableAutoSmart) execute).getOperateSceneId() == smart.getSceneId().intValue()) {
                                    bean.isChecked = true;
                                }
                            }
                        }
                        beans.add(bean);
                    }
                }
                manageSmartListAdapter.refreshData(beans);
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    private void initValue() {
        beans = new ArrayList<>();
        smartManager = SmartManagerImpl.getInstance();
        executeIndex = getIntent().getIntExtra("execute_index", -1);
        // -10 and -11 are sentinel indexes that mean a new step rather than a position in the
        // executes list.
        if (-10 == executeIndex) {
            isCreate = true;
            isEnableAuto = false;
            execute = new RunManualSmart();
        } else if (-11 == executeIndex) {
            isCreate = true;
            isEnableAuto = true;
            execute = new EnableAutoSmart();
        } else {
            try {
                // The existing step at executeIndex is cloned with CloneUtils; if cloning throws,
                // the error is only printed and execute stays null.
                execute = CloneUtils.clone(smartManager.getOriginSmart().getExecutes().get(executeIndex));
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
            // Any execute that is not a RunManualSmart, null included, puts the screen in auto
            // mode.
            isEnableAuto = !(execute instanceof RunManualSmart);
        }
    }

    private void initLayout() {
        // Params start from the list's current ones and get 12-pixel top and bottom margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(activeRv.getLayoutParams());
        params.setMargins(0, 12, 0, 12);
        activeRv.setLayoutParams(params);
        descriptionLayout.setVisibility(View.GONE);
        titleTv.setText(R.string.choose_smart);
        cancelIv.setVisibility(View.GONE);
        // Auto mode hides confirm because a tap there completes the choice by itself.
        if (isEnableAuto) {
            confirmTv.setVisibility(View.GONE);
        } else {
            confirmTv.setVisibility(View.VISIBLE);
            confirmTv.setText(R.string.confirm);
        }
        descriptionLayout.setVisibility(View.GONE);
        deviceOperateLayout.setVisibility(View.GONE);
    }

    private void initView() {
        initLayout();
        manageSmartListAdapter = new ManageSmartListAdapter(this, beans, false, true);
        activeRv.setAdapter(manageSmartListAdapter);
        activeRv.setLayoutManager(new LinearLayoutManager(this));

    }

    private void initListener() {
        manageSmartListAdapter.setOnItemClickListener(new ManageSmartListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Auto mode: the tapped scene's id and name go into the EnableAutoSmart, which is
                // forwarded with the same executeIndex to EnableAutoSmartActivity before this
                // screen closes.
                if (isEnableAuto) {
                    if (execute instanceof EnableAutoSmart) {
                        ((EnableAutoSmart) execute).setOperateSceneId((int) beans.get(position).index);
                        ((EnableAutoSmart) execute).setOperateSceneName(beans.get(position).title);
                        Intent intent = new Intent(ChooseSmartActivity.this, EnableAutoSmartActivity.class);
                        intent.putExtra("execute", execute);
                        intent.putExtra("execute_index", executeIndex);
                        startActivity(intent);
                        ChooseSmartActivity.this.finish();
                    }
                } else {
                    // Manual mode only records the choice; nothing is saved until confirm is
                    // pressed.
                    selectedSmartId = (int) beans.get(position).index;
                    selectedSmartName = beans.get(position).title;
                }
            }

        });
    }

    @OnClick({R.id.backIv, R.id.confirmTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.confirmTv:
                // Only a RunManualSmart is committed here; in auto mode the confirm button is
                // hidden.
                if (execute instanceof RunManualSmart) {
                    // Shows a centered notice if no row has been tapped yet.
                    if (selectedSmartId == 0 || TextUtils.isEmpty(selectedSmartName)) {
                        NotificationManagerImpl.getInstance().showCenterNotification(getString(R.string.please_at_least_choose_a_item));
                    } else {
                        // The operate type is set to "sceneExec" together with the chosen id and
                        // name.
                        execute.setOperateTypeEnum("sceneExec");
                        ((RunManualSmart) execute).setOperateSceneId(selectedSmartId);
                        ((RunManualSmart) execute).setOperateSceneName(selectedSmartName);
                        // A new step is appended and the user goes to EditSmartActivity; an edit
                        // replaces the step at executeIndex and simply returns to the previous
                        // screen.
                        if (isCreate) {
                            smartManager.addExecute(execute);
                            startActivity(new Intent(ChooseSmartActivity.this, EditSmartActivity.class));
                        } else {
                            smartManager.editExecute(executeIndex, execute);
                        }
                        finish();
                    }
                }
                break;
        }
    }
}
