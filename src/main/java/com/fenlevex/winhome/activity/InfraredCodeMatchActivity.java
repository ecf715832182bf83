/*
 * Lets the user step through candidate infrared remote codes for a chosen device type and brand,
 * fire a power signal for each one, and then say whether the device reacted. onCreate reads the
 * launching Intent's extras and asks KookongSDK for every matching remote id. It then loads the IR
 * data for the id at ridIndex, and each load rebuilds either the AC manager or the non-AC manager.
 * A switch press sends the current pulse through RC03ManagerImpl to deviceId. Confirming opens
 * MatchSuccessActivity, running out of candidates opens MatchFailureActivity, and an OK result
 * from either is passed back to this activity's caller.
 */
package com.fenlevex.winhome.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hzy.tvmao.KKACZipManagerV2;
import com.hzy.tvmao.KKNonACManager;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.InfraredDeviceBean;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.rc03.RC03ManagerImpl;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.SeldeNoStringUtils;
import com.fenlevex.winhome.utils.StringUtil;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.utils.WindowUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class InfraredCodeMatchActivity extends BaseActivity {

    private static final String TAG = InfraredCodeMatchActivity.class.getSimpleName();
    /**
     * Put into the "const_param1" result extra when every candidate failed; both the success and
     * failure paths finish with RESULT_OK, so callers tell them apart by this value.
     */
    public static int MATCH_FAILED = -1;
    /**
     * These view fields are filled by InfraredCodeMatchActivity_ViewBinding during
     * ButterKnife.bind in onCreate and set back to null by its unbind.
     */
    ImageView aicm_iv_next;
    ImageView aicm_iv_previous;
    TextView aicm_tv_status_desc;
    ImageView aicm_iv_status;
    RelativeLayout aicm_rl_match;
    RelativeLayout aicm_rl_status;
    private Unbinder bind;
    private InfraredDeviceBean infraredDeviceBean;
    private String roomName;
    private String deviceMac;
    TextView aicm_tv_desc;

    TextView aicm_tv_match_code;
    ImageView aicm_iv_switch;
    TextView aicm_tv_switch_desc;
    LinearLayout aicm_ll_control;
    TextView aicm_tv_title;
    /**
     * Written only in refreshIRDataByIndex, where it is true exactly when ridIndex points at the
     * last entry of remoteIds.
     */
    private boolean isEnd = false;//全部尝试完了

    /**
     * Candidate ids from getAllRemoteIds, replaced as a whole on each successful query; ridIndex
     * indexes into this list and the counter shows ridIndex + 1 out of its size.
     */
    private List<Integer> remoteIds = new ArrayList<>();
    private int ridIndex = 0;
    /**
     * For AC devices, true makes the next switch press request power state 0 and false requests
     * state 1. It is reset to true every time the candidate changes.
     */
    private boolean acBtnStatus = true;
    /**
     * Result of the latest getIRDataById call; its first entry builds the key manager and decides
     * isStatusAC.
     */
    private List<IrData> irDatas;
    /**
     * Each load rebuilds only one of these two managers and leaves the other as it was, so callers
     * pick a manager through isStatusAC rather than by null checks.
     */
    private KKACZipManagerV2 mKKACManager;
    private KKNonACManager mKKNonAcManager;
    private int brandId;
    private String brandName;
    private int spid;
    private int areaid;
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infrared_code_match);
        bind = ButterKnife.bind(this);
        // The order matters: initValue must set infraredDeviceBean before initView reads typeName,
        // and both run after bind so the text views exist.
        initValue();
        initView();
        doOperate();
    }

    private void doOperate() {
        //查询 具体 有几个设备可以尝试
        getAllRemoteIds();
    }

    private void initView() {
        initTitle();
        aicm_tv_desc.setText(getString(R.string.match_infrared_desc,infraredDeviceBean.typeName,infraredDeviceBean.typeName));
    }

    private void initTitle() {
        aicm_tv_title.setText(getResources().getString(R.string.add_infrared_device,infraredDeviceBean.typeName));
    }

    /**
     * The extra keys and types must match what the launcher put in. Int extras default to 0, and
     * infraredDeviceBean is dereferenced throughout without a null check, so const_param0 is
     * required.
     */
    private void initValue() {
        Intent intent = getIntent();
        infraredDeviceBean = (InfraredDeviceBean) intent.getSerializableExtra(
                "const_param0");
        roomName = intent.getStringExtra("const_param2");
        deviceMac = intent.getStringExtra("const_param3");

        brandId = intent.getIntExtra("const_param1", 0);
        brandName = intent.getStringExtra("const_param4");
        spid = intent.getIntExtra("const_param5", 0);
        areaid = intent.getIntExtra("const_param6", 0);
        deviceId = intent.getStringExtra("const_param7");
    }

    /**
     * Every bound view routes its clicks here; ids with no case are ignored.
     */
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.aicm_iv_back:
                InfraredCodeMatchActivity.this.finish();
                break;
            case R.id.aicm_iv_next:
                // When ClickUtils.isFastClick reports a rapid repeat, the tap is dropped so
                // ridIndex does not move twice for one intended press.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                nextIRData();
                break;
            case R.id.aicm_iv_previous:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                previousIRData();
                break;
            case R.id.aicm_iv_switch:
                // Until non-AC data has loaded there is no manager to read keys from, so the press
                // does nothing.
                if (!isStatusAC() && mKKNonAcManager == null) {
                    break;
                }
                // The worked/did-not-work panel appears only after a signal has been sent for the
                // current candidate.
                aicm_ll_control.setVisibility(View.VISIBLE);
                if (isStatusAC()) {
                    switchAC(acBtnStatus ? 0 : 1);
                } else {
                    // RC03ManagerImpl.getSwitchKey picks the power key from all keys, and its fid
                    // selects the pulse bytes; these are hex-encoded and wrapped with the remote
                    // params by getJsonStrVal.
                    int remoteId = mKKNonAcManager.getRemoteId();
                    byte[] keyIr = mKKNonAcManager.getKeyIr(RC03ManagerImpl.get().getSwitchKey(mKKNonAcManager.getAllKeys()).fid);
                    Log.e(TAG, "remote (" + remoteId + ") key (" + RC03ManagerImpl.get().getSwitchKey(mKKNonAcManager.getAllKeys()).fkey +
                            ") is " + StringUtil.byte2Hexstr(keyIr));
                    Log.e(TAG, "clickView-----Power----pulse: "+getJsonStrVal(StringUtil.byte2Hexstr(keyIr)));
                    operateEndpointZigbeeZcl(getJsonStrVal(StringUtil.byte2Hexstr(keyIr)));
                }
                WindowUtils.vibrate(this, 100L);
                break;
            case R.id.aof_tv_left://未控制成功、匹配
                // The panel is hidden before the fast-click check, so even a dropped tap closes
                // it.
                aicm_ll_control.setVisibility(View.GONE);
                if (ClickUtils.isFastClick()) {
                    return;
                }
                acBtnStatus = true;
                if (isEnd) {//说明当前界面已经是最后一个了，所有尝试过之后依然是没有匹配上
                    startMatchFailureActivity();
                } else {
                    //继续匹配
                    if ((ridIndex + 1) < remoteIds.size()) {//小于最大的那个分类
                        //还有
                        nextIRData();
                    } else {//大于最大的那个分类
                        startMatchFailureActivity();
                    }
                }
                break;
            case R.id.aof_tv_right://控制成功
                aicm_ll_control.setVisibility(View.GONE);
                // An empty list means the id query returned nothing or failed, so there is no
                // remote id to pass on.
                if (remoteIds.size() == 0) {
                    showShortToast("参数错误！");
                    return;
                }

                if (ClickUtils.isFastClick()) {
                    return;
                }

                // AC needs two confirmations. With acBtnStatus true, the first confirmation sets
                // it false and relabels the switch, so the next press sends power state 1. A
                // second confirmation then accepts the candidate.
                if (isStatusAC()) {
                    if (acBtnStatus) {
                        acBtnStatus = false;
                        aicm_tv_switch_desc.setText("关");
                    } else {//已经是关，那么就匹配
                        acBtnStatus = true;
                        //开始匹配
                        Integer remoteId = remoteIds.get(ridIndex);
                        Intent intent = new Intent(this, MatchSuccessActivity.class);
                        intent.putExtra("const_param0", infraredDeviceBean);
                        intent.putExtra("const_param2", roomName);
                        intent.putExtra("const_param3", deviceMac);
                        intent.putExtra("const_param1", remoteId);
                        intent.putExtra("const_param4", brandName);
                        // The IR table and rid are attached only once both asynchronous loads,
                        // getIRDataById and getACIRDataById, have delivered data for this
                        // candidate; otherwise only the remote id travels.
                        if (irDatas != null && irDatas.size() > 0 && irCSDatas2 != null && irCSDatas2.size() > 0) {
                            //选取第一个即可。其他暂时没用上
                            Log.e(TAG, "onSuccess irDatas : " + getIRTableJson());
                            intent.putExtra("const_param5", getIRTableJson());
                            intent.putExtra("const_param6",String.valueOf(irDatas.get(0).rid));
                        }
                        // Request code 10001 is matched in onActivityResult, which finishes this
                        // screen with RESULT_OK once the success screen returns OK.
                        startActivityForResult(intent, 10001);
                    }
                } else {//非空调，直接匹配
                    acBtnStatus = true;
                    //开始匹配
                    Integer remoteId = remoteIds.get(ridIndex);
                    Intent intent = new Intent(this, MatchSuccessActivity.class);
                    intent.putExtra("const_param0", infraredDeviceBean);
                    intent.putExtra("const_param2", roomName);
                    intent.putExtra("const_param3", deviceMac);
                    intent.putExtra("const_param1", remoteId);
                    intent.putExtra("const_param4", brandName);
                    if (irDatas != null && irDatas.size() > 0 && irCSDatas2 != null && irCSDatas2.size() > 0) {
                        //选取第一个即可。其他暂时没用上
                        Log.e(TAG, "onSuccess irDatas : " + getIRTableJson());
                        intent.putExtra("const_param5", getIRTableJson());
                        intent.putExtra("const_param6",String.valueOf(irDatas.get(0).rid));
                    }
                    startActivityForResult(intent, 10001);
                }
                break;
        }
    }

    //前面还有
    private void previousIRData() {
        // refreshIRDataByIndex hides the previous arrow at index 0 and the next arrow at the last
        // index, which keeps UI navigation inside the list.
        ridIndex--;
        refreshIRDataByIndex();
        ToastUtils.showToast("已为你切换型号，请再次点击开关进行匹配");
    }

    //后面还有
    private void nextIRData() {
        ridIndex++;
        refreshIRDataByIndex();
        ToastUtils.showToast("已为你切换型号，请再次点击开关进行匹配");
    }

    /**
     * Recomputes the counter, isEnd and the arrow visibility from ridIndex, resets the AC toggle,
     * then loads the data for the new candidate. For example, with 3 ids and ridIndex 2 it shows 3
     * of 3, sets isEnd, hides next and shows previous.
     */
    private void refreshIRDataByIndex() {
        aicm_tv_match_code.setText(getString(R.string.match_infrared_count,ridIndex + 1,remoteIds.size()));
        if (ridIndex == (remoteIds.size() - 1)) {//当前分类是最后一个分类了
            this.isEnd = true;
        } else {
            this.isEnd = false;
        }

        if (ridIndex == (remoteIds.size() - 1)) {//最后一个分类不显示next
            aicm_iv_next.setVisibility(View.GONE);
        } else {
            aicm_iv_next.setVisibility(View.VISIBLE);
        }

        if (ridIndex == 0) {//第一个分类不显示previous
            aicm_iv_previous.setVisibility(View.GONE);
        } else {
            aicm_iv_previous.setVisibility(View.VISIBLE);
        }
        acBtnStatus = true;
        aicm_ll_control.setVisibility(View.GONE);
        // The second data set from the previous candidate is dropped, so a confirmation cannot
        // send it for the new one.
        irCSDatas2 = null;
        // An empty list has no element at ridIndex to load.
        if (remoteIds.isEmpty()) {
            return;
        }
        getIRDataById(String.valueOf(remoteIds.get(ridIndex)), infraredDeviceBean.typeId);
    }

    /**
     * The manager can only toggle power, so it toggles when the current state differs from the
     * requested state i. For example, with i = 0 and state 1, one toggle leaves state 0. The AC
     * key IR for that state is then sent.
     */
    private void switchAC(int i) {
        if (mKKACManager.getPowerState() != i) {
            mKKACManager.changePowerState();
        }
        int remoteId = mKKACManager.getRemoteId();
        byte[] acKeyIr = mKKACManager.getACKeyIr();
        Log.e("gem", "remote(" + remoteId + ") key ir data is " + StringUtil.byte2Hexstr(acKeyIr));//空调
        operateEndpointZigbeeZcl(getJsonStrVal(StringUtil.byte2Hexstr(acKeyIr)));
        Log.e("gem", "sendIr:"+getJsonStrVal(StringUtil.byte2Hexstr(acKeyIr)));

    }


    //获取匹配成功的设备型号信息
    private String getIRTableJson() {
        // Copies the SDK's IrData into the app's own IrData class by serialising it to JSON and
        // parsing it back, which matches fields by name. It then adds brandName and typeCode. Only
        // the first entry of irCSDatas2 is used.
        Gson gson = new Gson();
        String s1 = gson.toJson(irCSDatas2.get(0));//得到另一个IrData对象
        com.fenlevex.winhome.data.model.IrData irData = gson.fromJson(s1, com.fenlevex.winhome.data.model.IrData.class);
        irData.brandName = brandName;
        irData.typeCode = infraredDeviceBean.typeCode;
        return gson.toJson(irData);
    }

    /**
     * Builds the payload for operateEndpointZigbeeZcl: zipType is the string "1", param1 is the
     * hex of the params from whichever manager isStatusAC selects, and "pluse" holds the hex
     * pulse. The key names are sent exactly as written.
     */
    private String getJsonStrVal(String pluse) {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("zipType",1+"");
        String param1 = isStatusAC() ? StringUtil.byte2Hexstr(mKKACManager.getAcParams()) : StringUtil.byte2Hexstr(mKKNonAcManager.getParams());
        jsonObject.addProperty("param1",param1);
        jsonObject.addProperty("pluse",pluse);
        return jsonObject.toString();
    }

    /**
     * Exactly one of the match layout and the status layout is visible at a time.
     */
    private void setLayoutStatus(boolean status) {
        aicm_rl_match.setVisibility(status?View.VISIBLE: View.GONE);
        aicm_rl_status.setVisibility(status?View.GONE: View.VISIBLE);
    }

    private void startMatchFailureActivity() {
        Integer remoteId = remoteIds.get(ridIndex);
        // Request code 10002 makes onActivityResult return MATCH_FAILED to the caller.
        startActivityForResult(new Intent(this, MatchFailureActivity.class), 10002);
    }

    private void getIRDataById(String remoteId, Integer typeId) {
        // On success the callback stores irDatas, relabels the switch, starts the second fetch
        // with typeId 5 for every device type, and then builds the manager that matches
        // isStatusAC.
        KookongSDK.getIRDataById(remoteId, typeId, true, false, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String msg, IrDataList irDataList) {
                irDatas = irDataList.getIrDataList();
                refreshPowerBtnDesc();
                if (irDatas != null && irDatas.size() > 0) {
                    IrData irData = irDatas.get(0);
                    getACIRDataById(String.valueOf(remoteIds.get(ridIndex)),5);
                    boolean isStatusAC = isStatusAC();
                    if (isStatusAC) {
                        // Clearing keys changes the shared entry in irDatas itself, before
                        // KKACZipManagerV2 reads it.
                        irDatas.get(0).keys = null;
                        mKKACManager = new KKACZipManagerV2();
                        mKKACManager.initIRData(irDatas.get(0));
                        mKKACManager.setACStateV2FromString("");
                        Log.e("gem", "remote(" + mKKACManager.getRemoteId() + ") params is " + StringUtil.byte2Hexstr(mKKACManager.getAcParams()) + "____PowerState::::" + mKKACManager.getPowerState());
                    } else {
                        mKKNonAcManager = new KKNonACManager(irData);
                        int remoteId = mKKNonAcManager.getRemoteId();
                        byte[] params = mKKNonAcManager.getParams();
                        Log.e(TAG, "remote (" + remoteId + ") params is " + StringUtil.byte2Hexstr(params));

                    }
                }
            }

            @Override
            public void onFail(Integer errCode, String msg) {
                // SDK codes -3 and -2 get this screen's own messages; any other code shows the
                // SDK's message unchanged.
                if (errCode == -3) {
                    msg = "下载的遥控器超过了套数限制";
                } else if (errCode == -2) {
                    msg = "设备总数超过了授权的额度";
                }
                showShortToast(msg);
            }
        });
    }

    private void refreshPowerBtnDesc() {
        if (isStatusAC()) {
            aicm_tv_switch_desc.setText("开机/制冷/自动");
        } else {
            aicm_tv_switch_desc.setText("开关");
        }
    }

    /**
     * AC handling needs both the device typeId 5 and a first loaded IrData of type 2. Before any
     * data arrives it returns false, so the non-AC path is taken.
     */
    private boolean isStatusAC() {
        return irDatas != null && irDatas.size() > 0 &&
                irDatas.get(0).type == 2 && infraredDeviceBean.typeId == 5;
    }

    private boolean isAC() {
        return infraredDeviceBean.typeId == 5;
    }

    private void getAllRemoteIds() {
        // The progress dialog stays up until one of the two callbacks dismisses it.
        showProgressDlg();
        Log.e(TAG, "typeId " + infraredDeviceBean.typeId +
                " brandId " + brandId +
                " spid " + spid +
                " areaid " + areaid);
        KookongSDK.getAllRemoteIds(infraredDeviceBean.typeId, brandId, spid, areaid,
                new IRequestResult<RemoteList>() {
                    @Override
                    public void onSuccess(String msg, RemoteList remoteList) {
                        disProgressDlg();
                        remoteIds.clear();
                        remoteIds.addAll(remoteList.rids);
                        // A fresh list always restarts at the first candidate and loads it
                        // immediately.
                        ridIndex = 0;
                        refreshIRDataByIndex();
                    }

                    @Override
                    public void onFail(Integer errCode, String msg) {
                        disProgressDlg();
                        msg = SeldeNoStringUtils.errorMsg(msg);
                        showShortToast(msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            // Releases the binding, which sets the view fields to null and detaches the click
            // listeners.
            bind.unbind();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on. Any other result leaves this screen open so the user can
        // keep trying candidates.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10001) {
                setResult(Activity.RESULT_OK);
                finish();
            } else if (requestCode == 10002) {
                Intent intent = new Intent();
                intent.putExtra("const_param1", MATCH_FAILED);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    private void operateEndpointZigbeeZcl(String s) {
        // Sends the payload to the device deviceId; only errors reach the user, as a toast.
        RC03ManagerImpl.get().operateEndpointZigbeeZcl(s, deviceId, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                ToastUtils.showToast(message);
            }

            @Override
            public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                super.onResponse(call, response);
            }
        });
    }

    /**
     * Second IR data set, fetched with typeId 5 and the last flag true. refreshIRDataByIndex sets
     * it to null on every candidate change, and a confirmation needs it in order to send the IR
     * table.
     */
    private List<IrData> irCSDatas2;
    private void getACIRDataById(String remoteId, Integer typeId) {
        KookongSDK.getIRDataById(remoteId, typeId, true, true, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String msg, IrDataList irDataList) {
                // The remote id is compared against the current candidate, so a late response for
                // an earlier candidate is discarded.
                if (remoteId.equals(String.valueOf(remoteIds.get(ridIndex)))) {
                    irCSDatas2 = irDataList.getIrDataList();
                }
            }

            @Override
            public void onFail(Integer errCode, String msg) {
                if (errCode == -3) {
                    msg = "下载的遥控器超过了套数限制";
                } else if (errCode == -2) {
                    msg = "设备总数超过了授权的额度";
                }
                showShortToast(msg);
            }
        });
    }

}
