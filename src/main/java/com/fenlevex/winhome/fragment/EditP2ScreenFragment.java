/*
 * Shows one screen device. It plays its live peer-to-peer video on a TextureView and offers voice,
 * snapshot and fullscreen controls. It also shows the device's reserved-info switch, its latest
 * leave message and its photo and friend counts. A capture tap on the placeholder icon asks the
 * server to open monitoring, then connects through P2PManager. P2PManager posts Messages to
 * MyHandler, which swaps the placeholder, video and spinner and enables the controls. A capture
 * tap while streaming grabs the frame, animates it toward the album icon, uploads the full image
 * and a thumbnail in parallel, and records both URLs on the device. onCreateView binds the views
 * before initView, initValue and initListener run. onDestroyView sets isDestroy, which every
 * server callback checks before touching views.
 */
package com.fenlevex.winhome.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenlevex.av.stream.P2PManager;
import com.fenlevex.av.stream.StatusListener;
import com.fenlevex.av.AppConfig;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.EditDeviceActivity;
import com.fenlevex.winhome.activity.P2AlbumActivity;
import com.fenlevex.winhome.activity.P2FriendActivity;
import com.fenlevex.winhome.activity.P2LeaveMsgActivity;
import com.fenlevex.winhome.activity.P2ReservedMsgActivity;
import com.fenlevex.winhome.alioss.ALiFileManager;
import com.fenlevex.winhome.constants.FenlevexConstant;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.LeaveMsg;
import com.fenlevex.winhome.data.model.Screen;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.device.IDeviceListener;
import com.fenlevex.winhome.eventbus.PublistP2MsgSuccessEvent;
import com.fenlevex.winhome.eventbus.RefreshP2LeaveMsgEvent;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.reservedInfoListByDeviceResponse;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.screen.JzViewOutlineProvider;
import com.fenlevex.winhome.screen.P2ScreenManagerImpl;
import com.fenlevex.winhome.screen.SettingsContentObserver;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.FileUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.SelectPictureManager;
import com.fenlevex.winhome.widget.glide.GlideRoundedCornersTransform;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class EditP2ScreenFragment extends BaseFragment implements TextureView.SurfaceTextureListener, ViewTreeObserver.OnGlobalLayoutListener, CompoundButton.OnCheckedChangeListener, IDeviceListener {

    private static final String TAG = EditP2ScreenFragment.class.getSimpleName();
    /**
     * View fields used directly by initView, the click handler and MyHandler; they must be
     * assigned before initView runs, because none of them is null-checked there.
     */
    FrameLayout flVp;
    TextureView textureview;
    Button btnBack;
    ImageView ivOccupation;
    ProgressBar p2ProgressBar;
    ImageView ivVoice;
    ImageView ivCapture;
    ImageView ivAlbum;
    ImageView ivFull;
    View viewOnline;
    LinearLayout llBottom;
    LinearLayout llTop;
    TextView tvOffline;
    ImageView ivHead;
    TextView tvReservedMsg;
    LinearLayout llMsg;
    LinearLayout llNoMsg;
    RelativeLayout rlAlbum;
    TextView fep_tv_friend_count;
    LinearLayout fep_ll_root;
    TextView fep_tv_photo_count;
    Switch addToActiveSwitch;
    /**
     * Binding handle returned by ButterKnife.bind in onCreateView.
     */
    private Unbinder unbinder;
    /**
     * Set in onDestroyView; the network callbacks return at once when it is true, so late
     * responses do not update torn-down views.
     */
    private boolean isDestroy;
    private int maxAudioVolum = 30;

    private SettingsContentObserver mSettingsContentObserver;

    /**
     * Static, so the value is shared by every instance of this fragment. It is cleared when a
     * connection starts and set when it stops, and MyHandler requests video frames only while it
     * is false.
     */
    private static boolean stopP2PConnectPlayState;
    /**
     * Frame copied from the TextureView in startAnim, saved to disk for upload, and recycled by
     * recycleBitmap when the device upload finishes or fails.
     */
    private Bitmap bitmapPicture;
    /**
     * Overlay that carries the fly-to-album animation on the window's decor view; it is created
     * once and then removed and re-added for each snapshot.
     */
    private ImageView imageView;

    /**
     * Both of these message types fall through to an empty case in MyHandler.
     */
    private static final int MSG_TYPE_WAIT_CONNECT = 1;
    private static final int MSG_TYPE_CALL_TIMEOUT = 50;

    /**
     * Request codes for the detail screens. onActivityResult refreshes data for the leave-message,
     * album and friend codes and ignores the result code; the reserved-message code has no case
     * there.
     */
    private static final int CODE_INTENT_P2_LEAVEMSG = 100;
    private static final int CODE_INTENT_P2_RESERVEDMSG = 101;
    private static final int CODE_INTENT_P2_ALBUM = 102;
    private static final int CODE_INTENT_P2_FRIEND = 103;
    /**
     * Set by the one-argument constructor or the refresh methods. initValue checks it for null,
     * but many other methods dereference it directly, so it must be set before those run.
     */
    private Screen currentDevice;                                  //设备


    private P2ScreenManagerImpl p2ScreenManager;
    /**
     * Becomes true only 3 seconds after the surface is created and false when the surface is
     * destroyed; the streaming-state message enables the controls only while it is true.
     */
    private boolean onSurfaceTextureAvailable;
    /**
     * Compared with the current time in the capture handler to ignore taps that come within 2
     * seconds of the last monitoring request.
     */
    private long laststartP2PConnectTime;// 记录点击蒙层开启直播速递时间
    public boolean openVolume;//是否开启了音量
    public boolean startP2;//是否开启了p2
    //保存顶部视频控件宽高
    private int flVpWidth;
    private int flVpHeight;
    //保存底部控件宽高
    private int llBottomWidth;
    private int llBottomHeight;

    /**
     * Created in startP2PConnectPlay and null until the first connection attempt; the stop and
     * surface callbacks check it for null before use.
     */
    public P2PManager mP2PManager;
    /**
     * Registered as the P2PManager listener, so connection events arrive here as Messages on the
     * Looper of the thread that constructed the fragment.
     */
    private MyHandler mHandler = new MyHandler(this);

    private int curSysVolume;

    /**
     * Values kept in screenState; the click handler, MyHandler and hidePhoneBar branch on them.
     */
    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_FULLSCREEN = 1;
    public int screenState = SCREEN_NORMAL;
    /**
     * Public URLs returned by the two snapshot uploads; an empty string means that upload has not
     * come back yet.
     */
    private String url0 = "";
    private String url1 = "";


    private ScaleAnimation shotScaleAnimDismiss;


    /**
     * Leaves currentDevice null, so initValue skips its setup until a device is supplied.
     */
    public EditP2ScreenFragment() {
    }

    public EditP2ScreenFragment(Screen currentDevice) {
        this.currentDevice = currentDevice;
    }

    /**
     * Casts to Screen, so passing any other Device subtype throws ClassCastException; then lets
     * the base class close its upgrade dialog for this device.
     */
    public void refreshData2(Device device) {
        currentDevice = (Screen) device;
        dismissDeviceUpgradeDialog(device);
    }

    //设置按钮是否可用
    private void setControllViewVisible(float alpha, boolean enabled, int res) {
        ivVoice.setAlpha(alpha);
        ivVoice.setEnabled(enabled);
        ivFull.setAlpha(alpha);
        ivFull.setEnabled(enabled);
        ivCapture.setImageResource(res);
    }

    /**
     * Static class holding only a weak reference, so queued messages do not keep the fragment
     * alive; once the fragment is collected, messages are dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<EditP2ScreenFragment> weakReference;

        public MyHandler(EditP2ScreenFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            EditP2ScreenFragment fragment = weakReference.get();
            if (fragment == null)
                return;
            Log.e(TAG, "handleMessage " + msg.what);
            switch (msg.what) {
                case MSG_TYPE_WAIT_CONNECT:
                case MSG_TYPE_CALL_TIMEOUT:
                    break;
                // The connection check returned, so this requests the standard-definition stream
                // unless a stop has happened since the connect began.
                case P2PManager.msgCheckResult://请求视频帧
                    if (!stopP2PConnectPlayState) {
                        startP2Live(fragment, false);
                    }
                    break;
                // Leaves fullscreen first so the normal sizes are restored, then resets the
                // controls to the screenshot icon so the next capture tap reconnects. It then
                // stops the connection and shows the placeholder.
                case P2PManager.msgDisconnected://播放结束
                    if (fragment.getScreenState() == SCREEN_FULLSCREEN) {
                        fragment.gotoNormalScreen();
                    }
                    fragment.setControllViewVisible(0.4f, false, R.mipmap.png_screenshot);
                    fragment.stopP2PConnectPlay();
                    fragment.setOccupationOrVideo(View.VISIBLE, View.GONE, View.GONE);
                    break;
                // Shows the video spinner only when the base-class progress dialog exists and is
                // not already showing.
                case P2PManager.msgClosed://丢帧
                    Log.e(TAG, "av_lost_frame");
                    if (fragment.progressBar != null && !fragment.progressBar.isShowing()) {
                        fragment.p2ProgressBar.setVisibility(View.VISIBLE);
                    }
                    break;
                // arg1 carries the new connection state; only the streaming state acts.
                case P2PManager.msgStatus://连接状态变化
                    Log.e(TAG, "handleMessage2 " + msg.arg1);
                    switch (msg.arg1) {
                        case 2:
                            break;
                        // Streaming cancels the 30-second timeout and shows the video. The
                        // controls and spinner change here only if the surface is ready; otherwise
                        // the delayed runnable in onSurfaceTextureAvailable does it later.
                        case StatusListener.stateStreaming://登录成功
                            fragment.mHandler.removeCallbacks(fragment.connectP2Run);
                            fragment.textureview.setVisibility(View.VISIBLE);//显示视频
                            if (fragment.onSurfaceTextureAvailable) {
                                fragment.setControllViewVisible(1.0f, true, R.mipmap.icon_capture);
                                fragment.p2ProgressBar.setVisibility(View.GONE);//进度条不可见
                                fragment.setOccupationOrVideo(View.GONE, View.VISIBLE, View.GONE);
                            }
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Static so MyHandler can call it with the fragment it got from its weak reference.
     */
    private static void startP2Live(EditP2ScreenFragment fragment, boolean isHd) {
        Log.e(TAG, "startP2Live " + fragment.currentDevice.p2puid);
        fragment.mP2PManager.startVideo(fragment.currentDevice.p2puid, isHd);
    }

    /**
     * Re-runs initView only, which adds fresh one-shot layout listeners and resets the view to the
     * placeholder; the server data loaded by initValue is not refetched.
     */
    public void refreshData(Screen device) {
        currentDevice = device;
        initView();
    }

    /**
     * Views are bound before initView, which dereferences them. initValue runs after initView
     * because it uses p2ScreenManager, which initView assigns. EventBus registration is undone in
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_p2screen, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView();
        initValue();
        initListener();
        showDeviceUpgradeDialog(getActivity(), currentDevice);
        return view;
    }

    //初始化控件参数
    private void initView() {
        p2ScreenManager = P2ScreenManagerImpl.getInstance();
        //初始化全屏图标
        ivFull.setImageResource(R.mipmap.icon_full_screen);

        //初始化视频播放器
        initVideoPlay();

        // Placeholder shown, video and spinner hidden until a stream or surface arrives.
        setOccupationOrVideo(View.VISIBLE, View.GONE, View.GONE);


        //设置占位大小，保持不变
        flVp.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flVpWidth = flVp.getWidth();
                flVpHeight = flVp.getHeight();
                flVp.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        //保存底部按钮宽高
        llBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llBottomWidth = llBottom.getWidth();
                llBottomHeight = llBottom.getHeight();
                llBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        //禁用按钮
        ivVoice.setEnabled(false);
        ivFull.setEnabled(false);
    }

    /**
     * Does nothing when currentDevice is null. The switch is set from ifReservedInfoEnum before
     * its listener is attached, so the initial state does not send a server request. Then the
     * leave messages, reserved info and counts are loaded in parallel.
     */
    private void initValue() {
        if (currentDevice != null) {
            if (currentDevice.isOnline()) {
                p2ScreenManager.setOnOrOffLine(viewOnline, tvOffline, true, currentDevice.getStatus());
            } else {
                p2ScreenManager.setOnOrOffLine(viewOnline, tvOffline, false, currentDevice.getStatus());
                initTipDialog(false, currentDevice.getStatus());
            }
            addToActiveSwitch.setChecked(TextUtils.equals("yes", currentDevice.ifReservedInfoEnum));
            addToActiveSwitch.setOnCheckedChangeListener(this);
            getAppMsgList();
            requestReservedInfoListByDevice();
            refreshPhotoAndFriendCount();
        }
    }

    /**
     * Device updates arrive through the IDeviceListener methods below until onDestroyView removes
     * this listener.
     */
    private void initListener() {
        DeviceManagerImpl.getInstance().setOnDeviceListener(this);
    }

    /**
     * Undoes the toggle through setSwitchChecked, which detaches the listener so the undo does not
     * re-enter here. That happens when the device is offline, or when tvReservedMsg still shows
     * the default placeholder string, meaning no reserved info exists. Otherwise it sends "yes" or
     * "no" to the server.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!currentDevice.isOnline()) {
            initTipDialog(false, currentDevice.getStatus());
            setSwitchChecked(!isChecked);
            tvReservedMsg.setTextColor(getResources().getColor(R.color.color_D2D2D2));
            return;
        }
        if (TextUtils.equals(getResources().getString(R.string.default_p2_reserved_msg), tvReservedMsg.getText().toString().trim())) {
            initTipDialog("未设置预留信息，无法开启");
            setSwitchChecked(!isChecked);
            return;
        }

        if (isChecked) {
            //开
            requestReservedInfoByDeviceConfig("yes");
        } else {
            //关
            requestReservedInfoByDeviceConfig("no");
        }
    }

    /**
     * 否向预留配置
     * 流程：选中的时候判断有没有内容，有的话才能开启
     */
    private void requestReservedInfoByDeviceConfig(final String ifReservedInfoEnum) {
        P2ScreenManagerImpl.getInstance().reservedInfoByDeviceConfig(currentDevice.getDeviceId(), currentDevice.getDataTypeEnum(), ifReservedInfoEnum, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                if (isDestroy)return;
                if (TextUtils.equals("no", ifReservedInfoEnum)) {
                    tvReservedMsg.setTextColor(getResources().getColor(R.color.color_D2D2D2));
                } else {
                    tvReservedMsg.setTextColor(getResources().getColor(R.color.gray_797979));
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                super.onError(errorCode, error);
                showShortToast(error);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 获取预留信息列表
     */
    private void requestReservedInfoListByDevice() {
        // Requests page 1. Only the first item's content is shown; a null or empty list or empty
        // content shows the default string that onCheckedChanged checks for.
        P2ScreenManagerImpl.getInstance().reservedInfoListByDevice(currentDevice.getDeviceId(), currentDevice.getDataTypeEnum(), 1, new NetworkManager.ApiCallback<List<reservedInfoListByDeviceResponse>>() {
            @Override
            public void onSuccess(List<reservedInfoListByDeviceResponse> result) {
                super.onSuccess(result);
                if (isDestroy)return;
                if (result != null && result.size() > 0 && !TextUtils.isEmpty(result.get(0).content) && tvReservedMsg != null) {
                    tvReservedMsg.setText(result.get(0).content);
                    tvReservedMsg.setTextColor(getResources().getColor(R.color.gray_797979));
                } else {
                    if (tvReservedMsg != null) {
                        tvReservedMsg.setText(getResources().getString(R.string.default_p2_reserved_msg));
                        tvReservedMsg.setTextColor(getResources().getColor(R.color.color_D2D2D2));
                    }
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                super.onError(errorCode, error);
                showShortToast(error);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Takes visibilities in the order placeholder, video, spinner.
     */
    public void setOccupationOrVideo(int isOccupation, int isVideo, int progressBar) {
        ivOccupation.setVisibility(isOccupation);
        textureview.setVisibility(isVideo);
        p2ProgressBar.setVisibility(progressBar);
    }

    /**
     * The layout listener removes itself on the first layout in onGlobalLayout. The outline
     * provider clips the video to 8dp rounded corners.
     */
    private void initVideoPlay() {
        //添加surface
        textureview.setSurfaceTextureListener(this);
        textureview.getViewTreeObserver().addOnGlobalLayoutListener(this);

        //设置圆角裁剪
        textureview.setOutlineProvider(new JzViewOutlineProvider(DimenUtil.dp2px(getContext(), 8)));
        textureview.setClipToOutline(true);
    }

    /**
     * Clears the stop flag, fetches the manager for this uid and registers the handler. An empty
     * uid shows a toast and returns before connecting, showing the spinner or arming the timeout.
     */
    private void startP2PConnectPlay() {
        stopP2PConnectPlayState = false;

        mP2PManager = P2PManager.getInstance(P2PManager.modeTutk, currentDevice.p2puid);
        mP2PManager.addListener(mHandler);

        if (TextUtils.isEmpty(currentDevice.p2puid)) {
            showLongToast("设备UUID为空！");
            return;
        }
        mP2PManager.startConnect(currentDevice.p2puid, AppConfig.defaultIdentity, 0, 0);

        p2ProgressBar.setVisibility(View.VISIBLE);
        // 30 * 1000 = 30000 ms; the streaming-state message or onDestroyView cancels it before it
        // fires.
        mHandler.postDelayed(connectP2Run, 30 * 1000);
    }

    /**
     * Sets the static stop flag first so that a late check-result message does not request video
     * again. It then stops video, talk and send, and unregisters the handler. It does nothing
     * further if no connection was ever started.
     */
    public void stopP2PConnectPlay() {
        stopP2PConnectPlayState = true;
        if (null != mP2PManager) {
            mP2PManager.stopVideo();
            mP2PManager.stopTalk();
            mP2PManager.stopSend();
            mP2PManager.removeListener(mHandler);
            mP2PManager.startConnect(null, null, 0, 0);

            Log.e(TAG, "stopP2PConnectPlay");
        }
    }

    /**
     * Activates the face engine only when READ_PHONE_STATE is granted; a denial does nothing.
     */
    private void requestReadPhonePermission() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            p2ScreenManager.activeHrFaceEngine(getContext());
                        }
                    }

                });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }


    /**
     * Removes itself, so only the first layout of the TextureView is logged.
     */
    @Override
    public void onGlobalLayout() {
        Log.e(TAG, "onGlobalLayout");
        textureview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Hands a Surface wrapping the texture to the manager if one exists. The delayed runnable
     * switches to the video and enables the controls 3000 ms later whatever the stream state; for
     * example, a surface ready at t = 0 sets the flag at t = 3000 ms.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.e(TAG, "onSurfaceTextureAvailable");
        mHandler.postDelayed(new Runnable() {
            public void run() {
                onSurfaceTextureAvailable = true;
                setOccupationOrVideo(View.GONE, View.VISIBLE, View.GONE);
                setControllViewVisible(1.0f, true, R.mipmap.icon_capture);
                p2ProgressBar.setVisibility(View.GONE);
            }
        }, 3000);

        Surface mSurface = new Surface(surface);
        if (null != mP2PManager)
            mP2PManager.setSurface(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.e(TAG, "onSurfaceTextureSizeChanged");
    }

    /**
     * Clears the ready flag and releases the renderer. Returning false tells TextureView that the
     * app, not the view, releases the SurfaceTexture.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.e(TAG, "onSurfaceTextureDestroyed");
        onSurfaceTextureAvailable = false;
        if (null != mP2PManager)
            mP2PManager.releaseRenderer();
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Dispatches taps by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                gotoNormalScreen();
                break;
            case R.id.ivCapture:
                // Comparing ConstantState tells whether the current drawable is the screenshot
                // placeholder, which is set whenever the video is not streaming.
                if (ivCapture.getDrawable().getCurrent().getConstantState() == getResources().getDrawable(R.mipmap.png_screenshot).getConstantState()) {
                    //开启监控
                    if (!currentDevice.isOnline()) {
                        initTipDialog(false, currentDevice.getStatus());
                        return;
                    }
                    // Example: a last request at 10,000 ms and a tap at 11,500 ms gives a gap of
                    // 1,500 < 2,000, so the tap is ignored; a tap at 12,100 ms proceeds and
                    // becomes the new timestamp.
                    if (System.currentTimeMillis() - laststartP2PConnectTime < 2 * 1000) {
                        return;
                    }
                    laststartP2PConnectTime = System.currentTimeMillis();
                    requestAvMonitorOpen();
                } else {
                    // Must run before the save, because startAnim is what fills bitmapPicture from
                    // the TextureView.
                    startAnim();
                    //拍照并上传屏幕
                    final String path = FileUtils.saveImageToSdCard(bitmapPicture);
                    // The random UUID gives each snapshot's thumbnail its own file name.
                    final File dest = new File(FenlevexConstant.APP_SCREENSHOT, "thumbFile" + UUID.randomUUID() + ".png");//缩略图存放路径
                    // If the thumbnail cannot be written, no upload starts.
                    if (!SelectPictureManager.setImageToFile(path, dest, 300f, 300f)) return;
                    // Two uploads run in parallel: type 0 is the full frame and type 1 the
                    // thumbnail. The device record is only written once both URLs have come back.
                    // URLs left by a snapshot whose upload failed are dropped first.
                    url0 = "";
                    url1 = "";
                    uploadLocalImage(path, 0);
                    uploadLocalImage(dest.getAbsolutePath(), 1);
                }
                break;
            // Toggles between the two screen states.
            case R.id.ivFull:
                if (getScreenState() == SCREEN_NORMAL) {//普通屏幕，按下全屏按钮，变全屏
                    gotoFullscreen();
                } else {//全屏，按下全屏按钮，变普通屏幕
                    gotoNormalScreen();
                }
                break;
            // Toggles audio playback and its icon through openVolume; ivVoice is enabled only by
            // setControllViewVisible.
            case R.id.ivVoice:
                if (openVolume) {
                    mP2PManager.stopAudio();
                    openVolume = false;
                    ivVoice.setImageResource(R.mipmap.voice_no);
                    Log.e(TAG, "stopAudioPlay");

                } else {
                    mP2PManager.startAudio(AppConfig.defaultIdentity);
                    openVolume = true;
                    ivVoice.setImageResource(R.mipmap.voice_ok);
                    Log.e(TAG, "openVolume");
                }
                break;
            // Both the empty and the filled message rows open the leave-message screen; device
            // extras are added only when a device is set.
            case R.id.llNoMsg:
            case R.id.llMsg:
                Intent intent1 = new Intent(getContext(), P2LeaveMsgActivity.class);
                if (currentDevice != null) {
                    intent1.putExtra("device_id", (currentDevice.getDeviceId()));
                    intent1.putExtra("device_type", (currentDevice.getDataTypeEnum()));
                }
                startActivityForResult(intent1, CODE_INTENT_P2_LEAVEMSG);
                break;
            // Also passes the online flag and status so that screen can react to an offline
            // device.
            case R.id.rlReservedMsg:
                Intent intent2 = new Intent(getContext(), P2ReservedMsgActivity.class);
                if (currentDevice != null) {
                    intent2.putExtra("device_id", (currentDevice.getDeviceId()));
                    intent2.putExtra("device_type", (currentDevice.getDataTypeEnum()));
                    intent2.putExtra("ONLINE_STATE", (currentDevice.isOnline()));
                    intent2.putExtra("const_param0", (currentDevice.getStatus()));
                }
                startActivityForResult(intent2, CODE_INTENT_P2_RESERVEDMSG);
                break;
            // Album and friend screens both take the id and type under the const_param keys.
            case R.id.rlAlbum:
                Intent intent3 = new Intent(getContext(), P2AlbumActivity.class);
                if (currentDevice != null) {
                    intent3.putExtra("const_param0", (currentDevice.getDeviceId()));
                    intent3.putExtra("const_param1", (currentDevice.getDataTypeEnum()));
                }
                startActivityForResult(intent3, CODE_INTENT_P2_ALBUM);
                break;
            case R.id.rlFriend:
                Intent intent4 = new Intent(getContext(), P2FriendActivity.class);
                if (currentDevice != null) {
                    intent4.putExtra("const_param0", (currentDevice.getDeviceId()));
                    intent4.putExtra("const_param1", (currentDevice.getDataTypeEnum()));
                }
                startActivityForResult(intent4, CODE_INTENT_P2_FRIEND);
                break;
        }
    }

    /**
     * Requires mContext to be an Activity. Example: for a 1000x600 video at screen y 200 and the
     * album icon at (800, 1500), the translation is dx = 800 − 500 = 300 and dy = 1500 − 200 − 300
     * = 1000. The scale to 0 runs about the view's centre over 500 ms, and fillAfter keeps the
     * final state.
     */
    private void startAnim() {
        FrameLayout decorView = (FrameLayout) ((Activity) mContext).getWindow().getDecorView();
        bitmapPicture = textureview.getBitmap();
        int[] position = new int[2];
        textureview.getLocationOnScreen(position);
        // Reuses the overlay and removes it from the decor view first, so it is never added twice.
        if (imageView == null) {
            imageView = new ImageView(mContext);
        } else {
            decorView.removeView(imageView);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(textureview.getWidth(), textureview.getHeight());
        layoutParams.leftMargin = position[0];
        layoutParams.topMargin = position[1];
        imageView.setLayoutParams(layoutParams);
        imageView.setImageBitmap(bitmapPicture);
        decorView.addView(imageView);
        int[] location = new int[2];
        ivAlbum.getLocationOnScreen(location);
        Log.e(TAG, "onViewClicked: locationVideo" + position[0] + "," + position[1]);
        Log.e(TAG, "onViewClicked: location" + location[0] + "," + location[1]);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, location[0] - (textureview.getWidth() / 2), 0, location[1] - position[1] - (textureview.getHeight() / 2));
        //然后添加缩放效果
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0f, 1.0f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //将两个动画类加入动画集中
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(500);
        animationSet.setFillAfter(true);
        animationSet.setRepeatCount(0);
        imageView.startAnimation(animationSet);


    }

    /**
     * 获取用户APP投放的留言信息
     */
    public void getAppMsgList() {
        P2ScreenManagerImpl.getInstance().leaveMsgList(currentDevice.getDeviceId(), currentDevice.getDataTypeEnum(), null, "no", null, null, 1, null, new NetworkManager.ApiCallback<List<LeaveMsg>>() {
            @Override
            public void onSuccess(List<LeaveMsg> result) {
                super.onSuccess(result);
                if (isDestroy)return;
                if (result == null || result.size() == 0) {
                    llNoMsg.setVisibility(View.VISIBLE);
                    llMsg.setVisibility(View.GONE);
                    return;
                }
                LeaveMsg leaveMsg = result.get(0);
                RequestBuilder requestBuilder = Glide.with(getContext()).load(TextUtils.isEmpty(leaveMsg.getPublishUserPicPath()) ? R.mipmap.ic_head_2_0 : leaveMsg.getPublishUserPicPath()).transform(new Transformation[]{
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new GlideRoundedCornersTransform(33, GlideRoundedCornersTransform.CornerType.ALL)});
                requestBuilder.into(ivHead);

                llNoMsg.setVisibility(View.GONE);
                llMsg.setVisibility(View.VISIBLE);

            }

            @Override
            public void onError(String errorCode, String error) {
                super.onError(errorCode, error);
                showShortToast(error);
            }

            @Override
            public void onFailure(Call<CommonResponse<List<LeaveMsg>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 开启音视频监控
     */
    private void requestAvMonitorOpen() {
        P2ScreenManagerImpl.getInstance().avMonitorOpen(currentDevice.getDeviceId(), currentDevice.getDataTypeEnum(), new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                if (isDestroy)return;
                startP2 = true;
                startP2PConnectPlay();
            }

            @Override
            public void onError(String errorCode, String error) {
                super.onError(errorCode, error);
                NotificationManagerImpl.getInstance().showTopNotification2("请求失败，请稍后重试");
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 转全屏
     */
    public void gotoFullscreen() {
        ((EditDeviceActivity) getContext()).setTitlebarVisible(false);
        llTop.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        flVp.setLayoutParams(layoutParams);
        flVp.setPadding(0, 0, 0, 0);


        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) textureview.getLayoutParams();
        layoutParams2.width = metrics.heightPixels;
        layoutParams2.height = metrics.heightPixels + DimenUtil.getNavBarHeight() + DimenUtil.getStatusBarHeight(getContext());
        textureview.setLayoutParams(layoutParams2);

        //更换图标
        ivFull.setImageResource(R.mipmap.icon_exit_full_screen);
        btnBack.setVisibility(View.VISIBLE);
        P2ScreenManagerImpl.getInstance().updateTextureViewSizeCenterCrop(textureview, metrics.widthPixels, layoutParams2.height, "Full");
        cn.jzvd.JZUtils.hideStatusBar(getContext());
        cn.jzvd.JZUtils.hideSystemUI(getContext());
        setScreenState(SCREEN_FULLSCREEN);
    }

    /**
     * 正常大小
     */
    public void gotoNormalScreen() {
        ((EditDeviceActivity) getContext()).setTitlebarVisible(true);


        llTop.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flVp.getLayoutParams();
        layoutParams.width = flVpWidth;
        layoutParams.height = flVpHeight;
        flVp.setLayoutParams(layoutParams);
        int padding = DimenUtil.dp2px(getContext(), 20);
        flVp.setPadding(padding, padding, padding, padding);//控件上边距

        //底部控件
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) llBottom.getLayoutParams();
        layoutParams2.width = llBottomWidth;
        layoutParams2.height = llBottomHeight;
        llBottom.setLayoutParams(layoutParams2);


        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) textureview.getLayoutParams();
        layoutParams3.width = flVpWidth;
        layoutParams3.height = flVpHeight;
        textureview.setLayoutParams(layoutParams3);

        //更换图标
        ivFull.setImageResource(R.mipmap.icon_full_screen);
        btnBack.setVisibility(View.GONE);

        P2ScreenManagerImpl.getInstance().updateTextureViewSizeCenterCrop(textureview, AppConfig.screenWidth, flVpWidth, "Normal");
        cn.jzvd.JZUtils.hideStatusBar(getContext());
        cn.jzvd.JZUtils.showSystemUI(getContext());
        setScreenState(SCREEN_NORMAL);

    }


    public int getScreenState() {
        return screenState;
    }

    public void setScreenState(int screenState) {
        this.screenState = screenState;
    }

    /**
     * Fires 30 s after a connection starts unless streaming cancelled it. It stops the connection
     * and reports a timeout only when no video is visible, then hides the spinner.
     */
    private Runnable connectP2Run = new Runnable() {
        @Override
        public void run() {
            stopP2PConnectPlay();
            if (textureview.getVisibility() == View.GONE) {
                NotificationManagerImpl.getInstance().showTopNotification2("请求超时，请稍后重试");
            }
            p2ProgressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Matches devices by MAC. The online flag comes from the incoming device, while the status
     * text still comes from currentDevice.
     */
    @Override
    public void OnDeviceUpdated(Device device) {
        if (currentDevice != null && TextUtils.equals(device.getDeviceMac(), currentDevice.getDeviceMac())) {
            if (device.isOnline()) {
                p2ScreenManager.setOnOrOffLine(viewOnline, tvOffline, true, currentDevice.getStatus());
            } else {
                p2ScreenManager.setOnOrOffLine(viewOnline, tvOffline, false, currentDevice.getStatus());
            }
        }
    }

    @Override
    public void OnDeviceUpdatedJson(String josnDevice) {

    }

    /**
     * On a MAC match, copies the second device's attributes into currentDevice; nothing further
     * happens after the empty-attribute check.
     */
    @Override
    public void OnDeviceUpdated2(Device device, Device currentDevice2) {
        if (currentDevice != null && TextUtils.equals(currentDevice2.getDeviceMac(), currentDevice.getDeviceMac())) {
            currentDevice.updateAttrs(currentDevice2);
            if (currentDevice2.getAttrs() == null || currentDevice2.getAttrs().isEmpty())
                return;
            if (currentDevice2.isOnline()) {
            }
        }
    }

    @Override
    public void OnDeviceInsert(Device device) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Stops the connection when the fragment itself is destroyed, after onDestroyView has already
     * cancelled the timeout.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopP2PConnectPlay();
    }


    /**
     * Marks the fragment destroyed so in-flight callbacks skip view updates. It also unregisters
     * both listeners and cancels the pending timeout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DeviceManagerImpl.getInstance().removeOnDeviceListener(this);
        isDestroy = true;
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacks(connectP2Run);
    }

    /**
     * A successful publish turns the switch on without firing onCheckedChanged, so no config
     * request is sent, then reloads the reserved text.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPublistP2MsgSuccessEvent(PublistP2MsgSuccessEvent event) {
        NotificationManagerImpl.getInstance().showTopNotificationGolden(getContext(), R.mipmap.checked_yellow, getResources().getString(R.string.publish_successfully));
        setSwitchChecked(true);
        requestReservedInfoListByDevice();
    }

    /**
     * Detaching the listener around setChecked keeps programmatic changes from reaching
     * onCheckedChanged.
     */
    private void setSwitchChecked(boolean checked){
        addToActiveSwitch.setOnCheckedChangeListener(null);
        addToActiveSwitch.setChecked(checked);
        addToActiveSwitch.setOnCheckedChangeListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRefreshP2LeaveMsgEvent(RefreshP2LeaveMsgEvent event) {
        getAppMsgList();
    }

    /**
     * The result code is ignored, so the data refreshes even when the user backs out.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_INTENT_P2_LEAVEMSG:
                getAppMsgList();
                break;
            case CODE_INTENT_P2_ALBUM:
                refreshPhotoAndFriendCount();
                break;
            case CODE_INTENT_P2_FRIEND:
                refreshPhotoAndFriendCount();
                break;
        }
    }

    /**
     * Starts both count requests independently; each updates its own label when it returns.
     */
    private void refreshPhotoAndFriendCount() {
        photoCountByDevice(currentDevice.getDeviceId(), currentDevice.getDataTypeEnum());
        familyFriendCount();
    }

    /**
     * A null count is shown as 0.
     */
    private void familyFriendCount() {
        NetworkManager.familyFriendCount(new NetworkManager.ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                super.onSuccess(integer);
                if (isDestroy)return;
                fep_tv_friend_count.setText(getString(R.string.piece_friend, integer == null ? 0 : integer));
            }

            @Override
            public void onError(String errorCode, String error) {
                super.onError(errorCode, error);
                showShortToast(error);
            }
        });
    }

    /**
     * 获取当前设备相册总数量
     */
    private void photoCountByDevice(String deviceId, String deviceType) {
        // A null count is shown as 0; errors show the server message.
        NetworkManager.photoCountByDevice(deviceId, deviceType, new NetworkManager.ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                super.onSuccess(integer);
                if (isDestroy)return;
                fep_tv_photo_count.setText(getString(R.string.piece, integer == null ? 0 : integer));
            }

            @Override
            public void onError(String errorCode, String error) {
                super.onError(errorCode, error);
                showShortToast(error);
            }
        });
    }

    /**
     * 上传截图
     */
    //type:0 大图 type:1 小图
    private void uploadLocalImage(final String path, final int type) {
        ALiFileManager.get().uploadFile(mContext, path, new ALiFileManager.OnAliUploadListener() {
            @Override
            public void onSuccess(String url) {
                Log.e(TAG, "uploadFile onSuccess: " + url);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both URL fields are only read and written on the main thread, so
                        // the check that both uploads are done sees a consistent pair whichever
                        // finishes first.
                        if (type == 0){
                            url0 = url;
                        }else {
                            url1 = url;
                        }
                        if (!TextUtils.isEmpty(url0)&&!TextUtils.isEmpty(url1)){
                            photoUploadByDeviceV2(url0, url1);
                        }
                    }
                });
            }

            // Shows the error and closes any progress dialog; the URL from the other upload stays
            // until the next snapshot clears it.
            @Override
            public void onError(String error, String msg) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(msg);
                        disProgressDlg();
                    }
                });
            }

            @Override
            public void onFailure() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disProgressDlg();
                    }
                });
            }
        });
    }

    /**
     * 上传本地图片
     */
    private void photoUploadByDeviceV2(String url0,String url1) {
        if (currentDevice == null) return;
        showProgressDlg();
        NetworkManager.photoUploadByDevice(currentDevice.getDeviceId(), currentDevice.getDataTypeEnum(), url0,url1, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                disProgressDlg();
                hidePhoneBar();
                recycleBitmap();
                refreshPhotoAndFriendCount();
                // The URLs are cleared after a successful device upload, and again when the next
                // snapshot starts. The next snapshot then waits again for two fresh URLs.
                EditP2ScreenFragment.this.url0="";
                EditP2ScreenFragment.this.url1="";
            }

            @Override
            public void onError(String errorCode, String error) {
                super.onError(errorCode, error);
                disProgressDlg();
                hidePhoneBar();
                ToastUtils.showToast(error);
                recycleBitmap();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                hidePhoneBar();
                recycleBitmap();
            }
        });
    }

    /**
     * 上传本地图片
     */
    private void photoUploadByDevice(String path) {
        // Sends the file as the multipart "file" field, named with the current milliseconds plus
        // .jpg and typed image/jpeg. The outcome handling matches the URL-based version except
        // that no URL fields are cleared.
        if (currentDevice == null) return;
        showProgressDlg();
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", System.currentTimeMillis() + ".jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new File(path)));
        NetworkManager.photoUploadByDevice(currentDevice.getDeviceId(), currentDevice.getDataTypeEnum(), part, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                disProgressDlg();
                hidePhoneBar();
                recycleBitmap();
                refreshPhotoAndFriendCount();
            }

            @Override
            public void onError(String errorCode, String error) {
                super.onError(errorCode, error);
                disProgressDlg();
                hidePhoneBar();
                ToastUtils.showToast(error);
                recycleBitmap();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
                hidePhoneBar();
                recycleBitmap();
            }
        });
    }

    /**
     * Re-applies the hidden status bar and system UI only in fullscreen; normal mode is left
     * unchanged.
     */
    private void hidePhoneBar() {
        if (getScreenState() == SCREEN_FULLSCREEN) {
            cn.jzvd.JZUtils.hideStatusBar(getContext());
            cn.jzvd.JZUtils.hideSystemUI(getContext());
        }
    }

    /**
     * Runs only once the overlay exists. The ImageView drops the bitmap before it is recycled so
     * it does not draw a recycled bitmap; any exception, such as a null frame, is printed and
     * swallowed.
     */
    private void recycleBitmap() {
        if (imageView != null) {
            try {
                imageView.setImageBitmap(null);
                bitmapPicture.recycle();
                bitmapPicture = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
