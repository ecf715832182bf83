/*
 * Shows photos full screen in a swipeable pager and lets the user delete, share or mark a face as
 * a friend. The photos come from one of two sources: a single local image path, or the host
 * P2AlbumActivity's originalBeans list, which the pager reads directly. Background work (face
 * detection and the file copies for sharing) runs on a single-thread executor and reports back
 * through MyHandler messages, which update the UI on the main thread. currentPosition, imagePath
 * and delIdList are shared between the pager, the click handlers and the callbacks. onCreateView
 * must run before setData, because setData uses the adapter and the bound views.
 */
package com.fenlevex.winhome.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.activity.P2AlbumActivity;
import com.fenlevex.winhome.alioss.ALiFileManager;
import com.fenlevex.winhome.data.model.PhotoBean;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.utils.FaceSDK;
import com.fenlevex.winhome.utils.FileUtils;
import com.fenlevex.winhome.utils.InputUtils;
import com.fenlevex.winhome.utils.PackageUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.EditNameBottomDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import retrofit2.Call;

/**
 * The host activity must be a P2AlbumActivity that also implements IPhotoDetailOperate, because
 * the list mode, the back button and the finish paths cast getActivity() to both types.
 */
public class PhotoDetailFragment extends BaseFragment {

    /**
     * Message.what codes that the background jobs and callbacks post to MyHandler, so that UI work
     * happens on the main thread.
     */
    private static final int OPERATE_HIDE_PROGRESS = 102;
    private static final int FEATURES_SUCCESS = 210;
    private static final int OPERATE_INIT_SDK = 221;
    private static final int FEATURES_FAILED = 211;
    private static final String TAG = PhotoDetailFragment.class.getSimpleName();
    private static final int DETECT_FACE_FAILED = 2210;
    private static final int DETECT_FACE_SUCCESS = 2211;
    private static final int IMAGE_NULL = 2212;
    private Unbinder unbinder;
    @BindView(R.id.apd_vp)
    ViewPager apd_vp;
    @BindView(R.id.apd_iv_delete)
    ImageView apd_iv_delete;
    @BindView(R.id.apd_tv_share)
    LinearLayout apd_tv_share;
    @BindView(R.id.apd_tv_friend)
    TextView apd_tv_friend;
    private View view;
    /**
     * Used only in single-file mode, where setData rebuilds it with exactly one bean; in list mode
     * the adapter reads the activity's originalBeans instead.
     */
    private List<PhotoBean> photoBeanList = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    /**
     * The page the user is on. onPageSelected and setData update it, and delete, share, face
     * detection and setResultFinish all read it as an index into the current data source.
     */
    public int currentPosition;
    private String mParam1;
    private String mParam2;
    //用于存放要删除的元素数据
    private List<Integer> delIdList = new ArrayList<>();
    //默认使用的普通模式
    private boolean isHideMode = false;
    /**
     * Chooses the data source for getCount, instantiateItem, share and delete. It is first read
     * from the arguments in onCreate and later overwritten by setData.
     */
    private boolean isSingleFile = false;
    /**
     * In single-file mode this is the path given to setData; in list mode localDetectFace
     * overwrites it with the local copy of the current photo. uploadLocalImage uploads whatever
     * path it holds at that moment.
     */
    private String imagePath;
    private MyHandler mHandler;
    private EditNameBottomDialog editNameBottomDialog;
    /**
     * Set from msg.obj when FEATURES_SUCCESS is handled. showEditNameDialog sends that message
     * with no obj, so on that path it becomes null.
     */
    private String features;
    private EditText nameEt;
    private String dataId;
    private String dataTypeEnum;
    /**
     * Has a single thread, so face detection and share jobs run one at a time, in the order they
     * were submitted.
     */
    private ScheduledExecutorService executor;
    /**
     * The clicked photo's position in originalBeans, or -1 in single-file mode, where the pager is
     * not moved. If no bean matches the clicked id, it keeps its previous value.
     */
    private int index;


    public PhotoDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The flag is stored under const_param0 and read back into isSingleFile in onCreate. The
     * string under const_param1 ends up in mParam2. Because they are fragment arguments, both
     * survive recreation of the fragment.
     */
    public static PhotoDetailFragment newInstance(boolean param1, String param2) {
        PhotoDetailFragment fragment = new PhotoDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean("const_param0", param1);
        args.putString("const_param1", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isSingleFile = getArguments().getBoolean("const_param0");
            mParam2 = getArguments().getString("const_param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and view setup happen only on the first call. Later calls return the same
        // view, rebinding it and restarting the handler and executor, so the adapter and
        // listeners are not rebuilt.
        if (view == null) {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.activity_photo_detail, container, false);
            unbinder = ButterKnife.bind(this, view);

            initValue();
            initView();
        } else {
            // onDestroyView unbinds the views, nulls the handler and shuts down the executor, so
            // all three must be recreated here before any click or background job can run.
            unbinder = ButterKnife.bind(this, view);
            initValue();
        }
        return view;
    }

    /**
     * 对外开放 调用显示
     * @param isHideMode  是否为隐私模式 隐私模式下隐藏删除与分享按钮
     * @param isSingleFile 是否为单张照片
     * @param imagePath 单张照片路径
     * @param clickItemPhotoId 当前item的id
     * @param dataId 删除照片时使用的数据id
     * @param dataTypeEnum 删除照片时使用的数据类型
     * @param isShowFriandBtn 是否显示标记为好友按钮
     */
    public void setData(boolean isHideMode, boolean isSingleFile, String imagePath, Integer clickItemPhotoId, String dataId, String dataTypeEnum,boolean isShowFriandBtn) {
        // The visibility is set before delegating, so it still applies when the other overload
        // returns early because the fragment has no activity.
        apd_tv_friend.setVisibility(isShowFriandBtn ? View.VISIBLE : View.GONE);
        setData(isHideMode, isSingleFile, imagePath, clickItemPhotoId, dataId, dataTypeEnum);
    }

    /**
     * Requires onCreateView to have run, because this uses pagerAdapter, apd_vp and the delete and
     * share views.
     */
    public void setData(boolean isHideMode, boolean isSingleFile, String imagePath, Integer clickItemPhotoId, String dataId, String dataTypeEnum) {
        if (getActivity() == null) {
            return;
        }
        this.isHideMode = isHideMode;
        this.isSingleFile = isSingleFile;
        // List mode does a linear scan of the activity's beans for the clicked id. Example: with
        // ids [7, 9, 12], clicking id 12 sets index and currentPosition to 2.
        if (!this.isSingleFile) {
            this.dataId = dataId;
            this.dataTypeEnum = dataTypeEnum;
            for (int i = 0; i < ((P2AlbumActivity) getActivity()).originalBeans.size(); i++) {
                PhotoBean photoBean = ((P2AlbumActivity) getActivity()).originalBeans.get(i);
                if (clickItemPhotoId != null && clickItemPhotoId.equals(photoBean.id)) {
                    index = i;//将current位置设置成点击的item的位置
                    break;
                }
            }
            currentPosition = index;

        } else {
            // Single-file mode rebuilds the one-item list with a placeholder bean of id -1. index
            // becomes -1, so the pager is not repositioned.
            photoBeanList.clear();
            this.imagePath = imagePath;
            photoBeanList.add(new PhotoBean(-1, -1L, imagePath));
            index = -1;

        }
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page, so a switch of
        // data source or mode takes effect at once.
        pagerAdapter.notifyDataSetChanged();
        if (isHideMode) {
            apd_iv_delete.setVisibility(View.GONE);
            apd_tv_share.setVisibility(View.GONE);

        } else {
            apd_iv_delete.setVisibility(View.VISIBLE);
            apd_tv_share.setVisibility(View.VISIBLE);
        }
        // Jumps straight to the clicked photo without a smooth scroll.
        if(index!=-1) apd_vp.setCurrentItem(index, false);

    }

    private void initValue() {
        mHandler = new MyHandler(this);
        executor = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Two pages are kept alive on each side of the current one, so neighbouring photos are already
     * loaded when swiped to.
     */
    private void initView() {
        apd_vp.setOffscreenPageLimit(2);
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                int dataSize;
                // The count is computed on every call from the current mode. In list mode, items
                // added to the activity's list, for example by loadMore, appear after the next
                // notifyDataSetChanged.
                dataSize = isSingleFile ? photoBeanList.size() : ((P2AlbumActivity) getActivity()).originalBeans.size();
                return dataSize;

            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough here, and destroyItem can remove the key directly as a
                // view.
                return view == o;
            }

            @Override
            public int getItemPosition(Object object) {
                // Makes every notifyDataSetChanged destroy and recreate all pages. Items are
                // removed from originalBeans without the adapter tracking positions, so keeping
                // old pages could show the wrong photo.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView mImageView = new ImageView(mContext);
                String path;
                DiskCacheStrategy strategy;
                boolean isCache;
                // The single-file image skips both the memory and the disk cache, so a file
                // rewritten at the same path is loaded again. List photos use the RESOURCE disk
                // cache.
                if (isSingleFile) {
                    strategy = DiskCacheStrategy.NONE;
                    isCache = true;

                    // The single-file list always has one item, so index 0 is used whatever the
                    // position.
                    path = photoBeanList.get(0).photoPath;

                } else {
                    strategy = DiskCacheStrategy.RESOURCE;
                    isCache = false;
                    path = ((P2AlbumActivity) getActivity()).originalBeans.get(position).photoPath;
                }
                Log.e("gem", "instantiateItem: " + path);
                // A thumbnail at a tenth of the size is shown first, and the place-holder image
                // also serves as the error image.
                Glide.with(mContext).load(path)
                        .apply(new RequestOptions().dontAnimate().skipMemoryCache(isCache)
                                .diskCacheStrategy(strategy))
                        .thumbnail(0.1f)
                        .placeholder(R.mipmap.ic_place_holder) //error placeHolder的资源
                        .error(R.mipmap.ic_place_holder) //error placeHolder的资源

                        .into(mImageView);
                if (mImageView.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) mImageView.getParent();
                    viewGroup.removeView(mImageView);//必须删除 否则报错
                }
                container.addView(mImageView);
                return mImageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        apd_vp.setAdapter(pagerAdapter);
        if(index!=-1) apd_vp.setCurrentItem(index);

        apd_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reaching the last loaded page asks the host activity to load more. Example: with
                // 20 beans, selecting position 19 calls loadMore, and loadMoreFinish later
                // refreshes the count.
                currentPosition = position;
                if (!isSingleFile) {
                    if (currentPosition == ((P2AlbumActivity) getActivity()).originalBeans.size() - 1) {
                        IPhotoDetailOperate detailOperate = (IPhotoDetailOperate) getActivity();
                        detailOperate.loadMore();
                    }
                }
                Log.e("gem", "onPageSelected: " + currentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initNameSheetDialog();

    }

    @OnClick({R.id.apd_iv_back, R.id.apd_iv_delete, R.id.apd_tv_share, R.id.apd_tv_friend})
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.apd_tv_friend:
                localDetectFace();
                break;
            case R.id.apd_iv_back:
                // In hidden mode the back button asks the host to finish without refreshing
                // friends; otherwise it goes through setResultFinish, which reports the deleted
                // ids.
                if (isHideMode) {
                    IPhotoDetailOperate clickOperate = (IPhotoDetailOperate) getActivity();
                    clickOperate.finishToRefreshFriends(false);
                } else {
                    setResultFinish();
                }
                break;
            case R.id.apd_iv_delete:
                CommonDialog commonDialog = new CommonDialog(mContext);
                // The delete request is sent only after the user confirms in the dialog;
                // cancelling does nothing.
                commonDialog.init("温馨提示", "照片将被永久删除，确认删除吗？", "", new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void confirmClicked() {
                        photoDelByDevice();
                    }

                    @Override
                    public void cancelClicked() {
                    }
                });
                commonDialog.setCancelAndConfirmStr("取消", "确定");
                commonDialog.show();

                break;
            case R.id.apd_tv_share:
                // If the target app's package is not installed, only a toast is shown and no work
                // is started.
                if (!PackageUtils.isAvilible(mContext, "com.tencent.mm")) {
                    showShortToast("您还没有安装微信");
                    return;
                }
                showProgressDlg();
                // Copying files for sharing runs on the executor. shareImage closes the progress
                // dialog through OPERATE_HIDE_PROGRESS on both of its paths.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<String> paths = new ArrayList<>();
                        if (isSingleFile) {
                            paths.add(photoBeanList.get(currentPosition).photoPath);
                        } else {
                            paths.add(((P2AlbumActivity) getActivity()).originalBeans.get(currentPosition).photoPath);
                        }
                        shareImage(mContext, paths);

                    }
                });
                break;
        }
    }

    /**
     * Routes through the handler, so the dialog is shown from the main thread's message queue. The
     * message carries no obj.
     */
    private void showEditNameDialog() {
        mHandler.sendEmptyMessage(FEATURES_SUCCESS);
    }

    /**
     * Runs off the main thread and posts one of IMAGE_NULL, DETECT_FACE_SUCCESS or
     * DETECT_FACE_FAILED. The handler closes the progress dialog for each of them.
     */
    private void localDetectFace() {
        showProgressDlg();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!isSingleFile) {
                    String photoPath = isSingleFile ? photoBeanList.get(0).photoPath : ((P2AlbumActivity) getActivity()).originalBeans.get(currentPosition).photoPath;
                    // In list mode the current photo is first copied to a local file, because
                    // detection and the later upload both work on the local path stored in
                    // imagePath.
                    File file = FileUtils.saveImageToSdCard(mContext, photoPath);
                    if (file == null) {

                        mHandler.sendEmptyMessage(IMAGE_NULL);

                        return;
                    }
                    imagePath = file.getAbsolutePath();
                }
                // Catches both a failed copy result and a single-file call made without a path.
                if(TextUtils.isEmpty(imagePath)){
                    mHandler.sendEmptyMessage(IMAGE_NULL);
                    return;
                }

                if (FaceSDK.get().isDetectionFace(imagePath)) {
                    mHandler.sendEmptyMessage(DETECT_FACE_SUCCESS);
                    Log.e(TAG, "run isDetectionFace: DETECT_FACE_SUCCESS");
                } else {
                    mHandler.sendEmptyMessage(DETECT_FACE_FAILED);
                    Log.e(TAG, "run isDetectionFace: DETECT_FACE_FAILED");
                }


            }
        });


    }

    private void markFriend() {
        showEditNameDialog();

    }

    @Override
    public void onDestroyView() {
        // Pending messages are removed and the handler is nulled, so queued results cannot touch
        // views after they are unbound. shutdownNow interrupts any running job.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if(executor != null) executor.shutdownNow();

    }


    /**
     * API 删除设备下的照片
     */
    private void photoDelByDevice() {
        // Sends only the current bean's id, together with the dataId and dataTypeEnum given to
        // setData.
        showProgressDlg();
        JsonArray photoIds = new JsonArray();
        photoIds.add(((P2AlbumActivity) getActivity()).originalBeans.get(currentPosition).id);
        NetworkManager.photoDelByDevice(dataId, dataTypeEnum, photoIds, new NetworkManager.ApiCallback<Object>() {

            @Override
            public void onSuccess(Object result, CommonResponse.PageEntity entity) {
                super.onSuccess(result, entity);
                disProgressDlg();

                //头部的成功Toast
                NotificationManagerImpl.getInstance().showTopNotificationGolden(FenlevexSmart.getAppContext(), R.mipmap.checked_yellow, "删除成功");
                // When the last bean is deleted, its id is recorded and the bean is kept, because
                // setResultFinish still reads originalBeans at currentPosition to choose the
                // scroll target.
                if (currentPosition == ((P2AlbumActivity) getActivity()).originalBeans.size() - 1) {
                    delIdList.add(((P2AlbumActivity) getActivity()).originalBeans.get(currentPosition).id);
                    setResultFinish();
                } else {

                    // Otherwise the bean is removed and currentPosition is left as it is, so it
                    // now points at the bean that followed. Example: with 5 beans, deleting at 2
                    // puts the former item 3 at index 2.
                    delIdList.add(((P2AlbumActivity) getActivity()).originalBeans.get(currentPosition).id);
                    ((P2AlbumActivity) getActivity()).originalBeans.remove(currentPosition);
                    pagerAdapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
                showShortToast(message);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A transport failure only closes the progress dialog and shows no message.
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }



    /**
     * In single-file mode the fragment is simply hidden. In list mode the deleted ids are reported
     * first, if there are any, and then the host hides the fragment and scrolls to the current
     * bean's id.
     */
    public void setResultFinish() {
        if (isSingleFile) {
            IPhotoDetailOperate detailOperate = (IPhotoDetailOperate) getActivity();
            detailOperate.hideFragemnt();
        } else {
            // The cast succeeds because delIdList is always the ArrayList it was initialised with.
            if (delIdList.size() > 0) {
                ((IPhotoDetailOperate) getActivity()).refreshDeletePhoto((ArrayList<Integer>) delIdList);
            }
            ((IPhotoDetailOperate) getActivity()).hideAndLocationScrollTo(((P2AlbumActivity) getActivity()).originalBeans.get(currentPosition).id);
        }
    }

    /**
     * 供外部调用 加载更多后 刷新界面接口
     */
    public void loadMoreFinish() {
        // Needed after the host appends beans, because getCount re-reads the list only when the
        // adapter is notified.
        pagerAdapter.notifyDataSetChanged();
    }


    /**
     * Runs on the executor thread. Each path is copied to local storage and turned into a content
     * Uri; paths whose copy returns null are skipped.
     */
    private void shareImage(final Context mContext, List<String> imagePathes) {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < imagePathes.size(); i++) {
            File file = FileUtils.saveImageToSdCard(mContext, imagePathes.get(i));
            if (file != null) {
                files.add(file);
            }
        }

        Intent mShareIntent = new Intent();

        ArrayList imageUris = new ArrayList();
        for (File file : files) {
            Log.e(TAG, "shareImage: " + file.getAbsolutePath());
            imageUris.add(FileUtils.UrigetImageContentUri(mContext, file));
        }
        // If no file could be prepared, the progress dialog is closed and nothing is shared.
        if (imageUris.size() == 0) {
            mHandler.sendEmptyMessage(OPERATE_HIDE_PROGRESS);
            return;
        }

        // An explicit component with ACTION_SEND_MULTIPLE and a list of stream Uris. The
        // read-permission flag lets the receiving app open the content Uris.
        mShareIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        mShareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        mShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mShareIntent.setType("image/*"); //设置分享内容的类型
        mShareIntent.putExtra(Intent.EXTRA_STREAM, imageUris);//添加分享内容
        mShareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The progress dialog is closed through the handler before the share screen opens. The
        // message has no text, so no toast appears.
        mHandler.sendEmptyMessage(OPERATE_HIDE_PROGRESS);

        startActivity(mShareIntent);


    }

    /**
     * Builds the name bottom sheet once and wires its buttons. FEATURES_SUCCESS calls this again
     * only if the dialog is null.
     */
    private void initNameSheetDialog() {
        View bottomFollowView = View.inflate(mContext, R.layout.bottom_dialog_edit_name, null);
        editNameBottomDialog = new EditNameBottomDialog(mContext, R.style.BottomSheetEdit, true);
        editNameBottomDialog.setContentView(bottomFollowView);
        // Makes the sheet's container transparent so that only the inflated layout's own
        // background shows.
        editNameBottomDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(0x00000000));

        bottomFollowView.findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNameBottomDialog.dismiss();
            }
        });
        bottomFollowView.findViewById(R.id.confirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNameBottomDialog.dismiss();
                // The name is trimmed. Empty names, or names over 6 characters, are rejected with
                // a notification and nothing is uploaded.
                final String friendName = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(friendName) || friendName.length() > 6) {
                    NotificationManagerImpl.getInstance().showTopNotification(getString(R.string.please_input_correct_friend_name), false);
                    return;
                }
                showProgressDlg();
                uploadLocalImage(friendName);

            }
        });

        TextView inputIndicatorTv = bottomFollowView.findViewById(R.id.inputIndicatorTv);
        inputIndicatorTv.setText(getString(R.string.input_indicator_string, String.valueOf(0), String.valueOf(6)));// 最多6个中文字符
        nameEt = bottomFollowView.findViewById(R.id.nameEt);
        nameEt.setHint("请输入好友备注");
        nameEt.setHintTextColor(getResources().getColor(R.color.color_959495));

        TextView title = bottomFollowView.findViewById(R.id.titleTv);
        title.setText("标记为好友");

        TextView subTitle = bottomFollowView.findViewById(R.id.editLimitTv);
        subTitle.setText("支持中/英文/数字");

        ImageView clearIv = bottomFollowView.findViewById(R.id.clearIv);
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameEt.setText("");
            }
        });
        // Caps typed input at 6 characters, which matches the limit checked on confirm and the
        // maximum shown in the counter.
        nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e(TAG, "onTextChanged: " + charSequence.toString());
                // When the filter changes the text, setText runs this watcher again with text the
                // filter already accepted, so it settles after one extra pass. The cursor is moved
                // to the end.
                String string = InputUtils.deviceNameStringFilter(charSequence.toString());
                if (!charSequence.toString().equals(string)) {
                    nameEt.setText(string);
                    nameEt.setSelection(string.length());
                }

                // The counter shows the filtered length out of 6, and the clear icon is shown only
                // while there is text.
                inputIndicatorTv.setText(getString(R.string.input_indicator_string, String.valueOf(string.length()), String.valueOf(6)));// 最多六个中文字符
                if (charSequence.toString().length() > 0) {
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    clearIv.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    /**
     * Uploads the file at imagePath. Every callback switches back to the UI thread through
     * mContext, so mContext must be an Activity.
     */
    private void uploadLocalImage(final String name) {
        ALiFileManager.get().uploadFile(mContext, imagePath, new ALiFileManager.OnAliUploadListener() {
            @Override
            public void onSuccess(final String url) {
                Log.e(TAG, "uploadFile onSuccess: " + url);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A successful upload with an empty url is treated as a failed upload.
                        if (!TextUtils.isEmpty(url)) {
                            familyFriendAdd(features, name, url);
                        } else {
                            disProgressDlg();
                            ToastUtils.showToast("图片上传失败");
                        }

                    }
                });
            }

            @Override
            public void onError(String errorCode, final String msg) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(msg);
                        disProgressDlg();
                        Log.e(TAG, "run:--- onError" + msg);
                    }
                });
            }

            @Override
            public void onFailure() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NotificationManagerImpl.getInstance().showTopNotification("网络异常，再试试吧~", false);
                        disProgressDlg();
                        Log.e(TAG, "run:--- onFailure");
                    }
                });
            }
        });

    }

    /**
     * Registers the friend with the name and the uploaded url. On success in hidden mode, the host
     * is told to finish and refresh its friend list.
     */
    private void familyFriendAdd(String features, String name, String path) {
        NetworkManager.familyFriendAdd(name, path, new NetworkManager.ApiCallback<Object>() {

            @Override
            public void onSuccess(Object result, CommonResponse.PageEntity page) {
                super.onSuccess(result, page);
                NotificationManagerImpl.getInstance().showTopNotificationGolden(mContext, R.mipmap.checked_yellow, "图片上传成功");

                disProgressDlg();
                if(isHideMode) {
                    IPhotoDetailOperate operate = (IPhotoDetailOperate) getActivity();
                    operate.finishToRefreshFriends(true);
                }
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
                showShortToast(message);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * Holds the fragment through a weak reference, so queued messages do not keep it alive.
     * Messages that arrive after it has been collected are dropped.
     */
    private static class MyHandler extends Handler {

        private WeakReference<PhotoDetailFragment> activityWeakReference;

        public MyHandler(PhotoDetailFragment fragment) {
            activityWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PhotoDetailFragment fragment = activityWeakReference.get();
            if (fragment != null) {
                switch (msg.what) {
                    case IMAGE_NULL:
                        fragment.disProgressDlg();
                        NotificationManagerImpl.getInstance().showTopNotification( "网络异常，再试试吧~",false);
                        break;
                    case DETECT_FACE_FAILED:
                        fragment.disProgressDlg();
                        NotificationManagerImpl.getInstance().showTopNotification("未识别到人脸", false);

                        break;
                    case DETECT_FACE_SUCCESS:
                        fragment.disProgressDlg();
                        fragment.markFriend();
                        break;
                    case FEATURES_SUCCESS:
                        //显示界面
                        fragment.disProgressDlg();
                        // Showing the dialog clears the previous name. Touching outside the dialog
                        // does not dismiss it, so the user must choose cancel or confirm.
                        fragment.features = (String) msg.obj;
                        if (fragment.editNameBottomDialog == null) {
                            fragment.initNameSheetDialog();
                        }
                        fragment.nameEt.setText("");
                        fragment.editNameBottomDialog.show();
                        fragment.editNameBottomDialog.setCanceledOnTouchOutside(false);
                        break;
                    case FEATURES_FAILED:
                        NotificationManagerImpl.getInstance().showTopNotification("人脸特征值提取失败", false);

                        fragment.disProgressDlg();
                        break;
                    case OPERATE_HIDE_PROGRESS:
                        // obj is optional toast text. shareImage sends an empty message, so in
                        // that case only the progress dialog closes.
                        String aFloat = (String) msg.obj;
                        if (!TextUtils.isEmpty(aFloat)) {
                            ToastUtils.showToast(aFloat);
                        }
                        fragment.disProgressDlg();

                        break;
                    case OPERATE_INIT_SDK:

                        break;
                    case 101:
                        // Reads a position from obj, records that bean's id as deleted, removes
                        // the bean and rebuilds the pages, just as the delete path does for a bean
                        // that is not the last one.
                        int position = (int) msg.obj;
                        Log.e("gem", "setCurrentItem: handleMessage" + position );

                        fragment.disProgressDlg();

                        //头部的成功Toast
                        NotificationManagerImpl.getInstance().showTopNotificationGolden(FenlevexSmart.getAppContext(), R.mipmap.checked_yellow, "删除成功");
                        fragment.delIdList.add(((P2AlbumActivity) fragment.getActivity()).originalBeans.get(position).id);
                        ((P2AlbumActivity) fragment.getActivity()).originalBeans.remove(position);
                        fragment.pagerAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;

                }
            }
        }
    }
}
