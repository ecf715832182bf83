/*
 * Shows and edits the settings of one family passed in the launching intent: its name, address,
 * area count and member count, plus delete, leave and transfer actions. On every resume it fetches
 * the family detail and the area list through MainV2ManagerImpl and refreshes the labels. The
 * familyV2Detail from that fetch supplies the id for rename, relocation, area and transfer
 * screens, so those steps skip the id or do nothing until the first detail response arrives. The
 * role string "admin" picks the commit button label, whether the transfer row is shown, and
 * whether delete or leave runs. Address and transfer actions first ask for runtime permissions
 * through RxPermissions, and the chosen address comes back through onActivityResult with request
 * code 10001.
 */
package com.fenlevex.winhome.activity;

import android.Manifest;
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
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.Area;
import com.fenlevex.winhome.data.FamilyV2;
import com.fenlevex.winhome.data.FamilyV2Detail;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.EditNameBottomDialog;

import java.util.List;

import retrofit2.Call;

/**
 * Helpers such as setStatusBar, showProgressDlg, disProgressDlg, showShortToast, showAlertDialog
 * and isOpenGPS are not defined here and come from the superclass chain.
 */
public class FamilySettingActivity extends BaseActivity {

    /**
     * The view fields below are filled by FamilySettingActivity_ViewBinding when ButterKnife.bind
     * runs in onCreate, and are set back to null by unbind in onDestroy.
     */
    TextView tv_title;
    TextView afs_tv_name;
    TextView afs_tv_address;
    TextView afs_tv_area;
    TextView afs_tv_member;
    TextView am_tv_commit;
    RelativeLayout afs_rl_transfer;

    private Unbinder bind;
    /**
     * Read once from the intent in initValue and never reassigned, so its id and userRoleEnum stay
     * fixed for the activity's life.
     */
    private FamilyV2 familyV2;
    /**
     * Holds the latest successful familyDetail response and stays null until then; rename,
     * relocation and the id extras for other screens are skipped while it is null.
     */
    private FamilyV2Detail familyV2Detail;
    /**
     * Created on the first commit click and reused afterwards, so its message is fixed at
     * creation; this works because familyV2's role cannot change later.
     */
    private CommonDialog dialog;
    /**
     * Lets only the first detail response write the address label, so an address just picked in
     * FamilyLocationActivity is not overwritten by the reload that follows in onResume.
     */
    private boolean isFirstInit = false;
    private EditNameBottomDialog editNameBottomDialog;
    private TextView inputIndicatorTv;
    private EditText nameEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_setting);
        // Binding must come before initView, which writes to tv_title, am_tv_commit and
        // afs_rl_transfer.
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        // initValue has to run before initView, because initView reads familyV2's role.
        initValue();
        initView();
        // Set after setup so that the detail request started in the first onResume fills the
        // address.
        isFirstInit = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so changes made in the member or area screens show up when
        // the user returns here.
        doOperate();
    }

    private void doOperate() {
        if (familyV2 != null) {
            familyDetail(familyV2);
            areaList(familyV2.id);
        }
    }

    private void initView() {
        tv_title.setText("家庭设置");
        initSheetDialog();
        if (familyV2 != null) {
            // Admins get the delete label and everyone else gets the leave label; the dialog text
            // and confirm action below follow the same rule.
            am_tv_commit.setText(TextUtils.equals(familyV2.userRoleEnum, "admin") ? "删除家庭" : "离开家庭");
        }
        if (TextUtils.equals(familyV2.userRoleEnum, "admin")) {
            afs_rl_transfer.setVisibility(View.VISIBLE);
        }
    }

    private void initValue() {
        familyV2 = (FamilyV2) getIntent().getSerializableExtra("const_param1");
    }

    /**
     * Single click handler for every view wired in the binding class, dispatched by view id.
     */
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.afs_rl_name:
                // Fills the edit box with the current name before showing the sheet, and the
                // TextWatcher then updates the counter and the clear icon.
                if (null != afs_tv_name) nameEdt.setText(afs_tv_name.getText());
                editNameBottomDialog.show();
                // Touching outside does not dismiss the sheet, so the user closes it with the
                // cancel button or it closes after a successful rename.
                editNameBottomDialog.setCanceledOnTouchOutside(false);
                break;
            case R.id.afs_rl_address:
                requestLocationPermission();
                break;
            case R.id.afs_rl_area:
                Intent areaIntent = new Intent(this, AreaManagerActivity.class);
                // The family id is added only once the detail has loaded; otherwise the area
                // screen starts without it.
                if (familyV2Detail != null) areaIntent.putExtra("const_param0", familyV2Detail.id);
                startActivity(areaIntent);
                break;
            case R.id.afs_rl_member:
                Intent memberIntent = new Intent(this, MemberManagerActivity.class);
                // Passes the whole detail object, which is null before the first response, plus an
                // admin flag under "const_param1".
                memberIntent.putExtra("const_param0", familyV2Detail);
                memberIntent.putExtra("const_param1", TextUtils.equals(familyV2.userRoleEnum, "admin"));
                startActivity(memberIntent);
                break;
            case R.id.am_tv_commit:
                String title = "温馨提示";
                String message = "";
                if (TextUtils.equals(familyV2.userRoleEnum, "admin")) {
                    message = "确认要删除此家庭吗？";
                } else {
                    message = "离开家庭后您将不再拥有该家庭的使用权，确定要离开吗？";
                }
                if (dialog == null) {
                    dialog = new CommonDialog(this);
                    dialog.setCancelAndConfirmStr("取消", "确认");
                    dialog.init(title, message, "", new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void cancelClicked() {
                        }

                        @Override
                        public void confirmClicked() {
                            if (familyV2 != null) {
                                if (TextUtils.equals(familyV2.userRoleEnum, "admin")) {
                                    deleteFamily(familyV2);
                                } else {
                                    leaveFamily(familyV2);
                                }
                            } else {
                                ToastUtils.showToast("家庭idNULL");
                            }

                        }
                    });
                    dialog.setTitleVisible(!TextUtils.isEmpty(title));
                }
                dialog.show();
                break;
            case R.id.afs_rl_transfer:
                requestCameraPermission();
                break;
        }
    }
    /**
     * Opens the scanner with the family id and a from_activity tag naming FamilyTransferActivity;
     * only admins get this far, and others see a toast.
     */
    private void scanQRCode(){
        if (TextUtils.equals(familyV2.userRoleEnum,"admin")) {
            Intent intent = new Intent(FamilySettingActivity.this, CaptureResult2Activity.class);
            intent.putExtra("from_activity", FamilyTransferActivity.class.getSimpleName());
            if(familyV2Detail!=null){
                intent.putExtra("const_param0", familyV2Detail.id);
            }
            intent.putExtra("const_param1",true);
            startActivityForResult(intent, 1);
        } else {
            ToastUtils.showToast("非管理员不可转让家庭");
        }
    }

    private void requestCameraPermission() {
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        // RxPermissions emits a single boolean that is true only when both camera and storage are
        // granted; otherwise an alert is shown instead of the scanner.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            showAlertDialog("权限", "获取相机权限失败，请前往设置打开权限以确保应用程序正常使用。", null);
                        } else {
                            scanQRCode();
                        }
                    }
                });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind clears the view fields and click listeners set up by the binding class.
        if (bind != null) {
            bind.unbind();
        }
    }

    /**
     * 初始化底部对话框
     */
    private void initSheetDialog() {
        View view = View.inflate(this, R.layout.bottom_dialog_edit_name, null);
        editNameBottomDialog = new EditNameBottomDialog(this, R.style.BottomSheetEdit, true);
        editNameBottomDialog.setContentView(view);
        Window window = editNameBottomDialog.getWindow();
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        // design_bottom_sheet is the sheet container of the Material bottom sheet dialog; making
        // it transparent lets the inflated layout's own background show.
        View bottomSheet = window.findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundDrawable(colorDrawable);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNameBottomDialog.dismiss();
            }
        });
        TextView finishTv = (TextView) view.findViewById(R.id.confirmTv);
        TextView titleTv = (TextView) view.findViewById(R.id.titleTv);
        titleTv.setText("请输入家庭名称");
        finishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed before checking, so "  " becomes "" and shows the error
                // toast instead of being sent.
                String familyName = nameEdt.getText().toString().trim();
                if (!TextUtils.isEmpty(familyName) && familyName.length() <= 20) {
                    // With no detail loaded yet there is no id, so nothing is sent and the sheet
                    // stays open.
                    if (familyV2Detail != null) {
                        updateFamilyName(familyV2Detail.id, familyName);
                    }
                } else {
                    ToastUtils.showToast(getString(R.string.please_enter_correct_family_name));
                }

            }
        });
        inputIndicatorTv = (TextView) view.findViewById(R.id.inputIndicatorTv);
        nameEdt = (EditText) view.findViewById(R.id.nameEt);
        nameEdt.setHint("请输入家庭名称");
        // Caps typing and pasting at 20 characters, the same limit the confirm check and the
        // counter use.
        nameEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        ImageView clearIv = (ImageView) view.findViewById(R.id.clearIv);
        nameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fills input_indicator_string with the current length and the limit, for example
                // "7" and "20" after seven characters.
                inputIndicatorTv.setText(getString(R.string.input_indicator_string, String.valueOf(s.length()), String.valueOf(20)));
                Log.e("gem", "onTextChanged: " + s.toString() + "start" + start + "count" + before + "after" + count);
                // The clear icon is visible only while the box holds text, and tapping it empties
                // the box, which fires this watcher again and hides it.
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
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEdt.setText("");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 10001 is the request code used by startFamilyLocationActivity.
            case 10001:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String address = data.getStringExtra("const_param0");
                        // Reads the picked address from "const_param0" and a notify flag from
                        // "const_param1", which defaults to false.
                        boolean isNotify = data.getBooleanExtra("const_param1", false);
                        afs_tv_address.setText(address);
                        // Sends the name currently shown on screen with the new address; the label
                        // has already been updated above before the server replies.
                        if (familyV2Detail != null)
                            updateFamilyLocation(familyV2Detail.id, afs_tv_name.getText().toString(), address, isNotify);
                    }
                }
                break;
        }
    }

    /**
     * 删除家庭
     */
    private void deleteFamily(FamilyV2 familyV2) {
        showProgressDlg();
        MainV2ManagerImpl.getInstance().deleteFamily(familyV2.id, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                disProgressDlg();
                Intent intent=new Intent();
                // "const_param3" tells the caller whether the removed family is the one whose id
                // ConfigService currently holds.
                intent.putExtra("const_param3",familyV2.id== ConfigService.getInstance().getFamilyId());
                setResult(RESULT_OK,intent);
                showShortToast("删除成功！");
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                disProgressDlg();
                showShortToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                // Transport failures only hide the progress dialog; no toast is shown.
                disProgressDlg();
            }
        });
    }

    /**
     * 离开家庭
     */
    private void leaveFamily(FamilyV2 familyV2) {
        showProgressDlg();
        MainV2ManagerImpl.getInstance().leaveFamily(familyV2.id, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                disProgressDlg();
                Intent intent=new Intent();
                intent.putExtra("const_param3",familyV2.id== ConfigService.getInstance().getFamilyId());
                setResult(RESULT_OK,intent);
                showShortToast("离开成功！");
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                disProgressDlg();
                showShortToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    private void updateFamilyName(int familyId, String name) {
        MainV2ManagerImpl.getInstance().updateFamilyName(familyId, name, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                // The label and cached detail change only after the server accepts the name;
                // setResult(RESULT_OK) with no data marks the family as changed for the caller.
                if (familyV2Detail != null) familyV2Detail.familyName = name;
                afs_tv_name.setText(name);
                editNameBottomDialog.dismiss();
                setResult(RESULT_OK);
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    private void updateFamilyLocation(int familyId, String name, String address, boolean isNotify) {
        MainV2ManagerImpl.getInstance().updateFamilyLocation(familyId, name, address, isNotify, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                // Only the cached address is updated, since onActivityResult already put the new
                // text on screen.
                if (familyV2Detail != null) familyV2Detail.address = address;
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * 获取家庭详情
     */
    private void familyDetail(FamilyV2 familyV2) {
        showProgressDlg();
        MainV2ManagerImpl.getInstance().familyDetail(familyV2.id, new NetworkManager.ApiCallback<FamilyV2Detail>() {
            @Override
            public void onSuccess(FamilyV2Detail object) {
                super.onSuccess(object);
                disProgressDlg();
                // Replaces the cached detail on every success, even with a null response, in which
                // case the labels are left as they were.
                familyV2Detail = object;
                if (familyV2Detail != null) {
                    afs_tv_name.setText(familyV2Detail.familyName);
                    if (isFirstInit) {
                        isFirstInit = false;
                        afs_tv_address.setText(familyV2Detail.address);
                    }
                    if (familyV2Detail.userList != null) {
                        for (int i = 0; i < familyV2Detail.userList.size(); i++) {
                            TextUtils.equals(familyV2Detail.userList.get(i).userRoleEnum, "stranger");
                        }
                        // The member count is the size of userList, and a null list shows 0.
                        afs_tv_member.setText(getResources().getString(R.string.member_desc2, String.valueOf(familyV2Detail.userList.size())));
                    } else {
                        afs_tv_member.setText(getResources().getString(R.string.member_desc2, String.valueOf(0)));
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                disProgressDlg();
                showShortToast(msg);
            }

            @Override
            public void onFailure(Call<CommonResponse<FamilyV2Detail>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });

    }

    private void areaList(Integer familyId) {
        MainV2ManagerImpl.getInstance().areaList(null, null, familyId, new NetworkManager.ApiCallback<List<Area>>() {
            @Override
            public void onSuccess(List<Area> object) {
                super.onSuccess(object);
                // The shown count is the list size minus one, never below zero: 3 areas show "2",
                // while 1, 0 or a null list all show "0".
                int enableNum = 0;
                if (object != null) {
                    enableNum = object.size();
                    if (enableNum > 0) enableNum--;
                }
                afs_tv_area.setText(getResources().getString(R.string.area_desc, String.valueOf(enableNum)));
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                showShortToast(msg);
            }
        });
    }

    private void requestLocationPermission() {
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            showAlertDialog(getString(R.string.permission), getString(R.string.location_permission_failed_message), null);
                        } else {
                            startFamilyLocationActivity();
                        }
                    }
                });
    }

    private void startFamilyLocationActivity() {
        // When isOpenGPS returns false, the location screen is not opened.
        if (!isOpenGPS()) return;
        Intent intent = new Intent(this, FamilyLocationActivity.class);
        startActivityForResult(intent, 10001);
    }

}
