/*
 * Lets the user choose which peripheral type is attached to one slot of a device, saves that
 * binding, and waits for the device to confirm it. If the intent gives no slot index, the device
 * detail is fetched first and the slot comes from its first bind record. Then the categories for
 * that slot are loaded, and each one becomes a fragment page with a custom-styled tab. The chosen
 * type is kept in deviceTypeBean, which also controls whether the commit button is shown. Commit
 * posts the binding only when the device is online. The progress dialog then stays open until a
 * device report with a specific attribute closes the screen with RESULT_OK, or a delayed handler
 * message dismisses it after five seconds.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.constants.FenlevexConstant;
import com.fenlevex.winhome.data.model.Attribute;
import com.fenlevex.winhome.data.model.Categroy485Bean;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.DeviceTypeBean;
import com.fenlevex.winhome.data.model.MultifunctionDevice;
import com.fenlevex.winhome.data.model.P1sDevice;
import com.fenlevex.winhome.device.DeviceManager;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.fragment.ChooseControlDeviceFragment;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceBindInfoVo;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.screen.P1SManagerImpl;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Registers itself as a device listener in initValue and removes itself in onDestroy, so device
 * reports reach OnDeviceUpdated2 only while the screen exists.
 */
public class ChooseControlDeviceActivity extends BaseActivity implements IDeviceListener {
    TextView tv_title;
    //选择设备类型的TAB
    TabLayout accd_tablayout;
    //选择设备类型的切换
    ViewPager accd_viewpager;
    //底部完成按钮
    TextView accd_tv_commit;
    View accd_view_shadow;

    /**
     * listBySlot adds one fragment and one title per category in the same loop. The adapter and
     * the tabs read both lists by position, so the two lists must stay the same length.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    private FragmentStatePagerAdapter mFragmentAdapter;
    private DeviceManager deviceManager;
    public static final String[] filterTypes = {"EXTERNAL27", "EXTERNAL28", "EXTERNAL29", "EXTERNAL30", "EXTERNAL31", "EXTERNAL32", "EXTERNAL33", "EXTERNAL34"};
    //插座index
    private Integer slotIndex;
    private Device device;
    private Unbinder bind;
    /**
     * Created in initValue and set to null in onDestroy; the save callback checks it for null
     * before posting the timeout message.
     */
    private MyHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_control_device);
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        initValue();
        initView();
        doOperate();
    }

    /**
     * -1 is the default read from the intent and means no slot was passed, so the slot must be
     * found from the device detail first.
     */
    private void doOperate() {
        //未传入插座号时为-1，先查询设备详情
        if (slotIndex == -1) {
            getDeviceDetail();
            isListIn = true;
        } else {//已有插座号，直接查询设备列表
            listBySlot();
            isListIn = false;
        }
    }


    private void initView() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Pages and titles come straight from the two lists, so the adapter shows nothing until
        // listBySlot fills them and calls notifyDataSetChanged.
        mFragmentAdapter =new FragmentStatePagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        accd_viewpager.setAdapter(mFragmentAdapter);
        accd_tablayout.setupWithViewPager(accd_viewpager);
        // A height of 0 hides the standard underline; setTabStatus marks the selected tab through
        // its custom view instead.
        accd_tablayout.setSelectedTabIndicatorHeight(0);
        accd_tablayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabStatus(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabStatus(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        accd_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Tracks the visible page so the hidden-feature refresh in clickView reaches the
                // fragment on screen.
                currentPage = i;
                Log.e("gem", "onPageSelectedonPageSelected: " + i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tv_title.setText("配置设备类型");
    }

    /**
     * Selected tabs get black, 18sp, bold text with the item image visible. Unselected tabs get
     * grey, 16sp, normal text with the image invisible, which keeps its space.
     */
    private void setTabStatus(TabLayout.Tab tab, boolean isSelect) {
        final View customView = tab.getCustomView();
        // Custom views are attached only in initTab, so tab events before that change nothing.
        if (customView == null)
            return;
        final TextView itemTitle = customView.findViewById(R.id.item_title);
        final ImageView item_iv = customView.findViewById(R.id.item_iv);
        if (isSelect) {
            itemTitle.setTextColor(getResources().getColor(R.color.black));
            itemTitle.setTextSize(18);
            itemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            item_iv.setVisibility(View.VISIBLE);
        } else {
            itemTitle.setTextColor(getResources().getColor(R.color.gray_797979));
            itemTitle.setTextSize(16);
            itemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            item_iv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Must run after the adapter is notified, because only then do the tabs created by
     * setupWithViewPager exist.
     */
    private void initTab() {
        for (int i = 0; i < accd_tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = accd_tablayout.getTabAt(i);
            if (tab != null)
                tab.setCustomView(getTabView(i));
        }
        // Tab 0 is already selected when the custom views are attached, so no selection callback
        // has styled it; it gets the selected look here directly.
        if (accd_tablayout.getTabAt(0) != null) {
            final View customView = accd_tablayout.getTabAt(0).getCustomView();
            final TextView itemTitle = customView.findViewById(R.id.item_title);
            final ImageView item_iv = customView.findViewById(R.id.item_iv);
            itemTitle.setTextColor(getResources().getColor(R.color.black));
            itemTitle.setTextSize(18);
            item_iv.setVisibility(View.VISIBLE);
            itemTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // With one category or none, the tab bar is hidden and only the page shows.
        if (titles != null && titles.size() <= 1) {
            accd_tablayout.setVisibility(View.GONE);
        }
    }


    /**
     * Inflates a fresh tab layout, sets its row to content width and 57dp high, and puts in the
     * category title at the same position.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(this).inflate(R.layout.item_tab_log, null);
        final LinearLayout itl_ll = v.findViewById(R.id.itl_ll);
        final ViewGroup.LayoutParams layoutParams = itl_ll.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = DimenUtil.dp2px(this, 57);
        itl_ll.setLayoutParams(layoutParams);

        TextView tv = (TextView) v.findViewById(R.id.item_title);
        tv.setText(titles.get(position));
        return v;
    }

    void clickView(View view) {
        final int id = view.getId();
        switch (id) {
            case R.id.tv_title: {
                // Only active while the global flag is off. Each title click goes to
                // ClickUtils.continuousClick(5, 2000). When that reports a continuous click, the
                // report is reset, the global flag is switched on for the whole app, and the
                // current page's fragment reruns doOperate to refresh.
                if (!FenlevexConstant.isFullMultiFunctionDevice) {
                    Log.e("gem", "clickView: 打开隐藏功能-------");
                    ClickUtils.continuousClick(5, 2000);
                    if (ClickUtils.isContinuousClick) {
                        Log.e("gem", "clickView: 打开隐藏功能-------成功");
                        ClickUtils.isContinuousClick = false;
                        FenlevexConstant.isFullMultiFunctionDevice = true;
                        //刷新UI
                        ((ChooseControlDeviceFragment) fragments.get(currentPage)).doOperate();
                    }
                }
            }
            break;
            case R.id.iv_back:
                finish();
                break;
            // The online check is repeated at click time, so a device that went offline after the
            // screen opened shows the status tip again instead of saving.
            case R.id.accd_tv_commit: {
                //设备不在线，弹窗
                //设备在线，走保存更新接口
                if (device.isOnline()) {
                    saveOrUpdate();
                } else {
                    initTipDialog(device.getStatus());
                }
            }
            break;
        }
    }

    /**
     * Reads everything from the intent. It assumes a Device is always passed, because
     * device.isOnline() is called without a null check.
     */
    private void initValue() {
        deviceManager = DeviceManagerImpl.getInstance();
        deviceManager.setOnDeviceListener(this);
        mHandler = new MyHandler(this);
        Intent intent = getIntent();
        device = (Device) intent.getSerializableExtra("const_param0");
        slotIndex = intent.getIntExtra("const_param1", -1);
        // Also -1 when absent; listBySlot then finds no matching category and keeps the first page
        // selected.
        externalCategoryId = intent.getIntExtra("const_param3", -1);
        final DeviceBindInfoVo.DeviceTypeIdNameVo deviceType = (DeviceBindInfoVo.DeviceTypeIdNameVo) intent.getSerializableExtra("const_param2");
        // A type passed in is treated as already chosen, so the commit button can appear before
        // the user picks anything.
        if (deviceType != null) {
            deviceTypeBean = new DeviceTypeBean(deviceType.id, deviceType.name, deviceType.zigbeeTypeEnum, externalCategoryId);
            refreshCommitTextVisibility();
        }
        //设备不在线，弹窗提示
        if (!device.isOnline()) {
            initTipDialog(device.getStatus());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters first so no late device report calls bindSuccess on a destroyed screen.
        deviceManager.removeOnDeviceListener(this);
        if (bind != null) {
            bind.unbind();
        }
        // Removing all messages drops the pending five-second timeout; setting the field to null
        // stops the save callback from posting another.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public DeviceTypeBean deviceTypeBean;
    private int currentPage;

    /**
     * Shows the commit button and its shadow once a type is held, and only changes views that are
     * currently hidden.
     */
    public void refreshCommitTextVisibility() {
        if (deviceTypeBean != null) {
            if (accd_tv_commit.getVisibility() == View.GONE) {
                accd_tv_commit.setVisibility(View.VISIBLE);
                accd_view_shadow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Public entry for choosing or clearing a type: it always stores the bean, then shows or hides
     * the button and shadow only when their visibility actually has to change.
     */
    public void setCommitTextVisibility(boolean show, DeviceTypeBean bean) {
        deviceTypeBean = bean;
        if (show) {
            if (accd_tv_commit.getVisibility() == View.GONE) {
                accd_tv_commit.setVisibility(View.VISIBLE);
                accd_view_shadow.setVisibility(View.VISIBLE);
            }
        } else {
            if (accd_tv_commit.getVisibility() == View.VISIBLE) {
                accd_tv_commit.setVisibility(View.GONE);
                accd_view_shadow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设	备id	deviceMac
     * 插	座号	slotIndex
     * 外	设id	deviceTypeList
     * 外	设类别id	categoryId
     */
    private void saveOrUpdate() {
        // Reads deviceTypeBean without a null check, so a type must have been chosen before
        // commit. deviceTypeList always carries exactly one id.
        final JsonObject params = new JsonObject();
        params.addProperty("categoryId", deviceTypeBean.externalCategoryId);
        params.addProperty("deviceMac", device.getDeviceMac());
        params.addProperty("slotIndex", slotIndex);
        final JsonArray array = new JsonArray();
        array.add(deviceTypeBean.id);
        params.add("deviceTypeList", array);
        // On success this dialog is left open. It closes either in bindSuccess when the device
        // reports back, or when the handler receives message 1001.
        showDiscancelProgressDlg();
        P1SManagerImpl.get().saveOrUpdateByMacAndSlotIndex(params, new NetworkManager.ApiCallback() {

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                //5秒后仍未收到设备上报则关闭进度框
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(1001, 5000);
                }
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                showShortToast(message);
                disDiscancelProgressDlg();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disDiscancelProgressDlg();
            }
        });
    }

    /**
     * 绑定成功，接收到设备上报的信息
     */
    private void bindSuccess() {
        // Returns RESULT_OK to the caller with no extras and closes the screen.
        disDiscancelProgressDlg();
        setResult(RESULT_OK);
        finish();
    }

    private int indexShow;
    private Integer externalCategoryId;

    private void setH5ResultData(int type) {
        final Intent intent = new Intent();
        intent.putExtra("const_param1", type);
        setResult(RESULT_OK, intent);
    }

    private boolean isListIn = false;


    /**
     * 列出设备
     */
    private void listBySlot() {
        // Uses the device's type id and the current slotIndex. It can run straight from doOperate
        // or after getDeviceDetail has filled in the slot.
        showProgressDlg();
        P1SManagerImpl.get().listBySlot(String.valueOf(device.deviceTypeId), slotIndex, new NetworkManager.ApiCallback<List<Categroy485Bean>>() {
            @Override
            public void onSuccess(List<Categroy485Bean> data) {
                super.onSuccess(data);
                disProgressDlg();
                // For example, with category ids 7, 9 and 12 and externalCategoryId 9, three pages
                // are added and indexShow becomes 1. With no match, indexShow keeps its earlier
                // value, 0 at first.
                for (int i = 0; i < data.size(); i++) {
                    Categroy485Bean categroy485Bean = data.get(i);
                    if (externalCategoryId != null && externalCategoryId.equals(categroy485Bean.id)) {
                        indexShow = i;
                    }
                    // A single category gets an empty description.
                    fragments.add(ChooseControlDeviceFragment.newInstance(i, categroy485Bean.id, data.size() == 1 ? "" : categroy485Bean.description));
                    titles.add(categroy485Bean.name);
                }
                // The order matters: notify first so the tabs exist, style them in initTab, then
                // jump to the page matching the preselected category.
                mFragmentAdapter.notifyDataSetChanged();
                initTab();
                accd_viewpager.setCurrentItem(indexShow);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                showShortToast(message);
                disProgressDlg();
            }

            @Override
            public void onFailure(Call<CommonResponse<List<Categroy485Bean>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    public void getDeviceDetail() {
        showProgressDlg();
        // Replaces the intent's device and possibly the slot index, then always continues to
        // listBySlot on success.
        NetworkManager.getDeviceDetail(device.getDeviceId(), device.getDataTypeEnum(), new NetworkManager.ApiCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse deviceResponse) {
                disProgressDlg();
                // Later MAC comparisons, the online check and the save request all use this
                // rebuilt device.
                device = new MultifunctionDevice(deviceResponse);
                if (device.deviceBindInfoVoList != null && device.deviceBindInfoVoList.size() > 0 && device.deviceBindInfoVoList.get(0) != null) {
                    DeviceBindInfoVo bindInfoVo = device.deviceBindInfoVoList.get(0);
                    // Without a non-null first bind record, slotIndex stays -1 and the category
                    // list is requested with -1.
                    slotIndex = bindInfoVo.slotIndex;
                }
                listBySlot();
            }

            @Override
            public void onError(String code, String message) {
                disProgressDlg();
                ToastUtils.showToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<DeviceResponse>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    @Override
    public void OnDeviceUpdated(Device device) {

    }

    @Override
    public void OnDeviceUpdated2(Device device, Device device2) {
        // device2 is wrapped as a P1sDevice to read its MAC and attributes. Reports for any other
        // MAC are ignored.
        P1sDevice p1sDevice = new P1sDevice(device2);
        if (TextUtils.equals(p1sDevice.getDeviceMac(), this.device.getDeviceMac())) {
            // The stored device takes the reported attributes before the bind check, so isOnline
            // and the status reflect the latest report.
            this.device.updateAttrs(device2);
            if (p1sDevice.getAttrs() == null || p1sDevice.getAttrs().isEmpty())
                return;
            for (Attribute attribute : p1sDevice.getAttrs()) {
                // Compares each attribute with one fixed code. Every matching attribute calls
                // bindSuccess, which ends the wait and closes the screen.
                if (attribute.getAttrHex() == 4228907264L) {
                    //绑定成功，接收到设备上报的信息
                    bindSuccess();
                }
            }
        }
    }

    @Override
    public void OnDeviceUpdatedJson(String deviceJsons) {

    }

    @Override
    public void OnDeviceInsert(Device device_c) {

    }

    /**
     * Static and holding only a weak reference, so the delayed timeout message cannot keep a
     * finished activity in memory. If the activity is gone, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ChooseControlDeviceActivity> activityReference;

        public MyHandler(ChooseControlDeviceActivity activity) {
            this.activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ChooseControlDeviceActivity activity = activityReference.get();
            if (activity == null) {
                return;
            }
            // 1001 is the only message handled; the save callback posts it five seconds after a
            // successful save.
            if (msg.what == 1001) {
                activity.disDiscancelProgressDlg();
            }
        }
    }
}
