/*
 * Lists infrared device types from the server in a two-column grid and routes the user on from the
 * type they choose. onCreate reads the room, mac and id extras and the custom-control flag, then
 * loads types through RC03ManagerImpl, keeping only typeIds 5, 8, 1 and 2. Any type other than 1
 * opens CustomControlActivity or ChooseDeviceBrandActivity. Type 1 first requests coarse location
 * permission and then opens SelectOperatorActivity. An OK result under request 10001 finishes this
 * screen, unless the returned value equals MATCH_FAILED.
 */
package com.fenlevex.winhome.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.InfraredDeviceAdapter;
import com.fenlevex.winhome.data.model.InfraredDeviceBean;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.rc03.RC03ManagerImpl;
import com.fenlevex.winhome.utils.ClickUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChooseInfraredDeviceActivity extends BaseActivity {
    RecyclerView acid_rv;

    private Unbinder bind;
    private InfraredDeviceAdapter adapter;
    private List<InfraredDeviceBean> list = new ArrayList<>();

    private String roomName;
    private String deviceMac;
    private String deviceId;
    private boolean isCustomControl;// opens the custom control screen instead of brand selection

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_infrared_device);
        bind = ButterKnife.bind(this);
        initValue();
        initView();
        doOperate();
    }

    private void doOperate() {
        getInfraredDeviceTypeList();
    }

    private void initView() {
        adapter = new InfraredDeviceAdapter(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick()) return;
                // Type 1 never goes to brand selection or custom control. It always takes the
                // permission and operator path.
                if (list.get(position).typeId != 1) {
                    Intent intent;
                    if (isCustomControl) {
                        intent = new Intent(ChooseInfraredDeviceActivity.this, CustomControlActivity.class);
                    } else {
                        intent = new Intent(ChooseInfraredDeviceActivity.this, ChooseDeviceBrandActivity.class);
                    }
                    // These keys match the ones that ChooseDeviceBrandActivity.initValue reads.
                    intent.putExtra("const_param0", list.get(position));
                    intent.putExtra("const_param2", roomName);
                    intent.putExtra("const_param3", deviceMac);
                    intent.putExtra("const_param4", deviceId);
                    startActivityForResult(intent, 10001);
                } else {
                    requestLocationCameraPermission(list.get(position).typeName, list.get(position).typeCode);
                }
            }
        });
        acid_rv.setLayoutManager(new GridLayoutManager(this, 2));
        acid_rv.setAdapter(adapter);
    }

    private void selectOperatorActivity(String typeName, String typeCode) {
        // When isOpenGPS reports false, nothing is started.
        if (!isOpenGPS()) return;
        Intent intent = new Intent(ChooseInfraredDeviceActivity.this, SelectOperatorActivity.class);
        intent.putExtra("const_param2", roomName);
        intent.putExtra("const_param3", deviceMac);
        intent.putExtra("const_param4", deviceId);
        intent.putExtra("const_param5", typeName);
        intent.putExtra("const_param6", typeCode);
        startActivityForResult(intent, 10001);
    }

    private void requestLocationCameraPermission(String typeName, String typeCode) {
        RxPermissions rxPermission = new RxPermissions(this);
        // The consumer receives true when the permission is granted. A denial only shows an alert
        // dialog.
        rxPermission.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            showAlertDialog(getString(R.string.permission), getString(R.string.location_permission_failed_message), null);
                        } else {
                            selectOperatorActivity(typeName, typeCode);
                        }
                    }
                });
    }


    private void initValue() {
        Intent intent = getIntent();
        roomName = intent.getStringExtra("const_param2");
        deviceMac = intent.getStringExtra("const_param3");
        deviceId = intent.getStringExtra("const_param4");
        // Defaults to false when the extra is absent, which means brand selection.
        isCustomControl = intent.getBooleanExtra("const_param5", false);
    }

    void clickView(View view) {
        switch (view.getId()) {
            case R.id.apns_iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null)
            bind.unbind();
    }

    private void getInfraredDeviceTypeList() {
        showProgressDlg();
        RC03ManagerImpl.get().getInfraredDeviceTypeList(new NetworkManager.ApiCallback<List<InfraredDeviceBean>>() {
            @Override
            public void onSuccess(List<InfraredDeviceBean> result) {
                super.onSuccess(result);
                disProgressDlg();
                list.clear();
                // A null result leaves the list empty, but the adapter is still notified.
                if (result != null)
                    for (int i = 0; i < result.size(); i++) {
                        InfraredDeviceBean bean = result.get(i);
                        // Keeps server order and drops null entries and any other type. For
                        // example, typeIds [1, 3, 5, 7] become [1, 5].
                        if (bean != null && (5 == bean.typeId || 8 == bean.typeId
                                || 1 == bean.typeId || 2 == bean.typeId))
                            list.add(bean);
                    }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
                showShortToast(message);
            }

            // A network failure only closes the dialog and shows no toast.
            @Override
            public void onFailure(Call<CommonResponse<List<InfraredDeviceBean>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001) {
                // A null data intent counts as success. A non-null one equal to MATCH_FAILED keeps
                // this screen open so the user can choose again. A missing extra reads as 0.
                if (data != null) {
                    int result = data.getIntExtra("const_param1", 0);
                    if (result != InfraredCodeMatchActivity.MATCH_FAILED) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }
}
