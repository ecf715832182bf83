/*
 * Lets the user pick what a chosen device should do in a smart rule: either a trigger condition
 * (an attribute reported by the device) or an executable command, selected by the
 * "execute_or_trigger" extra. onCreate reads the intent and builds the list, and each onResume
 * reloads it from the server: trigger attributes through getTriggerList, commands through
 * getExecuteListNew. For infrared remotes, commands are filtered only after the remote data is
 * downloaded, and open, close or toggle payloads are built from it. A click either commits at once
 * or opens a bottom-sheet picker whose confirm callback converts the wheel value. Every commit
 * goes through SmartManagerImpl's shared instance with addExecute/editExecute or
 * addTrigger/editTrigger, then navigates on.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.hzy.tvmao.KKACZipManagerV2;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.CheckableListAdapter;
import com.fenlevex.winhome.adapter.model.CheckableBean;
import com.fenlevex.winhome.airfresher.AirFresherManager;
import com.fenlevex.winhome.data.model.Attribute;
import com.fenlevex.winhome.data.model.Command2;
import com.fenlevex.winhome.data.model.InfraredAttr;
import com.fenlevex.winhome.data.model.KKNonACManager2;
import com.fenlevex.winhome.data.model.OperateDevice;
import com.fenlevex.winhome.data.model.Trigger;
import com.fenlevex.winhome.data.model.TriggerableDevice;
import com.fenlevex.winhome.dialog.ChooseColorOrTemperatureBottomSheetDlg;
import com.fenlevex.winhome.dialog.ChooseColorTemperatureBottomSheetDlg;
import com.fenlevex.winhome.dialog.ChooseColorTemperatureBottomSheetDlg2;
import com.fenlevex.winhome.dialog.ColorChooseBottomSheetDlg;
import com.fenlevex.winhome.dialog.WeatherBottomSheetDlg;
import com.fenlevex.winhome.dialog.WeatherBottomSheetDlg2;
import com.fenlevex.winhome.floorheater.FloorHeaterManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.rc03.RC03ManagerImpl;
import com.fenlevex.winhome.smart.SmartManager;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.BigDecimalUtil;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.CloneUtils;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.StringUtil;
import com.fenlevex.winhome.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class ChooseDeviceActionActivity extends BaseActivity {

    private static final String TAG = ChooseDeviceActionActivity.class.getSimpleName();
    /**
     * Colour temperature used when no saved value parses, and substituted when a colour dialog
     * returns "0".
     */
    private static final int DEFAULT_RGBCW_K = 4600;
    /**
     * Space-separated default for the xyY colour commands, also substituted when an xyY dialog
     * returns an empty string.
     */
    private static final String DEFAULT_RGBCW_XYY = "17107 41507";
    /**
     * Default only for "colorValue_set_xyY_transition_time", used when the saved command is not
     * attrId 947 or has no space in its value.
     */
    private static final String DEFAULT_RGBCW_XYY2 = "22056 22256";
    /**
     * Default for the hs transition-time commands when the saved value is unusable.
     */
    private static final String DEFAULT_HSV = "0 0";
    /**
     * 远程中 是否与上次操作一致
     */
    public static final String IS_SAME_TYPE = "IS_SAME_TYPE";
    /**
     * Request code for ChooseLightModeActivity; onActivityResult only calls super, so the result
     * is not read here.
     */
    private static final int REQUEST_CODE_CHOOSELIGHTMODE = 0x01;
    /**
     * These views are bound by ButterKnife.bind in onCreate and must not be touched before it
     * runs.
     */
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.locationTv)
    TextView locationTv;
    @BindView(R.id.locationLayout)
    LinearLayout locationLayout;
    @BindView(R.id.descriptionTv)
    TextView descriptionTv;
    @BindView(R.id.confirmTv)
    TextView confirmTv;
    @BindView(R.id.cancelTv)
    TextView cancelTv;
    @BindView(R.id.cancelIv)
    ImageView cancelIv;
    @BindView(R.id.toolbarLayout)
    RelativeLayout toolbarLayout;
    @BindView(R.id.itemRv)
    RecyclerView itemRv;
    /**
     * Backing list shared by reference with checkableListAdapter; it is cleared and refilled in
     * place, then passed to refreshData.
     */
    private List<CheckableBean> commandBeans = new ArrayList<>();
    /**
     * Trigger-mode rows; a click position indexes this list directly, so it must stay in the same
     * order as commandBeans.
     */
    private List<Attribute> attributes = new ArrayList<Attribute>();
    /**
     * -1 means a new entry; otherwise the index of the trigger or execute being edited in
     * smartManager.getOriginSmart().
     */
    private int executeIndex;
    private boolean isEdit;
    /**
     * Shared singleton that holds the rule being built; every add or edit here writes into it.
     */
    private SmartManager smartManager;
    /**
     * Last non-empty command response; execute-mode clicks and the dialogs index it by position.
     */
    private List<Command2> commands;
    /**
     * In execute mode, always the entry being built or edited; in trigger mode, set only for a new
     * trigger and null when editing one.
     */
    private OperateDevice currentExecute;
    private CheckableListAdapter checkableListAdapter;
    /**
     * Deep clone of the edited trigger, or the TriggerableDevice created in executeOrEditTrigger
     * for a new one.
     */
    private Trigger trigger;
    private boolean isTrigger = false;
    /**
     * Written only by initAirConditionBottomDlg; the other dialogs use a local of the same name.
     */
    private String param01_unit;
    /**
     * Attribute clicked in trigger mode; triggerClick writes the chosen value into it before
     * executeOrEditTrigger wraps it.
     */
    private Attribute attribute;
    /**
     * Upper end of the temperature wheel, reassigned on each click before the list is built.
     */
    private int highTemperature = 32;
    private KKNonACManager2 mKKNonAcManager;//非空调句柄
    private KKACZipManagerV2 mKKACManager;//空调的句柄
    /**
     * Maps each key's fkey to the key for the non-AC remote; it is never cleared, so a later key
     * with the same fkey replaces an earlier one.
     */
    HashMap<String, IrData.IrKey> keyMap = new HashMap<String, IrData.IrKey>();
    /**
     * Remote data downloaded for the infrared device; only element 0 is used.
     */
    private List<IrData> irDatas;
    private InfraredAttr infraredAttr;
    /**
     * Numeric type parsed from the infrared type code; isStatusAC compares it with 5.
     */
    private int typeId;
    /**
     * JSON payloads from getJsonStrVal; they stay null until getIRDataById succeeds, so an
     * infrared row clicked earlier stores null.
     */
    private String openVal;
    private String closeVal;
    private String toggleVal;

    /**
     * Order matters: views must be bound before initView, initValue must set isTrigger before
     * initView picks the title, and the adapter created in initView must exist before initListener
     * attaches to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_edit_room_item);
        ButterKnife.bind(this);
        transparentStateBar();
        initValue();
        initView();
        initListener();
    }

    /**
     * Runs on every return to this screen, so the list is fetched again after, for example, coming
     * back from ChooseLightModeActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isTrigger) {
            getDeviceCondition();
        } else {
            getDeviceCommands();
        }
    }

    /**
     * Loads the attributes a device can trigger on and marks the one currently chosen.
     */
    private void getDeviceCondition() {
        // For an edited trigger currentExecute is null, so the endpoint comes from the cloned
        // trigger; otherwise it comes from the new entry passed in the intent.
        NetworkManager.getTriggerList(currentExecute == null ? ((TriggerableDevice) trigger).endpointId : currentExecute.getEndpointId(), new
                NetworkManager.ApiCallback<List<Attribute>>() {

                    @Override
                    public void onSuccess(List<Attribute> response) {
                        // A null or empty response leaves the previous rows and attributes
                        // unchanged.
                        if (response != null && !response.isEmpty()) {
                            for (int i = 0; i < response.size(); i++) {
                                // Every attribute's duration is reset, so a duration is present
                                // only when triggerClick later sets one for 202, 213 or 275.
                                response.get(i).setDuration(null);
                            }
                            attributes.clear();
                            attributes.addAll(response);
                            commandBeans.clear();
                            for (Attribute attribute : attributes) {
                                CheckableBean checkableBean = new CheckableBean(attribute);
                                // A new trigger is matched by attrId alone; an edited one also
                                // matches when its desc equals the attribute description, ignoring
                                // case.
                                if (currentExecute != null) {
                                    if (currentExecute.getAttrId() == attribute.getAttrId()) {
                                        checkableBean.isChecked = true;
                                    }
                                } else {
                                    if (((TriggerableDevice) trigger).attrId == attribute.getAttrId() || (((TriggerableDevice) trigger).desc).equalsIgnoreCase
                                            (attribute.getAttrDesc())) {
                                        checkableBean.isChecked = true;
                                    }
                                }
                                commandBeans.add(checkableBean);
                            }
                            checkableListAdapter.refreshData(commandBeans);
                        }
                    }

                    @Override
                    public void onError(String code, String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                    }
                });
    }

    /**
     * Fetches the infrared attributes of the current endpoint; success starts the remote download
     * in getIRDataById.
     */
    private void deviceAttributeValueList() {
        NetworkManager.deviceAttributeValueList(String.valueOf(currentExecute.getEndpointId()), new NetworkManager.ApiCallback<InfraredAttr>() {
            @Override
            public void onSuccess(InfraredAttr response) {
                super.onSuccess(response);
                infraredAttr = response;
                // Without both a rid and a typeCode nothing further is loaded, so the infrared
                // list stays empty.
                if (response != null && !TextUtils.isEmpty(response.rid) && !TextUtils.isEmpty(response.typeCode)) {
                    // The type code is mapped to a numeric string and parsed; a non-numeric
                    // mapping throws NumberFormatException inside the callback.
                    typeId = Integer.parseInt(RC03ManagerImpl.get().getTypeIdByTypeCode(response.typeCode));
                    Log.e(TAG, "deviceAttributeValueList typeId: " + typeId);
                    getIRDataById(response.rid, typeId);
                }
            }

            @Override
            public void onError(String code, String errorMsg) {
                super.onError(code, errorMsg);
            }

            @Override
            public void onFailure(Call<CommonResponse<InfraredAttr>> call, Throwable e) {
                super.onFailure(call, e);
            }
        });
    }

    /**
     * True only when the first downloaded remote has type 2 and typeId is 5; this selects the AC
     * path for the command filter and for payload building.
     */
    private boolean isStatusAC() {
        if (irDatas != null && irDatas.size() > 0 && irDatas.get(0).type == 2 && typeId == 5) {
            return true;
        }
        return false;
    }

    /**
     * 按rid获取红外遥控数据
     */
    private void getIRDataById(String rid, final int deviceTypeId) {
        KookongSDK.getIRDataById(rid, deviceTypeId,
                true, false, new IRequestResult<IrDataList>() {
                    @Override
                    public void onSuccess(String tip, IrDataList irDataList) {
                        irDatas = irDataList.getIrDataList();
                        if (irDatas != null && irDatas.size() > 0) {
                            //取第一个遥控器的数据
                            IrData irData = irDatas.get(0);
                            // The filter runs before any manager exists because it depends only on
                            // isStatusAC and commands.
                            refreshList(isStatusAC());
                            if (isStatusAC()) {
                                // The AC path drops the key list before handing the data to
                                // KKACZipManagerV2.
                                irDatas.get(0).keys = null;
                                mKKACManager = new KKACZipManagerV2();
                                mKKACManager.initIRData(irDatas.get(0));
                                // Starts from the state parsed from an empty string; the power
                                // check below normalises it.
                                mKKACManager.setACStateV2FromString("");
                                Log.e("gem", "remote(" + mKKACManager.getRemoteId() + ") params is "
                                        + StringUtil.byte2Hexstr(mKKACManager.getAcParams()) + "____PowerState::::" + mKKACManager.getPowerState());
                                // Any power state other than 0 is toggled once, so openVal is
                                // always read in state 0 and closeVal after one more toggle.
                                if (mKKACManager.getPowerState() != 0) {
                                    mKKACManager.changePowerState();
                                }
                                // getJsonStrVal must run after mKKACManager is assigned, because
                                // isStatusAC is now true and it reads that manager's params.
                                openVal = getJsonStrVal(StringUtil.byte2Hexstr(mKKACManager.getACKeyIr()));
                                Log.e("tag", "openAc: mKKACManager.getPowerState()0:" + mKKACManager.getPowerState());
                                mKKACManager.changePowerState();
                                closeVal = getJsonStrVal(StringUtil.byte2Hexstr(mKKACManager.getACKeyIr()));
                                Log.e("tag", "openAc: mKKACManager.getPowerState()1:" + mKKACManager.getPowerState());
                            } else {
                                // Non-AC remotes expose one toggle action taken from the key whose
                                // fkey is "power".
                                mKKNonAcManager = new KKNonACManager2(irData);
                                int remoteId = mKKNonAcManager.getRemoteId();
                                byte[] params = mKKNonAcManager.getParams();
                                Log.e(TAG, "remote (" + remoteId + ") params is " + StringUtil.byte2Hexstr(params));
                                ArrayList<IrData.IrKey> keys = irDatas.get(0).keys;
                                // Fills keyMap from the first remote's keys.
                                for (int i = 0; i < keys.size(); i++) {
                                    IrData.IrKey key = keys.get(i);
                                    keyMap.put(key.fkey, key);
                                }
                                IrData.IrKey keyPower = keyMap.get("power");
                                // Without a "power" key toggleVal stays null and only a log line
                                // is written.
                                if (keyPower != null) {
                                    toggleVal = getJsonStrVal(StringUtil.byte2Hexstr(
                                            mKKNonAcManager.getKeyIr(keyPower.pulse)));
                                    Log.e("gem", "sendInfraredVal" + keyPower.fname + ": " + toggleVal);
                                } else {
                                    Log.e("gem", "sendInfraredVal: 不存在<power>功能");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Integer code, String err) {
                        String errStr = err;
                        if (code == -3) {
                            errStr = "下载的遥控器超过了套数限制";
                        } else if (code == -2) {
                            errStr = "设备总数超过了授权的额度";
                        }
                        showShortToast(errStr);
                    }
                });
    }

    /**
     * Wraps an IR key pulse with the current manager's params; for example it yields
     * {"zipType":"1","param1":"<params hex>","pluse":"<keyIr>"}. The key is spelled "pluse" and
     * must stay so. The manager chosen by isStatusAC must already exist.
     */
    private String getJsonStrVal(String keyIr) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("zipType", "1");
        jsonObject.addProperty("param1", isStatusAC() ? StringUtil.byte2Hexstr(mKKACManager.getAcParams()) : StringUtil.byte2Hexstr(mKKNonAcManager.getParams()));
        jsonObject.addProperty("pluse", keyIr);
        return jsonObject.toString();
    }

    /**
     * Requires currentExecute to be non-null, which initValue ensures in execute mode when its
     * extras or clone succeed.
     */
    private void getDeviceCommands() {
        NetworkManager.getExecuteListNew(currentExecute.getEndpointId(), new NetworkManager.ApiCallback<List<Command2>>() {

            @Override
            public void onSuccess(List<Command2> response) {

                if (response != null && !response.isEmpty()) {
                    // commands is replaced before branching, so both the plain list and the later
                    // infrared filter read the new response.
                    commands = response;
                    // Infrared remotes do not list commands here. The list appears only after
                    // deviceAttributeValueList and the Seldeno download finish, through
                    // refreshList. An empty or null response leaves the previous list in place.
                    if (TextUtils.equals(currentExecute.getZigbeeTypeEnum(), "InfraredRemote")) {
                        deviceAttributeValueList();
                    } else {
                        // Plain devices show every command, and the one matching the saved attrId
                        // is pre-checked.
                        commandBeans.clear();
                        for (Command2 command : commands) {
                            CheckableBean checkableBean = new CheckableBean(command);
                            if (currentExecute.getAttrId() == command.id) {
                                checkableBean.isChecked = true;
                            }
                            commandBeans.add(checkableBean);
                        }
                        checkableListAdapter.refreshData(commandBeans);
                    }
                }
            }

            @Override
            public void onError(String code, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * 红外执行动作可能为 1、开启、关闭执行2个动作；2、切换执行一个动作
     *
     * @param isStatusAC 是否为空调
     */
    private void refreshList(boolean isStatusAC) {
        // While commands is still null nothing changes, so the list stays as it was.
        if (commands != null) {
            commandBeans.clear();
            for (Command2 command : commands) {
                // AC remotes keep only the open and close commands; all others keep only the
                // toggle command, so row positions here no longer match positions in commands.
                if (isStatusAC) {
                    if (TextUtils.equals(command.cmdKey, "infrared_to_code_open") || TextUtils.equals(command.cmdKey, "infrared_to_code_close")) {
                        CheckableBean checkableBean = new CheckableBean(command);
                        if (currentExecute.getAttrId() == command.id) {
                            checkableBean.isChecked = true;
                        }
                        commandBeans.add(checkableBean);
                    }
                } else {
                    if (TextUtils.equals(command.cmdKey, "infrared_to_code_open_close")) {
                        CheckableBean checkableBean = new CheckableBean(command);
                        if (currentExecute.getAttrId() == command.id) {
                            checkableBean.isChecked = true;
                        }
                        commandBeans.add(checkableBean);
                    }
                }
            }
            // The adapter receives the filtered rows; infrared clicks therefore read commandBeans,
            // not commands.
            checkableListAdapter.refreshData(commandBeans);
        }
    }

    /**
     * Reads the mode and the entry to work on from the intent; a null intent leaves every field at
     * its default.
     */
    private void initValue() {
        Intent intent = getIntent();
        smartManager = SmartManagerImpl.getInstance();
        if (intent != null) {
            isTrigger = intent.getBooleanExtra("execute_or_trigger", false);
            if (isTrigger) {
                // Trigger mode: index -1 builds a new trigger for the device passed as "trigger",
                // otherwise the existing trigger is edited.
                executeIndex = intent.getIntExtra("trigger_index", -1);
                if (-1 == executeIndex) {
                    isEdit = false;
                    currentExecute = (OperateDevice) intent.getSerializableExtra("trigger");
                } else {
                    isEdit = true;
                    try {
                        // The stored trigger is deep-cloned so changes stay off the rule until
                        // editTrigger writes them back; if cloning throws, trigger stays null.
                        trigger = CloneUtils.clone(smartManager.getOriginSmart().getTriggers().get(executeIndex));
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Execute mode follows the same -1 rule with the "execute_index" and "execute"
                // extras.
                executeIndex = intent.getIntExtra("execute_index", -1);
                if (-1 == executeIndex) {
                    isEdit = false;
                    currentExecute = (OperateDevice) intent.getSerializableExtra("execute");
                } else {
                    isEdit = true;
                    try {
                        // Cloned for the same reason; on failure currentExecute stays null.
                        currentExecute = (OperateDevice) CloneUtils.clone(smartManager.getOriginSmart().getExecutes().get(executeIndex));
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The toolbar is pushed down 36dp to clear the transparent status bar set in onCreate.
     */
    private void initView() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolbarLayout.getLayoutParams();
        layoutParams.topMargin = DimenUtil.dp2px(this, 36);
        toolbarLayout.setLayoutParams(layoutParams);
        cancelIv.setVisibility(View.GONE);
        if (isTrigger) {
            titleTv.setText(getString(R.string.choose_trigger_condition));
        } else {
            titleTv.setText(getString(R.string.choose_execute_way));
        }
        locationLayout.setVisibility(View.GONE);
        descriptionTv.setVisibility(View.GONE);
        // The adapter holds commandBeans itself, which is why that list is only ever cleared and
        // refilled, never reassigned.
        checkableListAdapter = new CheckableListAdapter(this, commandBeans, true);
        itemRv.setAdapter(checkableListAdapter);
        itemRv.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemRv.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Dispatches a row click: trigger rows by attrId, execute rows by the command's cmdKey, each
     * either committing directly or opening a picker.
     */
    private void initListener() {
        checkableListAdapter.setOnItemClickListener(new CheckableListAdapter.OnItemClickListener() {
            @Override
            public void onClick(final int position) {
                // Ignores rapid repeat clicks so one tap cannot open two dialogs or commit twice.
                if (ClickUtils.isFastClick())
                    return;
                if (isTrigger) {
                    // Kept in the field because the dialog callback and triggerClick read it
                    // later.
                    attribute = attributes.get(position);
                    if (attribute.getAttrId() == 70300L) {
                        // TemperatureController devices cap at 30, other devices at 32; the type
                        // comes from the trigger when editing and from currentExecute otherwise.
                        if (TextUtils.equals("TemperatureController",
                                isEdit ? ((TriggerableDevice) trigger).zigbeeTypeEnum : currentExecute.getZigbeeTypeEnum())) {
                            highTemperature = 30;
                        } else {
                            highTemperature = 32;
                        }
                        // Builds the wheel 16..highTemperature, so index 0 is 16.
                        List<String> temperatures = new ArrayList<>();
                        for (int i = 16; i <= highTemperature; i++) {
                            temperatures.add(String.valueOf(i));
                        }
                        // Saved values are tenths: "250" gives 250/10 - 16 = 9, which selects
                        // "25". A new trigger has a null trigger, so the read throws and the catch
                        // opens at index 9; a value below 16 also opens at 9.
                        try {
                            if (Integer.parseInt(((TriggerableDevice) trigger).attrValue) < 16) {
                                initTriggerBottomDlg(String.valueOf(attribute.getAttrId()),
                                        temperatures, position, 9, "0000");
                            } else {
                                initTriggerBottomDlg(String.valueOf(attribute.getAttrId()),
                                        temperatures, position, trigger == null ? 9 : Integer.parseInt(((TriggerableDevice) trigger).attrValue) / 10 - 16, "0000");
                            }
                        } catch (Exception e) {
                            initTriggerBottomDlg(String.valueOf(attribute.getAttrId()),
                                    temperatures, position, 9, "0000");
                        }

                    } else if (attribute.getAttrId() == 5423L || attribute.getAttrId() == 5424L) {
                        // Defaults for non-FloorHeater devices: range 16..30 with index 9, which
                        // selects "25".
                        int index = 9;
                        int lowTemperature = 16;
                        // FloorHeater uses 5..37, opening at index 25 ("30") for 5423 and at index
                        // 13 ("18") for 5424.
                        if ((currentExecute != null && TextUtils.equals("FloorHeater", currentExecute.getZigbeeTypeEnum()))
                                || (trigger != null && TextUtils.equals("FloorHeater", ((TriggerableDevice) trigger).zigbeeTypeEnum))) {
                            lowTemperature = 5;
                            highTemperature = 37;
                            if (attribute.getAttrId() == 5423L) {
                                index = 25;
                            } else if (attribute.getAttrId() == 5424L) {
                                index = 13;
                            }
                        } else {
                            highTemperature = 30;
                        }
                        List<String> temperatures = new ArrayList<>();
                        for (int i = lowTemperature; i <= highTemperature; i++) {
                            temperatures.add(String.valueOf(i));
                        }
                        // Same tenths scaling: "220" with lowTemperature 5 gives 22 - 5 = 17,
                        // which selects "22"; a missing or unparsable value falls back to the
                        // default index.
                        try {
                            if (Integer.parseInt(((TriggerableDevice) trigger).attrValue) < lowTemperature) {
                                initTriggerBottomDlg(String.valueOf(attribute.getAttrId()),
                                        temperatures, position, index, "0000");
                            } else {
                                initTriggerBottomDlg(String.valueOf(attribute.getAttrId()),
                                        temperatures, position, trigger == null ? index : Integer.parseInt(((TriggerableDevice) trigger).attrValue) / 10 - lowTemperature, "0000");
                            }
                        } catch (Exception e) {
                            initTriggerBottomDlg(String.valueOf(attribute.getAttrId()),
                                    temperatures, position, index, "0000");
                        }

                    } else if (attribute.getAttrId() == 811L) {
                        // Only one choice exists, and triggerClick stores a fixed value for it,
                        // whatever the wheel returns.
                        List<String> temperatures = new ArrayList<>();
                        temperatures.add("一级过载（10-12A）");
                        // The seven-argument overload returns the dialog so setOutletStyle can be
                        // applied after it is shown.
                        initTriggerBottomDlg(String.valueOf(attribute.getAttrId()),
                                temperatures, position, 0, "0000", "", false).setOutletStyle();
                    } else if (attribute.getAttrId() == 812L) {
                        // Nine values 200..600 in steps of 50; a saved "300" gives (300-200)/50 =
                        // 2, and a new trigger also opens at index 2 ("300").
                        List<String> cutOffTemperatures = new ArrayList<>();
                        for (int i = 200; i <= 600; i = i + 50) {
                            cutOffTemperatures.add(String.valueOf(i));
                        }
                        initTriggerBottomDlg(String.valueOf(attribute.getAttrId()),
                                cutOffTemperatures, position, trigger == null ? 2 : (Integer.parseInt(((TriggerableDevice) trigger).attrValue) - 200) / 50, "0000", "度");
                    } else if (attribute.getAttrId() == 813L) {
                        // Values 2000..6000 in steps of 200; a saved "2400" gives (2400-2000)/200
                        // = 2, the same index a new trigger opens at.
                        List<String> limitTemperatures = new ArrayList<>();
                        for (int i = 2000; i <= 6000; i = i + 200) {
                            limitTemperatures.add(String.valueOf(i));
                        }
                        initTriggerBottomDlg(String.valueOf(attribute.getAttrId()),
                                limitTemperatures, position, trigger == null ? 2 : (Integer.parseInt(((TriggerableDevice) trigger).attrValue) - 2000) / 200, "0000", "度");
                    } else if (attribute.getAttrId() == 202L) {
                        // Minutes 1..60 where index = minutes - 1; with no saved duration the
                        // wheel opens at "1".
                        List<String> minutes = new ArrayList<>();
                        for (int i = 1; i <= 60; i++) {
                            minutes.add(String.valueOf(i));
                        }
                        initTriggerBottomDlg(String.valueOf(attribute.getAttrId()),
                                minutes, position,
                                (trigger != null && ((TriggerableDevice) trigger).getDurationMinute() != null)
                                        ? ((TriggerableDevice) trigger).getDurationMinute() - 1 : 0, "000", "分钟");
                    } else if (attribute.getAttrId() == 213L) {
                        // Minutes 1..15; with no saved duration the wheel opens at index 6, which
                        // is "7".
                        List<String> minutes = new ArrayList<>();
                        for (int i = 1; i <= 15; i++) {
                            minutes.add(String.valueOf(i));
                        }
                        initTriggerBottomDlg(String.valueOf(attribute.getAttrId()),
                                minutes, position,
                                (trigger == null || ((TriggerableDevice) trigger).getDurationMinute() == null) ? 6 :
                                        ((TriggerableDevice) trigger).getDurationMinute() - 1, "0000", "分钟");
                    } else if (attribute.getAttrId() == 221L) {
                        // Values -20..50 (71 entries); saved values are hundredths, so "1800"
                        // gives 18 + 20 = 38, which selects "18". A new trigger opens at 50, which
                        // is "30".
                        List<String> humiditys = new ArrayList<>();
                        for (int i = -20; i <= 50; i++) {
                            humiditys.add(String.valueOf(i));
                        }
                        initTriggerBottomDlg(String.valueOf(attribute.getAttrId()),
                                humiditys, position, trigger == null ? 50 : Integer.parseInt(((TriggerableDevice) trigger).attrValue) / 100 + 20, "000", "℃");
                    } else if (attribute.getAttrId() == 222L) {
                        List<String> temperatures = new ArrayList<>();
                        for (int i = -20; i <= 50; i++) {
                            temperatures.add(String.valueOf(i));
                        }
                        // Same scale as 221; index 38 for a new trigger selects "18".
                        initTriggerBottomDlg(String.valueOf(attribute.getAttrId()),
                                temperatures, position, trigger == null ? 38 : Integer.parseInt(((TriggerableDevice) trigger).attrValue) / 100 + 20, "000", "℃");
                    } else if (attribute.getAttrId() == 223L) {
                        // Percent 1..100 in hundredths: "5000" gives 50 - 1 = 49, which selects
                        // "50"; the default 69 selects "70".
                        List<String> percents = new ArrayList<>();
                        for (int i = 1; i <= 100; i++) {
                            percents.add(String.valueOf(i));
                        }
                        initTriggerBottomDlg(String.valueOf(attribute.getAttrId()),
                                percents, position, trigger == null ? 69 : Integer.parseInt(((TriggerableDevice) trigger).attrValue) / 100 - 1, "000", "%");
                    } else if (attribute.getAttrId() == 224L) {
                        List<String> percents = new ArrayList<>();
                        for (int i = 1; i <= 100; i++) {
                            percents.add(String.valueOf(i));
                        }
                        // The default index 29 selects "30".
                        initTriggerBottomDlg(String.valueOf(attribute.getAttrId()),
                                percents, position, trigger == null ? 29 : Integer.parseInt(((TriggerableDevice) trigger).attrValue) / 100 - 1, "000", "%");
                    } else if (attribute.getAttrId() == 275L) {
                        List<String> minutes = new ArrayList<>();
                        for (int i = 1; i <= 60; i++) {
                            minutes.add(String.valueOf(i));
                        }
                        initTriggerBottomDlg(String.valueOf(attribute.getAttrId()),
                                minutes, position,
                                (trigger != null && ((TriggerableDevice) trigger).getDurationMinute() != null)
                                        ? ((TriggerableDevice) trigger).getDurationMinute() - 1 : 0, "000", "分钟");
                    } else if (attribute.getAttrId() == 5505L) {
                        List<String> percents = new ArrayList<>();
                        for (int i = 1; i <= 100; i++) {
                            percents.add(String.valueOf(i));
                        }
                        // Unlike 223 and 224, the saved value is not scaled: "40" gives index 39,
                        // which selects "40".
                        initTriggerBottomDlg(String.valueOf(attribute.getAttrId()),
                                percents, position, trigger != null ? Integer.parseInt(((TriggerableDevice) trigger).attrValue) - 1 : 0, "000", "%");
                    } else {
                        // Attributes without a picker are committed as listed.
                        executeOrEditTrigger();
                    }
                } else {
                    // Execute mode: the command is looked up by position in commands, which
                    // matches the rows only for non-infrared devices.
                    String attrValue = commands.get(position).cmdKey;
                    String commandValue;
                    // The value saved before this click; each branch uses it to preselect its
                    // picker.
                    commandValue = currentExecute.getAttrValue();
                    if (TextUtils.equals(attrValue, "lightMode")) {
                        // The new attrId is set before currentExecute is put in the intent, so the
                        // light mode screen receives the chosen command.
                        currentExecute.setAttrId(commands.get(position).id);
                        Intent intent = new Intent(ChooseDeviceActionActivity.this, ChooseLightModeActivity.class);
                        intent.putExtra("execute", currentExecute);
                        intent.putExtra("execute_index", executeIndex);
                        intent.putExtra("IS_EDIT", isEdit);
                        // DEFAULT_ID is added only when the saved value parses as an integer.
                        if (commandValue != null) {
                            try {
                                intent.putExtra("DEFAULT_ID", Integer.valueOf(commandValue));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // RgbCw hides the description and progress bar on the light mode screen;
                        // other types only pass their type.
                        if (TextUtils.equals("RgbCw", currentExecute.getZigbeeTypeEnum())) {
                            intent.putExtra("zigbeeTypeEnum", "RgbCw");
                            intent.putExtra("DESC_INVISIBLE", true);
                            intent.putExtra("IS_PROGRESSBAR_VISIBLE", false);
                        } else {
                            intent.putExtra("zigbeeTypeEnum", currentExecute.getZigbeeTypeEnum());
                        }
                        intent.putExtra("IS_THEME", false);
                        startActivityForResult(intent, REQUEST_CODE_CHOOSELIGHTMODE);
                    } else if (TextUtils.equals(attrValue, "play_speech")) {
                        Intent intent = new Intent(ChooseDeviceActionActivity.this, SceneTextSpeechActivity.class);
                        intent.putExtra("execute", currentExecute);
                        intent.putExtra("execute_index", executeIndex);
                        intent.putExtra("IS_EDIT", isEdit);
                        // Computed before setAttrId below, so it tells whether the clicked command
                        // equals the one saved earlier.
                        intent.putExtra(IS_SAME_TYPE, currentExecute.getAttrId() == commands.get(position).id);
                        currentExecute.setAttrId(commands.get(position).id);
                        // Started without a result and this screen is not finished; the next
                        // screen takes over currentExecute through the extras.
                        startActivity(intent);
                    } else if (TextUtils.equals(attrValue, "play_music")) {
                        Intent intent = new Intent(ChooseDeviceActionActivity.this, SceneBGMActivity.class);
                        intent.putExtra("execute", currentExecute);
                        intent.putExtra("execute_index", executeIndex);
                        intent.putExtra("IS_EDIT", isEdit);
                        intent.putExtra(IS_SAME_TYPE, currentExecute.getAttrId() == commands.get(position).id);
                        currentExecute.setAttrId(commands.get(position).id);
                        startActivity(intent);
                    } else if (TextUtils.equals(attrValue, "set_lamp_mode")) {
                        // Same launch as lightMode but with IS_THEME true and the description and
                        // progress bar always hidden.
                        currentExecute.setAttrId(commands.get(position).id);
                        Intent intent = new Intent(ChooseDeviceActionActivity.this, ChooseLightModeActivity.class);
                        intent.putExtra("execute", currentExecute);
                        intent.putExtra("execute_index", executeIndex);
                        intent.putExtra("IS_EDIT", isEdit);
                        if (commandValue != null) {
                            try {
                                intent.putExtra("DEFAULT_ID", Integer.valueOf(commandValue));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        intent.putExtra("zigbeeTypeEnum", currentExecute.getZigbeeTypeEnum());
                        intent.putExtra("DESC_INVISIBLE", true);
                        intent.putExtra("IS_PROGRESSBAR_VISIBLE", false);
                        intent.putExtra("IS_PROGRESSBAR_VISIBLE", false);
                        intent.putExtra("IS_THEME", true);
                        startActivityForResult(intent, REQUEST_CODE_CHOOSELIGHTMODE);
                    } else if (TextUtils.equals(attrValue, "brightness_set_percent") || TextUtils.equals(attrValue, "brightness_set_percent_t0") || TextUtils.equals(attrValue,
                            "color_temp_brightness_set_percent") || TextUtils.equals(attrValue, "color_base_brightness_set_percent")) {
                        // ColorTempLight and RgbCw use 0..100 where index equals value; other
                        // lights use 1..100, so the saved value is shifted down by one.
                        List<String> percents = new ArrayList<>();
                        if ("ColorTempLight".equals(currentExecute.zigbeeTypeEnum) ||
                                "RgbCw".equals(currentExecute.zigbeeTypeEnum)) {
                            for (int i = 0; i <= 100; i++) {
                                percents.add(String.valueOf(i));
                            }
                        } else {
                            for (int i = 1; i <= 100; i++) {
                                percents.add(String.valueOf(i));
                            }
                            if (!TextUtils.isEmpty(commandValue)) {
                                try {
                                    // For example, a saved "60" becomes index 59, which is "60" in
                                    // the 1..100 list; an unparsable value is dropped so the
                                    // default applies.
                                    commandValue = String.valueOf(Integer.parseInt(commandValue) - 1);
                                } catch (NumberFormatException e) {
                                    commandValue = null;
                                    e.printStackTrace();
                                }
                            }
                        }

                        try {
                            // Both defaults select "50": index 50 in 0..100 and index 49 in
                            // 1..100.
                            initWeatherBottomDlg(percents, position, commandValue == null ? "ColorTempLight".equals(currentExecute.zigbeeTypeEnum) || "RgbCw".equals(currentExecute.zigbeeTypeEnum) ? 50 : 49 : Integer.parseInt(commandValue), "000");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            initWeatherBottomDlg(percents, position, "ColorTempLight".equals(currentExecute.zigbeeTypeEnum) || "RgbCw".equals(currentExecute.zigbeeTypeEnum) ? 50 : 49, "000");
                        }

                    } else if (TextUtils.equals(attrValue, "brightness_set_percent_transition_time") || TextUtils.equals(attrValue, "brightness_set_percent_on_transition_time")) {
                        // Brightness with a fade uses 0..100, where index equals value.
                        List<String> percents = new ArrayList<>();
                        for (int i = 0; i <= 100; i++) {
                            percents.add(String.valueOf(i));
                        }
                        int transitionTime = 1;
                        // The saved transitionTime is reused only when the saved command is 925 or
                        // 949; it is divided by 10, so 30 opens the fade control at 3. Otherwise
                        // it opens at 1.
                        if (currentExecute != null && currentExecute.transitionTime != null && (currentExecute.getAttrId() == 925 || currentExecute.getAttrId() == 949)) {
                            transitionTime = BigDecimalUtil.divide(currentExecute.transitionTime.intValue(), 10.0).intValue();
                        }
                        try {
                            initWeatherBottomDlg2(percents, position, commandValue == null ? 50 : Integer.parseInt(commandValue), "000", transitionTime);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            initWeatherBottomDlg2(percents, position, 50, "000", transitionTime);
                        }

                    } else if (TextUtils.equals(attrValue, "colorTemp_set_k")) {
                        // RgbCw lights use the colour dialog with a plain Kelvin value; other
                        // lights pick from a wheel.
                        if (currentExecute.zigbeeTypeEnum.equalsIgnoreCase("RgbCw")) {
                            int colorTemp = DEFAULT_RGBCW_K;
                            if (commandValue != null) {
                                try {
                                    colorTemp = Integer.parseInt(commandValue);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            initColorTemperatureBottomDlg("colorTemp_set_k", String.valueOf(colorTemp), position);
                        } else {
                            List<String> percents = new ArrayList<>();
                            // 2700..6500 in steps of 100 gives 39 entries; the default index 18
                            // selects "4500".
                            for (int i = 2700; i <= 6500; i = i + 100) {
                                percents.add(String.valueOf(i));
                            }
                            int index = 18;
                            if (currentExecute != null && !TextUtils.isEmpty(commandValue)) {
                                // The saved value must match an entry exactly; "4550" matches none
                                // and keeps index 18.
                                for (int i = 0; i < percents.size(); i++) {
                                    if (TextUtils.equals(commandValue, percents.get(i))) {
                                        index = i;
                                        break;
                                    }
                                }
                            }
                            initWeatherBottomDlg(percents, position, index, "0000");
                        }
                    } else if (TextUtils.equals(attrValue, "colorTemp_set_k_on")) {
                        int colorTemp = DEFAULT_RGBCW_K;
                        if (commandValue != null) {
                            try {
                                colorTemp = Integer.parseInt(commandValue);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // No attrId check: any integer saved value preselects the dialog.
                        initColorTemperatureBottomDlg2("colorTemp_set_k_on", String.valueOf(colorTemp), position);
                    } else if (TextUtils.equals(attrValue, "colorTemp_set_k_transition_time") || TextUtils.equals(attrValue, "colorTemp_set_k_non_transition_time")) {
                        int colorTemp = DEFAULT_RGBCW_K;
                        // The saved Kelvin value is reused only if the saved command is 926 or
                        // 952, that is, one of these two commands.
                        if (!TextUtils.isEmpty(commandValue) && (currentExecute.getAttrId() == 926 || currentExecute.getAttrId() == 952)) {
                            try {
                                colorTemp = Integer.parseInt(commandValue);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        int transitionTime = 1;
                        if (currentExecute != null && currentExecute.transitionTime != null && (currentExecute.getAttrId() == 926 || currentExecute.getAttrId() == 952)) {
                            transitionTime = BigDecimalUtil.divide(currentExecute.transitionTime.intValue(), 10.0).intValue();
                        }
                        // Both variants pass the same cmdKey, so the dialog callback applies the
                        // "0" fallback to either.
                        initColorTemperatureBottomDlg3("colorTemp_set_k_transition_time", String.valueOf(colorTemp), position, transitionTime, currentExecute.zigbeeTypeEnum);
                    } else if (TextUtils.equals(attrValue, "colorValue_set_hs_transition_time") || TextUtils.equals(attrValue, "colorValue_set_hs_non_transition_time")) {
                        String xyy = DEFAULT_HSV;
                        // An hs value is reused only when it contains a space and the saved
                        // command is 927 or 953.
                        if (!TextUtils.isEmpty(commandValue) && commandValue.contains(" ") && (currentExecute.getAttrId() == 927 || currentExecute.getAttrId() == 953)) {
                            xyy = commandValue;
                        }
                        int transitionTime = 1;
                        if (currentExecute != null && currentExecute.transitionTime != null && (currentExecute.getAttrId() == 927 || currentExecute.getAttrId() == 953)) {
                            transitionTime = BigDecimalUtil.divide(currentExecute.transitionTime.intValue(), 10.0).intValue();
                        }
                        // Same cmdKey for both variants; the callback has no empty-value fallback
                        // for hs.
                        initColorTemperatureBottomDlg3("colorValue_set_hs_transition_time", xyy, position, transitionTime, currentExecute.zigbeeTypeEnum);
                    } else if (TextUtils.equals(attrValue, "colorValue_set_xyY_transition_time")) {
                        String xyy = DEFAULT_RGBCW_XYY2;
                        // The saved xyY is reused only for attrId 947 and only when it contains a
                        // space.
                        if (currentExecute != null && !TextUtils.isEmpty(commandValue) && commandValue.contains(" ") && currentExecute.getAttrId() == 947) {
                            xyy = commandValue;
                        }
                        int transitionTime = 1;
                        if (currentExecute != null && currentExecute.transitionTime != null && currentExecute.getAttrId() == 947) {
                            transitionTime = BigDecimalUtil.divide(currentExecute.transitionTime.intValue(), 10.0).intValue();
                        }
                        // The dialog gets "colorValue_set_xyY_on" as its key, so an empty result
                        // is replaced with DEFAULT_RGBCW_XYY, not DEFAULT_RGBCW_XYY2.
                        initColorTemperatureBottomDlg4("colorValue_set_xyY_on", xyy, position, transitionTime);
                    } else if (TextUtils.equals(attrValue, "windowCoveringGoToLiftPercent")) {
                        OperateDevice operateDevice = null;
                        try {
                            // Reads the stored entry, not currentExecute; for a new entry
                            // executeIndex is -1, get throws, and the catch leaves operateDevice
                            // null.
                            operateDevice = ((OperateDevice) smartManager.getOriginSmart().getExecutes().get(executeIndex));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        List<String> percents = new ArrayList<>();
                        for (int i = 1; i <= 100; i++) {
                            percents.add(String.valueOf(i));
                        }
                        // index = percent - 1, so a saved "30" selects "30"; with nothing saved
                        // the wheel opens at "1".
                        int index = 0;
                        try {
                            if (operateDevice != null && !TextUtils.isEmpty(operateDevice.getAttrValue())) {
                                index = Integer.parseInt(operateDevice.getAttrValue()) - 1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        initWeatherBottomDlg(percents, position, index, "0000");
                    } else if (TextUtils.equals(attrValue, "colorValue_set_xyY")) {
                        String xyy = DEFAULT_RGBCW_XYY;
                        // Any saved value containing a space is reused, whatever command it
                        // belonged to.
                        if (currentExecute != null && !TextUtils.isEmpty(commandValue) && commandValue.contains(" ")) {
                            xyy = commandValue;
                        }
                        initColorTemperatureBottomDlg("colorValue_set_xyY", xyy, position);
                    } else if (TextUtils.equals(attrValue, "colorValue_set_xyY_on")) {
                        String xyy = DEFAULT_RGBCW_XYY;
                        if (currentExecute != null && !TextUtils.isEmpty(commandValue) && commandValue.contains(" ")) {
                            xyy = commandValue;
                        }
                        initColorTemperatureBottomDlg2("colorValue_set_xyY_on", xyy, position);
                    } else if (TextUtils.equals(attrValue, "airConditioning_set_temperature") || TextUtils.equals(attrValue, "vrv2_set_temperature") || TextUtils.equals(attrValue,
                            "floor_heater_set_temperature")) {
                        List<String> temperatures = new ArrayList<>();
                        // Default index 9 selects "25" in 16..32 or 16..30.
                        int index = 9;
                        int lowTemperature = 16;
                        if ((currentExecute != null && TextUtils.equals("TemperatureController", currentExecute.getZigbeeTypeEnum())) || (trigger != null && TextUtils.equals
                                ("TemperatureController", ((TriggerableDevice) trigger).zigbeeTypeEnum))) {
                            //当前设备为温控面板
                            highTemperature = 30;
                        } else if ((currentExecute != null && TextUtils.equals("FloorHeater", currentExecute.getZigbeeTypeEnum())) || (trigger != null && TextUtils.equals
                                ("FloorHeater", ((TriggerableDevice) trigger).zigbeeTypeEnum))) {
                            // FloorHeater spans 5..37; index 19 selects "24".
                            lowTemperature = 5;
                            highTemperature = 37;
                            index = 19;
                        } else {
                            highTemperature = 32;
                        }
                        for (int i = lowTemperature; i <= highTemperature; i++) {
                            temperatures.add(String.valueOf(i));
                        }
                        try {
                            // A null or non-numeric commandValue throws here and the catch opens
                            // at the default index; a value below the range also uses the default.
                            if (Integer.parseInt(commandValue) < lowTemperature) {
                                initAirConditionBottomDlg(temperatures, position, index, "000");
                            } else {
                                if (TextUtils.equals(attrValue, "vrv2_set_temperature")) {
                                    // vrv2 values are stored in whole degrees: "26" gives 26 - 16
                                    // = 10, which selects "26".
                                    initAirConditionBottomDlg(temperatures, position, commandValue == null ? index : Integer.parseInt(commandValue) - lowTemperature, "000");
                                } else {
                                    // Other values are tenths: "260" gives 26 - 16 = 10, which
                                    // selects "26".
                                    initAirConditionBottomDlg(temperatures, position, commandValue == null ? index : Integer.parseInt(commandValue) / 10 - lowTemperature, "000");
                                }
                            }
                        } catch (Exception e) {
                            initAirConditionBottomDlg(temperatures, position, index, "000");
                        }

                    } else if (TextUtils.equals(attrValue, "floor_heater_set_mode_manual")) {
                        List<String> modes = new ArrayList<>();
                        // The saved value is turned into one of these names by
                        // FloorHeaterManagerImpl.getAttrValueName to find its index; the confirm
                        // callback maps the name back.
                        modes.add(getResources().getString(R.string.comfortable));
                        modes.add(getResources().getString(R.string.sleep));
                        modes.add(getResources().getString(R.string.go_out));
                        modes.add(getResources().getString(R.string.energy_conservation));
                        int index = 0;
                        if (!TextUtils.isEmpty(commandValue)) {
                            for (int i = 0; i < modes.size(); i++) {
                                if (TextUtils.equals(FloorHeaterManagerImpl.getAttrValueName(commandValue), modes.get(i))) {
                                    index = i;
                                    break;
                                }
                            }
                        }
                        initModeBottomDlg(modes, position, index, "节能", attrValue);
                    } else if (TextUtils.equals("air_fresher_set_fan_speed", attrValue)) {
                        // Fan speed names are matched through AirFresherManager.getWindModeStr and
                        // stored through getWindModeNumber on confirm.
                        List<String> modes = new ArrayList<>();
                        modes.add("低速");
                        modes.add("中速");
                        modes.add("高速");
                        int index = 0;
                        if (!TextUtils.isEmpty(commandValue)) {
                            for (int i = 0; i < modes.size(); i++) {
                                if (TextUtils.equals(AirFresherManager.getWindModeStr(commandValue), modes.get(i))) {
                                    index = i;
                                    break;
                                }
                            }
                        }
                        initModeBottomDlg(modes, position, index, "中速", attrValue);
                    } else if (TextUtils.equals("air_freshe_set_mode_manual", attrValue)) {
                        // Work modes use AirFresherManager.getWorkModeStr and getWorkModeNumber in
                        // the same way.
                        List<String> modes = new ArrayList<>();
                        modes.add("自动");
                        modes.add("睡眠");
                        int index = 0;
                        if (!TextUtils.isEmpty(commandValue)) {
                            for (int i = 0; i < modes.size(); i++) {
                                if (TextUtils.equals(AirFresherManager.getWorkModeStr(commandValue), modes.get(i))) {
                                    index = i;
                                    break;
                                }
                            }
                        }
                        initModeBottomDlg(modes, position, index, "自动", attrValue);
                    } else if (TextUtils.equals("infrared_to_code_open_close", commandBeans.get(position).cmdKey)) {
                        // Infrared rows are filtered by refreshList, so these branches read
                        // commandBeans at position and store the prepared JSON payload.
                        executeAddOrEditRc03(position, toggleVal, "");
                    } else if (TextUtils.equals("infrared_to_code_open", commandBeans.get(position).cmdKey)) {
                        executeAddOrEditRc03(position, openVal, "");
                    } else if (TextUtils.equals("infrared_to_code_close", commandBeans.get(position).cmdKey)) {
                        executeAddOrEditRc03(position, closeVal, "");
                    } else if (TextUtils.equals("storeStatus", attrValue)) {
                        // Stores an empty value, then clears primaryId after the execute has been
                        // handed to smartManager and finish() requested.
                        executeAddOrEdit(position, "", "");
                        currentExecute.setPrimaryId(null);
                    } else {
                        // Any other command stores its own cmdKey as the value.
                        executeAddOrEdit(position, attrValue, "");
                    }
                }
            }
        });
    }

    /**
     * Sets transitionTime on currentExecute before the shared commit, so the stored entry carries
     * the dialog's fade value.
     */
    private void executeAddOrEdit(int position, String param_value, String param01_uint, int transitionTime) {
        currentExecute.transitionTime = transitionTime;
        executeAddOrEdit(position, param_value, param01_uint);
    }

    /**
     * Copies id and name from the command at position, stores the value and unit, and commits. A
     * new entry is added and EditSmartActivity opened; an edited one replaces index executeIndex.
     * Either way this screen finishes.
     */
    private void executeAddOrEdit(int position, String param_value, String param01_uint) {
        currentExecute.setAttrId(commands.get(position).id);
        currentExecute.setAttrDesc(commands.get(position).cmdName);
        currentExecute.setAttrValue(param_value);
        currentExecute.setParam01_unit(param01_uint);
        if (!isEdit) {
            smartManager.addExecute(currentExecute);
            Intent intent = new Intent(ChooseDeviceActionActivity.this, EditSmartActivity.class);
            startActivity(intent);
        } else {
            smartManager.editExecute(executeIndex, currentExecute);
        }
        finish();
    }

    /**
     * Like executeAddOrEdit, but the id and title come from the filtered row, and attrName is also
     * set, because positions here index commandBeans.
     */
    private void executeAddOrEditRc03(int position, String param_value, String param01_uint) {
        CheckableBean checkableBean = commandBeans.get(position);
        currentExecute.setAttrId(checkableBean.id);
        currentExecute.setAttrDesc(checkableBean.title);
        currentExecute.setAttrName(checkableBean.title);
        currentExecute.setAttrValue(param_value);
        currentExecute.setParam01_unit(param01_uint);
        if (!isEdit) {
            smartManager.addExecute(currentExecute);
            Intent intent = new Intent(ChooseDeviceActionActivity.this, EditSmartActivity.class);
            startActivity(intent);
        } else {
            smartManager.editExecute(executeIndex, currentExecute);
        }
        finish();
    }

    @OnClick(R.id.backIv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            default:
        }
    }

    /**
     * Generic single-wheel picker; the unit shown is the command's own param01_unit, and confirm
     * commits the picked text unchanged.
     */
    private void initWeatherBottomDlg(List<String> percents, int position, int index, String textStance) {
        WeatherBottomSheetDlg weatherBottomSheetDlg = new WeatherBottomSheetDlg(ChooseDeviceActionActivity.this);
        String param01_unit = commands.get(position).param01_unit;
        weatherBottomSheetDlg.init(percents, param01_unit, new WeatherBottomSheetDlg
                .OnDialogClickListener() {
            @Override
            public void confirmClicked(String msg) {
                executeAddOrEdit(position, msg, param01_unit);
            }

            @Override
            public void cancelClicked() {

            }
        });
        weatherBottomSheetDlg.setTextStance(textStance);
        weatherBottomSheetDlg.show();
        // The wheel is positioned after show(); the index must be valid for percents.
        weatherBottomSheetDlg.refreshWheels(index);
    }

    /**
     * Wheel plus fade control; confirm commits the value together with the dialog's transition
     * time.
     */
    private void initWeatherBottomDlg2(List<String> percents, int position, int index, String textStance, int transitionTime) {
        WeatherBottomSheetDlg2 weatherBottomSheetDlg = new WeatherBottomSheetDlg2(ChooseDeviceActionActivity.this);
        String param01_unit = commands.get(position).param01_unit;
        weatherBottomSheetDlg.init(percents, param01_unit, new WeatherBottomSheetDlg2
                .OnDialogClickListener() {
            @Override
            public void confirmClicked(String msg, int transitionTime) {
                executeAddOrEdit(position, msg, param01_unit, transitionTime);
            }

            @Override
            public void cancelClicked() {

            }
        });
        weatherBottomSheetDlg.setTextStance(textStance);
        weatherBottomSheetDlg.show();
        weatherBottomSheetDlg.refreshWheels(index);
        weatherBottomSheetDlg.refreshTransition(transitionTime);
    }

    /**
     * Temperature picker whose confirm converts the value before committing, rather than calling
     * executeAddOrEdit.
     */
    private void initAirConditionBottomDlg(List<String> percents, int position, int index,
                                           String textStance) {
        WeatherBottomSheetDlg weatherBottomSheetDlg = new WeatherBottomSheetDlg
                (ChooseDeviceActionActivity.this);
        param01_unit = commands.get(position).param01_unit;
        // For ids 5050, 914 and 5049 the unit is forced to the app's temperature unit string.
        if (commands.get(position).id == 5050 || commands.get(position).id == 914 || commands.get(position).id == 5049) {
            param01_unit = getResources().getString(R.string.temperature_unit);
        }
        weatherBottomSheetDlg.init(percents, param01_unit, new WeatherBottomSheetDlg
                .OnDialogClickListener() {
            @Override
            public void confirmClicked(String msg) {
                int attrId = commands.get(position).id;
                currentExecute.setAttrId(attrId);
                currentExecute.setAttrDesc(commands.get(position).cmdName);
                // An empty result keeps the previous attrValue; id 914 stores degrees as picked,
                // all others store tenths, so "26" becomes "260".
                if (!TextUtils.isEmpty(msg)) {
                    if (commands.get(position).id == 914) {
                        currentExecute.setAttrValue(msg);
                    } else {
                        currentExecute.setAttrValue(String.valueOf(Integer.parseInt(msg) * 10));
                    }
                }
                // An empty unit leaves the previous param01_unit on currentExecute.
                if (!TextUtils.isEmpty(param01_unit)) {
                    currentExecute.setParam01_unit(param01_unit);
                }
                // Same add-or-edit and finish sequence as executeAddOrEdit.
                if (!isEdit) {
                    smartManager.addExecute(currentExecute);
                    Intent intent = new Intent(ChooseDeviceActionActivity.this, EditSmartActivity
                            .class);
                    startActivity(intent);
                } else {
                    smartManager.editExecute(executeIndex, currentExecute);
                }
                finish();
            }

            @Override
            public void cancelClicked() {

            }
        });
        weatherBottomSheetDlg.setTextStance(textStance);
        weatherBottomSheetDlg.show();
        weatherBottomSheetDlg.refreshWheels(index);
    }

    /**
     * Trigger picker with the temperature unit string as the label.
     */
    private void initTriggerBottomDlg(String attrId, List<String> percents, int position, int index, String textStance) {
        initTriggerBottomDlg(attrId, percents, position, index, textStance, getString(R.string.temperature_unit));
    }

    /**
     * Confirm hands the raw wheel text to triggerClick with the attrId as a string.
     */
    private void initTriggerBottomDlg(String attrId, List<String> percents, int position,
                                      int index, String textStance, String param01_unit) {
        WeatherBottomSheetDlg weatherBottomSheetDlg = new WeatherBottomSheetDlg(ChooseDeviceActionActivity.this);
        weatherBottomSheetDlg.init(percents, param01_unit, new WeatherBottomSheetDlg
                .OnDialogClickListener() {
            @Override
            public void confirmClicked(String msg) {
                triggerClick(attrId, msg);
            }

            @Override
            public void cancelClicked() {

            }
        });
        weatherBottomSheetDlg.setTextStance(textStance);
        weatherBottomSheetDlg.show();
        weatherBottomSheetDlg.refreshWheels(index);
    }

    /**
     * Confirm converts the displayed mode name to its stored value by cmdKey before committing;
     * other keys pass the name through.
     */
    private void initModeBottomDlg(List<String> percents, int position, int index,
                                   String textStance, String cmdKey) {
        WeatherBottomSheetDlg weatherBottomSheetDlg = new WeatherBottomSheetDlg(ChooseDeviceActionActivity.this);
        String param01_unit = commands.get(position).param01_unit;
        weatherBottomSheetDlg.init(percents, param01_unit, new WeatherBottomSheetDlg
                .OnDialogClickListener() {
            @Override
            public void confirmClicked(String msg) {
                if (TextUtils.equals(cmdKey, "floor_heater_set_mode_manual")) {
                    msg = FloorHeaterManagerImpl.getAttrValue(msg);
                } else if (TextUtils.equals(cmdKey, "air_fresher_set_fan_speed")) {
                    msg = AirFresherManager.getWindModeNumber(msg);
                } else if (TextUtils.equals(cmdKey, "air_freshe_set_mode_manual")) {
                    msg = AirFresherManager.getWorkModeNumber(msg);
                }
                executeAddOrEdit(position, msg, param01_unit);
            }

            @Override
            public void cancelClicked() {

            }
        });
        weatherBottomSheetDlg.setTextStance(textStance);
        weatherBottomSheetDlg.show();
        weatherBottomSheetDlg.refreshWheels(index);
    }

    /**
     * Variant that builds the dialog with showAsDropDown and returns it so the caller can style
     * it.
     */
    private WeatherBottomSheetDlg initTriggerBottomDlg(String attrId, List<String> percents, int position,
                                                       int index, String textStance, String param01_unit, boolean showAsDropDown) {

        WeatherBottomSheetDlg weatherBottomSheetDlg = new WeatherBottomSheetDlg(ChooseDeviceActionActivity.this, showAsDropDown);
        weatherBottomSheetDlg.init(percents, param01_unit, new WeatherBottomSheetDlg
                .OnDialogClickListener() {
            @Override
            public void confirmClicked(String msg) {

                triggerClick(attrId, msg);
            }

            @Override
            public void cancelClicked() {

            }
        });
        weatherBottomSheetDlg.setTextStance(textStance);
        weatherBottomSheetDlg.show();
        weatherBottomSheetDlg.refreshWheels(index);
        return weatherBottomSheetDlg;
    }

    /**
     * Converts the picked text into the attribute's stored form by attrId, then commits the
     * trigger.
     */
    private void triggerClick(String attrId, String msg) {
        Log.e(TAG, "confirmClicked: " + msg);
        if (TextUtils.equals(String.valueOf(70300), attrId) ||
                TextUtils.equals(String.valueOf(5423), attrId) || TextUtils.equals(String.valueOf(5424), attrId)) {
            // Temperatures are stored in tenths: "25" becomes "250".
            attribute.setAttrValue(String.valueOf(Integer.parseInt(msg) * 10));
        } else if (TextUtils.equals(String.valueOf(811), attrId)) {
            // Overload 811 always stores "22", whatever was picked.
            attribute.setAttrValue("22");
        } else if (TextUtils.equals(String.valueOf(812), attrId)) {
            attribute.setAttrValue(msg);
        } else if (TextUtils.equals(String.valueOf(813), attrId)) {
            attribute.setAttrValue(msg);
        } else if (TextUtils.equals(String.valueOf(202), attrId) || TextUtils.equals(String.valueOf(213), attrId)) {
            // Minutes become a duration in milliseconds: "5" gives 300000; attrValue is left as it
            // was.
            attribute.setDuration(Integer.parseInt(msg) * 60 * 1000);
        } else if (TextUtils.equals(String.valueOf(221), attrId) || TextUtils.equals(String.valueOf(222), attrId)
                || TextUtils.equals(String.valueOf(223), attrId) || TextUtils.equals(String.valueOf(224), attrId)) {
            // These are stored in hundredths: "18" becomes "1800".
            attribute.setAttrValue(String.valueOf(Integer.parseInt(msg) * 100));
        } else if (TextUtils.equals(String.valueOf(275), attrId)) {
            attribute.setDuration(Integer.parseInt(msg) * 60 * 1000);
        } else if (TextUtils.equals(String.valueOf(5505), attrId)) {
            attribute.setAttrValue(msg);
        }
        // Attributes not listed above keep their value and are committed as is.
        executeOrEditTrigger();
    }

    /**
     * A new trigger wraps attribute with the device from the intent; an edited one gets attribute
     * set on the clone. setTrigger must run before the trigger goes to smartManager so desc is
     * complete.
     */
    private void executeOrEditTrigger() {
        if (!isEdit) {
            trigger = new TriggerableDevice(attribute, currentExecute);
            setTrigger();
            smartManager.addTrigger(trigger);
        } else {
            ((TriggerableDevice) this.trigger).setAttribute(attribute);
            setTrigger();
            smartManager.editTrigger(executeIndex, trigger);
        }
        // While the rule is in its initial stage the user goes on to ChooseActionActivity and this
        // screen stays open; otherwise result 108 is set, EditSmartActivity opens, and this screen
        // finishes.
        if (smartManager.isInitial()) {
            Intent intent = new Intent(ChooseDeviceActionActivity.this, ChooseActionActivity.class);
            intent.putExtra("trigger", trigger);
            startActivity(intent);
        } else {
            setResult(108);
            Intent intent = new Intent(ChooseDeviceActionActivity.this, EditSmartActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Rewrites desc for display from the stored value, replacing a placeholder or appending a
     * suffix. For example, 70300 with "250" replaces "某温度" with 25 plus the temperature unit; 221
     * with "1800" replaces "多少" with "18"; 812 appends the value and "度"; 202 and 213 replace "几"
     * with the minute count.
     */
    private void setTrigger() {
        // Only the first matching branch runs; attributes not listed keep their desc. The
        // 5423/5424 branch checks attribute rather than trigger, and any placeholder missing from
        // desc leaves it unchanged.
        if (((TriggerableDevice) this.trigger).attrId == 70300L) {
            ((TriggerableDevice) this.trigger).isTemp = true;
            ((TriggerableDevice) this.trigger).desc = ((TriggerableDevice) this.trigger).desc.replace("某温度", Integer.parseInt(((TriggerableDevice) this.trigger).attrValue) / 10 + getString(R.string
                    .temperature_unit));
        } else if (((TriggerableDevice) this.trigger).attrId == 811L) {
            ((TriggerableDevice) this.trigger).desc = "一级过载（10-12A）";
        } else if (((TriggerableDevice) this.trigger).attrId == 812L) {
            ((TriggerableDevice) this.trigger).desc = ((TriggerableDevice) this.trigger).desc + ((TriggerableDevice) this.trigger).attrValue + "度";
        } else if (((TriggerableDevice) this.trigger).attrId == 813L) {
            ((TriggerableDevice) this.trigger).desc = ((TriggerableDevice) this.trigger).desc + ((TriggerableDevice) this.trigger).attrValue + "度";
        } else if (((TriggerableDevice) this.trigger).attrId == 202L || ((TriggerableDevice) this.trigger).attrId == 213L) {
            ((TriggerableDevice) this.trigger).desc = ((TriggerableDevice) this.trigger).desc.replace("几", ((TriggerableDevice) trigger).getDurationMinute().toString());
        } else if (attribute.getAttrId() == 5423 || attribute.getAttrId() == 5424) {
            ((TriggerableDevice) this.trigger).desc = ((TriggerableDevice) this.trigger).desc + Integer.parseInt(((TriggerableDevice) this.trigger).attrValue) / 10 + getString(R
                    .string.temperature_unit);
        } else if (((TriggerableDevice) this.trigger).attrId == 221L || ((TriggerableDevice) this.trigger).attrId == 222L) {
            ((TriggerableDevice) this.trigger).isTemp = true;
            ((TriggerableDevice) this.trigger).desc = ((TriggerableDevice) this.trigger).desc.replace("多少", String.valueOf(Integer.parseInt(((TriggerableDevice) this.trigger)
                    .attrValue) / 100));
        } else if (((TriggerableDevice) this.trigger).attrId == 223L || ((TriggerableDevice) this.trigger).attrId == 224L) {
            ((TriggerableDevice) this.trigger).isTemp = true;
            ((TriggerableDevice) this.trigger).desc = ((TriggerableDevice) this.trigger).desc.replace("多少", String.valueOf(Integer.parseInt(((TriggerableDevice) this.trigger)
                    .attrValue) / 100) + "%");
        } else if (((TriggerableDevice) this.trigger).attrId == 275L) {
            ((TriggerableDevice) this.trigger).isTemp = true;
            ((TriggerableDevice) this.trigger).desc = ((TriggerableDevice) this.trigger).desc.replace("几", ((TriggerableDevice) trigger).getDurationMinute().toString());
        } else if (((TriggerableDevice) this.trigger).attrId == 5505L) {
            ((TriggerableDevice) this.trigger).desc = ((TriggerableDevice) this.trigger).desc + ((TriggerableDevice) this.trigger).attrValue + "%";
        }

    }

    /**
     * Colour dialog for RgbCw Kelvin and xyY commands; confirm swaps "0" for DEFAULT_RGBCW_K or an
     * empty xyY for DEFAULT_RGBCW_XYY, then commits with the command's unit.
     */
    private void initColorTemperatureBottomDlg(final String cmdKey, String def_rgb, final
    int position) {
        ColorChooseBottomSheetDlg dlg = new ColorChooseBottomSheetDlg(ChooseDeviceActionActivity
                .this);
        final String param01_unit = commands.get(position).param01_unit;
        dlg.init(cmdKey, def_rgb, new ColorChooseBottomSheetDlg
                .OnDialogClickListener() {
            @Override
            public void confirmClicked(String msg) {

                Log.e(TAG, "confirmClicked: " + msg + "--param01_unit:" + param01_unit);
                if (TextUtils.equals("colorTemp_set_k", cmdKey)) {
                    //返回0时使用默认色温
                    if (TextUtils.equals("0", msg)) {
                        msg = String.valueOf(DEFAULT_RGBCW_K);
                    }
                } else if (TextUtils.equals("colorValue_set_xyY", cmdKey)) {
                    if (TextUtils.isEmpty(msg)) {
                        msg = DEFAULT_RGBCW_XYY;
                    }
                }

                executeAddOrEdit(position, msg, param01_unit);

            }

            @Override
            public void cancelClicked() {

            }
        });
        dlg.show();
    }

    /**
     * Same fallbacks as above, keyed on the "_on" command names.
     */
    private void initColorTemperatureBottomDlg2(final String cmdKey, String def_rgb, final
    int position) {
        ChooseColorTemperatureBottomSheetDlg dlg = new
                ChooseColorTemperatureBottomSheetDlg(ChooseDeviceActionActivity
                .this);
        final String param01_unit = commands.get(position).param01_unit;
        dlg.init(cmdKey, def_rgb, new ChooseColorTemperatureBottomSheetDlg
                .OnDialogClickListener() {
            @Override
            public void confirmClicked(String msg) {

                Log.e(TAG, "confirmClicked: " + msg + "--param01_unit:" + param01_unit);
                if (TextUtils.equals("colorTemp_set_k_on", cmdKey)) {
                    //返回0时使用默认色温
                    if (TextUtils.equals("0", msg)) {
                        msg = String.valueOf(DEFAULT_RGBCW_K);
                    }
                } else if (TextUtils.equals("colorValue_set_xyY_on", cmdKey)) {
                    if (TextUtils.isEmpty(msg)) {
                        msg = DEFAULT_RGBCW_XYY;
                    }
                }
                executeAddOrEdit(position, msg, param01_unit);

            }

            @Override
            public void cancelClicked() {

            }
        });
        dlg.show();
    }

    /**
     * Colour or temperature dialog with a fade; only the colour-temperature key gets the "0"
     * fallback, and the transition time goes into executeAddOrEdit.
     */
    private void initColorTemperatureBottomDlg3(final String cmdKey, String def_rgb, final
    int position, final int transitionTime, String zigbeeTypeEnum) {
        ChooseColorOrTemperatureBottomSheetDlg dlg = new
                ChooseColorOrTemperatureBottomSheetDlg(ChooseDeviceActionActivity.this);
        final String param01_unit = commands.get(position).param01_unit;
        dlg.init(cmdKey, def_rgb, zigbeeTypeEnum, new ChooseColorOrTemperatureBottomSheetDlg
                .OnDialogClickListener() {
            @Override
            public void confirmClicked(String msg, int transitionTime) {

                Log.e(TAG, "confirmClicked: " + msg + "--param01_unit:" + param01_unit);
                if (TextUtils.equals("colorTemp_set_k_transition_time", cmdKey)) {
                    //返回0时使用默认色温
                    if (TextUtils.equals("0", msg)) {
                        msg = String.valueOf(DEFAULT_RGBCW_K);
                    }
                }

                executeAddOrEdit(position, msg, param01_unit, transitionTime);

            }

            @Override
            public void cancelClicked() {

            }
        });
        dlg.show();
        // The initial fade value is applied after show(), and the confirm callback's own
        // transitionTime is what gets stored.
        dlg.refreshTransition(transitionTime);
    }

    /**
     * Its one caller passes "colorValue_set_xyY_on", so only the empty-value fallback can apply
     * here.
     */
    private void initColorTemperatureBottomDlg4(final String cmdKey, String def_rgb, final
    int position, final int transitionTime) {
        ChooseColorTemperatureBottomSheetDlg2 dlg = new
                ChooseColorTemperatureBottomSheetDlg2(ChooseDeviceActionActivity.this);
        final String param01_unit = commands.get(position).param01_unit;
        dlg.init(cmdKey, def_rgb, new ChooseColorTemperatureBottomSheetDlg2.OnDialogClickListener() {
            @Override
            public void confirmClicked(String msg, int transitionTime) {

                Log.e(TAG, "confirmClicked: " + msg + "--param01_unit:" + param01_unit);
                if (TextUtils.equals("colorTemp_set_k_on", cmdKey)) {
                    //返回0时使用默认色温
                    if (TextUtils.equals("0", msg)) {
                        msg = String.valueOf(DEFAULT_RGBCW_K);
                    }
                } else if (TextUtils.equals("colorValue_set_xyY_on", cmdKey)) {
                    if (TextUtils.isEmpty(msg)) {
                        msg = DEFAULT_RGBCW_XYY;
                    }
                }

                executeAddOrEdit(position, msg, param01_unit, transitionTime);

            }

            @Override
            public void cancelClicked() {

            }
        });
        dlg.show();
        dlg.refreshTransition(transitionTime);
    }

    /**
     * Results from ChooseLightModeActivity are not used; that screen works on the execute passed
     * in its extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
