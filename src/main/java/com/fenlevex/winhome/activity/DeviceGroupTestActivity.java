/*
 * Lets the user try out a device group's basic functions before choosing a room and name.
 * initValue reads a function list and a group test id from the launching intent and keeps only the
 * basic functions. It sizes a grid to at most three columns and wires each item's test tap to a
 * DeviceGroupManagerImpl request that carries the function's command key and the test id. The
 * commit button moves on to DeviceGroupRoomActivity.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.DeviceGroupTestAdapter;
import com.fenlevex.winhome.data.model.GroupDeviceFunction;
import com.fenlevex.winhome.devicegroup.DeviceGroupManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class DeviceGroupTestActivity extends BaseActivity {

    private static final String TAG = DeviceGroupTestActivity.class.getSimpleName();

    private Unbinder bind;

    TextView tv_title;

    TextView adgt_tv_desc;

    RecyclerView adgt_rv;

    TextView adgt_tv_commit;

    private DeviceGroupTestAdapter groupTestAdapter;

    /**
     * Test id from the intent, sent with every test command.
     */
    private String groupTestId;

    /**
     * Holds only functions whose ifBasic is "1"; filled once by trimFunction and shared with the
     * adapter.
     */
    private List<GroupDeviceFunction> functionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_group_test);
        // Binding precedes initValue, which already uses adgt_rv.
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        initValue();
        initView();
        doOperate();
    }

    private void initValue() {
        Intent intent = getIntent();
        // The extras use positional keys: const_param0 carries the function list and const_param1
        // the group test id.
        List<GroupDeviceFunction> functions = (List<GroupDeviceFunction>) intent.getSerializableExtra("const_param0");
        groupTestId = intent.getStringExtra("const_param1");
        trimFunction(functions);
        int spanCount = 3;
        // The column count follows the item count up to three: 1 item gives 1 column, 2 give 2,
        // and 0 or 5 give 3.
        if (functionList.size() == 1) {
            spanCount = 1;
        } else if (functionList.size() == 2) {
            spanCount = 2;
        } else {
            spanCount = 3;
        }
        adgt_rv.setLayoutManager(new GridLayoutManager(this, spanCount));
        groupTestAdapter = new DeviceGroupTestAdapter(this, functionList);
        groupTestAdapter.setOnGroupTestListener(new DeviceGroupTestAdapter.OnGroupTestListener() {
            @Override
            public void clickTest(int position, GroupDeviceFunction function) {
                // Each tap sends one test request, and the second argument is null here.
                groupTest(function.cmdKey);
            }
        });
        adgt_rv.setAdapter(groupTestAdapter);
    }

    private void groupTest(String cmdId) {
        // The progress dialog is closed on success, server error and failure alike.
        showProgressDlg();
        DeviceGroupManagerImpl.getInstance().groupTest(cmdId, null, groupTestId, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                disProgressDlg();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                showShortToast(message);
                disProgressDlg();
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    private void initView() {
        tv_title.setText("创建编组");
        // The template name fills both placeholders of the description string.
        adgt_tv_desc.setText(getString(R.string.group_test_desc, DeviceGroupManagerImpl.getInstance().getTemplateName(), DeviceGroupManagerImpl.getInstance().getTemplateName()));
    }


    private void trimFunction(List<GroupDeviceFunction> functions) {
        for (int i = 0; i < functions.size(); i++) {
            // TextUtils.equals accepts null, so a function with no ifBasic value is dropped rather
            // than causing an exception.
            if (TextUtils.equals(functions.get(i).ifBasic, "1")) {
                functionList.add(functions.get(i));
            }
        }
    }

    private void doOperate() {
    }

    void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.adgt_tv_commit:
                // This screen stays on the stack beneath the room picker, so finishing that picker
                // returns here.
                startActivity(new Intent(this, DeviceGroupRoomActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
    }
}
