/*
 * Lets the user name a new area for a family and create it on the server. The name is typed in a
 * bottom-sheet dialog that initSheetDialog builds once. Confirming copies the name into the label
 * and marks it as entered by setting the label's alpha to 1; clickView and refreshCommitBtn read
 * that alpha back as the flag. Pressing commit sends the family id and name through addArea. A
 * successful reply returns RESULT_OK to the caller and closes the screen.
 */
package com.fenlevex.winhome.activity;

import android.graphics.Color;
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

import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.ClickUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.EditNameBottomDialog;

import retrofit2.Call;

public class AreaCreateActivity extends BaseActivity {

    TextView tv_title;
    TextView aac_tv_name;
    TextView aac_tv_commit;
    /**
     * Family id taken from the launching intent; -1 when the extra is missing.
     */
    private int familyId;
    private EditNameBottomDialog editNameBottomDialog;
    private EditText nameEt;
    private TextView inputIndicatorTv;
    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_create);
        bind = ButterKnife.bind(this);

        setStatusBar(false, true);
        initValue();

        initView();

        doOperate();
    }

    private void initView() {
        tv_title.setText("新建区域");
        aac_tv_name.setText("请输入区域名称");
        // Alpha 0.3 marks the label as still showing the placeholder rather than a user-entered
        // name.
        aac_tv_name.setAlpha(0.3f);

        initSheetDialog();
    }

    private void initValue() {
        familyId = getIntent().getIntExtra("const_param0", -1);
    }

    /**
     * Click handler for the back arrow, the name row and the commit button, wired up by the
     * binding class.
     */
    void clickView(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.aac_rl_name:
                if (aac_tv_name != null) {
                    // Prefills the editor only with a name the user already confirmed, meaning
                    // alpha is exactly 1f as set in the confirm handler; the placeholder is never
                    // copied in.
                    nameEt.setText(aac_tv_name.getAlpha() == 1f ? aac_tv_name.getText() : "");
                }
                editNameBottomDialog.show();
                // Taps outside the sheet don't close it; only its cancel or confirm buttons do.
                editNameBottomDialog.setCanceledOnTouchOutside(false);
                break;

            case R.id.aac_tv_commit:
                // Fast repeated taps return early, so one press cannot create the area twice.
                if (ClickUtils.isFastClick()) return;
                if (TextUtils.isEmpty(aac_tv_name.getText().toString().trim())) {
                    showShortToast("区域名称不能为空！");
                } else {
                    addArea(familyId, aac_tv_name.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to the
        // finishing activity. The views are unbound afterwards.
        if (editNameBottomDialog != null && editNameBottomDialog.isShowing()) {
            editNameBottomDialog.dismiss();
        }
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
    }

    private void initSheetDialog() {
        View bottomSheet = View.inflate(this, R.layout.bottom_dialog_edit_name, null);
        editNameBottomDialog = new EditNameBottomDialog(this, R.style.BottomSheetEdit, true);
        editNameBottomDialog.setContentView(bottomSheet);

        // Clears the sheet container's background so only the inflated layout's own background
        // shows.
        View view1 = editNameBottomDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        view1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView cancelTv = bottomSheet.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNameBottomDialog.dismiss();
            }
        });

        TextView confirmTv = bottomSheet.findViewById(R.id.confirmTv);
        TextView titleTv = bottomSheet.findViewById(R.id.titleTv);
        titleTv.setText("请输入区域名称");
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确定按钮
                String name = nameEt.getText().toString().trim();
                // The trimmed name must be 1 to 20 characters. The input filter already caps raw
                // input at 20, so this check mainly rejects empty or all-space entries.
                if (TextUtils.isEmpty(name) || name.length() > 20) {

                    ToastUtils.showToast("请正确输入区域名称");
                    return;
                }
                aac_tv_name.setText(name);
                aac_tv_name.setAlpha(1f);
                editNameBottomDialog.dismiss();
                // With the label's alpha now 1, this call enables the commit button.
                refreshCommitBtn();

            }
        });
        inputIndicatorTv = bottomSheet.findViewById(R.id.inputIndicatorTv);
        nameEt = bottomSheet.findViewById(R.id.nameEt);
        nameEt.setHint("请输入区域名称");
        ImageView clearIv = bottomSheet.findViewById(R.id.clearIv);
        nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the typed length against the limit of 20, using the string resource's
                // format; a seven-character name shows 7 and 20.
                inputIndicatorTv.setText(getString(R.string.input_indicator_string, String.valueOf(s.length()), String.valueOf(20)));
                if (s.toString().length() > 0) {
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the clear icon's space, so the layout
                    // doesn't shift.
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

    private void doOperate() {
    }

    @SuppressWarnings("unchecked")
    private void addArea(int familyId, String aac_tv_name) {
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("familyId", familyId);
        requestBody.addProperty("name", aac_tv_name);
        showProgressDlg();
        MainV2ManagerImpl.getInstance().addArea(requestBody, new NetworkManager.ApiCallback() {

            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                disProgressDlg();

                showShortToast("新建区域成功！");
                // RESULT_OK tells the launching screen that an area was added.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                disProgressDlg();
                showShortToast(errorMessage);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                // A transport failure only closes the progress dialog; no message is shown to the
                // user.
                disProgressDlg();
            }
        });
    }

    /**
     * Enables the commit button at full opacity once a name is confirmed; otherwise disables it
     * and dims it to 0.3.
     */
    private void refreshCommitBtn() {
        if (aac_tv_name.getAlpha() == 1f) {

            aac_tv_commit.setEnabled(true);
            aac_tv_commit.setAlpha(1f);
        } else {

            aac_tv_commit.setEnabled(false);
            aac_tv_commit.setAlpha(0.3f);
        }
    }
}
