/*
 * Screen for creating a new family or managing an existing one, with the mode chosen by the
 * integer extra "from_activity" that initView reads. In add mode, the name and region are only
 * collected on screen and sent together by addFamily when the bottom button is tapped. In setting
 * mode, each edit is sent to the server at once, and the family details and member list are
 * reloaded on every onResume. Two bottom-sheet dialogs edit the family name and take an invitee's
 * phone number, an AreaPickerView builds the location string, and a FamilyFunPop menu opens the QR
 * scanner after a camera permission request. In setting mode, the bottom button confirms deleting
 * the family (admin) or leaving it (anyone else), then finishes with
 * FamilyListActivity.UPDATE_RESULT_CODE.
 */
package com.fenlevex.winhome.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.MemberListAdapter;
import com.fenlevex.winhome.data.model.Family;
import com.fenlevex.winhome.data.model.PopFamilyItem;
import com.fenlevex.winhome.data.model.User;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.dialog.FamilyFunPop;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.RegionResponse;
import com.fenlevex.winhome.room.RoomManager;
import com.fenlevex.winhome.room.RoomManagerImpl;
import com.fenlevex.winhome.utils.InputUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.utils.WindowUtils;
import com.fenlevex.winhome.widget.EditNameBottomDialog;
import com.fenlevex.winhome.widget.areapickerview.AreaPickerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务项目：家庭管理-- 编辑家庭
 */
public class EditFamilyActivity extends BaseActivity implements FamilyFunPop.ClickListener {
    private static final String TAG = EditFamilyActivity.class.getSimpleName();
    /**
     * Values of the "from_activity" extra; a missing extra reads as 0, which matches neither mode,
     * so no title, bottom text or network refresh is set up.
     */
    public static final int FROM_ADD = 1;
    public static final int FROM_SETTING = 2;

    RelativeLayout nameLayout, locationLayout;
    TextView nameTv, locationTv;
    TextView tvBottom, tvDesc;
    ImageView ivScan;
    private RoomManager roomManager;
    private EditNameBottomDialog editNameBottomDialog;
    private EditText nameEt;

    private EditNameBottomDialog inviteBottomDialog;
    private EditText phoneEt;

    private AreaPickerView areaPickerView;
    /**
     * Holds the last picker result; location is the joined short-name string built from it, and it
     * stays null until the picker calls back, even though locationTv shows a default text.
     */
    private RegionResponse[] addressArray;
    private String location;

    /**
     * Read once in initView and consulted by every handler to choose between local-only edits
     * (add) and immediate server updates (setting).
     */
    private int from_activity;

    /**
     * Never null after initView; it starts as an empty Family, and getFamilyDetail only replaces
     * it with a non-null result.
     */
    private Family family;

    private MemberListAdapter memberListAdapter;
    private List<User> users;
    private FamilyFunPop popupWindow;
    private List<PopFamilyItem> list;

    RecyclerView memberRv;
    RelativeLayout rlHomeMember;
    /**
     * Height in pixels given to the area picker, recomputed in onWindowFocusChanged from
     * locationTv's position.
     */
    private int dialogHeight;

    /**
     * Remembers the menu row last tapped so that onActivityResult can repeat the same scan.
     */
    private int clickPosition;

    /**
     * Set only in setting mode; in add mode it stays null, so the transfer menu entry gets isAdmin
     * false and the adapter gets a null role.
     */
    private String role;
    TextView titleTv;
    RelativeLayout inviteMoreLayout;
    TextView inviteMemberTv;
    ImageView backIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_family);
        ButterKnife.bind(this);
        // initView runs before initValue, so roomManager is still null while the views and dialogs
        // are built; it is only used later, from user-triggered callbacks.
        initView();
        initValue();
    }

    private void initValue() {
        roomManager = RoomManagerImpl.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 请求网络，获取该家庭详细信息
        if (from_activity == FROM_SETTING) {
            // from_activity is already set here because onCreate runs before onResume; refetching
            // on each resume also picks up changes made in the scanner screens.
            getFamilyDetail();
        }
    }

    /**
     * On success, the fetched family replaces the field, and the name and address labels are
     * overwritten with server values. The member list is replaced only when userList is non-empty,
     * so an empty or null list keeps whatever the adapter showed before. The invite label switches
     * to the "invite more" text once there are at least two members.
     */
    private void getFamilyDetail() {
        NetworkManager.getFamilyDetail(new NetworkManager.ApiCallback<Family>() {
            @Override
            public void onSuccess(Family family) {
                if (family != null) {
                    EditFamilyActivity.this.family = family;
                    nameTv.setText(family.familyName);
                    locationTv.setText(family.address);
                    if (family.userList != null && !family.userList.isEmpty()) {
                        users = family.userList;
                        if (users.size() > 1) {
                            inviteMemberTv.setText(R.string.invite_more);
                        }
                        memberListAdapter.refreshData(users);
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    private void initView() {
        Intent intent = getIntent();
        // Default 0 when the extra is absent.
        from_activity = intent.getIntExtra("from_activity", 0);
        if (from_activity == FROM_ADD) {
            titleTv.setText(getResources().getString(R.string.add_new_family));
            tvBottom.setText(getResources().getString(R.string.save_family));
            tvBottom.setTextColor(getResources().getColor(R.color.blue));
            rlHomeMember.setVisibility(View.GONE);
            tvDesc.setVisibility(View.GONE);
            nameTv.setText(getResources().getString(R.string.my_family_default));
            locationTv.setText(getResources().getString(R.string.location_default));
        } else if (from_activity == FROM_SETTING) {
            ivScan.setVisibility(View.VISIBLE);
            titleTv.setText(getResources().getString(R.string.family_setting));
            role = intent.getStringExtra("role");
            // The role string is compared exactly, so "admin" is the only value that offers
            // deletion; any other or null role gets the leave text.
            if (TextUtils.equals(role, "admin")) {
                tvBottom.setText(getResources().getString(R.string.delete_family));
            } else {
                tvBottom.setText(getResources().getString(R.string.leave_family));
            }
        }
        // 成员列表初始化
        family = new Family();
        users = new ArrayList<>();
        memberListAdapter = new MemberListAdapter(this, users);
        memberListAdapter.setRole(role);
        memberRv.setAdapter(memberListAdapter);
        memberRv.setLayoutManager(new LinearLayoutManager(this));
        // 初始化区域选择器
        initAddressSelector();
        // 初始化编辑家庭名称弹出窗
        initNameSheetDialog();
        // 初始化邀请新成员弹出窗
        initInviteSheetDialog();
        // 初始化scan弹出窗
        list = new ArrayList<>();
        // The transfer entry's last constructor argument follows this flag; scanQRCode checks the
        // role again before launching a transfer scan.
        boolean isAdmin = TextUtils.equals("admin", role);
        list.add(new PopFamilyItem(R.mipmap.ic_invite, getResources().getString(R.string.family_invite), true, true));
        list.add(new PopFamilyItem(R.mipmap.ic_transfer, getResources().getString(R.string.family_transfer), false, isAdmin));
        popupWindow = new FamilyFunPop(this, list);
        popupWindow.setOnTopListener(this);
    }

    private void initInviteSheetDialog() {
        final View view = View.inflate(this, com.fenlevex.winhome.R.layout.bottom_dialog_edit_name, null);
        inviteBottomDialog = new EditNameBottomDialog(this, com.fenlevex.winhome.R.style.BottomSheetEdit, true);
        inviteBottomDialog.setContentView(view);
        // Clears the design bottom-sheet container's background (colour 0) so that only the
        // inflated layout's own background shows.
        inviteBottomDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(0));
        TextView cancelTv = view.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteBottomDialog.dismiss();
            }
        });
        TextView confirmTv = view.findViewById(R.id.confirmTv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before validation, so surrounding spaces neither count toward the format
                // check nor reach the server.
                String phone = phoneEt.getText().toString().trim();
                // 校验号码
                boolean phoneFormat = InputUtils.isPhoneFormat(phone);
                if (!phoneFormat) {
                    ToastUtils.showToast(getString(R.string.wrong_phone_number));
                    return;
                }
                // 发送邀请
                NetworkManager.inviteUserPushMsg(phone, phone, new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        getFamilyDetail();
                        inviteBottomDialog.dismiss();
                    }

                    @Override
                    public void onError(String code, String message) {
                        ToastUtils.showToast(message);
                    }
                });
            }
        });
        // 输入指示
        final TextView inputIndicatorTv = view.findViewById(com.fenlevex.winhome.R.id.inputIndicatorTv);
        // Reuses the name-edit layout; its nameEt field serves as the phone input here, with a
        // phone keypad and an 11-character cap.
        phoneEt = view.findViewById(com.fenlevex.winhome.R.id.nameEt);
        phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
        // 标题
        TextView titleTv = view.findViewById(R.id.titleTv);
        titleTv.setText(getString(R.string.invite_member));
        // 编辑说明
        TextView editLimitTv = view.findViewById(com.fenlevex.winhome.R.id.editLimitTv);
        editLimitTv.setText(R.string.please_enter_invitation_phone);
        // 清除文字
        final ImageView clearIv = view.findViewById(com.fenlevex.winhome.R.id.clearIv);
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneEt.setText("");
            }
        });
        // 限制输入文字长度
        phoneEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // 设置文字监听，动态计算字符数量
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The indicator gets the current length and the fixed maximum 11, for example "5"
                // and "11" after five digits; the clear icon is visible only while text is
                // present.
                inputIndicatorTv.setText(getString(com.fenlevex.winhome.R.string.input_indicator_string,
                        String.valueOf(s.length()), String.valueOf(11)));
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
    }

    // 初始化编辑底部弹出框
    private void initNameSheetDialog() {
        // Same layout as the invite sheet, configured for a 12-character family name instead.
        final View view = View.inflate(this, R.layout.bottom_dialog_edit_name, null);
        editNameBottomDialog = new EditNameBottomDialog(this, R.style.BottomSheetEdit, true);
        editNameBottomDialog.setContentView(view);
        editNameBottomDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(0));
        TextView cancelTv = view.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNameBottomDialog.dismiss();
            }
        });
        TextView confirmTv = view.findViewById(R.id.confirmTv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = nameEt.getText().toString().trim();
                // The 12-character check repeats the LengthFilter limit, and checking after trim
                // rejects whitespace-only input such as "   ".
                if (TextUtils.isEmpty(name) || name.length() > 12) {
                    ToastUtils.showToast(getString(R.string.please_enter_correct_family_name));
                } else {
                    // The label is updated before any server call. In add mode, that label is the
                    // only copy of the name until the bottom button reads it; in setting mode, the
                    // sheet stays open until the update succeeds.
                    nameTv.setText(name);
                    if (from_activity == FROM_ADD) {
                        editNameBottomDialog.dismiss();
                    } else if (from_activity == FROM_SETTING) {
                        requestUpdateFamilyName(name);
                    }
                }
            }
        });
        // 输入指示
        final TextView inputIndicatorTv = view.findViewById(R.id.inputIndicatorTv);
        // Starts at 0 of 12; the watcher updates it on every change, including the setText calls
        // made when the sheet is opened or cleared.
        inputIndicatorTv.setText(getString(R.string.input_indicator_string,
                String.valueOf(0), String.valueOf(12)));
        nameEt = view.findViewById(R.id.nameEt);
        // 标题
        TextView titleTv = view.findViewById(R.id.titleTv);
        titleTv.setText(getString(R.string.edit_family_name));
        // 编辑说明
        TextView editLimitTv = view.findViewById(R.id.editLimitTv);
        editLimitTv.setText("支持中/英文/数字/字符");
        // 清除文字
        final ImageView clearIv = view.findViewById(R.id.clearIv);
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEt.setText("");
            }
        });
        // 限制输入文字长度
        nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        // 设置文字监听，动态计算字符数量
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                inputIndicatorTv.setText(getString(R.string.input_indicator_string,
                        String.valueOf(s.length()), String.valueOf(12)));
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
    }

    // 网络请求，更改家庭名称
    private void requestUpdateFamilyName(final String name) {
        roomManager.updateFamilyName(name, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                family.familyName = name;
                editNameBottomDialog.dismiss();
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }


    // 初始化区域
    private void initAddressSelector() {
        areaPickerView = new AreaPickerView(EditFamilyActivity.this, R.style.Dialog);
        areaPickerView.setAreaPickerViewCallback(new AreaPickerView.AreaPickerViewCallback() {
            @Override
            public void callback(RegionResponse... areas) {
                addressArray = areas;
                // A three-level pick joins all short names, for example "A", "B", "C" becomes
                // "A-B-C". Any other length uses only the first two levels, giving "A-B".
                if (areas.length == 3) {
                    location = areas[0].criShortName + "-" + areas[1].criShortName + "-" + areas[2].criShortName;
                } else {
                    location = areas[0].criShortName + "-" + areas[1].criShortName;
                }
                locationTv.setText(location);
                // In add mode the string is only kept in location for the later addFamily call; in
                // setting mode it is sent immediately.
                if (from_activity == FROM_SETTING) {
                    updateFamilyLocation(location);
                }
            }
        });
    }

    /**
     * family.address is updated only on success; on failure locationTv keeps the new text and a
     * toast shows the server message.
     */
    private void updateFamilyLocation(final String location) {
        roomManager.updateFamilyLocation(location, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                family.address = location;
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measures from locationTv's top edge to the screen bottom; for example, a 1920 px screen
        // with locationTv at y 600 gives 1320, so the picker fills the area below that row.
        int[] location = new int[2];
        locationTv.getLocationOnScreen(location);
        dialogHeight = WindowUtils.getScreenHeight(this) - location[1];
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                this.finish();
                break;
            // Pre-fills the sheet with the last confirmed name when one is known; setting the text
            // also refreshes the counter and clear icon through the watcher.
            case R.id.nameLayout:
                if (family != null && !TextUtils.isEmpty(family.familyName)) {
                    nameEt.setText(family.familyName);
                }
                editNameBottomDialog.show();
                // Applied after show so that only the cancel and confirm buttons close the sheet.
                editNameBottomDialog.setCanceledOnTouchOutside(false);
                break;
            case R.id.locationLayout:
                // The selection is reset to null on every open before the height is applied.
                areaPickerView.setSelect(null);
                areaPickerView.setHeight(dialogHeight);
                areaPickerView.show();
                break;
            case R.id.ivScan:
                // Guards against showing the same popup twice; the popup is anchored to the
                // top-right of the window, offset 30 px horizontally and 210 px vertically.
                if (!popupWindow.isShowing()) {
                    //展示pop
                    popupWindow.showAtLocation(ivScan, Gravity.RIGHT | Gravity.TOP, 30, 210);
                }
                break;
            case R.id.inviteMoreLayout:
                // Clearing the field on each open also resets the counter and hides the clear icon
                // through the watcher.
                phoneEt.setText("");
                inviteBottomDialog.show();
                inviteBottomDialog.setCanceledOnTouchOutside(false);
                break;
            case R.id.tvBottom:
                if (from_activity == FROM_ADD) {
                    // nameTv starts with the default family name, so this mainly catches an empty
                    // text; location, however, is null until a region has been picked.
                    if (TextUtils.isEmpty(nameTv.getText().toString().trim())) {
                        showShortToast("家庭名称不能为空！");
                        return;
                    }
                    if (TextUtils.isEmpty(location)) {
                        showShortToast("家庭地址不能为空！");
                        return;
                    }
                    // Sends the trimmed name shown on screen and the joined location string; the
                    // activity finishes only on success, so a failed save leaves the form as
                    // filled.
                    NetworkManager.addFamily(location, nameTv.getText().toString().trim(), false, new NetworkManager.ApiCallback<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            super.onSuccess(o);
                            showShortToast("新建家庭成功！");
                            finish();
                        }

                        @Override
                        public void onError(String code, String message) {
                            super.onError(code, message);
                            showShortToast(message);
                        }
                    });
                } else if (from_activity == FROM_SETTING) {
                    if (TextUtils.equals(role, "admin")) {
                        // The formatted message uses family.familyName, which is filled by
                        // getFamilyDetail; the last argument chooses which request showAlertDialog
                        // sends.
                        showAlertDialog(getResources().getString(R.string.delete_family), getResources().getString(R.string.are_you_sure_to_delete), getResources().getString(R.string.delete_msg, family.familyName), "admin");
                    } else {
                        showAlertDialog(getResources().getString(R.string.leave_family), getResources().getString(R.string.are_you_sure_to_leave), getResources().getString(R.string.delete_msg, family.familyName), "user");
                    }
                }
                break;
        }
    }

    @Override
    public void topClick(int position) {
        // The position is stored before asking for permission so that a later result from the
        // scanner can restart the same flow.
        clickPosition = position;
        requestCameraPermission(position);
    }

    /**
     * Position 0 starts an invite scan; position 1 starts a transfer scan only for an admin. Any
     * other position does nothing. Both launches use request code 1, which onActivityResult
     * checks.
     */
    private void scanQRCode(int position) {
        Intent intent = new Intent(this, CaptureResult2Activity.class);
        switch (position) {
            case 0:
                intent.putExtra("from_activity", FamilyInviteActivity.class.getSimpleName());
                startActivityForResult(intent, 1);
                break;
            case 1:
                if (!TextUtils.equals("admin", role)) {
                    return;
                }
                intent.putExtra("from_activity", FamilyTransferActivity.class.getSimpleName());
                startActivityForResult(intent, 1);
                break;
        }
    }

    private void requestCameraPermission(final int position) {
        RxPermissions rxPermission = new RxPermissions(this);
        // RxPermissions' request emits a single boolean that is true only when both the camera and
        // storage permissions are granted; if either is denied, an explanation dialog is shown
        // instead of scanning.
        rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            showAlertDialog("权限", "获取相机权限失败，请前往设置打开权限以确保应用程序正常使用。", null);
                        } else {
                            scanQRCode(position);
                        }
                    }
                });
    }

    /**
     * The role parameter shadows the field and picks the action on confirm: "admin" deletes the
     * family, "user" leaves it, and any other value sends nothing. Both requests use family.id
     * from the last loaded details.
     */
    private void showAlertDialog(String title, String message, String content, final String role) {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.init(title, message, content, new CommonDialog.OnDialogClickListener() {
            @Override
            public void confirmClicked() {
                switch (role) {
                    case "admin":
                        NetworkManager.deleteFamily(family.id, new NetworkManager.ApiCallback<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                super.onSuccess(o);
                                // FamilyListActivity.UPDATE_RESULT_CODE before finishing tells
                                // the caller the family was deleted or left.
                                setResult(FamilyListActivity.UPDATE_RESULT_CODE);
                                showShortToast("删除成功！");
                                finish();
                            }

                            @Override
                            public void onError(String code, String message) {
                                super.onError(code, message);
                                showShortToast(message);
                            }
                        });
                        break;
                    case "user":
                        NetworkManager.leaveFamily(family.id, new NetworkManager.ApiCallback<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                super.onSuccess(o);
                                // Same result code as deletion, so the caller handles leaving and
                                // deleting the same way.
                                setResult(FamilyListActivity.UPDATE_RESULT_CODE);
                                showShortToast("离开成功！");
                                finish();
                            }

                            @Override
                            public void onError(String code, String message) {
                                super.onError(code, message);
                                showShortToast(message);
                            }
                        });
                        break;
                }
            }

            @Override
            public void cancelClicked() {

            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the scanner launched by scanQRCode finishes with result code 2, the same menu
        // action is repeated, which asks for permission again and reopens the scanner.
        if (requestCode == 1 && resultCode == 2) {
            topClick(clickPosition);
        }
    }

}
