/*
 * Shows the family friend list fetched from the server and lets the user pick a picture from the
 * camera, the phone gallery or the capture album. onCreate binds views, reads the two id extras,
 * wires the adapter, picture manager and bottom-sheet chooser, and starts the list request. It
 * then finds or adds a PhotoDetailFragment in the apa_fl container. Tapping a row's picture or
 * picking an image passes that image to the fragment and makes apa_fl visible. The fragment
 * reports back through IPhotoDetailOperate, and finishToRefreshFriends hides it and reloads the
 * list, optionally jumping to the top.
 */
package com.fenlevex.winhome.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.FriendAdapter;
import com.fenlevex.winhome.data.model.FriendBean;
import com.fenlevex.winhome.fragment.IPhotoDetailOperate;
import com.fenlevex.winhome.fragment.PhotoDetailFragment;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.widget.SelectPictureManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class P2FriendActivity extends BaseActivity implements View.OnClickListener, IPhotoDetailOperate {

    /**
     * Assigned by P2FriendActivity_ViewBinding and set back to null by its unbind in onDestroy,
     * which is why the asynchronous callbacks check them for null.
     */
    RecyclerView apf_rv;
    SmartRefreshLayout refresh_layout;
    FrameLayout apa_fl;

    private Unbinder bind;
    /**
     * Taken from the launching intent and never parsed here; they are only forwarded to
     * P2AlbumActivity under the same extra keys.
     */
    private String dataId;
    private String dataTypeEnum;
    private PhotoDetailFragment fragment;
    /**
     * The single list instance handed to FriendAdapter in initView. It is cleared, refilled and
     * shrunk in place but never reassigned.
     */
    private List<FriendBean> friendBeans = new ArrayList<>();
    private FriendAdapter friendAdapter;
    private BottomSheetDialog mBottomSheetDialog; // 弹出层
    private SelectPictureManager selectPictureManager;
    /**
     * Set from the album result or from the fragment's callback before a reload. It keeps its last
     * value for every later reload, and is false for the first load.
     */
    private boolean scrollToFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2_friend);
        // Binding must come first, because initView dereferences apf_rv and refresh_layout, which
        // stay null until bind.
        bind = ButterKnife.bind(this);

        initValue();
        initView();
        doOperate();

        // Created or restored in onCreate, before any row or picker callback can call fragment.setData.
        fragment = (PhotoDetailFragment) getSupportFragmentManager().findFragmentById(R.id.apa_fl);
        // After a configuration change the FragmentManager restores the fragment into apa_fl. A
        // new one is therefore created and added only when none is found; adding unconditionally
        // would put a second fragment in the container.
        if (fragment == null) {
            fragment = PhotoDetailFragment.newInstance(true, "");
            setPhotoDetailFragment();
        }
    }

    private void setPhotoDetailFragment() {
        getSupportFragmentManager().beginTransaction().add(R.id.apa_fl, fragment).commit();
    }

    private void doOperate() {

        familyFriendList();
    }


    private void initValue() {
        Intent intent = getIntent();
        // Missing extras leave these null, and the null is passed along unchanged to
        // P2AlbumActivity.
        dataId = intent.getStringExtra("const_param0");
        dataTypeEnum = intent.getStringExtra("const_param1");
    }

    private void initView() {
        apf_rv.setLayoutManager(new LinearLayoutManager(this));
        friendAdapter = new FriendAdapter(this, friendBeans);
        apf_rv.setAdapter(friendAdapter);
        // Positions come from the adapter and index friendBeans directly, so they must match the
        // list's current order.
        friendAdapter.setOnFriendsListListener(new FriendAdapter.OnFriendsListListener() {
            @Override
            public void delete(int position) {
                FriendBean item = friendBeans.get(position);
                // The server is sent the row's userId. The row itself is removed only after the
                // server confirms, in familyFriendDel's success callback.
                familyFriendDel(position, item.userId);
            }

            @Override
            public void view(int position) {
                // Shows the friend's stored picture in the detail fragment. This call differs from
                // the picker path in initPictureManager only in its last argument, false here.
                fragment.setData(true, true, friendBeans.get(position).userPic, -1, null, null, false);
                showFragemnt();
            }
        });
        // Pull-to-refresh and load-more are both switched off, so the list reloads only through
        // familyFriendList calls made in code.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setEnableRefresh(false);
        initPictureManager();
        initBottomSheet();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears apf_rv, refresh_layout and apa_fl and detaches the back and right click
        // listeners.
        if (bind != null) {
            bind.unbind();
        }
    }

    private void finishRefresh() {
        // Ends both the refresh and load-more states for every list callback. The null check
        // covers a response that arrives after onDestroy has unbound the views.
        if (refresh_layout != null) {
            refresh_layout.finishLoadMore();
            refresh_layout.finishRefresh();
        }
    }

    /**
     * Reached through the debounced listeners that P2FriendActivity_ViewBinding installs on
     * tv_back and tv_right.
     */
    void clickView(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_right:
                // The right title button starts the add flow: permissions first, then the
                // picture-source chooser.
                requestCameraPermission();
                break;
            default:
                break;
        }
    }

    @Override
    public void loadMore() {
    }

    /**
     * 好友列表
     */
    private void familyFriendList() {
        // Each of the three callbacks below dismisses the progress dialog shown here and stops any
        // refresh state.
        showProgressDlg();
        NetworkManager.familyFriendList(new NetworkManager.ApiCallback<List<FriendBean>>() {
            @Override
            public void onSuccess(List<FriendBean> data, CommonResponse.PageEntity pageEntity) {
                super.onSuccess(data, pageEntity);

                disProgressDlg();
                finishRefresh();
                // Replaces the whole list rather than appending. For example, a reload returning 3
                // friends after 5 were shown leaves exactly 3 rows.
                friendBeans.clear();
                friendBeans.addAll(data);
                friendAdapter.notifyDataSetChanged();
                // Scrolls to the top only when the flag was set by the album result or the
                // fragment; the initial load from onCreate has it false.
                if (scrollToFirst && apf_rv != null) {
                    apf_rv.scrollToPosition(0);
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                super.onError(errCode, errMsg);

                disProgressDlg();
                finishRefresh();

                // Server-reported errors show their message, while a transport failure in
                // onFailure shows nothing to the user.
                showShortToast(errMsg);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<FriendBean>>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                finishRefresh();
            }
        });
    }

    /**
     * 好友列表移除单个用户
     */
    private void familyFriendDel(int position, Integer friendId) {
        // The row stays visible until the server reports success; on error or failure the list is
        // left as it was.
        showProgressDlg();
        NetworkManager.familyFriendDel(friendId, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object data, CommonResponse.PageEntity pageEntity) {
                super.onSuccess(data, pageEntity);

                disProgressDlg();
                // Removes by the position captured when delete was tapped, then notifies only that
                // item so the single removal animates. For example, deleting position 2 of 5 moves
                // the rows at 3 and 4 up to 2 and 3.
                friendBeans.remove(position);
                friendAdapter.notifyItemRemoved(position);

            }

            @Override
            public void onError(String errCode, String errMsg) {
                super.onError(errCode, errMsg);

                disProgressDlg();
                showShortToast(errMsg);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }


    // 检查拍照权限
    @SuppressLint("CheckResult")
    private void requestCameraPermission() {
        // RxPermissions emits one Boolean that is true only if all three permissions are granted.
        // Denying storage alone therefore shows the alert instead of the chooser.
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            showAlertDialog(getString(R.string.permission),
                                    getString(R.string.camera_permission_failed_message), null);
                        } else {
                            mBottomSheetDialog.show();
                        }
                    }
                });
    }

    private void initBottomSheet() {
        // Built once in initView and reused on every permission grant; requestCameraPermission
        // only calls show on it.
        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(R.layout.content_alert_bottom_sheet);
        // Clears the sheet container's default background so the custom layout's own background
        // shows through.
        mBottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        // Back and outside touches do not cancel the sheet, so it closes only through one of its
        // rows, each of which calls dismiss in onClick.
        mBottomSheetDialog.setCancelable(false);
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        RelativeLayout cancelLayout = (RelativeLayout) mBottomSheetDialog.findViewById(R.id.cancelLayout);
        RelativeLayout firstChoiceLayout = (RelativeLayout) mBottomSheetDialog.findViewById(R.id.firstChoiceLayout);
        RelativeLayout secondChoiceLayout = (RelativeLayout) mBottomSheetDialog.findViewById(R.id.secondChoiceLayout);
        RelativeLayout thirdChoiceLayout = (RelativeLayout) mBottomSheetDialog.findViewById(R.id.thirdChoiceLayout);
        TextView tv = (TextView) mBottomSheetDialog.findViewById(R.id.firstChoiceTv);
        if (tv != null) {
            tv.setText(getString(R.string.aof_tack_photos));
        }
        tv = (TextView) mBottomSheetDialog.findViewById(R.id.secondChoiceTv);
        if (tv != null) {
            tv.setText("从手机相册中选取");
        }
        tv = (TextView) mBottomSheetDialog.findViewById(R.id.thirdChoiceTv);
        if (tv != null) {
            tv.setText("从抓拍相册中选取");
        }
        tv = (TextView) mBottomSheetDialog.findViewById(R.id.titleTv);
        tv.setText(getString(R.string.aof_please_choose));

        // Listeners are attached only when the first, second and cancel rows are all found;
        // otherwise none of the rows respond.
        if (firstChoiceLayout != null && secondChoiceLayout != null && cancelLayout != null) {
            firstChoiceLayout.setOnClickListener(this);
            secondChoiceLayout.setOnClickListener(this);
            thirdChoiceLayout.setOnClickListener(this);
            cancelLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            // onActivityResult passes every activity result on to selectPictureManager.
            case R.id.firstChoiceLayout:
                selectPictureManager.takePhoto();
                mBottomSheetDialog.dismiss();
                break;

            case R.id.secondChoiceLayout:
                selectPictureManager.choosePhoto();
                mBottomSheetDialog.dismiss();
                break;

            case R.id.thirdChoiceLayout:
                // Opens P2AlbumActivity with the two ids from this activity's intent plus true as
                // const_param2. onActivityResult matches request code 10001 to reload the list.
                intent = new Intent(this, P2AlbumActivity.class);
                intent.putExtra("const_param0", dataId);
                intent.putExtra("const_param1", dataTypeEnum);
                intent.putExtra("const_param2", true);
                startActivityForResult(intent, 10001);
                mBottomSheetDialog.dismiss();
                break;
            case R.id.cancelLayout:
                mBottomSheetDialog.dismiss();
                break;
        }
    }

    /**
     * 图片选择管理
     */
    private void initPictureManager() {
        selectPictureManager = new SelectPictureManager(this);
        selectPictureManager.setPictureSelectListner(new SelectPictureManager.PictureSelectListner() {
            @Override
            public void onPictureSelect(String picturePath) {
                Log.e("gem", "onPictureSelect: " + picturePath);
                // A picked file path goes to the detail fragment with the last argument true, and
                // apa_fl is then made visible.
                fragment.setData(true, true, picturePath, -1, null, null, true);
                showFragemnt();
            }

            @Override
            public void throwError(Exception error) {
                // Picker errors are only printed; the user gets no message.
                error.printStackTrace();
            }
        });
        selectPictureManager.setNeedCrop(false);
        selectPictureManager.setContinuous(false);//多选
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the resultCode check, so the picture manager sees every result,
        // including cancelled ones.
        selectPictureManager.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Only the album picker's code is handled here. On RESULT_OK its boolean const_param0
            // extra sets scrollToFirst and the list reloads; the flag is false when the extra or
            // the data intent is missing.
            case 10001:
                if (data != null) {
                    scrollToFirst = data.getBooleanExtra("const_param0", false);
                } else {
                    scrollToFirst = false;
                }
                familyFriendList();
                break;
        }
    }


    @Override
    public void hideFragemnt() {
        // The visibility of apa_fl is how the activity tracks whether the detail view is open.
        // onKeyDown reads it to decide what Back does.
        apa_fl.setVisibility(View.GONE);
        cn.jzvd.JZUtils.showStatusBar(this);
    }

    @Override
    public void showFragemnt() {
        // Hides the status bar while the detail view is open; hideFragemnt shows it again.
        apa_fl.setVisibility(View.VISIBLE);
        cn.jzvd.JZUtils.hideStatusBar(this);
    }

    @Override
    public void refreshDeletePhoto(final ArrayList<Integer> ARR_DEL_PHOTO) {
    }

    @Override
    public void hideAndLocationScrollTo(Integer curPosition) {
    }


    @Override
    public void finishToRefreshFriends(boolean scrollToFirst) {
        // The flag is stored before the reload because familyFriendList's success callback reads
        // it.
        this.scrollToFirst = scrollToFirst;
        hideFragemnt();
        familyFriendList();
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Tests the event's own key code. Every Back press is consumed by returning true. While
        // the detail view is visible, Back goes to the fragment's setResultFinish instead of
        // closing the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (fragment != null && apa_fl.getVisibility() == View.VISIBLE) {
                fragment.setResultFinish();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
