/*
 * Form for creating a family: the name comes from a bottom-sheet dialog, the location from
 * FamilyLocationActivity after coarse location permission is granted, and commit sends both
 * through MainV2ManagerImpl.addFamily, finishing with RESULT_OK on success. Each TextView's alpha
 * doubles as a filled flag: 0.3 marks placeholder text and 1 marks a user value, and
 * refreshCommitBtn enables commit only when both are 1. clickView handles taps wired by
 * FamilyCreateActivity_ViewBinding and relies on initSheetDialog having run in initView to create
 * nameEt and the dialog. The location returns in onActivityResult under request code 10001.
 */
package com.fenlevex.winhome.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.EditNameBottomDialog;

import io.reactivex.functions.Consumer;

public class FamilyCreateActivity extends BaseActivity {
    /**
     * Assigned by the view binding class during ButterKnife.bind, so these fields cannot be
     * private.
     */
    TextView tv_title;
    TextView afc_tv_name, afc_tv_address, afc_tv_commit;
    /**
     * Kept so onDestroy can release the bindings.
     */
    private Unbinder bind;

    /**
     * Address text from the location screen; null until a result arrives, which blocks commit.
     */
    private String location;
    /**
     * Flag returned with the location and passed through to addFamily as fullName.
     */
    private boolean ifFullName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_create);
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        initValue();
        initView();
        doOperate();
    }

    private void doOperate() {

    }

    private void initValue() {

    }


    private void initView() {
        tv_title.setText("新建家庭");
        initSheetDialog();
        afc_tv_name.setText("请输入家庭名称");
        // Alpha 0.3 marks placeholder text; clickView and refreshCommitBtn test for alpha 1 to
        // tell a real value from it.
        afc_tv_name.setAlpha(0.3f);
        afc_tv_address.setText("请设置家庭位置");
        afc_tv_address.setAlpha(0.3f);
    }


    void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.afc_rl_name:
                if (afc_tv_name != null) {
                    // Prefills the editor only with a name already chosen; while the placeholder
                    // shows, the field starts empty.
                    nameEt.setText(afc_tv_name.getAlpha() == 1f ? afc_tv_name.getText() : "");
                }
                editNameBottomDialog.show();
                // Touches outside the sheet do not close it, so only cancel or a valid confirm
                // dismisses it.
                editNameBottomDialog.setCanceledOnTouchOutside(false);
                break;
            case R.id.afc_rl_address:
                requestLocationPermission();
                break;
            case R.id.afc_tv_commit:
                // A tap reported as a fast click returns before validation, so it neither toasts
                // nor submits.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (TextUtils.isEmpty(afc_tv_name.getText().toString().trim())) {
                    showShortToast("家庭名称不能为空！");
                    return;
                }
                // The location is unset until onActivityResult stores it, so commit is refused
                // before a place is picked.
                if (TextUtils.isEmpty(location)) {
                    showShortToast("家庭地址不能为空！");
                    return;
                }
                // The trimmed name is sent, so surrounding spaces never reach the server.
                addFamily(location, afc_tv_name.getText().toString().trim(), ifFullName);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings, clearing the view fields and their click listeners.
        if (bind != null) {
            bind.unbind();
        }
    }

    /**
     * Created in initSheetDialog and reused for every name edit, so typed text persists between
     * openings.
     */
    private EditNameBottomDialog editNameBottomDialog;
    private EditText nameEt;
    private TextView inputIndicatorTv;

    private void initSheetDialog() {
        View view = View.inflate(this, R.layout.bottom_dialog_edit_name, null);
        editNameBottomDialog = new EditNameBottomDialog(this, R.style.BottomSheetEdit, true);
        editNameBottomDialog.setContentView(view);
        // Color 0 is fully transparent, so the sheet container's own background does not cover the
        // inflated layout's.
        editNameBottomDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(0));

        TextView cancel = view.findViewById(R.id.cancelTv);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNameBottomDialog.dismiss();
            }
        });
        TextView confirmTv = view.findViewById(R.id.confirmTv);
        TextView titleTv = view.findViewById(R.id.titleTv);
        titleTv.setText("请输入家庭名称");
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputName = nameEt.getText().toString().trim();
                // Trimming means a name of only spaces is rejected; the 20 limit matches the
                // LengthFilter set on nameEt.
                if (TextUtils.isEmpty(inputName) || inputName.length() > 20) {
                    ToastUtils.showToast("请正确输入家庭名称");
                    return;
                }
                afc_tv_name.setText(inputName);
                // Alpha 1 marks the name as filled before the commit button is re-evaluated.
                afc_tv_name.setAlpha(1f);
                editNameBottomDialog.dismiss();
                refreshCommitBtn();
            }
        });
        inputIndicatorTv = view.findViewById(R.id.inputIndicatorTv);
        nameEt = view.findViewById(R.id.nameEt);
        nameEt.setHint("请输入家庭名称");
        ImageView clearIv = view.findViewById(R.id.clearIv);
        // Caps typed or pasted input at 20 characters.
        nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fills the counter string with the current length and the limit, e.g. "5" and
                // "20" after five characters.
                inputIndicatorTv.setText(getString(R.string.input_indicator_string, String.valueOf(s.length()), String.valueOf(20)));
                if (s.toString().length() > 0) {
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the clear icon's space, so the field does
                    // not shift as text appears.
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
                nameEt.setText("");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for 10001, the code used in startFamilyLocationActivity, with data
        // present, updates the address.
        if (resultCode == RESULT_OK && requestCode == 10001 && data != null) {
            location = data.getStringExtra("const_param0");
            // A missing full-name flag defaults to false.
            ifFullName = data.getBooleanExtra("const_param1", false);
            afc_tv_address.setText(location);
            afc_tv_address.setAlpha(1f);
            refreshCommitBtn();
        }
    }


    /**
     * 新增家庭
     *
     * @param location 位置
     * @param name     家庭名称
     * @param fullName 是否使用全名
     */
    private void addFamily(String location, String name, boolean fullName) {
        // On success the screen closes with RESULT_OK; on a server error only a toast shows and
        // the form stays for another try.
        MainV2ManagerImpl.getInstance().addFamily(location, name, fullName, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                showShortToast("新建家庭成功！");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String code, String errorMessage) {
                super.onError(code, errorMessage);
                showShortToast(errorMessage);
            }
        });
    }

    private void refreshCommitBtn() {
        // Both name and address must carry the filled alpha; a placeholder on either keeps commit
        // disabled and dimmed.
        if (afc_tv_address.getAlpha() == 1f && afc_tv_name.getAlpha() == 1f) {
            afc_tv_commit.setEnabled(true);
            afc_tv_commit.setAlpha(1f);
        } else {
            afc_tv_commit.setEnabled(false);
            afc_tv_commit.setAlpha(0.3f);
        }
    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits true when the permission is granted and false when it is denied.
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            // On denial the user sees an explanation and the location screen is
                            // not opened.
                            showAlertDialog(getString(R.string.permission), getString(R.string.location_permission_failed_message), null);
                            return;
                        }
                        startFamilyLocationActivity();
                    }
                });
    }

    private void startFamilyLocationActivity() {
        // No location screen is opened when isOpenGPS() returns false.
        if (!isOpenGPS()) {
            return;
        }
        Intent intent = new Intent(FamilyCreateActivity.this, FamilyLocationActivity.class);
        startActivityForResult(intent, 10001);
    }


}
