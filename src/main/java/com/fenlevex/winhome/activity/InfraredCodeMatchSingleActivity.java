/*
 * Runs a key-by-key infrared remote matching flow for one device type and brand. On creation it
 * reads the device, brand and area values from the launching Intent, asks KookongSDK for every
 * candidate remote id, and hands the comma-joined ids to a KKSingleMatchManager. The manager
 * answers through the shared iSingleMatchResult callback with a group of test keys. The user sends
 * the current key to the device, then reports it as working or moves on, and a group with no
 * working key is reported back to the manager. testKeyList, mIndex and singleMatch carry the state
 * between callbacks and clicks; a matched remote id leads to MatchSuccessActivity, no match to
 * MatchFailureActivity.
 */
package com.fenlevex.winhome.activity;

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
import com.hzy.tvmao.KKSingleMatchManager;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.interf.ISingleMatchResult;
import com.hzy.tvmao.utils.LogUtil;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RcRemoteKeyExt;
import com.seldeno.app.data.RcTestRemoteKeyV3;
import com.seldeno.app.data.RemoteList;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.InfraredDeviceBean;
import com.fenlevex.winhome.data.model.KKNonACManager2;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.rc03.RC03ManagerImpl;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.SeldeNoStringUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.utils.WindowUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class InfraredCodeMatchSingleActivity extends BaseActivity {
    private static final String TAG = InfraredCodeMatchSingleActivity.class.getSimpleName();

    ImageView            aicm_iv_previous;
    ImageView            aicm_iv_next;
    LinearLayout         aicm_ll_control;
    TextView             aicm_tv_switch_desc;
    RelativeLayout       aicm_rl_status;
    RelativeLayout       aicm_rl_match;
    ImageView            aicm_iv_status;
    TextView             aicm_tv_status_desc;
    ImageView            aicm_iv_switch;
    TextView             aicm_tv_match_code;
    TextView             aicm_tv_desc;
    TextView             aicm_tv_title;
    /**
     * Filled from the int extras const_param5 and const_param6, defaulting to 0, and passed
     * unchanged to KookongSDK.getAllRemoteIds together with typeId and brandId.
     */
    private int              spid;
    private int              areaid;
    private String           deviceId;
    private Unbinder         bind;
    private InfraredDeviceBean    infraredDeviceBean;
    private String           roomName;
    private String           deviceMac;
    private int              brandId;
    private String           brandName;
    /**
     * Group of keys being tried, replaced whenever onNextGroupKey delivers a group. It is null
     * until the first group arrives, which the switch click checks before reading it.
     */
    private List<RcTestRemoteKeyV3> testKeyList;
    /**
     * Position in testKeyList of the key under test; set to 0 for each new group and advanced only
     * by getGroupNextKey.
     */
    private int              mIndex;
    /**
     * Set by getIRDataById and read by getIRTableJson, which takes its first element.
     */
    private List<IrData> irDatas;
    /**
     * Created only after a non-empty remote id list arrives; the report methods call it, so they
     * depend on that request having succeeded.
     */
    private KKSingleMatchManager singleMatch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infrared_code_match_single);
        // Binding must come before initView, because the view fields stay null until ButterKnife
        // assigns them.
        bind = ButterKnife.bind(this);
        // initValue runs first because initView reads infraredDeviceBean.typeName from the Intent
        // extras.
        initValue();
        initView();
        doOperate();
    }
    private void doOperate() {

        getAllRemoteIds();

    }
    private void initView() {
        aicm_tv_title.setText(getResources().getString(R.string.add_infrared_device, infraredDeviceBean.typeName));
        aicm_tv_desc.setText(getString(R.string.infrared_match_desc, infraredDeviceBean.typeName));
    }

    private void initValue() {
        Intent intent = getIntent();
        infraredDeviceBean = (InfraredDeviceBean) intent.getSerializableExtra("const_param0");
        roomName = intent.getStringExtra("const_param2");
        deviceMac = intent.getStringExtra("const_param3");
        // Missing int extras fall back to 0; the brand id sits under const_param1 although it is
        // read after param2 and param3.
        brandId = intent.getIntExtra("const_param1", 0);
        brandName = intent.getStringExtra("const_param4");
        spid = intent.getIntExtra("const_param5", 0);
        areaid = intent.getIntExtra("const_param6", 0);
        deviceId = intent.getStringExtra("const_param7");
    }

    void clickView(View v) {
        // Rapid repeat clicks are dropped here as well as by the debouncing listeners that call
        // this method.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.aicm_iv_back:
                finish();
                break;
            case R.id.aicm_iv_switch:
                // Before the first group of test keys arrives the switch icon does nothing.
                if (testKeyList == null) {
                    return;
                }
                RcTestRemoteKeyV3 rcTestRemoteKeyV3 = getCurTestKey(mIndex);
                String pulse = rcTestRemoteKeyV3.pulseData;
                LogUtil.d("pulseData=" + KKNonACManager2.getKeyIr(pulse, rcTestRemoteKeyV3.frequency));
                List<RcRemoteKeyExt> remoteKeyExtList = rcTestRemoteKeyV3.remoteKeyExtList;
                String param1 = "";
                // The first extension tagged 99999 supplies param1; if none is tagged so, an empty
                // param1 is sent.
                for (int i = 0; i < remoteKeyExtList.size(); i++) {
                    RcRemoteKeyExt rcRemoteKeyExt = remoteKeyExtList.get(i);
                    if (rcRemoteKeyExt.getTag() == 99999) {//tag 99999 带有按键的附加码值
                        param1 = rcRemoteKeyExt.getValue();
                        LogUtil.d("99999="+rcRemoteKeyExt.getValue());
                        break;
                    }
                }
                // The working/not-working controls appear only after a key has been sent, so the
                // user judges a real result; showTestKey hides them again.
                aicm_ll_control.setVisibility(View.VISIBLE);
                Log.e(TAG, "clickView-----Power----pulse: " + getJsonStrVal(KKNonACManager2.getKeyIr(pulse, rcTestRemoteKeyV3.frequency), param1));
                // Builds the JSON payload from the converted pulse and sends it to the device
                // identified by deviceId.
                operateEndpointZigbeeZcl(getJsonStrVal(KKNonACManager2.getKeyIr(pulse, rcTestRemoteKeyV3.frequency), param1));
                //运动一下
                WindowUtils.vibrate(this, 100L);
                break;
            //不工作
            case R.id.aof_tv_left:
                // Not working: advance to the next key, or report the whole group once the last
                // key has failed.
                getGroupNextKey(testKeyList);

                break;
            //工作
            case R.id.aof_tv_right:
                // Working: the manager answers through iSingleMatchResult with a match, a narrower
                // group, or no match.
                reportWorkKey(getCurTestKey(mIndex));
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
    }

    private void getAllRemoteIds() {
        showProgressDlg();

        Log.e(TAG, "typeId "+infraredDeviceBean.typeId+" brandId "+ brandId+" spid "+ spid+" areaid "+ areaid);
        // The progress dialog stays open through this request and, on success, until the match
        // callback dismisses it.
        KookongSDK.getAllRemoteIds(infraredDeviceBean.typeId, brandId, spid, areaid, new IRequestResult<RemoteList>() {
            @Override
            public void onSuccess(String requestId, RemoteList remoteList) {
                List<Integer> rids = remoteList.rids;
                // A null or empty id list skips matching and opens the failure screen directly.
                if (rids != null && rids.size() > 0) {
                    String groupRid = listToStr(rids);
                    singleMatch = new KKSingleMatchManager(true);
                    // The boolean arguments of the manager and of getMatchKey are passed as true.
                    singleMatch.getMatchKey(infraredDeviceBean.typeId, groupRid, true, iSingleMatchResult);
                } else {
                    disProgressDlg();
                    startMatchFailureActivity();
                }
            }

            @Override
            public void onFail(Integer integer, String msg) {
                disProgressDlg();
                showShortToast(SeldeNoStringUtils.errorMsg(msg));
            }
        });
    }

    /**
     * Joins ids with commas and no trailing separator: [101, 205, 7] becomes "101,205,7".
     */
    private String listToStr(List<Integer> rids) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < rids.size(); i++) {
            sb.append(rids.get(i));
            if (i < rids.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    private void startMatchFailureActivity() {
        startActivityForResult(new Intent(this, MatchFailureActivity.class), 10002);
    }

    private String getIRTableJson() {
        Gson gson = new Gson();
        // Round-tripping through Gson copies the SDK record into the app's IrData model by
        // matching JSON field names, after which brand name and type code are added.
        com.fenlevex.winhome.data.model.IrData irTable = gson.fromJson(gson.toJson(irDatas.get(0)),com.fenlevex.winhome.data.model.IrData.class);
        irTable.brandName = brandName;
        irTable.typeCode = infraredDeviceBean.typeCode;
        return gson.toJson(irTable);
    }

    private void getIRDataById(final String rid, Integer id) {
        KookongSDK.getIRDataById(rid, id, true, true, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String customData, IrDataList irDataList) {
                // Only the SDK list's first entry is forwarded; without entries the success screen
                // gets no table JSON or rid extras.
                irDatas = irDataList.getIrDataList();
                Intent intent = new Intent(InfraredCodeMatchSingleActivity.this, MatchSuccessActivity.class);
                intent.putExtra("const_param0", infraredDeviceBean);
                intent.putExtra("const_param2", roomName);
                intent.putExtra("const_param3", deviceMac);
                intent.putExtra("const_param1", rid);
                intent.putExtra("const_param4", brandName);
                if (irDatas != null && irDatas.size() > 0) {
                    Log.e(TAG, "onSuccess irDatas : " + getIRTableJson());
                    intent.putExtra("const_param5", getIRTableJson());
                    intent.putExtra("const_param6", String.valueOf(irDatas.get(0).rid));
                }
                startActivityForResult(intent, 10001);
            }
            @Override
            public void onFail(Integer integer, String msg) {
                String strmsg = msg;
                // Two SDK codes get fixed messages: -3 means the downloaded remote sets exceeded
                // the set limit, -2 means the total device count exceeded the licensed quota;
                // other codes show the SDK message.
                if (integer.intValue() == -3) {
                    strmsg = "下载的遥控器超过了套数限制";
                } else if (integer.intValue() == -2) {
                    strmsg = "设备总数超过了授权的额度";
                }
                showShortToast(strmsg);
            }
        });
    }

    private RcTestRemoteKeyV3 getCurTestKey(int index) {
        // No bounds check; callers keep index within 0 to testKeyList.size() - 1.
        return testKeyList.get(index);
    }
    /**
     * 显示测试按键
     */
    private void showTestKey(int index) {
        RcTestRemoteKeyV3 rcTestRemoteKeyV2 = testKeyList.get(mIndex);
        aicm_tv_switch_desc.setText(rcTestRemoteKeyV2.displayName);
        // The counter is 1-based: index 0 of a five-key group shows 1 and 5 as the format
        // arguments.
        aicm_tv_match_code.setText(getString(R.string.match_infrared_count, index+1, testKeyList.size()));
        aicm_ll_control.setVisibility(View.INVISIBLE);
    }

    private void getGroupNextKey(List<RcTestRemoteKeyV3> keyList) {

        // With three keys, mIndex 0 or 1 moves to the next key, while mIndex 2 reports the group
        // as not working.
        if (mIndex == keyList.size() - 1) {
            LogUtil.d("这一组按键都不工作");
            //已经是这一组的最后一个，上报这一组都不工作
            reportGroupKeyNotWork(keyList);

        } else {
            LogUtil.d("测试这一组的下一个键");
            mIndex++;
            showTestKey(mIndex);
        }
    }
    /**
     * One instance serves getMatchKey, groupKeyNotWork and keyIsWorking, so every matching outcome
     * is handled here.
     */
    ISingleMatchResult iSingleMatchResult = new ISingleMatchResult() {
        @Override
        public void onNotMatchIR() {
            //没有匹配到码库
            disProgressDlg();
            startMatchFailureActivity();
        }

        @Override
        public void onNextGroupKey(List<RcTestRemoteKeyV3> list) {
            //准备好界面显示下一组按键方便测试
            disProgressDlg();
            // A new group restarts testing at its first key.
            testKeyList = list;
            mIndex = 0;
            showTestKey(mIndex);
        }

        @Override
        public void onMatchedIR(String selectRid) { //匹配成功
            // Passes the device typeId as the id argument for the matched remote's IR data.
            getIRDataById(selectRid,infraredDeviceBean.typeId);

       }
        @Override
        public void onError() {
            disProgressDlg();
            ToastUtils.showToast("匹配错误，请重新匹配");
        }
    };
    /**
     * 上报这一组按键都不工作
     */
    private void reportGroupKeyNotWork(List<RcTestRemoteKeyV3> keyList) {
            // The manager replies through iSingleMatchResult with the next group, a match or no
            // match.
            singleMatch.groupKeyNotWork(keyList, iSingleMatchResult);

    }

    /**
     * 上报有工作的按键
     */
    private void reportWorkKey(RcTestRemoteKeyV3 rcTestRemoteKeyV2) {
        singleMatch.keyIsWorking(rcTestRemoteKeyV2, iSingleMatchResult);
    }

    /**
     * Produces JSON such as {"zipType":"1","param1":"<ext value>","pluse":"<pulse>"}; zipType is
     * always "1" and the key name pluse is sent as spelled.
     */
    private String getJsonStrVal( String pluse, String param1) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("zipType", "1");
        jsonObject.addProperty("param1", param1);
        jsonObject.addProperty("pluse", pluse);
        return jsonObject.toString();
    }

    private void operateEndpointZigbeeZcl(String value) {
        // Success and raw responses are left to the base ApiCallback; only errors reach the user,
        // as a toast.
        RC03ManagerImpl.get().operateEndpointZigbeeZcl(value, deviceId, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
            }

            @Override
            public void onError(String url, String errorMsg) {
                super.onError(url, errorMsg);
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                super.onResponse(call, response);

            }
        });
    }
}
