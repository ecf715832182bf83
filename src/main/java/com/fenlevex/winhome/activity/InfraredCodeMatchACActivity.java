/*
 * Runs the infrared code-matching screen for an air conditioner or other infrared device. It
 * starts from a brand and device type, asks KookongSDK for every candidate remote id, and lets the
 * user step through them one at a time. For each remote it loads its IR data and shows one of two
 * panels: a stateful AC panel driven by KKACZipManagerV2, or a grid of keys driven by
 * KKNonACManager. Every key press builds a JSON command holding the remote's parameters and the
 * key's IR bytes, and sends it to the Zigbee device named by deviceId. Confirming a remote fetches
 * its data again and opens the success screen; giving up opens the failure screen.
 */
package com.fenlevex.winhome.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hzy.tvmao.KKACZipManagerV2;
import com.hzy.tvmao.KKNonACManager;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.NoStatusMatchAdapter;
import com.fenlevex.winhome.data.model.InfraredDeviceBean;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.rc03.RC03ManagerImpl;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.SeldeNoStringUtils;
import com.fenlevex.winhome.utils.StringUtil;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.utils.WindowUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class InfraredCodeMatchACActivity extends BaseActivity {

    private static final String TAG = InfraredCodeMatchACActivity.class.getSimpleName();
    @BindView(R.id.aicm_rl_status)
    RelativeLayout aicm_rl_status;
    @BindView(R.id.aicm_iv_status)
    ImageView aicm_iv_status;
    @BindView(R.id.aicm_tv_switch)
    TextView aicm_tv_switch;
    @BindView(R.id.aicm_ll_status)
    LinearLayout aicm_ll_status;
    @BindView(R.id.aicm_tv_desc)
    TextView aicm_tv_desc;
    @BindView(R.id.aicm_tv_status_desc)
    TextView aicm_tv_status_desc;
    @BindView(R.id.aicm_tv_next)
    TextView aicm_tv_next;
    /**
     * Device type chosen earlier; typeId, typeName and typeCode are read from it, so it must be
     * non-null before initView runs.
     */
    private InfraredDeviceBean infraredDeviceBean;
    private String roomName;
    private String deviceMac;
    private int brandId;
    private String brandName;
    private int spid;
    private int areaid;
    /**
     * Candidate remote ids from the SDK; it is cleared and refilled on each successful lookup and
     * indexed by ridIndex.
     */
    private List<Integer> remoteIds = new ArrayList<>();
    /**
     * Position of the remote now on screen within remoteIds; previous/next move it by one and
     * refreshIRDataByIndex reloads that entry.
     */
    private int ridIndex = 0;
    /**
     * IR data list of the current remote; only element 0 is used, and getIsStatusAC and
     * getJsonStrVal read it to choose the manager.
     */
    private List<IrData> irDatas;
    private Unbinder bind;
    /**
     * True when ridIndex is the last index; the left bottom button then goes to the failure screen
     * instead of the next remote.
     */
    private boolean isEnd = false;
    @BindView(R.id.aicm_tv_title)
    TextView aicm_tv_title;
    @BindView(R.id.aicm_tv_previous)
    TextView aicm_tv_previous;
    @BindView(R.id.aicm_tv_more)
    TextView aicm_tv_more;
    @BindView(R.id.aicm_rl_match)
    RelativeLayout aicm_rl_match;
    @BindView(R.id.aicm_rl_content)
    RelativeLayout aicm_rl_content;
    @BindView(R.id.aicm_rv)
    RecyclerView aicm_rv;
    @BindView(R.id.aicm_tv_cool)
    TextView aicm_tv_cool;
    @BindView(R.id.aicm_tv_hot)
    TextView aicm_tv_hot;
    @BindView(R.id.aicm_tv_wet)
    TextView aicm_tv_wet;
    @BindView(R.id.aicm_tv_wind)
    TextView aicm_tv_wind;
    @BindView(R.id.aicm_tv_wind_small)
    TextView aicm_tv_wind_small;
    @BindView(R.id.aicm_tv_wind_middle)
    TextView aicm_tv_wind_middle;
    @BindView(R.id.aicm_tv_wind_high)
    TextView aicm_tv_wind_high;
    @BindView(R.id.aicm_tv_wind_sweeper)
    TextView aicm_tv_wind_sweeper;
    @BindView(R.id.aicm_tv_minus)
    TextView aicm_tv_minus;
    @BindView(R.id.aicm_tv_plus)
    TextView aicm_tv_plus;
    @BindView(R.id.aicm_tv_temperature)
    TextView aicm_tv_temperature;
    @BindView(R.id.aicm_ll_control)
    LinearLayout aicm_ll_control;
    @BindView(R.id.aicm_cl_temperature)
    ConstraintLayout aicm_cl_temperature;
    /**
     * Key presses since the last remote change; showControlView reveals the control bar on the
     * third one.
     */
    private int clickCount;
    @BindView(R.id.aicm_tv_auto)
    TextView aicm_tv_auto;

    /**
     * Adapter for the non-stateful key grid; it holds irKeys itself, so the list is changed in
     * place and never replaced.
     */
    private NoStatusMatchAdapter adapter;
    /**
     * Manager for non-stateful remotes; set only when the loaded data is not a status AC, and used
     * by item clicks and getJsonStrVal.
     */
    private KKNonACManager mKKNonAcManager;
    /**
     * Manager for stateful AC remotes; holds power, mode, speed, temperature and swing state, and
     * makes the IR bytes for that state.
     */
    private KKACZipManagerV2 mKKACManager;
    /**
     * Key list shown in the grid; the same instance is passed to the adapter, so clear/addAll
     * followed by notifyDataSetChanged updates the view.
     */
    private List<IrData.IrKey> irKeys = new ArrayList<>();
    /**
     * IR data fetched when the user confirms a remote; getIRTableJson reads its first element.
     */
    private List<IrData> irCSDatas2;
    /**
     * Target device id for every Zigbee command sent by operateEndpointZigbeeZcl.
     */
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infrared_code_match_ac);
        bind = ButterKnife.bind(this);
        // initValue must come before initView, because initView reads infraredDeviceBean.typeName
        // for the title.
        initValue();
        initView();
        doOperate();
    }

    private void doOperate() {
        getAllRemoteIds();
    }

    private void initView() {
        // The title starts as "0 of 0". It stays that way if the SDK returns no remote ids, since
        // refreshIRDataByIndex is then never called.
        aicm_tv_title.setText(getResources().getString(R.string.add_infrared_device_ac, infraredDeviceBean.typeName, 0, 0));

        //非状态遥控器按键列表
        aicm_rv.setLayoutManager(new GridLayoutManager(this, 3));
        // Grid of 3 columns; clicking a key sends that key's IR code from the current non-stateful
        // remote.
        adapter = new NoStatusMatchAdapter(irKeys);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Drops presses that come too close together so one tap does not send the IR
                // command twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Counts this press toward showing the control bar, then gives haptic feedback for
                // 100 ms.
                showControlView();
                WindowUtils.vibrate(InfraredCodeMatchACActivity.this, 100);

                Log.e(TAG, "onItemClick: " + position);
                IrData.IrKey btn = irKeys.get(position);


                int remoteId = mKKNonAcManager.getRemoteId();
                // Looks up the key's IR bytes by its fid in the current remote. The hex form
                // becomes the "pluse" field of the command.
                byte[] ir = mKKNonAcManager.getKeyIr(btn.fid);

                Log.e(TAG, "remote (" + remoteId + ") key (" + btn.fkey + ") is " + StringUtil.byte2Hexstr(ir));
                String str = getJsonStrVal(StringUtil.byte2Hexstr(ir));
                Log.e("gem", "sendIr:" + str);
                operateEndpointZigbeeZcl(str);
            }
        });
        aicm_rv.setAdapter(adapter);
    }

    /**
     * Reads the launch extras: const_param0 is the device bean, 1 the brand id, 2 the room, 3 the
     * MAC, 4 the brand name, 5 spid, 6 areaid and 7 the device id. Missing int extras default to
     * 0.
     */
    private void initValue() {
        Intent intent = getIntent();
        infraredDeviceBean = (InfraredDeviceBean) intent
                .getSerializableExtra("const_param0");
        roomName = intent.getStringExtra("const_param2");
        deviceMac = intent.getStringExtra("const_param3");
        brandId = intent.getIntExtra("const_param1", 0);
        brandName = intent.getStringExtra("const_param4");
        spid = intent.getIntExtra("const_param5", 0);
        areaid = intent.getIntExtra("const_param6", 0);
        deviceId = intent.getStringExtra("const_param7");


    }

    /**
     * Handles navigation: back, previous/next remote, and the two bottom buttons that reject or
     * accept the remote on screen.
     */
    @OnClick({R.id.aicm_iv_back, R.id.aicm_tv_previous, R.id.aicm_tv_next, R.id.aof_tv_left, R.id.aof_tv_right})
    void clickView(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.aicm_iv_back:
                finish();
                break;
            case R.id.aicm_tv_previous:
                previousIRData();
                break;
            case R.id.aicm_tv_next:
                nextIRData();
                break;
            case R.id.aof_tv_left:
                // Rejects the current remote. Example: with 3 ids and ridIndex 1, 1+1 < 3, so it
                // moves on to remote 2; at ridIndex 2 isEnd is true and the failure screen opens.
                if (isEnd) {
                    startMatchFailureActivity();
                } else  {
                    if (ridIndex + 1 < remoteIds.size()) {
                        nextIRData();
                    } else {
                        startMatchFailureActivity();
                    }
                }
                break;
            case R.id.aof_tv_right:
                // Accepting needs at least one loaded remote id, because remoteIds.get(ridIndex)
                // is read next.
                if (remoteIds.size() == 0) {
                    showShortToast("参数错误！");
                    return;
                }
                // Fetches the confirmed remote with type id 5, whatever the device type is; the
                // success screen opens from that callback.
                getACIRDataById(String.valueOf(remoteIds.get(ridIndex)), 5);
                break;
        }
    }

    /**
     * Handles every button of the stateful AC panel. Each action changes the state in
     * mKKACManager, redraws, and then sends the IR code for the new state.
     */
    @OnClick({R.id.aicm_tv_auto, R.id.aicm_tv_cool, R.id.aicm_tv_hot, R.id.aicm_tv_wet, R.id.aicm_tv_wind, R.id.aicm_tv_wind_small, R.id.aicm_tv_wind_middle, R.id.aicm_tv_wind_high, R.id.aicm_tv_wind_sweeper, R.id.aicm_tv_switch, R.id.aicm_tv_minus, R.id.aicm_tv_plus})
    void sendZCL(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        showControlView();
        WindowUtils.vibrate(this, 100);
        switch (view.getId()) {
            case R.id.aicm_tv_switch:
                changePowerState();
                break;
            default:
                // Power state 1 is treated as off here: while it holds, any panel key turns the AC
                // on instead of doing its own action.
                if (mKKACManager.getPowerState() == 1) {
                    //点击开机
                    changePowerState();
                } else {
                    switch (view.getId()) {
                        case R.id.aicm_tv_auto:
                            // Wind speeds 0 to 3 belong to the auto, small, middle and high
                            // buttons. setTargetWindSpeed returns false when the current mode does
                            // not allow that speed, and then only a toast is shown.
                            if (mKKACManager.setTargetWindSpeed(0)) {
                                updatePanelDisplay();
                                sendIr();
                            } else {
                                ToastUtils.showToast("该模式下风量不可调节或不具备该风量");
                            }
                            break;
                        case R.id.aicm_tv_wind_small:
                            if (mKKACManager.setTargetWindSpeed(1)) {
                                updatePanelDisplay();
                                sendIr();
                            } else {
                                ToastUtils.showToast("该模式下风量不可调节或不具备该风量");
                            }
                            break;
                        case R.id.aicm_tv_wind_middle:
                            if (mKKACManager.setTargetWindSpeed(2)) {
                                updatePanelDisplay();
                                sendIr();
                            } else {
                                ToastUtils.showToast("该模式下风量不可调节或不具备该风量");
                            }
                            break;
                        case R.id.aicm_tv_wind_high:
                            if (mKKACManager.setTargetWindSpeed(3)) {
                                updatePanelDisplay();
                                sendIr();
                            } else {
                                ToastUtils.showToast("该模式下风量不可调节或不具备该风量");
                            }
                            break;
                        case R.id.aicm_tv_minus:
                            // Temperature steps only when the current mode allows it. The manager
                            // keeps the value, and updatePanelDisplay shows it again.
                            if (mKKACManager.isTempCanControl()) {
                                mKKACManager.decreaseTmp();
                                updatePanelDisplay();
                                sendIr();
                            } else {
                                ToastUtils.showToast("在该模式下温度不能调节");
                            }
                            break;
                        case R.id.aicm_tv_plus:
                            if (mKKACManager.isTempCanControl()) {
                                mKKACManager.increaseTmp();
                                updatePanelDisplay();
                                sendIr();
                            } else {
                                ToastUtils.showToast("在该模式下温度不能调节");
                            }
                            break;
                        case R.id.aicm_tv_cool:
                            // Modes 0, 1, 4 and 3 belong to the cool, hot, wet and wind buttons.
                            // updateACDisplay is used here, not updatePanelDisplay, because a mode
                            // change can change which speeds and modes are available.
                            if (mKKACManager.isContainsTargetModel(0)) {
                                mKKACManager.changeACTargetModel(0);
                                updateACDisplay();
                                sendIr();
                            } else {
                                ToastUtils.showToast("该空调不具备制冷模式");
                            }
                            break;
                        case R.id.aicm_tv_hot:
                            if (mKKACManager.isContainsTargetModel(1)) {
                                mKKACManager.changeACTargetModel(1);
                                updateACDisplay();
                                sendIr();
                            } else {
                                ToastUtils.showToast("该空调不具备制热模式");
                            }
                            break;
                        case R.id.aicm_tv_wet:
                            if (mKKACManager.isContainsTargetModel(4)) {
                                mKKACManager.changeACTargetModel(4);
                                updateACDisplay();
                                sendIr();
                            } else {
                                ToastUtils.showToast("该空调不具备送风模式");
                            }
                            break;
                        case R.id.aicm_tv_wind:
                            if (mKKACManager.isContainsTargetModel(3)) {
                                mKKACManager.changeACTargetModel(3);
                                updateACDisplay();
                                sendIr();
                            } else {
                                ToastUtils.showToast("该空调不具备送风模式");
                            }
                            break;
                        case R.id.aicm_tv_wind_sweeper:
                            // Swing only toggles when the remote has adjustable up/down direction;
                            // "only swing" and "only fixed" types each get their own toast.
                            if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_SWING) {
                                ToastUtils.showToast("没有风向可调节");
                            } else if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_FIX) {
                                ToastUtils.showToast("扫风键不可用");
                            } else {
                                mKKACManager.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_SWING);
                                updatePanelDisplay();
                                sendIr();
                            }
                            break;
                    }

                }
                break;
        }
    }

    /**
     * Example: presses 1 and 2 only raise the count; press 3 makes the control bar visible and
     * slides it up. Later presses do nothing while it is shown.
     */
    private void showControlView() {
        clickCount++;
        if (clickCount >= 3 && aicm_ll_control.getVisibility() == View.GONE) {
            aicm_ll_control.setVisibility(View.VISIBLE);
            animControlViewEnter();
        }
    }

    /**
     * Resets the press count so the next remote again needs three presses before the bar appears.
     */
    private void dismissControlView() {
        clickCount = 0;
        animControlViewDismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings made in onCreate.
        if (bind != null) {
            bind.unbind();
        }
    }

    /**
     * 得到当前遥控器ID列表
     */
    private void getAllRemoteIds() {
        // The progress dialog is closed in both callbacks, so success and failure each end it.
        showProgressDlg();
        Log.e(TAG, "typeId " + infraredDeviceBean.typeId + " brandId " + brandId + " spid " + spid + " areaid " + areaid);
        KookongSDK.getAllRemoteIds(infraredDeviceBean.typeId, brandId, spid, areaid, new IRequestResult<RemoteList>() {
            @Override
            public void onSuccess(String s, RemoteList remoteList) {
                disProgressDlg();
                // Replaces the candidate list and goes back to the first remote. An empty result
                // leaves the screen on its initial state without loading any IR data.
                remoteIds.clear();
                remoteIds.addAll(remoteList.rids);
                ridIndex = 0;
                if (remoteIds.isEmpty()) {
                    return;
                }
                refreshIRDataByIndex();
            }

            @Override
            public void onFail(Integer integer, String s) {
                disProgressDlg();
                // The server message goes through the string util before it is shown.
                showShortToast(SeldeNoStringUtils.errorMsg(s));
            }
        });
    }

    /**
     * 刷新显示界面
     */
    private void refreshIRDataByIndex() {
        // Example: with remoteIds [101, 205, 330] and ridIndex 2 the title reads 3 of 3, isEnd
        // becomes true and the next button is dimmed to 0.3 and made unclickable.
        aicm_tv_title.setText(getResources().getString(R.string.add_infrared_device_ac, infraredDeviceBean.typeName, ridIndex + 1, remoteIds.size()));
        dismissControlView();
        // Disabling next at the last index and previous at index 0 is what keeps ridIndex inside
        // remoteIds, since nextIRData and previousIRData do not check bounds.
        if (ridIndex == remoteIds.size() - 1) {
            isEnd = true;
            aicm_tv_next.setClickable(false);
            aicm_tv_next.setAlpha(0.3f);
        } else {
            isEnd = false;
            aicm_tv_next.setClickable(true);
            aicm_tv_next.setAlpha(1.0f);
        }
        if (ridIndex == 0) {
            aicm_tv_previous.setClickable(false);
            aicm_tv_previous.setAlpha(0.3f);
        } else {
            aicm_tv_previous.setClickable(true);
            aicm_tv_previous.setAlpha(1.0f);
        }
        // The panel and control bar are reset before loading, and the new IR data replaces the
        // managers when it arrives.
        getIRDataById(String.valueOf(remoteIds.get(ridIndex)), infraredDeviceBean.typeId);
    }

    /**
     * Slides the view out to one side, then in from the other. Example: toLeft with width 1080
     * goes 0 to -1080, then 1080 to 0.
     */
    private void animSwitch(View view, boolean toLeft) {
        ObjectAnimator animMove0 = ObjectAnimator
                .ofFloat(view, "translationX", 0, toLeft ? -view.getWidth() : view.getWidth());
        ObjectAnimator animMove1 = ObjectAnimator
                .ofFloat(view, "translationX", toLeft ? view.getWidth() : -view.getWidth(), 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animMove0, animMove1);

        // AnimatorSet.setDuration applies to each child animation, so the two moves played in
        // sequence take 1000 ms in total.
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    private void animControlViewEnter() {
        Log.e(TAG, "animControlViewEnter: " + aicm_ll_control.getTranslationY() + "aicm_ll_control.getHeight()" + aicm_ll_control.getHeight());
        // Slides the control bar up from 135 dp below its place to 0 over 200 ms. The caller has
        // already made it visible.
        ObjectAnimator animMove = ObjectAnimator
                .ofFloat(aicm_ll_control, "translationY", DimenUtil.dp2px(this, 135f), 0);
        animMove.setDuration(200);
        animMove.setInterpolator(new AccelerateInterpolator());
        animMove.start();
    }

    private void animControlViewDismiss() {
        Log.e(TAG, "animControlViewDismiss: " + aicm_ll_control.getTranslationY() + "aicm_ll_control.getHeight()" + aicm_ll_control.getHeight());
        // This reverse slide hides the bar only when the animation ends or is cancelled, so it
        // stays visible while it moves out.
        ObjectAnimator animMove = ObjectAnimator
                .ofFloat(aicm_ll_control, "translationY", 0, DimenUtil.dp2px(this, 135f));
        animMove.setDuration(200);
        animMove.setInterpolator(new AccelerateInterpolator());
        animMove.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                aicm_ll_control.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                aicm_ll_control.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animMove.start();
    }

    /**
     * Loads the IR data for one remote and sets up the panel that fits it. The type id decides the
     * kind of data the SDK returns.
     */
    private void getIRDataById(String id, final Integer typeId) {
        showProgressDlg();
        KookongSDK.getIRDataById(id, typeId, true, false, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String s, IrDataList irDataList) {
                disProgressDlg();
                irDatas = irDataList.getIrDataList();
                // The panel choice is made from the new irDatas before the managers are rebuilt.
                // With an empty list getIsStatusAC is false, so the key grid is shown.
                refreshPowerBtnDesc();
                if (irDatas != null && irDatas.size() > 0) {
                    IrData irData = irDatas.get(0);
                    // Stateful AC data: a new KKACZipManagerV2 is built from element 0, with its
                    // keys list cleared first. Otherwise the keys fill the grid and a
                    // KKNonACManager is built.
                    if (getIsStatusAC()) {
                        // 状态型空调


                        irDatas.get(0).keys = null;

                        // A new manager per remote discards the power, mode and temperature state
                        // left from the previous remote.
                        mKKACManager = new KKACZipManagerV2();
                        mKKACManager.initIRData(irDatas.get(0));
                        String key = "";
                        mKKACManager.setACStateV2FromString(key);

                        String str = "remote(" + mKKACManager.getRemoteId() + ") params is " + StringUtil.byte2Hexstr
                                (mKKACManager.getAcParams()) + "____PowerState::::" + mKKACManager.getPowerState();
                        Log.e("gem", str);
                        // Enables or dims the mode, speed, temperature and swing buttons to match
                        // what this remote supports.
                        updateACDisplay();
                        float translationX = aicm_ll_status.getTranslationX();
                        Log.e(TAG, "translationX: " + translationX);

                        updateUDWindDirectDisplay();
                    } else {
                        // The grid shows irData.keys, and the non-AC manager is built from the
                        // same element so that key fids resolve to its IR codes.
                        irKeys.clear();
                        irKeys.addAll(irData.keys);
                        adapter.notifyDataSetChanged();
                        mKKNonAcManager = new KKNonACManager(irData);
                        int remoteId = mKKNonAcManager.getRemoteId();
                        byte[] params = mKKNonAcManager.getParams();
                        Log.e(TAG, "remote (" + remoteId + ") params is " + StringUtil.byte2Hexstr(params));
                    }
                }
            }

            @Override
            public void onFail(Integer integer, String s) {
                disProgressDlg();
                // SDK error -3 and -2 each get their own message; any other code shows the SDK's
                // string as it is.
                if (integer == -3) {
                    s = "下载的遥控器超过了套数限制";
                } else if (integer == -2) {
                    s = "设备总数超过了授权的额度";
                }
                showShortToast(s);
            }
        });
    }

    /**
     * Shows the stateful panel or the key grid, based on the loaded data.
     */
    private void refreshPowerBtnDesc() {
        if (getIsStatusAC()) {
            aicm_ll_status.setVisibility(View.VISIBLE);
            aicm_rv.setVisibility(View.GONE);

            // Turns the speed and temperature buttons back on for a new stateful remote;
            // updateACDisplay then dims those the remote lacks.
            aicm_tv_auto.setClickable(true);
            aicm_tv_auto.setAlpha(1.0f);

            aicm_tv_wind_small.setClickable(true);
            aicm_tv_wind_small.setAlpha(1.0f);
            aicm_tv_wind_middle.setClickable(true);
            aicm_tv_wind_middle.setAlpha(1.0f);
            aicm_tv_wind_high.setClickable(true);
            aicm_tv_wind_high.setAlpha(1.0f);
            aicm_tv_minus.setClickable(true);
            aicm_tv_minus.setAlpha(1.0f);
            aicm_tv_plus.setClickable(true);
            aicm_tv_plus.setAlpha(1.0f);
        } else {
            aicm_ll_status.setVisibility(View.GONE);
            aicm_rv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A remote counts as a stateful AC only when its first IR data has type 2 and the device type
     * id is 5. This choice decides which manager getJsonStrVal reads.
     */
    private boolean getIsStatusAC() {
        return irDatas != null && irDatas.size() > 0 && irDatas.get(0).type == 2 && infraredDeviceBean.typeId == 5;
    }

    /**
     * 上一界面
     */
    private void previousIRData() {
        // No lower bound check here; the previous button is unclickable at index 0 (see
        // refreshIRDataByIndex).
        ridIndex--;
        refreshIRDataByIndex();
        animSwitch(aicm_rl_content, false);
    }

    /**
     * 下一界面
     */
    private void nextIRData() {
        // No upper bound check here; callers rely on the next button being disabled at the last
        // index, or on the size check in clickView.
        ridIndex++;
        refreshIRDataByIndex();
        animSwitch(aicm_rl_content, true);
    }

    /**
     * 跳转补充匹配界面
     */
    private void startMatchFailureActivity() {
        Integer rid = remoteIds.isEmpty() ? null : remoteIds.get(ridIndex);
        Intent intent = new Intent(InfraredCodeMatchACActivity.this, MatchFailureActivity.class);
        // Request code 10002 marks the failure flow; 10001 is used for the success flow.
        startActivityForResult(intent, 10002);
    }

    /**
     * Builds the stored IR table JSON. The SDK object is serialised with Gson and read back into
     * the app's own IrData model, so brandName and typeCode can be added.
     */
    private String getIRTableJson() {
        Gson gson = new Gson();
        // Needs irCSDatas2 to be loaded and non-empty, or get(0) throws.
        IrData seldenoIrData = irCSDatas2.get(0);
        String source = gson.toJson(seldenoIrData);
        com.fenlevex.winhome.data.model.IrData irData = gson.fromJson(source, com.fenlevex.winhome.data.model.IrData.class);
        irData.brandName = brandName;
        irData.typeCode = infraredDeviceBean.typeCode;
        return gson.toJson(irData);
    }

    /**
     * Second fetch, made when the user confirms a remote. Its result goes to MatchSuccessActivity
     * along with the room, MAC, brand and the chosen remote id.
     */
    private void getACIRDataById(String id, final Integer typeId) {
        KookongSDK.getIRDataById(id, typeId, true, true, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String s, IrDataList irDataList) {
                irCSDatas2 = irDataList.getIrDataList();
                // Reads the chosen remote id at callback time, so it is the remote on screen when
                // the response arrives.
                Integer rid = remoteIds.get(ridIndex);
                Intent intent = new Intent(InfraredCodeMatchACActivity.this, MatchSuccessActivity.class);
                intent.putExtra("const_param0", infraredDeviceBean);
                intent.putExtra("const_param2", roomName);
                intent.putExtra("const_param3", deviceMac);
                intent.putExtra("const_param1", rid);
                intent.putExtra("const_param4", brandName);
                // The IR table JSON and the rid of the first loaded IR data are added only when
                // the current remote's data is loaded.
                if (irDatas != null && irDatas.size() > 0) {
                    Log.e(TAG, "onSuccess irDatas : " + getIRTableJson());
                    intent.putExtra("const_param5", getIRTableJson());
                    intent.putExtra("const_param6", String.valueOf(irDatas.get(0).rid));
                }
                startActivityForResult(intent, 10001);
            }

            @Override
            public void onFail(Integer integer, String s) {
                if (integer == -3) {
                    s = "下载的遥控器超过了套数限制";
                } else if (integer == -2) {
                    s = "设备总数超过了授权的额度";
                }
                showShortToast(s);
            }
        });
    }


    /**
     * Redraws the panel, then enables only the mode buttons this AC reports. Example: an AC
     * without mode 1 gets a dimmed, unclickable hot button.
     */
    private void updateACDisplay() {
        updatePanelDisplay();
        aicm_tv_cool.setClickable(mKKACManager.isContainsTargetModel(0));
        aicm_tv_cool.setAlpha(mKKACManager.isContainsTargetModel(0) ? 1.0f : 0.3f);
        aicm_tv_hot.setClickable(mKKACManager.isContainsTargetModel(1));
        aicm_tv_hot.setAlpha(mKKACManager.isContainsTargetModel(1) ? 1.0f : 0.3f);
        aicm_tv_wind.setClickable(mKKACManager.isContainsTargetModel(3));
        aicm_tv_wind.setAlpha(mKKACManager.isContainsTargetModel(3) ? 1.0f : 0.3f);
        aicm_tv_wet.setClickable(mKKACManager.isContainsTargetModel(4));
        aicm_tv_wet.setAlpha(mKKACManager.isContainsTargetModel(4) ? 1.0f : 0.3f);

    }

    /**
     * 刷新风量，温度状态，扫风状态
     */
    private void updatePanelDisplay() {
        // While off (state 1) the temperature shows "__". The speed and swing buttons keep their
        // earlier state.
        if (mKKACManager.getPowerState() == 1) {
            aicm_tv_temperature.setText("__");
            aicm_tv_temperature.setAlpha(0.3f);
        } else {
            updateWindSpeedDisplay(mKKACManager.isWindSpeedCanControl());
            updateTmpDisplay(mKKACManager.isTempCanControl());
            updateUDWindDirectDisplay();
        }
    }

    /**
     * Each speed button is enabled only if the current mode allows speed changes and also contains
     * that speed.
     */
    private void updateWindSpeedDisplay(boolean isCanControl) {
        boolean containsAuto = mKKACManager.getAcStateV2().getACCurModel().isContainsTargetWS(0);
        boolean containsWS_01 = mKKACManager.getAcStateV2().getACCurModel().isContainsTargetWS(1);
        boolean containsWS_02 = mKKACManager.getAcStateV2().getACCurModel().isContainsTargetWS(2);
        boolean containsWS_03 = mKKACManager.getAcStateV2().getACCurModel().isContainsTargetWS(3);

        aicm_tv_auto.setClickable(isCanControl && containsAuto);
        aicm_tv_auto.setAlpha(isCanControl && containsAuto ? 1.0f : 0.3f);
        aicm_tv_wind_small.setClickable(isCanControl && containsWS_01);
        aicm_tv_wind_small.setAlpha(isCanControl && containsWS_01 ? 1.0f : 0.3f);
        aicm_tv_wind_middle.setClickable(isCanControl && containsWS_02);
        aicm_tv_wind_middle.setAlpha(isCanControl && containsWS_02 ? 1.0f : 0.3f);
        aicm_tv_wind_high.setClickable(isCanControl && containsWS_03);
        aicm_tv_wind_high.setAlpha(isCanControl && containsWS_03 ? 1.0f : 0.3f);
    }

    /**
     * When temperature cannot be set, the plus and minus buttons are dimmed and the readout shows
     * "__" instead of the value.
     */
    private void updateTmpDisplay(boolean isCanControl) {
        aicm_tv_minus.setClickable(isCanControl);
        aicm_tv_minus.setAlpha(isCanControl ? 1.0f : 0.3f);
        aicm_tv_plus.setClickable(isCanControl);
        aicm_tv_plus.setAlpha(isCanControl ? 1.0f : 0.3f);
        aicm_tv_temperature.setText(isCanControl ? String.valueOf(mKKACManager.getCurTemp()) : "__");
        aicm_tv_temperature.setAlpha(isCanControl ? 1.0f : 0.3f);
    }

    /**
     * The swing button is disabled when up/down direction is fixed to one behaviour only, matching
     * the toasts in sendZCL.
     */
    private void updateUDWindDirectDisplay() {
        if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_SWING ||
                mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_FIX) {
            aicm_tv_wind_sweeper.setClickable(false);
            aicm_tv_wind_sweeper.setAlpha(0.3f);
        } else {
            aicm_tv_wind_sweeper.setClickable(true);
            aicm_tv_wind_sweeper.setAlpha(1.0f);
        }
    }


    /**
     * Toggles power, then redraws all buttons, since being on or off changes which controls apply.
     */
    private void changePowerState() {
        mKKACManager.changePowerState();
        updateACDisplay();
        sendIr();
    }

    /**
     * Sends the IR code for the AC's current state, so it must run after each state change, never
     * before.
     */
    private void sendIr() {
        int remoteId = mKKACManager.getRemoteId();
        // The manager encodes its whole state into one IR code; no single key code is sent.
        byte[] ir = mKKACManager.getACKeyIr();
        Log.e("gem", "remote(" + remoteId + ") key ir data is " + StringUtil.byte2Hexstr(ir));
        operateEndpointZigbeeZcl(getJsonStrVal(StringUtil.byte2Hexstr(ir)));
        Log.e("gem", "sendIr:" + getJsonStrVal(StringUtil.byte2Hexstr(ir)));
    }


    /**
     * 发送zigbee红外控制命令
     */

    private void operateEndpointZigbeeZcl(String pluse) {
        // The command goes out through the RC03 manager singleton, addressed to deviceId. The
        // result is not used, and only an error is shown, as a toast.
        RC03ManagerImpl.get().operateEndpointZigbeeZcl(pluse, deviceId, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Failed sends show the error message, but panel state has already changed locally
                // and is not rolled back.
                super.onError(errorCode, errorMessage);
                ToastUtils.showToast(errorMessage);
            }

            @Override
            public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                super.onResponse(call, response);
            }
        });
    }

    /**
     * Wraps one IR code in the device command JSON: zipType "1", param1 as the remote's parameter
     * bytes in hex, and pluse as the key's IR bytes in hex.
     */
    private String getJsonStrVal(String pluse) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("zipType", "1");
        // param1 comes from the manager that fits the loaded data. The matching manager must have
        // been built for the current remote, or this dereferences the wrong one or null.
        jsonObject.addProperty("param1", getIsStatusAC() ?
                StringUtil.byte2Hexstr(mKKACManager.getAcParams()) :
                StringUtil.byte2Hexstr(mKKNonAcManager.getParams()));
        jsonObject.addProperty("pluse", pluse);
        return jsonObject.toString();
    }
}
