/*
 * Lists a family's areas, lets the user edit them in a RecyclerView, and sends each change to the
 * server. In normal mode a row opens its settings screen and the plus icon opens area creation;
 * either return reloads the list. The right title button switches the screen into edit mode. There
 * rows can be checked, dragged, moved to the top or deleted, and each reorder uploads the full
 * id-to-order list. The activity only changes `areas` in place and never reassigns it, so the
 * adapter built over it stays in step. Each server reply replaces the contents and pulls the first
 * area whose stateEnum is "hidden" out into a separate footer.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.we.swipe.helper.WeSwipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.AreaManagerAdapter;
import com.fenlevex.winhome.data.Area;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.helper.DragRecyclerViewHelper;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;

/**
 * The view fields have package access because AreaManagerActivity_ViewBinding assigns them
 * directly; they are null after onDestroy unbinds.
 */
public class AreaManagerActivity extends BaseActivity {
    private static final String TAG = AreaManagerActivity.class.getSimpleName();
    TextView tv_title;
    TextView tv_right;
    TextView tv_left;
    ImageView aam_iv_create;
    ImageView iv_back;
    ConstraintLayout aam_cl_tools;
    RecyclerView aam_rv;
    /**
     * Read from the "const_param0" extra and set to -1 when the extra is absent; every list reload
     * and area creation uses it.
     */
    private int familyId;
    /**
     * Mirrors whether every row is checked; it drives the select-all and deselect-all label on
     * tv_right.
     */
    private boolean isAllCheck;
    private AreaManagerAdapter adapter;
    private List<Area> areas = new ArrayList<>();
    private Unbinder bind;
    private DragRecyclerViewHelper.DragRecyclerViewCallback callback;
    private CommonDialog dialog;
    private CommonDialog dialog2;
    private Handler mHandler;
    /**
     * The area removed from `areas` because its stateEnum is "hidden"; it is shown only through
     * the adapter's footer, so reorder uploads never include it.
     */
    private Area footerArea;

    /**
     * Holds the activity only through a weak reference, so a delayed message still queued after
     * the screen finishes does not keep it reachable; handleMessage returns early once it has been
     * collected.
     */
    private static class MyHandler extends Handler {
        private WeakReference<AreaManagerActivity> activityWeakReference;

        public MyHandler(AreaManagerActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AreaManagerActivity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Leave edit mode shortly after a batch delete
                case 104:
                    activity.setEditMode(false);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_manager);
        bind = ButterKnife.bind(AreaManagerActivity.this);
        setStatusBar(false, true);
        initValue();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so changes made on other screens show up.
        doOperate();
    }

    private void doOperate() {
        areaAndRoomList(familyId);
    }


    private void initView() {
        initTitle();
        // Drag support comes from the helper callback, while WeSwipe supplies the swipe-to-reveal
        // row menu. Swipe dismissal and long-press dragging start off, and setEditMode turns
        // long-press dragging on.
        aam_rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AreaManagerAdapter(this, areas);
        aam_rv.setAdapter(adapter);
        WeSwipe.attach(aam_rv);
        callback = new DragRecyclerViewHelper.DragRecyclerViewCallback(adapter);
        callback.setCanLongClick(false);
        callback.setCanSwipe(false);
        DragRecyclerViewHelper itemTouchHelper = new DragRecyclerViewHelper(callback);
        itemTouchHelper.attachToRecyclerView(aam_rv);
        adapter.setOnAreaItemListener(new AreaManagerAdapter.OnAreaItemListener() {
            @Override
            public void clickItem(int position, Area area) {
                Log.e(TAG, "clickItem: " + position);
                Intent intent = new Intent(AreaManagerActivity.this, AreaSettingActivity.class);
                intent.putExtra("const_param0", area);
                // The second extra tells the settings screen whether this area is the hidden one.
                intent.putExtra("const_param2", TextUtils.equals(area.stateEnum, "hidden"));
                startActivityForResult(intent, 10002);
            }

            @Override
            public void delete(final int position) {
                if (ClickUtils.isFastClick()) return;
                CommonDialog dialog = new CommonDialog(AreaManagerActivity.this);
                dialog.setCancelAndConfirmStr("取消", "确认");
                dialog.init("温馨提示", "确认要删除所选区域吗？",
                        "", new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void confirmClicked() {
                                JsonArray jsonArray = new JsonArray();
                                jsonArray.add(areas.get(position).id);
                                Log.e(TAG, "delete: " + position + "id:" + areas.get(position).id);
                                areaDel(jsonArray, position);
                            }

                            @Override
                            public void cancelClicked() {

                            }
                        });
                dialog.setTitleVisible(true);
                dialog.show();
            }

            @Override
            public void isAllCheck(boolean isAllCheck) {
                AreaManagerActivity.this.isAllCheck = isAllCheck;
                tv_right.setText(AreaManagerActivity.this.isAllCheck ? "取消全选" : "全选");
            }

            @Override
            public void onItemMoved() {
                // After a drag, the new order is uploaded while edit mode and the current checks
                // are kept.
                leftClickCancel(true, false);
            }
        });
    }

    private void initTitle() {
        tv_title.setText("区域管理");
        tv_right.setText("编辑");
        tv_left.setText("取消");
    }

    private void initValue() {
        familyId = getIntent().getIntExtra("const_param0", -1);
        mHandler = new MyHandler(AreaManagerActivity.this);
    }

    /**
     * Single click entry point for all six bound views; the view binding routes them here.
     */
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // tv_left is visible only in edit mode (see setEditMode), so its visibility serves
                // as the edit-mode flag.
                if (tv_left.getVisibility() == View.VISIBLE) {
                    isAllCheck = !isAllCheck;
                    allCheck(isAllCheck);
                } else {
                    setEditMode(true);
                }
                break;
            case R.id.tv_left:
                leftClickCancel(false, true);
                break;
            case R.id.aam_iv_create:
                Intent intent = new Intent(AreaManagerActivity.this, AreaCreateActivity.class);
                intent.putExtra("const_param0", familyId);
                startActivityForResult(intent, 10002);
                break;
            case R.id.iv_back:
                finish();
                break;

            // Moves the checked areas to the top in checkList order. For example, areas [A,B,C,D]
            // with checkList [C,A] becomes [B,D] after the loop and [C,A,B,D] after addAll.
            // leftClickCancel(true, true) runs last because its allCheck(false) clears checkList,
            // which both the insert and its count still need. Edit mode stays on.
            case R.id.aam_tv_up:
                if (ClickUtils.isFastClick()) return;
                if (adapter.checkList.size() < 1) {
                    ToastUtils.showToast("请选择要置顶的区域");
                    return;
                }

                for (int i = 0; i < adapter.checkList.size(); i++) {
                    Area area = adapter.checkList.get(i);
                    area.position = i;
                    area.isCheck=false;
                    int index=areas.indexOf(area);
                    areas.remove(area);
                    adapter.notifyItemRemoved(index);
                }
                areas.addAll(0,adapter.checkList);
                adapter.notifyItemRangeInserted(0,adapter.checkList.size());
                leftClickCancel(true, true);

                break;
            case R.id.aam_tv_del:
                if (ClickUtils.isFastClick()) return;
                if (adapter.checkList.size() < 1) {
                    ToastUtils.showToast("请选择要删除的区域");
                    return;
                }
                // The confirm dialog is built once and reused. Its listener calls areaDel() with
                // no arguments, which reads adapter.checkList at confirm time, so reuse always
                // deletes the current selection.
                if (dialog == null) {
                    dialog = new CommonDialog(AreaManagerActivity.this);
                    dialog.setCancelAndConfirmStr("取消", "确认");
                    dialog.init("温馨提示", "确认要删除所选区域吗？",
                            "", new CommonDialog.OnDialogClickListener() {
                                @Override
                                public void confirmClicked() {
                                    areaDel();
                                }

                                @Override
                                public void cancelClicked() {

                                }
                            });
                    dialog.setTitleVisible(true);
                }
                dialog.show();
                break;
        }
    }

    /**
     * isAll clears every check, and isMove false leaves edit mode. In every case the visible order
     * is uploaded with each area's id and its index as "order", so [C,A,B] sends C→0, A→1, B→2.
     * The cancel button passes (false, true), so it also saves any drags made during the session.
     */
    private void leftClickCancel(boolean isMove, boolean isAll) {
        if (isAll) allCheck(false);
        if (!isMove) setEditMode(false);

        JsonArray jsonArray = new JsonArray();

        for (int i = 0; i < areas.size(); i++) {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("id", areas.get(i).id);
            jsonObject.addProperty("order", i);
            jsonArray.add(jsonObject);
        }

        areaUpd(jsonArray);


    }

    /**
     * Besides setting the checks, this renumbers each area's position to its current index.
     * areaDel() later sorts and removes rows by that value. checkList is rebuilt from scratch,
     * either all areas or none.
     */
    private void allCheck(boolean isAllCheck) {
        if (this.isAllCheck != isAllCheck) {
            this.isAllCheck = isAllCheck;
        }
        tv_right.setText(this.isAllCheck ? "取消全选" : "全选");
        for (int i = 0; i < areas.size(); i++) {
            areas.get(i).isCheck = isAllCheck;
            areas.get(i).position=i;
        }
        adapter.checkList.clear();
        if (isAllCheck) {
            adapter.checkList.addAll(areas);
        }
        adapter.notifyDataSetChanged();
    }

    private void setEditMode(boolean isEdit) {
        adapter.setEditMode(isEdit);
        tv_right.setText(isEdit ? "全选" : "编辑");
        tv_left.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        aam_cl_tools.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        aam_iv_create.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        iv_back.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        // Dragging rows by long press works only in edit mode.
        callback.setCanLongClick(isEdit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) bind.unbind();
    }

    /**
     * On success in edit mode, each new area copies isCheck from the old area with the same id, so
     * checks survive a refresh. Areas with no id match keep whatever isCheck the server object
     * carries. A null reply empties the list. Only the first "hidden" area is moved to the footer;
     * any later ones stay in the list.
     */
    private void areaAndRoomList(Integer familyId) {
        showProgressDlg();
        MainV2ManagerImpl.getInstance().areaAndRoomList(null, null, familyId, true, new NetworkManager.ApiCallback<List<Area>>() {
            @Override
            public void onSuccess(List<Area> areas) {
                super.onSuccess(areas);
                disProgressDlg();
                if (tv_left.getVisibility() == View.VISIBLE && areas != null) {
                    for (int i = 0; i < areas.size(); i++) {
                        Area area = areas.get(i);
                        for (int j = 0; j < AreaManagerActivity.this.areas.size(); j++) {
                            Area area1 = AreaManagerActivity.this.areas.get(j);
                            if (Objects.equals(area.id, area1.id)) {
                                area.isCheck = area1.isCheck;
                            }
                        }
                    }
                }
                AreaManagerActivity.this.areas.clear();
                if (areas != null) AreaManagerActivity.this.areas.addAll(areas);

                for (int i = 0; i < AreaManagerActivity.this.areas.size(); i++) {
                    Area area = AreaManagerActivity.this.areas.get(i);
                    if (TextUtils.equals(area.stateEnum, "hidden")) {
                        footerArea = area;
                        adapter.setFooterArea(area);
                        AreaManagerActivity.this.areas.remove(i);
                        break;
                    }
                }
                // The edit/select-all button is hidden when no areas remain, so edit mode cannot
                // be entered on an empty list.
                refreshRightVisible();
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<Area>>> call, Throwable throwable) {
                super.onFailure(call, throwable);
                disProgressDlg();
            }
        });
    }

    private void refreshRightVisible() {
        tv_right.setVisibility(areas.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The ids go into the request before the sort, so the sort does not change what the server
     * receives.
     */
    private void areaDel() {
        showProgressDlg();
        JsonArray jsonArray = new JsonArray();
        Log.e("gem", "clickView:checkList size " + adapter.checkList.size());
        for (int i = 0; i < adapter.checkList.size(); i++) {
            Area area = adapter.checkList.get(i);
            Log.e("gem", "clickView: " + adapter.checkList.get(i).id);
            jsonArray.add(area.id);
        }
        // Sorts checked areas by position, highest first, so the success handler removes rows from
        // the bottom up. Each notifyItemRemoved then uses an index that earlier removals have not
        // shifted. With positions 1 and 3, row 3 is removed before row 1. This relies on each
        // checked area's position matching its index in `areas`.
        Collections.sort(adapter.checkList,new Comparator<Area>() {
            @Override
            public int compare(Area o1, Area o2) {
                return o1.position>o2.position?-1:1;
            }
        });
        MainV2ManagerImpl.getInstance().areaDel(jsonArray, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                NotificationManagerImpl.getInstance().showTopNotificationGolden(AreaManagerActivity.this, R.mipmap.checked_yellow, "删除成功");
                disProgressDlg();
                for (int i = 0; i < adapter.checkList.size(); i++) {
                    Log.e("gem", "notifyItemRemoved: " + adapter.checkList.get(i).position);
                    Area removeArea = adapter.checkList.get(i);
                    areas.remove(removeArea);
                    adapter.notifyItemRemoved(adapter.checkList.get(i).position);

                }
                adapter.clearCheck();
                refreshRightVisible();
                // Edit mode is left 500 ms later through MyHandler message 104, and the list is
                // reloaded from the server at once.
                mHandler.sendEmptyMessageDelayed(104, 500);
                areaAndRoomList(familyId);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
                showShortToast(message);
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                super.onFailure(call, throwable);
                disProgressDlg();
            }
        });
    }

    /**
     * Removes the row locally by index for an immediate visual update, then reloads from the
     * server. This relies on `position` still indexing the same area when the reply arrives.
     */
    private void areaDel(JsonArray jsonArray, final int position) {
        showProgressDlg();
        MainV2ManagerImpl.getInstance().areaDel(jsonArray, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                disProgressDlg();
                areas.remove(position);
                refreshRightVisible();
                adapter.notifyItemRemoved(position);
                areaAndRoomList(familyId);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
                showShortToast(message);
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                super.onFailure(call, throwable);
                disProgressDlg();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The create screen and the settings screen both use request code 10002; a reload happens
        // only when they report RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 10002:
                areaAndRoomList(familyId);
                break;
        }
    }

    /**
     * Saves the given order. On success only the progress dialog is dismissed, because the local
     * list is already in that order.
     */
    private void areaUpd(JsonArray jsonArray) {
        showProgressDlg();
        MainV2ManagerImpl.getInstance().areaUpd(jsonArray, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                disProgressDlg();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
                showShortToast(message);
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                super.onFailure(call, throwable);
                disProgressDlg();
            }
        });
    }
}
