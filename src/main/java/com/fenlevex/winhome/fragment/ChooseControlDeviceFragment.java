/*
 * Shows one device category's device types in a two-column grid under a header title and reports
 * the user's pick to the hosting ChooseControlDeviceActivity. newInstance stores the type,
 * category id and title as arguments, onCreate reads them back, and onCreateView inflates and sets
 * up the list once. Every onVisible reloads the types for the category. The response replaces the
 * contents of the list the adapter holds, pre-checks the entry matching the activity's current
 * device type and asks the activity to refresh its commit text.
 */
package com.fenlevex.winhome.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseControlDeviceActivity;
import com.fenlevex.winhome.adapter.DeviceTypeSettingAdapter;
import com.fenlevex.winhome.data.model.DeviceTypeBean;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.screen.P1SManagerImpl;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChooseControlDeviceFragment extends BaseFragment implements DeviceTypeSettingAdapter.OnDeviceStatusChangeListener {

    private int type;

    /**
     * 设备分类id
     */
    private Integer id;

    /**
     * 标题
     */
    private String desc;
    private DeviceTypeSettingAdapter adapter;
    private Unbinder unbinder;
    private List<DeviceTypeBean> deviceTypeBeans = new ArrayList();

    RecyclerView fccd_rv;

    SmartRefreshLayout refresh_layout;

    private View view;

    public static ChooseControlDeviceFragment newInstance(int type, Integer id, String desc) {
        ChooseControlDeviceFragment fragment = new ChooseControlDeviceFragment();
        Bundle args = new Bundle();
        args.putInt("const_param0", type);
        // putInt unboxes id, so a null id throws NullPointerException here.
        args.putInt("const_param1", id);
        args.putString("const_param2", desc);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            type = getArguments().getInt("const_param0");
            id = getArguments().getInt("const_param1");
            desc = getArguments().getString("const_param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_choose_control_device, container, false);
            unbinder = ButterKnife.bind(this, view);
            initValue();
            initView();
        }
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads the list from the network each time the fragment becomes visible.
        doOperate();
    }

    public void doOperate() {
        deviceTypes(id);
    }

    private void initValue() {
    }

    private void initView() {
        refresh_layout.setEnableRefresh(false);
        refresh_layout.setEnableLoadMore(false);
        closeDefaultAnimator(fccd_rv);
        // The adapter wraps the deviceTypeBeans field itself, so the network callback updates the
        // grid by clearing and refilling that list and then notifying.
        adapter = new DeviceTypeSettingAdapter(deviceTypeBeans);
        adapter.setOnDeviceStatusChangeListener(this);

        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_device_setting_head, null);
        TextView idsh_tv_title = headView.findViewById(R.id.idsh_tv_title);
        idsh_tv_title.setText(desc);
        // Without a title, the title view is hidden and the list gets a dp_14 top margin instead.
        if (TextUtils.isEmpty(desc)) {
            idsh_tv_title.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams rvLayoutParams = (ViewGroup.MarginLayoutParams) fccd_rv.getLayoutParams();
            rvLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.dp_14);
        }
        // The idsh_rl_485 part of the header is hidden here in every case.
        headView.findViewById(R.id.idsh_rl_485).setVisibility(View.GONE);
        adapter.addHeaderView(headView);
        fccd_rv.setLayoutManager(new GridLayoutManager(mContext, 2));
        fccd_rv.setAdapter(adapter);


    }


    @Override
    public void onCheckedChange() {
        if (getActivity() != null) {
            ((ChooseControlDeviceActivity) getActivity()).setCommitTextVisibility(adapter.checkedDevice != null, adapter.checkedDevice);
        }
    }


    /**
     * 得到选择的device实体类
     * @return DeviceTypeBean
     */
    public DeviceTypeBean getCheckedBean() {
        return adapter.checkedDevice;
    }

    public Integer getCategoryId() {
        return id;
    }

    private void deviceTypes(final Integer id) {
        showProgressDlg();
        P1SManagerImpl.get().deviceTypes(id, new NetworkManager.ApiCallback<List<DeviceTypeBean>>() {
            @Override
            public void onSuccess(List<DeviceTypeBean> deviceTypeBeans) {
                super.onSuccess(deviceTypeBeans);
                disProgressDlg();
                // The parameter shadows the field, so the field is reached through
                // ChooseControlDeviceFragment.this; it is emptied first so a null response leaves
                // an empty grid.
                ChooseControlDeviceFragment.this.deviceTypeBeans.clear();
                if (deviceTypeBeans == null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                for (int i = 0; i < deviceTypeBeans.size(); i++) {
                    DeviceTypeBean deviceTypeBean = deviceTypeBeans.get(i);
                    // Each entry is tagged with the category id it was loaded for.
                    deviceTypeBean.externalCategoryId = id;
                    if (getActivity() != null && ((ChooseControlDeviceActivity) getActivity()).deviceTypeBean != null && deviceTypeBean.id.equals(((ChooseControlDeviceActivity) getActivity()).deviceTypeBean.id)) {
                        deviceTypeBean.isChecked = true;
                        // The header view takes adapter position 0, so list index i sits at
                        // position i + 1; a match at index 2 gives 3.
                        adapter.previousPosition = i + 1;
                    }
                }

                ChooseControlDeviceFragment.this.deviceTypeBeans.addAll(deviceTypeBeans);

                if (getActivity() != null) {
                    ((ChooseControlDeviceActivity) getActivity()).refreshCommitTextVisibility();
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                // Server errors show their message; transport failures in onFailure only close the
                // dialog.
                showShortToast(message);
                disProgressDlg();
            }

            @Override
            public void onFailure(Call<CommonResponse<List<DeviceTypeBean>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * 关闭 RecyclerView 条目的默认动画
     *
     * @param recyclerView
     */
    public void closeDefaultAnimator(RecyclerView recyclerView) {
        // Zero durations and no change animations make refreshes and check toggles redraw in
        // place. The cast assumes the item animator is a SimpleItemAnimator, as the RecyclerView
        // default is.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

}
