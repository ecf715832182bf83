/*
 * Lists the user's families, reloading from the server on every resume and whenever a
 * RefreshFamilyListEvent arrives on the EventBus. curPosition holds the first family flagged as
 * default in the latest load, or the item last tapped. The settings entry opens EditFamilyActivity
 * for that family, passing its role. When that screen returns UPDATE_RESULT_CODE, needUpdate makes
 * the next successful load store the default family's name and id in ConfigService. EventBus
 * registration spans onCreate to onDestroy.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.FamilyListAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.Family;
import com.fenlevex.winhome.eventbus.CategoryIdToNullEvent;
import com.fenlevex.winhome.eventbus.ProductCategoryListEvent;
import com.fenlevex.winhome.eventbus.RefreshFamilyListEvent;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.widget.TitleBar;

import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FamilyListActivity extends BaseActivity implements FamilyListAdapter.SelectItemListener {

    /**
     * Request code for the family-settings screen; only a result of UPDATE_RESULT_CODE on this
     * request sets needUpdate.
     */
    public static final int UPDATE_REQUEST_CODE = 1;
    public static final int UPDATE_RESULT_CODE = 2;

    TitleBar titleBar;

    RecyclerView familyRv;

    SmartRefreshLayout refresh_layout;

    private List<Family> families;

    private FamilyListAdapter familyListAdapter;

    private int curPosition;      //编辑家庭---选中第几个item编辑

    /**
     * Set in onActivityResult and cleared by the first load that finds a default family, so
     * ConfigService is written at most once per returned update.
     */
    private boolean needUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_list);
        ButterKnife.bind(this);
        // Registration must precede any posted refresh event, and it is undone in onDestroy.
        EventBus.getDefault().register(this);
        // initValue must run first, because initView hands the families list to the adapter.
        initValue();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getFamilyList();
    }

    /**
     * Delivery on the main thread lets the reload start from the UI thread, whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRefreshFamilyListEvent(RefreshFamilyListEvent event) {
        getFamilyList();
    }

    private void getFamilyList() {
        NetworkManager.getFamilyList(new NetworkManager.ApiCallback<List<Family>>() {
            @Override
            public void onSuccess(List<Family> familyList) {
                // A null reply keeps the old list, while an empty list is accepted and clears the
                // display.
                if (familyList == null) {
                    return;
                }
                families = familyList;
                familyListAdapter.refreshData(families);
                // The scan stops at the first default family; with flags [false, true, true],
                // curPosition becomes 1. If no family is flagged, curPosition keeps its previous
                // value.
                for (int i = 0; i < families.size(); i++) {
                    Family family = families.get(i);
                    if (family.ifDefaultFamily) {
                        curPosition = i;
                        // onActivityResult runs before onResume, so after returning from settings
                        // with the update code, the reload started in onResume sees needUpdate as
                        // true.
                        if (needUpdate) {
                            needUpdate = false;
                            configDefaultFamily(i);
                        }
                        break;
                    }
                }
            }

            @Override
            public void onError(String code, String message) {

            }
        });
    }


    /**
     * Index i must be valid in the current families list; both the name and the id are taken from
     * the same entry.
     */
    private void configDefaultFamily(int i) {
        ConfigService.getInstance().setFamilyName(families.get(i).familyName);
        ConfigService.getInstance().setFamilyId(families.get(i).id);
    }

    private void initValue() {
        families = new ArrayList<>();
    }

    private void initView() {
        initTitleBar();
        familyListAdapter = new FamilyListAdapter(this, families, this);
        familyRv.setAdapter(familyListAdapter);
        familyRv.setLayoutManager(new LinearLayoutManager(this));
        // Both pull gestures are disabled, so the layout only hosts the list.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setEnableRefresh(false);
    }


    private void initTitleBar() {
        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent(FamilyListActivity.this, EditFamilyActivity.class);
                // "from_activity" is FROM_ADD from the title bar's right button and FROM_SETTING
                // from the settings entry.
                intent.putExtra("from_activity", EditFamilyActivity.FROM_ADD);
                goActivity(intent);
            }

            @Override
            public void onMiddleClick() {

            }
        });

        titleBar.init(R.mipmap.black_left_arrow,
                "", "",
                getResources().getString(R.string.family),
                "", R.mipmap.black_cancel, "");
        titleBar.setRightImgRotate(45f);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.settingTv:      //家庭设置
                Intent intent = new Intent(this, EditFamilyActivity.class);
                intent.putExtra("from_activity", EditFamilyActivity.FROM_SETTING);
                // This guard must precede indexing by curPosition; an empty list stops here with a
                // toast.
                if (families == null || families.size() == 0) {
                    showShortToast("家庭列表为空！");
                    return;
                }
                // The role is "admin" only for an exact "admin" match; any other value, including
                // null, gives "user".
                if (TextUtils.equals(families.get(curPosition).userRoleEnum, "admin")) {
                    intent.putExtra("role", "admin");
                } else {
                    intent.putExtra("role", "user");
                }
                // The result arrives in onActivityResult, which matches it against
                // UPDATE_REQUEST_CODE.
                startActivityForResult(intent, UPDATE_REQUEST_CODE);
                break;
            default:
                break;
        }
    }


    @Override
    public void OnItemClick(int position) {
        // A tap only moves curPosition and posts the two events; it does not write ConfigService.
        curPosition = position;
        EventBus.getDefault().post(new CategoryIdToNullEvent());
        EventBus.getDefault().post(new ProductCategoryListEvent());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code is ignored, and needUpdate keeps its value.
        if (requestCode == UPDATE_REQUEST_CODE && resultCode == UPDATE_RESULT_CODE) {
            needUpdate = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
