/*
 * Collects device serial numbers from camera scans or from manual entry, in single or batch mode
 * chosen by the "const_param7" extra. In single mode a six-character id at once opens the binding
 * tutorial with a one-element list and closes this screen. In batch mode each valid id is added to
 * the shared snBeans list of BatchScanManagerImpl, skipping case-insensitive duplicates. That list
 * is cleared when the screen is created and is later read after the next button opens
 * ChooseBatchDeviceActivity. Scan results and the manual-entry sheet apply the same length and
 * format rules.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.model.SNBean;
import com.fenlevex.winhome.batchscan.BatchScanManagerImpl;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.InputUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.EditNameBottomDialog;

import java.util.ArrayList;

public class CaptureResult2BatchActivity extends DefinedActivity implements View.OnClickListener {

    private static final String TAG = CaptureResult2BatchActivity.class.getSimpleName();

    /**
     * adb_tv_count shows how many ids are listed, and title_doc_top_measure is the next button;
     * both are hidden in single mode.
     */
    private TextView adb_tv_count;
    private TextView adb_tv_input;
    private LinearLayout title_doc_top_measure;

    private CommonDialog dialog;
    /**
     * Set once in initValue before any view is set up; it selects the title, the 6 or 24 character
     * limit, the hint text and which controls are visible.
     */
    private boolean isSingle;///true 单个扫描
    private EditNameBottomDialog editNameBottomDialog;
    private EditText nameEt;
    private TextView inputIndicatorTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the views are configured, because the visibility, the sheet limits
        // and the title all read isSingle.
        initValue();

        adb_tv_count = (TextView) findViewById(R.id.adb_tv_count);
        adb_tv_input = (TextView) findViewById(R.id.adb_tv_input);
        title_doc_top_measure = (LinearLayout) findViewById(R.id.title_doc_top_measure);
        title_doc_top_measure.setOnClickListener(this);
        adb_tv_count.setOnClickListener(this);
        adb_tv_input.setOnClickListener(this);
        // In batch mode refreshDeviceCount overrides these visibilities right away and hides both
        // controls while the list is empty.
        adb_tv_count.setVisibility(isSingle ? View.INVISIBLE : View.VISIBLE);
        title_doc_top_measure.setVisibility(isSingle ? View.INVISIBLE : View.VISIBLE);
        refreshDeviceCount();
        initSheetDialog();
        setTitle(isSingle ? "扫码入网" : "批量扫码");
    }

    private void initValue() {
        // The shared list outlives this screen, so it is cleared here; otherwise ids from an
        // earlier session would appear in the count.
        BatchScanManagerImpl.getInstance().snBeans.clear();

        Intent intent = getIntent();
        if (intent != null) {
            isSingle = intent.getBooleanExtra("const_param7", false);
        }
        Log.e(TAG, "onCreate isSingle: " + isSingle);
    }

    @Override
    public void onClick(View view) {
        // Tapping the count only logs. Manual input clears earlier text before showing the sheet.
        // Next opens the chooser without finishing, so the user can return and keep scanning.
        switch (view.getId()) {
            case R.id.adb_tv_count://已入网设备
                Log.e(TAG, "clickView: 已入网设备");
                break;
            case R.id.title_doc_top_measure://下一步
                Log.e(TAG, "clickView: 下一步");
                startActivity(new Intent(this, ChooseBatchDeviceActivity.class));
                break;
            case R.id.adb_tv_input://手动输入ID
                Log.e(TAG, "clickView: 手动输入ID");
                if (nameEt != null) {
                    nameEt.setText("");
                }
                editNameBottomDialog.show();
                editNameBottomDialog.setCanceledOnTouchOutside(false);
                break;
        }
    }

    @Override
    protected void onScanResult(String result) {
        super.onScanResult(result);
        // Whenever ClickUtils.isFastClick(1000) returns true, the result is dropped before any
        // logging or validation.
        if (ClickUtils.isFastClick(1000)) {
            return;
        }
        Log.e(TAG, "result " + result);
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showToast("设备信息有误");
            return;
        }
        confirmAdd(result);
    }

    private void initSheetDialog() {
        // The sheet is built once. Its transparent design_bottom_sheet background lets the
        // inflated layout's own background show. Its confirm button applies the same rules as
        // confirmAdd, then closes the sheet and clears the field.
        View view = View.inflate(this, R.layout.bottom_dialog_edit_name, null);
        editNameBottomDialog = new EditNameBottomDialog(this, R.style.BottomSheetEdit, true);
        editNameBottomDialog.setContentView(view);
        editNameBottomDialog.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvCancel = (TextView) view.findViewById(R.id.cancelTv);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNameBottomDialog.dismiss();
            }
        });
        TextView tvConfirm = (TextView) view.findViewById(R.id.confirmTv);
        TextView tvTitle = (TextView) view.findViewById(R.id.titleTv);
        TextView tvEditLimit = (TextView) view.findViewById(R.id.editLimitTv);
        tvTitle.setText("手动添加");
        tvEditLimit.setText(isSingle ? "支持6位英文/数字" : "支持6-24位英文/数字");
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String snStr = nameEt.getText().toString().trim();
                if (isSingle) {
                    if (TextUtils.isEmpty(snStr) || snStr.length() != 6) {
                        ToastUtils.showToast("录入格式有误");
                        return;
                    }
                    startWaitDeviceResultActivity(snStr);
                } else {
                    if (TextUtils.isEmpty(snStr) || !InputUtils.stringFilterSN(snStr)) {
                        ToastUtils.showToast("录入格式有误");
                        return;
                    }
                    boolean snExist = filterRepeatSN(snStr);
                    if (!snExist) {
                        BatchScanManagerImpl.getInstance().snBeans.add(new SNBean(snStr));
                        refreshDeviceCount();
                    }
                }
                editNameBottomDialog.dismiss();
                nameEt.setText("");
            }
        });

        inputIndicatorTv = (TextView) view.findViewById(R.id.inputIndicatorTv);
        nameEt = (EditText) view.findViewById(R.id.nameEt);
        nameEt.setHint("请输入设备ID");
        // The LengthFilter caps typing at 6 or 24 characters; single mode still requires exactly
        // 6, so for example "AB12" passes the filter but is rejected on confirm.
        nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(isSingle ? 6 : 24)});
        final ImageView clearIv = (ImageView) view.findViewById(R.id.clearIv);
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against the maximum; for example three characters in
                // batch mode format "3" and "24" into input_indicator_string.
                inputIndicatorTv.setText(getString(R.string.input_indicator_string,
                        String.valueOf(s.length()), String.valueOf(isSingle ? 6 : 24)));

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
                nameEt.setText("");
            }
        });
    }

    /**
     * The single id is wrapped in a list under const_param0, the same shape the tutorial receives,
     * and this screen closes.
     */
    private void startWaitDeviceResultActivity(String snStrs) {
        ArrayList<String> snList = new ArrayList<>();
        snList.add(snStrs);
        Intent intent = new Intent(this, BindProductTutorialActivity.class);
        intent.putStringArrayListExtra("const_param0", snList);
        startActivity(intent);
        finish();
    }

    /**
     * In single mode only the text is updated, and the visibility set in onCreate stays. In batch
     * mode an empty list hides both the count and next, and one entry shows them.
     */
    private void refreshDeviceCount() {
        if (!isSingle) {
            adb_tv_count.setVisibility(BatchScanManagerImpl.getInstance().snBeans.size() < 1 ? View.INVISIBLE : View.VISIBLE);
            title_doc_top_measure.setVisibility(BatchScanManagerImpl.getInstance().snBeans.size() < 1 ? View.INVISIBLE : View.VISIBLE);
        }
        adb_tv_count.setText(getString(R.string.adb_device_count, BatchScanManagerImpl.getInstance().snBeans.size()));
    }

    private void showDialog() {
        if (dialog == null) {
            dialog = new CommonDialog(this);
            dialog.setCancelAndConfirmStr("取消", "确定");
            dialog.init("温馨提示", "重新扫描？", "", new CommonDialog.OnDialogClickListener() {
                @Override
                public void cancelClicked() {
                    finish();
                }

                @Override
                public void confirmClicked() {
                    restartPreviewAndDecode();
                }
            });
            dialog.setTitleVisible(false);
        }
        dialog.show();
    }

    /**
     * The shared dialog is set up again on every call, so its message and listener always carry
     * the current result. Cancel resumes scanning, and confirm runs the same confirmAdd rules.
     */
    private void showConfirmDialog(final String result) {
        if (dialog == null) {
            dialog = new CommonDialog(this);
            dialog.setCancelAndConfirmStr("取消", "添加");
            dialog.setTitleVisible(false);
        }
        dialog.init("温馨提示", "扫描到:" + result + "确认添加?", "", new CommonDialog.OnDialogClickListener() {
            @Override
            public void cancelClicked() {
                restartPreviewAndDecode();
            }

            @Override
            public void confirmClicked() {
                confirmAdd(result);
            }
        });
        dialog.show();
    }

    /**
     * Single mode requires exactly six characters and leaves the screen on success. Batch mode
     * requires InputUtils.stringFilterSN to pass, ignores duplicates without a message, and
     * refreshes the count only when an id is actually added.
     */
    private void confirmAdd(String result) {
        if (isSingle) {
            if (TextUtils.isEmpty(result) || result.length() != 6) {
                ToastUtils.showToast("录入格式有误");
                return;
            }
            startWaitDeviceResultActivity(result);
        } else {
            if (TextUtils.isEmpty(result) || !InputUtils.stringFilterSN(result)) {
                ToastUtils.showToast("录入格式有误");
                return;
            }
            boolean snExist = filterRepeatSN(result);
            if (!snExist) {
                BatchScanManagerImpl.getInstance().snBeans.add(new SNBean(result));
                refreshDeviceCount();
            }
        }
    }

    /**
     * Scans the shared list in order and compares lowercased strings, so "ab12CD" matches a stored
     * "AB12cd"; a null list counts as no match.
     */
    private boolean filterRepeatSN(String result) {
        if (BatchScanManagerImpl.getInstance().snBeans != null) {
            for (int i = 0; i < BatchScanManagerImpl.getInstance().snBeans.size(); i++) {
                SNBean snBean = BatchScanManagerImpl.getInstance().snBeans.get(i);
                if (TextUtils.equals(result.toLowerCase(), snBean.sn.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }
}
