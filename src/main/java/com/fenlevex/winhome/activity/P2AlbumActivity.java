/*
 * Shows a device's photos in a three-column grid, loaded from the server twenty at a time, using
 * the last loaded id as the cursor, and grouped under date header entries inserted locally.
 * Tapping a photo fills the detail fragment in apa_fl and shows it. That fragment calls back
 * through IPhotoDetailOperate to hide itself, scroll to a photo, load more or report deletions. In
 * edit mode the adapter's checkList drives deletion on the server and sharing of images to an
 * external app from a background thread. photoBeans is the single list shared with the adapter,
 * each change to it is followed by an adapter notification, and MyHandler carries work back to the
 * main thread.
 */
package com.fenlevex.winhome.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.JZUtils;

import com.google.gson.JsonArray;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.AlbumAdapter;
import com.fenlevex.winhome.data.model.PhotoBean;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.fragment.IPhotoDetailOperate;
import com.fenlevex.winhome.fragment.PhotoDetailFragment;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.utils.DateUtil;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.FileUtils;
import com.fenlevex.winhome.utils.PackageUtils;
import com.fenlevex.winhome.widget.CustGridLayoutManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import retrofit2.Call;

public class P2AlbumActivity extends BaseActivity implements IPhotoDetailOperate {

    /**
     * Device id and data type read from the launching intent; both are sent with every list and
     * delete request and passed to the detail fragment.
     */
    private String dataId;
    private String dataTypeEnum;
    RecyclerView aa_rv;
    SmartRefreshLayout refresh_layout;
    TextView tv_right;
    TextView apa_tv_count;
    FrameLayout apa_fl;
    /**
     * Detail pane hosted in apa_fl; taken from the fragment manager when the activity is
     * recreated, created otherwise.
     */
    private PhotoDetailFragment fragment;

    private AlbumAdapter albumAdapter;
    /**
     * Read from the intent; in this mode the right button cancels instead of toggling selection,
     * and back reports RESULT_OK.
     */
    private boolean isHideMode;
    /**
     * The same list instance is handed to AlbumAdapter, so it holds both photos and date header
     * entries in display order; any edit here needs an adapter notification.
     */
    private List<PhotoBean> photoBeans = new ArrayList<>();
    private Unbinder bind;
    RelativeLayout apa_rl_tools;
    private MyHandler mHandler;
    /**
     * Id of the last listed entry just before a delete; used as the load cursor when deletion has
     * emptied photoBeans.
     */
    private Integer smallerThanId;
    /**
     * Each page exactly as received, without the date header entries.
     */
    public List<PhotoBean> originalBeans = new ArrayList<>();
    /**
     * Single background thread that prepares images for sharing; shut down in onDestroy.
     */
    private ScheduledExecutorService executor;
    private boolean isEidtMode=false;
    /**
     * Set once a share intent has been sent, so that onResume leaves edit mode when the user comes
     * back.
     */
    private boolean isSharedBack=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2_album);
        bind = ButterKnife.bind(this);
        initValue();
        // initView must run before doOperate, because the list callback notifies albumAdapter,
        // which initView creates.
        initView();
        doOperate();
        // Looking the fragment up by its container keeps one instance across recreation; a new one
        // is added only when none exists.
        fragment = (PhotoDetailFragment) getSupportFragmentManager().findFragmentById(R.id.apa_fl);
        if (fragment == null) {
            fragment = PhotoDetailFragment.newInstance(false, "");
            setPhotoDetailFragment();
        }
    }

    private void setPhotoDetailFragment() {
        getSupportFragmentManager().beginTransaction().add(R.id.apa_fl, fragment).commit();
    }

    private void doOperate() {
        // A null cursor requests the first page.
        photoListByDevice(null);
    }

    private void initValue() {
        Intent intent = getIntent();
        dataId = intent.getStringExtra("const_param0");
        dataTypeEnum = intent.getStringExtra("const_param1");
        isHideMode = intent.getBooleanExtra("const_param2", false);
        mHandler = new MyHandler(this);
        executor = Executors.newSingleThreadScheduledExecutor();
    }

    private void initView() {
        CustGridLayoutManager gridLayoutManager = new CustGridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Photos take one of the three columns; any other view type, such as a date
                // header, spans the whole row. albumAdapter is assigned further down, which works
                // because the lookup only runs during layout.
                return albumAdapter.getItemViewType(position) == AlbumAdapter.TYPE_CONTENT ? 1 : gridLayoutManager.getSpanCount();
            }
        });
        aa_rv.setLayoutManager(gridLayoutManager);
        albumAdapter = new AlbumAdapter(this, photoBeans, gridLayoutManager);
        aa_rv.setAdapter(albumAdapter);
        albumAdapter.setOnClickViewListener(new AlbumAdapter.OnClickViewListener() {
            @Override
            public void clickItem(PhotoBean bean) {
                // The fragment gets the tapped photo's id together with the device id and type,
                // then the pane is shown over the grid.
                fragment.setData(isHideMode, false, null, bean.id, dataId, dataTypeEnum);
                showFragemnt();
            }

            @Override
            public void checkItem() {
                // Shows the checked count, or the prompt when the selection is empty.
                if (albumAdapter.checkList.size() > 0) {
                    apa_tv_count.setText(getResources().getString(R.string.apa_img_count, albumAdapter.checkList.size()));
                } else {
                    apa_tv_count.setText(getString(R.string.please_choose_photo));
                }
            }
        });
        // Only loading at the bottom is enabled; pull-to-refresh stays off.
        refresh_layout.setEnableRefresh(false);
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The cursor is the id of the last listed entry; a header carries the same id as
                // the photo it was created for. With an empty list the cursor falls back to
                // smallerThanId, so loading resumes after what was already fetched.
                if (photoBeans != null && photoBeans.size() > 0) {
                    photoListByDevice(photoBeans.get(photoBeans.size() - 1).id);
                } else {
                    photoListByDevice(smallerThanId);
                }
            }
        });
        apa_tv_count.setText(getString(R.string.please_choose_photo));

        // In hide mode the right button reads as cancel from the start, since it never enters edit
        // mode.
        if (isHideMode){
            tv_right.setText("取消");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // For request code 10001 the same extra key is read first as a flag; when the flag is
            // false or hide mode is off, it is read as the list of deleted photo ids.
            if (requestCode == 10001) {
                if (data.getBooleanExtra("const_param0", false) && isHideMode) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ArrayList<Integer> list = data.getIntegerArrayListExtra("const_param0");
                    refreshDeletePhoto(list);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A share starts from edit mode, so switchMode turns it off here; the flag is cleared
        // first so a later resume does not toggle again.
        if (isSharedBack){
            isSharedBack=false;
            switchMode();
        }
    }

    void clickView(View view) {
        switch (view.getId()) {
            case R.id.apa_iv_delete:
                // Deleting needs at least one checked photo before the confirmation dialog opens.
                if (albumAdapter.checkList.size() == 0) {
                    showShortToast("请选择至少一张图片");
                    return;
                }
                CommonDialog dialog = new CommonDialog(this);
                dialog.init("温馨提示", "照片将被永久删除，确认删除吗？", "", new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void confirmClicked() {
                        photoDelByDevice();
                    }

                    @Override
                    public void cancelClicked() {

                    }
                });
                dialog.setCancelAndConfirmStr("取消", "确定");
                dialog.show();
                break;
            case R.id.apa_iv_share:
                if (albumAdapter.checkList.size() == 0) {
                    showShortToast("请选择至少一张图片");
                    return;
                }
                // At most nine images are allowed, and the target app must be installed, before
                // the progress dialog appears.
                if (albumAdapter.checkList.size() > 9) {
                    showShortToast("暂不支持分享超过九张图片给朋友");
                    return;
                }
                if (!PackageUtils.isAvilible(this, "com.tencent.mm")) {
                    showShortToast("您还没有安装微信");
                    return;
                }
                showProgressDlg();
                // Collecting paths and saving files run on the executor thread; shareImage posts
                // back to the main thread to dismiss the dialog.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<String> imgList = new ArrayList<>();
                        for (int i = 0; i < albumAdapter.checkList.size(); i++) {
                            PhotoBean photoBean = albumAdapter.checkList.get(i);
                            Log.e("gem", "分享--------- " + photoBean.photoPath);
                            imgList.add(photoBean.photoPath);
                        }
                        shareImage(P2AlbumActivity.this, imgList);
                    }
                });
                break;
            case R.id.tv_back:
                // Back in hide mode returns RESULT_OK, while the right button in hide mode
                // finishes without setting a result.
                if (isHideMode) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.tv_right:
                if (isHideMode) {
                    finish();
                } else {
                    switchMode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles edit mode. Entering shows the tool bar and lifts the grid by 50 dp so the bar does
     * not cover the last row; leaving clears the selection and puts the margin back to zero.
     */
    private void switchMode() {
        isEidtMode=!isEidtMode;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) aa_rv.getLayoutParams();
        if (isEidtMode){
            tv_right.setText("取消");
            apa_rl_tools.setVisibility(View.VISIBLE);
            layoutParams.bottomMargin = DimenUtil.dp2px(this, 50);
            aa_rv.setLayoutParams(layoutParams);
            apa_tv_count.setText(getString(R.string.please_choose_photo));
        }else{
            albumAdapter.clearCheck();
            tv_right.setText("选择");
            apa_rl_tools.setVisibility(View.GONE);
            layoutParams.bottomMargin = DimenUtil.dp2px(this, 0);
            aa_rv.setLayoutParams(layoutParams);
        }
        albumAdapter.setEditMode(isEidtMode);
    }

    private void photoDelByDevice() {
        showProgressDlg();
        // Recorded before anything is removed, so onLoadMore still has a cursor if every listed
        // entry gets deleted.
        smallerThanId = photoBeans.get(photoBeans.size() - 1).id;
        JsonArray jsonArray = new JsonArray();
        Log.e("gem", "clickView:checkList size " + albumAdapter.checkList.size());
        for (int i = 0; i < albumAdapter.checkList.size(); i++) {
            PhotoBean photo = albumAdapter.checkList.get(i);
            Log.e("gem", "clickView: " + albumAdapter.checkList.get(i).id);
            jsonArray.add(photo.id);
        }

        // Sorts the selection by stored position, largest first, so the notifyItemRemoved calls
        // below run from the bottom up. With positions 3 and 7 checked, 7 is reported first and 3
        // still names the right row; in the other order the item from 7 would already sit at 6.
        Collections.sort(albumAdapter.checkList, new Comparator<PhotoBean>() {
            @Override
            public int compare(PhotoBean o1, PhotoBean o2) {
                if (o1.position > o2.position) {
                    return -1;
                }
                return 1;
            }
        });

        NetworkManager.photoDelByDevice(dataId, dataTypeEnum, jsonArray, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object data, CommonResponse.PageEntity page) {
                super.onSuccess(data, page);
                disProgressDlg();
                NotificationManagerImpl.getInstance().showTopNotificationGolden(P2AlbumActivity.this, R.mipmap.checked_yellow, "删除成功");
                // Each checked bean is removed from the shared list as an object, and its row is
                // reported at the position stored on it.
                for (int i = 0; i < albumAdapter.checkList.size(); i++) {
                    Log.e("gem", "notifyItemRemoved: " + albumAdapter.checkList.get(i).position);
                    PhotoBean photoBean = albumAdapter.checkList.get(i);
                    photoBeans.remove(photoBean);
                    albumAdapter.notifyItemRemoved(albumAdapter.checkList.get(i).position);
                }
                // checkTitle is posted, so headers emptied by this delete are dropped after this
                // callback returns.
                albumAdapter.clearCheck();
                checkTitle();
                if (albumAdapter.checkList.size() > 0) {
                    apa_tv_count.setText(getResources().getString(R.string.apa_img_count, albumAdapter.checkList.size()));
                } else {
                    apa_tv_count.setText(getString(R.string.please_choose_photo));
                }

                // Loads the next page to fill the space the removed rows left; message 104 leaves
                // edit mode half a second later.
                refresh_layout.autoLoadMore();
                mHandler.sendEmptyMessageDelayed(104, 500);
            }

            @Override
            public void onError(String statusCode, String message) {
                super.onError(statusCode, message);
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

    /* Removes date headers that no longer have any photos under them. */
    private void checkTitle() {
        // Scans and edits photoBeans on the main thread. The adapter is notified only through
        // message 103, which MyHandler handles on the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A header (type 1) is stale when the next entry is also a header or when it is
                // the last entry. For [H1, H2, P2, H3], H1 and H3 are collected.
                List<PhotoBean> deleteTitle = new ArrayList<>();
                for (int i = 0; i < photoBeans.size(); i++) {
                    if (photoBeans.get(i).type == 1) {
                        if (i + 1 < photoBeans.size()) {
                            if (photoBeans.get(i + 1).type == 1) {
                                deleteTitle.add(photoBeans.get(i));
                            }
                        }
                        if (i == photoBeans.size() - 1) {
                            deleteTitle.add(photoBeans.get(i));
                        }
                    }
                }

                // Every entry whose createTimeMs equals a stale header's is removed, which takes
                // out that header; message 103 then refreshes the grid.
                if (deleteTitle.size() > 0) {
                    Iterator<PhotoBean> iterator = photoBeans.iterator();
                    while (iterator.hasNext()) {
                        PhotoBean src = iterator.next();
                        for (int i = 0; i < deleteTitle.size(); i++) {
                            PhotoBean des = deleteTitle.get(i);
                            if (src.createTimeMs.equals(des.createTimeMs)) {
                                iterator.remove();
                            }
                        }
                    }
                    mHandler.sendEmptyMessage(103);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding, stopping the executor and clearing the handler keep late work away from the
        // destroyed activity.
        if (bind != null) {
            bind.unbind();
        }

        if (executor != null) {
            executor.shutdownNow();
        }

        if (mHandler != null) {
            // Drops a delayed 104 or a queued 101 or 103 so none reaches the activity after it is
            // destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private void photoListByDevice(Integer lastId) {
        showProgressDlg();
        // Asks for up to 20 items after lastId.
        NetworkManager.photoListByDevice(dataId, dataTypeEnum, lastId, null, 20, new NetworkManager.ApiCallback<List<PhotoBean>>() {
            @Override
            public void onSuccess(List<PhotoBean> data, CommonResponse.PageEntity page) {
                super.onSuccess(data, page);
                disProgressDlg();
                finishRefresh();
                // A non-empty page is kept raw in originalBeans, the fragment is told loading
                // finished, and the page with its date headers is appended to the grid.
                if (data != null && data.size() > 0) {
                    originalBeans.addAll(data);
                    if (fragment != null) {
                        fragment.loadMoreFinish();
                    }

                    List<PhotoBean> photoBeanList = arrangePhotoBean(data);
                    photoBeans.addAll(photoBeanList);
                    albumAdapter.notifyDataSetChanged();
                } else if (photoBeans.size() == 0) {
                    // An empty page hides the right-hand button only when no photos are
                    // listed.
                    tv_right.setVisibility(View.GONE);
                }

                // A short page ends paging: with pageSize 20 and currSize 13, no further load is
                // triggered.
                if (page.currSize < page.pageSize) {
                    refresh_layout.setNoMoreData(true);
                }

            }

            @Override
            public void onError(String statusCode, String message) {
                super.onError(statusCode, message);
                disProgressDlg();
                finishRefresh();
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<PhotoBean>>> call, Throwable throwable) {
                super.onFailure(call, throwable);
                disProgressDlg();
                finishRefresh();
            }
        });
    }

    private void finishRefresh() {
        if (refresh_layout != null) {
            refresh_layout.finishLoadMore();
        }
    }

    /* Inserts a date header before each photo whose day differs from the previous photo's. */
    private List<PhotoBean> arrangePhotoBean(List<PhotoBean> data) {
        List<PhotoBean> photoBeanList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            PhotoBean nowPhoto = data.get(i);
            if (i == 0) {
                // The first item of a page is compared with the last listed entry, so a page that
                // continues the same day adds no second header; on an empty list it always gets
                // one.
                if (photoBeans == null || photoBeans.size() <= 0) {
                    // A header is built from the photo's own time and id, so it shares that
                    // photo's id.
                    photoBeanList.add(new PhotoBean(nowPhoto.createTimeMs, nowPhoto.id));
                    photoBeanList.add(nowPhoto);
                } else {
                    PhotoBean oldPhoto = photoBeans.get(photoBeans.size() - 1);
                    String nowDate = DateUtil.getDate(nowPhoto.createTimeMs);
                    String oldDate = DateUtil.getDate(oldPhoto.createTimeMs);
                    if (nowDate.equalsIgnoreCase(oldDate)) {
                        photoBeanList.add(nowPhoto);
                    } else {
                        photoBeanList.add(new PhotoBean(nowPhoto.createTimeMs, nowPhoto.id));
                        photoBeanList.add(nowPhoto);
                    }
                }
            } else {
                // Later items compare with the previous item of the same page. With an existing
                // last photo on day D and a page dated [D, D, E], the result is [D, D, header E,
                // E].
                PhotoBean oldPhoto = data.get(i - 1);
                String nowDate = DateUtil.getDate(nowPhoto.createTimeMs);
                String oldDate = DateUtil.getDate(oldPhoto.createTimeMs);
                if (nowDate.equalsIgnoreCase(oldDate)) {
                    photoBeanList.add(nowPhoto);
                } else {
                    photoBeanList.add(new PhotoBean(nowPhoto.createTimeMs, nowPhoto.id));
                    photoBeanList.add(nowPhoto);
                }
            }
        }
        return photoBeanList;
    }

    private void shareImage(Context context, List<String> photoPath) {
        List<File> imgList = new ArrayList<>();
        for (int i = 0; i < photoPath.size(); i++) {
            // Images that fail to save come back null and are left out of the share.
            File file = FileUtils.saveImageToSdCard(context, photoPath.get(i));
            if (file != null) {
                imgList.add(file);
            }
        }

        // Content addresses, as the photo viewer shares them: from Android 7 on, startActivity
        // refuses a file:// address that leaves the app, and the share never opens.
        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (File file : imgList) {
            Uri uri = FileUtils.UrigetImageContentUri(context, file);
            uris.add(uri);
        }

        /*执行分享*/
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        // With no image saved there is nothing to share; the dialog is dismissed through the main
        // thread because this runs on the executor.
        if (uris.size() == 0) {
            runOnUiThread(this::disProgressDlg);
            return;
        }
        intent.setComponent(comp);
        /*注意!!! Action_Send是分享一张 而Action_Send_Multiple是分享多张图片*/
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uris);
        // Message 101 dismisses the dialog on the main thread and marks the share for onResume.
        mHandler.sendEmptyMessage(101);
        startActivity(intent);
    }

    @Override
    public void hideFragemnt() {
        // Hides the detail pane and brings back the status bar that showFragemnt hid.
        apa_fl.setVisibility(View.GONE);
        JZUtils.showStatusBar(P2AlbumActivity.this);
    }

    @Override
    public void showFragemnt() {
        apa_fl.setVisibility(View.VISIBLE);
        JZUtils.hideStatusBar(P2AlbumActivity.this);
    }

    @Override
    public void refreshDeletePhoto(ArrayList<Integer> photoId) {
        // Only photo entries (type -1) with a listed id are removed; a header sharing that id
        // stays until checkTitle finds it has no photos left.
        if (photoId != null) {
            for (int i = 0; i < photoId.size(); i++) {
                Integer id = photoId.get(i);
                Iterator<PhotoBean> iterator = photoBeans.iterator();
                while (iterator.hasNext()) {
                    PhotoBean next = iterator.next();
                    if (next.id.equals(id) && next.type == -1) {
                        iterator.remove();
                    }
                }
            }
            albumAdapter.notifyDataSetChanged();
            checkTitle();
        }
    }

    @Override
    public void loadMore() {
        refresh_layout.autoLoadMore();
    }

    @Override
    public void hideAndLocationScrollTo(Integer photoId) {
        hideFragemnt();
        int location = -1;
        // The loop keeps the last match: a header and its first photo share an id and the photo
        // comes after it, so the photo's row wins. With both carrying id 88 at rows 4 and 5, the
        // grid scrolls to 5.
        for (int i = 0; i < photoBeans.size(); i++) {
            PhotoBean photoBean = photoBeans.get(i);
            if (photoId != null && photoId.equals(photoBean.id)) {
                location = i;
            }
        }
        if (location != -1) {
            aa_rv.scrollToPosition(location);
        }
    }

    @Override
    public void finishToRefreshFriends(boolean isFriendSetCover) {
        // The launching intent is reused as the result, with the flag stored under const_param0.
        Intent intent = getIntent();
        intent.putExtra("const_param0", isFriendSetCover);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. While the detail pane is visible, hide mode closes the activity
        // and normal mode lets the fragment finish through setResultFinish; otherwise the activity
        // closes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (fragment != null && apa_fl.getVisibility() == View.VISIBLE) {
                if (isHideMode) {
                    finish();
                } else {
                    fragment.setResultFinish();
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds the activity weakly so queued or delayed messages do not keep it alive; a message that
     * arrives after it is collected is ignored.
     */
    private static class MyHandler extends Handler {

        private WeakReference<P2AlbumActivity> activityWeakReference;

        public MyHandler(P2AlbumActivity albumActivity) {
            activityWeakReference = new WeakReference<>(albumActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            P2AlbumActivity albumActivity = activityWeakReference.get();
            if(albumActivity ==null){
                return;
            }

            switch (msg.what) {
                // 101 follows a started share, 103 follows header cleanup, and 104 follows a
                // delete to leave edit mode.
                case 101:
                    albumActivity.isSharedBack=true;
                    albumActivity.disProgressDlg();
                    break;
                case 103:
                    albumActivity.albumAdapter.notifyDataSetChanged();
                    // Hides the select button once nothing is listed.
                    if (albumActivity.photoBeans.size() == 0) {
                        albumActivity.tv_right.setVisibility(View.GONE);
                    }
                    break;
                case 104:
                    albumActivity.switchMode();
                    break;
                default:
                    break;
            }
        }
    }
}
