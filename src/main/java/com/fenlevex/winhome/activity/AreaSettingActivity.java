/*
 * Shows one area's settings screen. It reads the area and an unallocated flag from the launching
 * intent, fills the name and room-count labels, and lets the user rename or delete the area
 * through MainV2ManagerImpl. Clicks arrive in clickView from the generated binding. The name row
 * opens a bottom sheet whose confirm button calls areaUpd, and the delete button opens a
 * confirmation dialog whose confirm calls areaDel. The area object is shared state: areaUpd writes
 * the new name back into it, and onResume reloads the room count for its id each time the screen
 * comes to the foreground.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.Area;
import com.fenlevex.winhome.data.Room;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.EditNameBottomDialog;

import java.util.List;

import retrofit2.Call;

public class AreaSettingActivity extends BaseActivity {

    private static final String TAG = AreaSettingActivity.class.getSimpleName();

    /**
     * Package-private so the generated binding class in the same package can assign it; it is null
     * again after onDestroy unbinds.
     */
    TextView tv_title;

    TextView aas_tv_name;
    TextView aas_tv_room;
    TextView aas_tv_commit;
    RelativeLayout aas_rl_name;
    ImageView aas_iv_name;

    private Unbinder bind;
    /**
     * Area passed in under the "const_param0" extra. Its id drives the room query, the delete and
     * the rename, and its name is updated in place after a successful rename.
     */
    private Area area;
    /**
     * When true, the delete button and the edit icon are hidden and the name row is made
     * unclickable, so neither rename nor delete can be started.
     */
    private boolean isUnallocated;
    /**
     * Delete confirmation dialog, built on the first delete click and reused after that.
     */
    private CommonDialog dialog;

    /**
     * Rename sheet and its input views, all created once in initSheetDialog during initView.
     */
    private EditNameBottomDialog editNameBottomDialog;
    private EditText nameEt;
    private TextView inputIndicatorTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_setting);
        // Binding has to follow setContentView, because the binding looks views up in the window's
        // decor view.
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        // Order matters here. initValue fills area and isUnallocated before initView reads them.
        // initView also runs after binding, so its setClickable(false) is not undone by the
        // binding's setOnClickListener, which marks a view clickable.
        initValue();
        initView();
        doOperate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, for example coming back from the
        // room screen opened in clickView, so the room count is reloaded from the server each
        // time.
        if (area != null) {
            roomList(area.id);
        }
    }

    private void initView() {
        tv_title.setText("区域设置");
        initSheetDialog();

        if (area != null) {
            aas_tv_name.setText(area.name);
            // Shows one fewer than the list size: an area carrying 4 rooms displays 3, and a null
            // or empty list displays 0.
            int roomSize = 0;
            if (area.roomVoList != null && area.roomVoList.size()>0) {
                roomSize = area.roomVoList.size()-1;
            }
            aas_tv_room.setText(getResources().getString(R.string.room_desc, String.valueOf(roomSize)));
        }

        aas_tv_commit.setVisibility(isUnallocated ? View.GONE : View.VISIBLE);
        aas_iv_name.setVisibility(isUnallocated ? View.GONE : View.VISIBLE);
        aas_rl_name.setClickable(!isUnallocated);
    }

    private void initValue() {
        Intent intent = getIntent();
        // The cast expects the extra to hold an Area, and the log line below dereferences it, so
        // the launching intent has to supply one.
        area = (Area) intent.getSerializableExtra("const_param0");
        Log.e(TAG, "initValue: areaId"+area.id);
        // A missing flag defaults to false, which leaves the area editable and deletable.
        isUnallocated = intent.getBooleanExtra("const_param2", false);
    }

    /**
     * Receives clicks from all four views bound in AreaSettingActivity_ViewBinding and picks the
     * action by view id.
     */
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.aas_rl_room:
                /* 跳转到房间界面 */
                Intent intent = new Intent(this, RoomManagerActivity.class);
                // Passes the same Area under the same extra key that this screen reads.
                intent.putExtra("const_param0", area);
                startActivity(intent);
                break;
            case R.id.aas_rl_name:
                if (aas_tv_name != null) {
                    // Pre-fills the sheet with the name currently shown, so the field matches the
                    // label even after an earlier rename.
                    nameEt.setText(aas_tv_name.getText());
                }
                editNameBottomDialog.show();
                // Outside taps do not dismiss the sheet. It closes through the cancel button or
                // after a successful rename.
                editNameBottomDialog.setCanceledOnTouchOutside(false);

                break;
            case R.id.aas_tv_commit:
                /* 删除区域操作 */
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (dialog == null) {
                    dialog = new CommonDialog(this);
                    dialog.setCancelAndConfirmStr("取消", "确认");
                    dialog.init("温馨提示", "确认要删除区域吗？", "", new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void confirmClicked() {
                            // The delete request body is a JSON array holding only this area's id,
                            // for example [12].
                            JsonArray jsonArray = new JsonArray();
                            jsonArray.add(area.id);
                            areaDel(jsonArray);
                        }

                        @Override
                        public void cancelClicked() {
                        }
                    });
                    dialog.setTitleVisible(true);
                }
                dialog.show();
                break;
            default:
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

    private void doOperate() {
    }

    /**
     * 区域名称弹框
     */
    private void initSheetDialog() {
        // The sheet layout is inflated once, and every listener below works on views from this
        // same layout.
        View sheetLayout = View.inflate(this, R.layout.bottom_dialog_edit_name, null);
        editNameBottomDialog = new EditNameBottomDialog(this, R.style.BottomSheetEdit, true);
        editNameBottomDialog.setContentView(sheetLayout);
        // Makes the sheet container transparent, so only the inflated layout's own background
        // shows.
        editNameBottomDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView cancelTv = sheetLayout.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNameBottomDialog.dismiss();
            }
        });
        TextView confirmTv = sheetLayout.findViewById(R.id.confirmTv);
        TextView titleTv = sheetLayout.findViewById(R.id.titleTv);
        titleTv.setText("请输入区域名称");
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trims before checking, so "  Hall " is sent as "Hall". An entry of only spaces
                // becomes empty and is rejected with a toast, and the sheet stays open.
                String nickname = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(nickname) || nickname.length() > 20) {
                    ToastUtils.showToast("请正确输入区域名称");
                    return;
                }
                /* 调用修改名称接口 */
                areaUpd(nickname);

            }
        });
        inputIndicatorTv = sheetLayout.findViewById(R.id.inputIndicatorTv);
        nameEt = sheetLayout.findViewById(R.id.nameEt);
        nameEt.setHint("请输入区域名称");
        // Caps typed input at 20 characters, the same limit the counter and the confirm check use.
        nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        ImageView clearIv = sheetLayout.findViewById(R.id.clearIv);
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter pairs the current length with 20; after typing "Kitchen" it gets 7
                // and 20. The exact wording comes from the input_indicator_string resource.
                inputIndicatorTv.setText(getString(R.string.input_indicator_string, String.valueOf(s.length()), String.valueOf(20)));
                if (s.toString().length() > 0) {
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the clear icon's space, so the row does not
                    // shift as text appears.
                    clearIv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires onTextChanged, which resets the counter to 0 and hides this icon.
                nameEt.setText("");
            }
        });
    }

    /**
     * 删除区域
     */
    private void areaDel(JsonArray jsonArray) {
        // The progress dialog is dismissed in each of the three callbacks, so every outcome ends
        // it.
        showProgressDlg();
        MainV2ManagerImpl.getInstance().areaDel(jsonArray, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                disProgressDlg();
                // Reports RESULT_OK to a caller that started this screen for a result, then
                // closes, since the area has been deleted.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String errorCode, String msg) {
                super.onError(errorCode, msg);
                disProgressDlg();
                // On a server error the screen stays open and shows the returned message;
                // onFailure below only hides the progress dialog.
                showShortToast(msg);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * 修改区域名称
     */
    private void areaUpd(final String nickname) {
        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        // The rename body is an array with one object, for example [{"id":12,"name":"Hall"}].
        jsonObject.addProperty("id", area.id);
        jsonObject.addProperty("name", nickname);
        jsonArray.add(jsonObject);
        showProgressDlg();
        MainV2ManagerImpl.getInstance().areaUpd(jsonArray, new NetworkManager.ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                disProgressDlg();
                // The local model and the label change only after the server accepts the name. On
                // error the sheet stays open with the typed text.
                area.name = nickname;
                aas_tv_name.setText(nickname);
                editNameBottomDialog.dismiss();
            }

            @Override
            public void onError(String errorCode, String msg) {
                super.onError(errorCode, msg);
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

    /**
     * 查询区域下房间列表
     */
    private void roomList(Integer areaId) {
        // Only the area id filter is set; the first two arguments are null. Unlike the delete and
        // rename requests, this one shows no progress dialog.
        MainV2ManagerImpl.getInstance().roomList(null, null, areaId, new NetworkManager.ApiCallback<List<Room>>() {
            @Override
            public void onSuccess(List<Room> rooms) {
                super.onSuccess(rooms);
                // Same counting rule as initView: 5 returned rooms show 4, and none shows 0.
                int roomSize = 0;
                if (rooms != null && rooms.size()>0) {
                    roomSize = rooms.size()-1;
                }
                aas_tv_room.setText(getResources().getString(R.string.room_desc, String.valueOf(roomSize)));

            }

            @Override
            public void onError(String errorCode, String msg) {
                super.onError(errorCode, msg);
                // An error only shows the message, and the label keeps its earlier count.
                showShortToast(msg);
            }
        });
    }
}
