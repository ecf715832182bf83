/*
 * Shows the last step of adding an infrared device, after a code-library match or key learning: it
 * reads the intent extras, fills in the type, icon, room and a default name, and lets the user
 * rename the device. On confirm with no fkey, it writes the code library's entry under key 99999
 * to a cache file and uploads it. It then stores the returned URL back into the library, uploads
 * the whole library as JSON and registers the device. With an fkey, it sends a learn-mode command
 * and, if learned keys were passed, uploads them as JSON and registers a custom device.
 * Registration updates or adds depending on isUpdate, then returns to EditDeviceActivity.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.alioss.ALiFileManager;
import com.fenlevex.winhome.data.model.InfraredDeviceBean;
import com.fenlevex.winhome.data.model.IrData;
import com.fenlevex.winhome.data.model.IrKeyEntity;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.rc03.RC03ManagerImpl;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.FileUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.EditNameBottomDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class MatchSuccessActivity extends BaseActivity {

    private static final String TAG = MatchSuccessActivity.class.getSimpleName();

    /**
     * These view fields are package-visible so MatchSuccessActivity_ViewBinding can assign them
     * during ButterKnife.bind. They are set to null again on unbind, which is why later async
     * callbacks check ams_tv_device_name and ams_cb for null.
     */
    TextView ams_tv_title;
    TextView ams_tv_device_type;
    ImageView ams_iv_icon;
    TextView ams_tv_device_name;
    TextView ams_tv_device_room;
    CheckBox ams_cb;
    LinearLayout ams_ll_cb;

    /**
     * Handle from ButterKnife.bind, kept so onDestroy can release the bindings.
     */
    private Unbinder bind;
    /**
     * Device type passed in as const_param0. Its typeName, typeId, typeCode and typeIconOk drive
     * the title, the icon and the registration payload.
     */
    private InfraredDeviceBean infraredDeviceBean;
    private String roomName;
    private String deviceMac;
    private int matchRid;
    private String brandName;
    /**
     * Code-library JSON from const_param5. It is parsed into irData and later overwritten with the
     * re-serialized irData once the first upload succeeds.
     */
    private String text;
    private IrData irData;
    /**
     * Code-library id as a string. It is parsed to an int only for non-custom registrations in
     * uploadTxtFile.
     */
    private String rid;
    /**
     * Endpoint id. The learn-mode command needs it, and it is sent as endpointId when isUpdate is
     * true.
     */
    private String deviceId;
    private boolean isUpdate;

    /**
     * An empty fkey selects the code-library path and shows the send-to-device checkbox. A
     * non-empty fkey selects the learned-key path.
     */
    private String fkey;
    private EditNameBottomDialog editNameBottomDialog;
    private TextView inputIndicatorTv;
    private EditText nameEt;
    /**
     * A limit of 20 characters is enforced twice: by a LengthFilter on the rename field and again
     * when the rename is confirmed.
     */
    private int maxNameLength = 20;
    private int length;
    /**
     * Learned keys from const_param9. When this is non-null the card shows the custom-control
     * label and icon instead of the type's.
     */
    private List<IrKeyEntity.Data> fkeyValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_success);
        // Binding must come before initView, because the view fields stay null until the binder
        // assigns them.
        bind = ButterKnife.bind(this);

        // initValue runs first because initView reads infraredDeviceBean, roomName, brandName,
        // fkey and fkeyValue.
        initValue();
        initView();

        doOperate();

    }

    private void initView() {

        ams_tv_title.setText(getResources().getString(R.string.add_infrared_device, infraredDeviceBean.typeName));
        // When learned keys are present, a fixed label and icon are used. Otherwise typeIconOk is
        // loaded through Glide with a placeholder, falling back on error to the icon
        // RC03ManagerImpl picks for typeId.
        if (fkeyValue != null) {
            ams_tv_device_type.setText(R.string.custom_control);
            ams_iv_icon.setImageResource(R.mipmap.ic_custom_control);
        } else {
            ams_tv_device_type.setText(infraredDeviceBean.typeName);
            Glide.with(this).load(infraredDeviceBean.typeIconOk)
                    .apply(new RequestOptions().error(RC03ManagerImpl.get().getInfraredIconByType(infraredDeviceBean.typeId))
                            .placeholder(R.mipmap.ic_infrared_tv))
                    .into(ams_iv_icon);
        }

        // The fallback label is written back into roomName, not only into the view.
        if (TextUtils.isEmpty(roomName))
            roomName = "未分配房间";
        ams_tv_device_room.setText(roomName);


        // The default name joins brand and type with no separator. For example, brand "Acme" and
        // type "TV" give "AcmeTV"; an empty brand gives "TV" and an empty type gives "Acme". The
        // user may replace it, and addInfraredDevice sends whatever the view shows.
        String deviceName;
        if (!TextUtils.isEmpty(brandName) && !TextUtils.isEmpty(infraredDeviceBean.typeName)) {
            deviceName = String.format("%s%s", brandName, infraredDeviceBean.typeName);
        } else {
            if (TextUtils.isEmpty(brandName))
                deviceName = String.format("%s", infraredDeviceBean.typeName);
            else deviceName = String.format("%s", brandName);
        }
        ams_tv_device_name.setText(deviceName);

        // The send-to-device checkbox row is made visible only on the code-library path; on the
        // learned-key path it keeps the layout's visibility.
        if (TextUtils.isEmpty(fkey))
            ams_ll_cb.setVisibility(View.VISIBLE);

    }

    /**
     * All inputs come from intent extras const_param0 to const_param10, and nothing here checks
     * that they are present.
     */
    private void initValue() {

        Intent intent = getIntent();
        infraredDeviceBean = (InfraredDeviceBean) intent.getSerializableExtra("const_param0");
        roomName = intent.getStringExtra("const_param2");
        deviceMac = intent.getStringExtra("const_param3");

        matchRid = intent.getIntExtra("const_param1", -1);
        brandName = intent.getStringExtra("const_param4");
        text = intent.getStringExtra("const_param5");
        // Gson returns null for a null string, so a missing const_param5 leaves irData null;
        // upload999 then shows an error toast instead of uploading.
        irData = new Gson().fromJson(text, IrData.class);
        rid = intent.getStringExtra("const_param6");
        deviceId = intent.getStringExtra("const_param7");
        fkey = intent.getStringExtra("const_param8");
        // This is an unchecked cast, so the caller must have stored a Serializable List of
        // IrKeyEntity.Data under this key.
        fkeyValue = (List<IrKeyEntity.Data>) intent.getSerializableExtra("const_param9");
        isUpdate = intent.getBooleanExtra("const_param10", false);
    }

    private void doOperate() {
    }

    /**
     * Invoked by the binder's debounced click listeners for the confirm button, the name row, the
     * back icon and the checkbox row.
     */
    void clickView(View view) {

        switch (view.getId()) {
            case R.id.aof_tv_confirm:
                // Repeated fast taps are dropped so that two upload-and-register chains are not
                // started at once.
                if (ClickUtils.isFastClick())
                    return;
                if (TextUtils.isEmpty(fkey)) {
                    upload999();
                } else {
                    // The learn-mode command with type "0" is sent before the upload, and its
                    // result does not gate the upload. If no learned keys were passed, this
                    // command is the only effect of confirming.
                    operateEndpointZigbeeZcl("infrared_to_learn", "0");
                    if (fkeyValue != null && !fkeyValue.isEmpty()) {
                        // Builds {"fkeyValue":[{"name":…,"fkey":…,"pulse":[…],"param1":[…]}, …]},
                        // with one object per learned key in list order.
                        JsonObject jsonObject = new JsonObject();
                        JsonArray jsonArray = new JsonArray();
                        for (IrKeyEntity.Data data : fkeyValue) {
                            JsonObject keyJsonObject = new JsonObject();

                            keyJsonObject.addProperty("name", data.getName());
                            keyJsonObject.addProperty("fkey", data.getFkey());
                            JsonArray jsonArrayPulse = new JsonArray();
                            for (Integer integer : data.getPulse()) {
                                jsonArrayPulse.add(integer);
                            }
                            keyJsonObject.add("pulse", jsonArrayPulse);

                            JsonArray jsonArrayParam1 = new JsonArray();
                            for (Integer integer : data.getParam1()) {
                                jsonArrayParam1.add(integer);
                            }
                            keyJsonObject.add("param1", jsonArrayParam1);


                            jsonArray.add(keyJsonObject);
                        }
                        jsonObject.add("fkeyValue", jsonArray);
                        // isCustom true names the file after the MAC and registers the device with
                        // code-library id -1.
                        uploadTxtFile(jsonObject.toString(), true);
                    }
                }
                break;
            case R.id.ams_rl_device_name:
                // The dialog is rebuilt on every tap, and nameEt exists only after initSheetDialog
                // returns, so these lines must follow it.
                initSheetDialog();
                nameEt.setText(ams_tv_device_name.getText().toString().trim());
                length = ams_tv_device_name.getText().toString().trim().length();
                // The cursor goes to the end of the name, clamped to 20 because the LengthFilter
                // truncates setText. For example, a 25-character name leaves 20 characters in the
                // field and the cursor at 20.
                nameEt.setSelection(length > maxNameLength ? maxNameLength : length);
                break;
            case R.id.ams_iv_back:
                finish();
                break;
            case R.id.ams_ll_cb:
                // Tapping anywhere on the row toggles the checkbox, and its state is read later as
                // ifSendToDevice.
                ams_cb.setChecked(!ams_cb.isChecked());
                break;
        }
    }

    /**
     * Sends cmdValue {"fkey":fkey,"type":type} with the current time to the endpoint in deviceId.
     * Success is ignored and an error message is toasted. If building the JSON throws, an empty
     * cmdValue is sent.
     */
    private void operateEndpointZigbeeZcl(String cmdKind, String type) {
        if (TextUtils.isEmpty(deviceId)) {
            showShortToast("设备信息为空");
            return;
        }
        JSONObject valueObject;
        String cmdValue = "";

        try {
            valueObject = new JSONObject();
            valueObject.put("fkey", fkey);
            valueObject.put("type", type);
            cmdValue = valueObject.toString();
            Log.e(TAG, "cmdValue= " + cmdValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkManager.operateEndpointZigbeeZcl(cmdKind, cmdValue, deviceId, System.currentTimeMillis(),
                new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        showShortToast(msg);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
    }

    /**
     * Uploads the code library's string stored under key 99999. A null irData only produces a
     * toast and never shows the progress dialog.
     */
    private void upload999() {
        if (irData != null) {
            upload999(irData.exts.get(99999));
        } else
            ToastUtils.showToast("码库有误");
    }

    /**
     * First stage of the code-library path. It writes the content to text.txt in the external
     * cache and uploads it. On success it replaces the key-99999 entry with the returned URL,
     * re-serializes irData into text and hands that to uploadTxtFile. Each listener callback
     * switches to the UI thread before touching the dialog or toasts.
     */
    private void upload999(String txtContent) {
        showProgressDlg();
        File file;
        File txtDirectory = getExternalCacheDir();
        // Both stages use text.txt. The second stage overwrites this file only after this upload
        // has reported back.
        file = new File(txtDirectory, "" + "text" + ".txt");
        try {
            if (!file.exists())
                file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A failure to create the file is only logged, and writing and uploading still go ahead.
        FileUtils.writeString2File(file.getAbsolutePath(), txtContent);
        ALiFileManager.get().uploadFile(this,
                file.getAbsolutePath(),
                "txt",
                new ALiFileManager.OnAliUploadListener() {
                    @Override
                    public void onSuccess(String url) {
                        Log.e(TAG, "uploadFile onSuccess: " + url);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty URL counts as a failure, so the progress dialog is
                                // dismissed here; a non-empty URL keeps it showing into the next
                                // stage.
                                if (!TextUtils.isEmpty(url)) {// 上传成功 再添加设备
                                    irData.exts.put(99999, url);
                                    text = new Gson().toJson(irData);
                                    uploadTxtFile(text, false);
                                    Log.e("gem", "onSuccess: -----------------999uploadTxtFile:" + url);
                                } else {
                                    disProgressDlg();
                                    ToastUtils.showToast("文件上传失败");
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final String code, final String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                disProgressDlg();
                                ToastUtils.showToast(msg);
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                disProgressDlg();
                                ToastUtils.showToast("网络异常，再试试吧~");
                            }
                        });
                    }
                });
    }

    /**
     * Writes the content to a cache file, uploads it and, on a non-empty URL, registers the device
     * with that URL. The progress dialog stays up on success and is dismissed in every failure
     * branch here or in addInfraredDevice.
     */
    private void uploadTxtFile(String txtContent, boolean isCustom) {
        showProgressDlg();
        File file;
        File txtDirectory = getExternalCacheDir();
        String fileName;
        if (isCustom) {
            // For example, deviceMac "AA" at 1234567 ms gives "AA-1234.txt". The whole seconds
            // keep names of successive custom uploads apart.
            fileName = deviceMac + "-" + System.currentTimeMillis() / 1000 + ".txt";
        } else {
            fileName = "text" + ".txt";
        }
        file = new File(txtDirectory, fileName);
        try {
            if (!file.exists())
                file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileUtils.writeString2File(file.getAbsolutePath(), txtContent);
        ALiFileManager.get().uploadFile(this,
                file.getAbsolutePath(),
                "txt",
                new ALiFileManager.OnAliUploadListener() {
                    @Override
                    public void onSuccess(String url) {
                        Log.e(TAG, "uploadFile onSuccess: " + url);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(url)) {// 上传成功 再添加设备
                                    // Custom uploads register with id -1; otherwise rid is parsed
                                    // to an int.
                                    addInfraredDevice(url, isCustom ? -1 : Integer.valueOf(rid));
                                    Log.e("gem", "onSuccess: -----------------uploadTxtFile:" + url);
                                } else {
                                    disProgressDlg();
                                    ToastUtils.showToast("文件上传失败");
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final String code, final String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                disProgressDlg();
                                ToastUtils.showToast(msg);
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                disProgressDlg();
                                ToastUtils.showToast("网络异常，再试试吧~");
                            }
                        });
                    }
                });
    }

    /**
     * unbind sets the view fields to null, so callbacks that arrive after destruction see null
     * views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null)
            bind.unbind();
    }

    /**
     * Builds the registration body with an attribute object holding rid, typeCode, typeId, plus
     * codeLibUrl only when the id is -1. It adds deviceMac, the shown name, infraredTypeEnum,
     * codeLibUrl, codeLibIdentity and ifSendToDevice. Both service calls share the same handlers:
     * success goes to exeSuccess, and errors dismiss the dialog.
     */
    private void addInfraredDevice(String codeLibUrl, int codeLibIdentity) {

        JsonObject jsonObject = new JsonObject();

        JsonObject attributeJsonObject = new JsonObject();
        attributeJsonObject.addProperty("rid", codeLibIdentity);
        attributeJsonObject.addProperty("typeCode", infraredDeviceBean.typeCode);
        attributeJsonObject.addProperty("typeId", infraredDeviceBean.typeId);
        if (codeLibIdentity == -1) {
            attributeJsonObject.addProperty("codeLibUrl", codeLibUrl);
        }

        jsonObject.add("attribute", attributeJsonObject);
        jsonObject.addProperty("deviceMac", deviceMac);
        if (ams_tv_device_name != null) {
            jsonObject.addProperty("deviceName", ams_tv_device_name.getText().toString().trim());
        }
        jsonObject.addProperty("infraredTypeEnum", infraredDeviceBean.typeCode);
        jsonObject.addProperty("codeLibUrl", codeLibUrl);
        jsonObject.addProperty("codeLibIdentity", codeLibIdentity);

        // Only the code-library path reads the checkbox, and a null checkbox after unbind counts
        // as unchecked; the learned-key path always sends false.
        if (TextUtils.isEmpty(fkey))
            jsonObject.addProperty("ifSendToDevice", ams_cb != null && ams_cb.isChecked());
        else
            jsonObject.addProperty("ifSendToDevice", false);

        // Updating reuses the existing endpoint by adding endpointId; otherwise the device is
        // added as new.
        if (isUpdate) {
            jsonObject.addProperty("endpointId", deviceId);
            NetworkManager.updateInfraredDevice(jsonObject, new NetworkManager.ApiCallback() {
                @Override
                public void onSuccess(Object response) {
                    super.onSuccess(response);
                    exeSuccess();
                }

                @Override
                public void onError(String code, String msg) {
                    super.onError(code, msg);
                    disProgressDlg();
                    showShortToast(msg);
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    super.onFailure(call, t);
                    disProgressDlg();
                }
            });
        } else {
            RC03ManagerImpl.get().addInfraredDevice(jsonObject, new NetworkManager.ApiCallback() {
                @Override
                public void onSuccess(Object response) {
                    super.onSuccess(response);
                    exeSuccess();
                }

                @Override
                public void onError(String code, String msg) {
                    super.onError(code, msg);
                    disProgressDlg();
                    showShortToast(msg);
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    super.onFailure(call, t);
                    disProgressDlg();
                }
            });
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP with SINGLE_TOP finishes the activities above an existing
     * EditDeviceActivity, this one included, and delivers the intent to that instance instead of
     * creating a new one.
     */
    private void exeSuccess() {
        disProgressDlg();
        NotificationManagerImpl.getInstance().showTopNotificationGolden(
                this,
                R.mipmap.ic_success_yellow_circle,
                "添加成功");
        Log.e("gem", "onSuccess: -----------------addInfraredDevice");

        Intent intent = new Intent(this, EditDeviceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Builds the rename bottom sheet. Cancel dismisses it, confirm copies a valid name into
     * ams_tv_device_name, the clear icon empties the field, and a counter shows the current length
     * against the maximum.
     */
    private void initSheetDialog() {
        View BottomSheetView = View.inflate(this, R.layout.bottom_dialog_edit_name, null);
        editNameBottomDialog = new EditNameBottomDialog(this, R.style.BottomSheetEdit, true);
        editNameBottomDialog.setContentView(BottomSheetView);
        // ColorDrawable(0) is fully transparent, so the sheet container paints no background of
        // its own behind the inflated layout.
        editNameBottomDialog.getWindow().findViewById(R.id.design_bottom_sheet).
                setBackgroundDrawable(new ColorDrawable(0));

        TextView cancelTv = BottomSheetView.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editNameBottomDialog.dismiss();
            }
        });

        TextView confirmTv = BottomSheetView.findViewById(R.id.confirmTv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String deviceName = nameEt.getText().toString().trim();
                // After trimming, a name must be non-empty and at most 20 characters; otherwise
                // the sheet stays open with a toast.
                if (TextUtils.isEmpty(deviceName) || deviceName.length() > maxNameLength) {
                    ToastUtils.showToast(getString(R.string.please_enter_correct_device_name));
                    return;
                }
                if (ams_tv_device_name != null && nameEt != null)
                    ams_tv_device_name.setText(nameEt.getText().toString().trim());
                editNameBottomDialog.dismiss();
            }
        });

        inputIndicatorTv = BottomSheetView.findViewById(R.id.inputIndicatorTv);
        ImageView clearIv = BottomSheetView.findViewById(R.id.clearIv);
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameEt.setText("");
            }
        });

        nameEt = BottomSheetView.findViewById(R.id.nameEt);
        // The filter is installed before any text is set, so the text clickView sets afterwards is
        // already truncated to 20 characters.
        nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNameLength)});
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter and the clear icon's visibility update on each edit; the icon is
                // INVISIBLE rather than GONE when the field is empty, so the layout does not
                // shift.
                inputIndicatorTv.setText(getString(R.string.input_indicator_string, String.valueOf(s.length()), String.valueOf(maxNameLength)));
                if (s.toString().length() > 0) {
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    clearIv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editNameBottomDialog.show();
        // Touching outside does not close the sheet; only cancel, a valid confirm or system back
        // does.
        editNameBottomDialog.setCanceledOnTouchOutside(false);
    }
}
