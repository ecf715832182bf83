/*
 * Shows the account's families in a list and keeps that list current. familyCountInfoList fetches
 * the families on every onResume, on onNewIntent and on each RefreshFamilyListEvent, and copies
 * them into the one list the adapter was built with. Tapping an item first loads that family's
 * detail and opens FamilySettingActivity only if the load succeeds. The create and settings
 * screens both report back under request code 10002. When their result carries const_param3 set to
 * true, the account is queried again, the first family of type 1 and its default area are saved in
 * ConfigService, and this screen's own result becomes RESULT_OK.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.adapter.FamilyManagerAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.Area;
import com.fenlevex.winhome.data.FamilyV2;
import com.fenlevex.winhome.data.FamilyV2Detail;
import com.fenlevex.winhome.eventbus.RefreshFamilyListEvent;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.LoginResponse;
import com.fenlevex.winhome.utils.ClickUtils;

import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;

public class FamilyManagerActivity extends BaseActivity {


    private final static String TAG = FamilyManagerActivity.class.getSimpleName();
    /**
     * Filled in by FamilyManagerActivity_ViewBinding; they are null before ButterKnife.bind and
     * again after unbind, and stay package-private so the binding can assign them.
     */
    TextView tv_title;
    RecyclerView afm_rv;

    /**
     * The adapter holds this same instance, so updates must change it in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<FamilyV2> families = new ArrayList<>();
    private FamilyManagerAdapter adapter;
    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_manager);
        // Must run before initView, which dereferences tv_title and afm_rv.
        bind = ButterKnife.bind(this);
        // Needed for onRefreshFamilyListEvent to receive events; it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        setStatusBar(false, true);
        initValue();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onActivityResult before onResume, so an OK result from a child screen
        // leads to two list fetches in a row.
        doOperate();
    }

    private void doOperate() {
        familyCountInfoList();
    }

    private void initView(){
        tv_title.setText("家庭管理");
        afm_rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FamilyManagerAdapter(families);
        afm_rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick()) return;
                Log.e(TAG, "onItemClick: " + position);
                // The position indexes families, the same list the adapter displays.
                familyDetail(families.get(position));
            }
        });
    }


    /**
     * Package-private because the view binding calls it for the iv_back and afm_iv_create clicks.
     */
    void clickView(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.afm_iv_create) {
            // Reuses the settings screen's request code 10002, so both results go through the same
            // branch in onActivityResult.
            startActivityForResult(new Intent(this, FamilyCreateActivity.class), 10002);
        }
    }


    private void initValue() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind is set only in onCreate, so the check covers a destroy that happens before binding
        // took place.
        if (bind != null)bind.unbind();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent: ");
        familyCountInfoList();
    }

    /**
     * 家庭列表
     */
    private void familyCountInfoList() {
        // Each of the three callback paths dismisses this dialog.
        showProgressDlg();
        MainV2ManagerImpl.getInstance().familyCountInfoList(null, null, new NetworkManager.ApiCallback<List<FamilyV2>>() {
            @Override
            public void onSuccess(List<FamilyV2> familyV2s) {
                super.onSuccess(familyV2s);
                disProgressDlg();
                families.clear();
                families.addAll(familyV2s);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<FamilyV2>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    private boolean isDelCurrentFamily;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result skips the reload here, but onResume still fetches the list.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 10002:
                if (data != null) {
                    // The extra defaults to false when absent, so only an explicit true switches
                    // the current family.
                    boolean isDelCurrentFamily = data.getBooleanExtra("const_param3", false);
                    if (isDelCurrentFamily) {
                        this.isDelCurrentFamily = true;
                        requestQueryUseCache();
                        // Tells whoever started this screen that the current family changed.
                        setResult(RESULT_OK);
                    }
                }
                // Runs for every OK result, whether or not the current family was switched.
                familyCountInfoList();
                break;
        }
    }

    /**
     * 重新查询账号信息，切换到类型为 1 的家庭
     */
    public void requestQueryUseCache() {
        showProgressDlg();
        AccountManagerImpl.getInstance().queryUseCache(ConfigService.getInstance().getAccessToken(), new NetworkManager.ApiCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                super.onSuccess(response);
                if (response == null || response.familyVos == null || response.familyVos.size() <= 0) {
                    return;
                }
                for (LoginResponse.Family ww : response.familyVos) {
                    // Only the first family whose familyType is 1 is used; its id, name and
                    // address are stored before areaList runs so the area lookup targets the new
                    // family.
                    if (ww.familyType == 1) {
                        ConfigService.getInstance().setFamilyId(ww.id);
                        ConfigService.getInstance().setFamilyName(ww.name);
                        ConfigService.getInstance().setCurrentFamilyAddress(ww.address);
                        // The callbacks of areaList dismiss the progress dialog shown at the start
                        // of this method.
                        areaList(ww.id);
                        break;
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
            }

            @Override
            public void onFailure(Call<CommonResponse<LoginResponse>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * 设置默认区域
     */
    private void setDefaultArea(Area data) {
        ConfigService.getInstance().setAreaName(data.name);
        ConfigService.getInstance().setAreaId(data.id);
    }


    /**
     * 区域列表
     */
    private void areaList(Integer familyId) {
        MainV2ManagerImpl.getInstance().areaList(null, null, familyId, new NetworkManager.ApiCallback<List<Area>>() {
            @Override
            public void onSuccess(List<Area> areas) {
                super.onSuccess(areas);
                disProgressDlg();
                // With no list, the previously stored area stays in place.
                if (areas == null) return;
                for (int i = 0; i < areas.size(); i++) {
                    Area area = areas.get(i);
                    // TextUtils.equals also accepts a null ifDefaultEnum, and the first match
                    // wins: for flags [no, yes, yes], index 1 becomes the default.
                    if (TextUtils.equals(area.ifDefaultEnum, "yes")) {
                        setDefaultArea(area);
                        break;
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<Area>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * Delivery on the main thread lets familyCountInfoList touch the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRefreshFamilyListEvent(RefreshFamilyListEvent event) {
        familyCountInfoList();
    }


    /**
     * 家庭详情
     */
    private void familyDetail(FamilyV2 family) {
        showProgressDlg();
        MainV2ManagerImpl.getInstance().familyDetail(family.id, new NetworkManager.ApiCallback<FamilyV2Detail>() {
            @Override
            public void onSuccess(FamilyV2Detail familyDetail) {
                super.onSuccess(familyDetail);
                disProgressDlg();
                Intent intent = new Intent(FamilyManagerActivity.this, FamilySettingActivity.class);
                // Only the summary object from the list is passed on, not the loaded
                // FamilyV2Detail, so the detail call serves only as a check before opening the
                // settings screen.
                intent.putExtra("const_param1", family);
                startActivityForResult(intent, 10002);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
                showShortToast(message);
                // Reloads the list so it matches the server again after the detail request is
                // refused.
                familyCountInfoList();
            }

            @Override
            public void onFailure(Call<CommonResponse<FamilyV2Detail>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                familyCountInfoList();
            }
        });
    }



}
