/*
 * Shows one family member's avatar, nickname, role level and remark, all taken from the launching
 * intent, and lets the viewer enlarge the avatar, edit the remark or delete the member. onCreate
 * binds the views, initValue reads the extras, and then initView fills the screen. initView also
 * decides from isAdmin, the member's role and the current user id whether the remark row and the
 * delete button are active. Taps arrive through clickView: the remark bottom sheet built in
 * initSheetDialog sends its text through remarks, and the delete confirmation dialog calls
 * familyHasUserDel. The remark label's alpha doubles as state, where 0.3 means the placeholder
 * prompt is shown and 1 means a real remark.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.FamilyV2Detail;
import com.fenlevex.winhome.data.model.User;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.dialog.PhotoPopupWindow;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.EditNameBottomDialog;

import retrofit2.Call;

public class MemberSettingActivity extends BaseActivity {
    /**
     * These view fields are filled by MemberSettingActivity_ViewBinding when ButterKnife.bind runs
     * and are set back to null by unbind, so they stay non-private and hold views only between
     * onCreate and onDestroy.
     */
    TextView tv_title;
    TextView ams_tv_name;
    TextView ams_tv_level;
    TextView ams_tv_remark;
    ImageView ams_iv_head;
    TextView am_tv_commit;
    LinearLayout root_view;
    RelativeLayout ams_rl_remark;
    ImageView ams_iv_remark;

    private User user;
    private PhotoPopupWindow photoPopupWindow;
    private CommonDialog dialog;
    private FamilyV2Detail familyV2Detail;
    private EditNameBottomDialog editNameBottomDialog;
    private TextView inputIndicatorTv;
    private EditText nameEt;
    /**
     * True only when the launcher passes const_param1 as true; it decides whether the delete
     * button and remark editing are offered.
     */
    private boolean isAdmin;
    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_setting);
        // Must run before initView, which dereferences the bound fields; the returned Unbinder is
        // released in onDestroy.
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        // initValue has to come before initView because initView reads user and isAdmin.
        initValue();
        initView();
        doOperate();
    }

    private void initView() {
        tv_title.setText("成员信息");
        // Built before the null check on user, so nameEt and editNameBottomDialog exist for
        // clickView even when no member was passed.
        initSheetDialog();
        if (user != null) {
            // An empty userPic loads the bundled default head image, and a picture URL that fails
            // to load falls back to the same image.
            Glide.with(this).load(
                    TextUtils.isEmpty(user.userPic) ? Integer.valueOf(R.mipmap.ic_head_2_0) : user.userPic
            ).error(R.mipmap.ic_head_2_0).into(ams_iv_head);
            ams_tv_name.setText(user.nickName);
            ams_tv_level.setText(MainV2ManagerImpl.getInstance().getLevel(user.userRoleEnum));
            refreshRemarkTextView(user.remark);
            // An admin may edit any remark and may remove any member except one whose role is
            // "admin".
            if (isAdmin) {
                if (TextUtils.equals(user.userRoleEnum, "admin")) {
                    am_tv_commit.setVisibility(View.GONE);
                } else {
                    am_tv_commit.setVisibility(View.VISIBLE);
                }
                ams_iv_remark.setVisibility(View.VISIBLE);
                ams_rl_remark.setEnabled(true);
            } else {
                am_tv_commit.setVisibility(View.GONE);
                // A non-admin may edit only the remark on their own entry.
                if (ConfigService.getInstance().getUserId() == user.id) {
                    ams_iv_remark.setVisibility(View.VISIBLE);
                    ams_rl_remark.setEnabled(true);
                } else {
                    ams_iv_remark.setVisibility(View.GONE);
                    ams_rl_remark.setEnabled(false);
                    // Alpha below 1 means refreshRemarkTextView put the placeholder prompt there;
                    // for a remark the viewer cannot edit, the prompt is blanked so no input hint
                    // is shown.
                    if (ams_tv_remark.getAlpha() != 1) {
                        ams_tv_remark.setText("");
                    }
                }
            }
        }
    }

    /**
     * Empty or null content shows the prompt at 30% alpha, and clickView and initView read that
     * alpha back to tell the prompt from a real remark; for example, after "" is saved, the row
     * shows the faded prompt again.
     */
    private void refreshRemarkTextView(String content) {
        if (TextUtils.isEmpty(content)) {
            ams_tv_remark.setAlpha(0.3f);
            ams_tv_remark.setText("请输入备注名称");
        } else {
            ams_tv_remark.setText(content);
            ams_tv_remark.setAlpha(1f);
        }
    }

    private void initValue() {
        Intent intent = getIntent();
        // The three extras are read by fixed keys; user and familyV2Detail are null if the caller
        // omitted them, and isAdmin defaults to false.
        user = (User) intent.getSerializableExtra("const_param0");
        isAdmin = intent.getBooleanExtra("const_param1", false);
        familyV2Detail = (FamilyV2Detail) intent.getSerializableExtra("const_param2");
    }

    private void doOperate() {

    }

    /**
     * Receives taps from every view the binding class registers; taps on the name and level rows
     * land in the default branch and do nothing.
     */
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ams_iv_head:
                // The popup is created on the first tap and reused afterwards.
                if (photoPopupWindow == null) {
                    photoPopupWindow = new PhotoPopupWindow(this);
                }
                if (user != null && !TextUtils.isEmpty(user.userPic)) {
                    photoPopupWindow.setData(user.userPic);
                } else {
                    photoPopupWindow.setData(R.mipmap.ic_head_2_0);
                }
                photoPopupWindow.showCenter(root_view);
                break;
            case R.id.am_tv_commit:
                delMember();
                break;
            case R.id.ams_rl_remark:
                if (ams_tv_remark != null) {
                    // Prefills the editor with the current remark only when it is a real one
                    // (alpha 1), so the placeholder prompt is never sent back as a remark.
                    nameEt.setText(ams_tv_remark.getAlpha() == 1 ?
                            ams_tv_remark.getText() : "");
                }
                editNameBottomDialog.show();
                editNameBottomDialog.setCanceledOnTouchOutside(false);
                break;
            default:
                break;
        }
    }

    private void delMember() {
        // The dialog and its listener are created once and reused; confirm reads familyV2Detail
        // and user when it is clicked.
        if (dialog == null) {
            dialog = new CommonDialog(this);
            dialog.setCancelAndConfirmStr("取消", "确认");
            dialog.init("温馨提示", "删除该成员后，TA不再拥有该家庭的使用权", "", new CommonDialog.OnDialogClickListener() {
                @Override
                public void cancelClicked() {
                }

                @Override
                public void confirmClicked() {
                    familyHasUserDel(familyV2Detail.id, user.id);
                }
            });
            dialog.setTitleVisible(true);
        }
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and detaches their click listeners.
        if (bind != null) {
            bind.unbind();
        }
    }

    private void initSheetDialog() {
        View view = View.inflate(this, R.layout.bottom_dialog_edit_name, null);
        editNameBottomDialog = new EditNameBottomDialog(this, R.style.BottomSheetEdit, true);
        editNameBottomDialog.setContentView(view);
        // The sheet container's default background is replaced with a transparent one so the
        // inflated layout's own background shows.
        View bottomSheet = editNameBottomDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNameBottomDialog.dismiss();
            }
        });
        final TextView confirmTv = (TextView) view.findViewById(R.id.confirmTv);
        TextView titleTv = (TextView) view.findViewById(R.id.titleTv);
        titleTv.setText("请输入备注");
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed; an empty result is still sent, and on success it
                // clears the remark.
                String name = nameEt.getText().toString().trim();
                if (name.length() > 20) {
                    ToastUtils.showToast("请正确输入备注");
                } else {
                    remarks(familyV2Detail.id, name, user.id);
                }
            }
        });
        inputIndicatorTv = (TextView) view.findViewById(R.id.inputIndicatorTv);
        nameEt = (EditText) view.findViewById(R.id.nameEt);
        nameEt.setHint("请输入备注名称");
        final ImageView clearIv = (ImageView) view.findViewById(R.id.clearIv);

        // The 20-character LengthFilter also applies to text put in by setText in clickView, so a
        // longer remark is cut to 20 characters when prefilled.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(20);
        nameEt.setFilters(filters);
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates the counter on each edit; for example, typing "abc" passes "3" and "20"
                // into input_indicator_string.
                inputIndicatorTv.setText(getString(R.string.input_indicator_string,
                        String.valueOf(s.length()), String.valueOf(20)));
                // The clear icon is visible only while there is text; INVISIBLE keeps its space in
                // the layout.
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
     * 名称修改
     */
    private void remarks(int familyId, final String remarks, int userId) {
        // familyId, remarks and userId are sent together as one JSON body.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("familyId", familyId);
        jsonObject.addProperty("remarks", remarks);
        jsonObject.addProperty("userId", userId);
        showProgressDlg();
        // Every callback hides the progress dialog. Only success updates the label and closes the
        // sheet, so after an error (which also toasts the server message) or a failure, the sheet
        // stays open with the typed text.
        MainV2ManagerImpl.getInstance().remarks(jsonObject, new NetworkManager.ApiCallback() {
            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
                showShortToast(message);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }

            @Override
            public void onSuccess(Object bean) {
                super.onSuccess(bean);
                disProgressDlg();
                refreshRemarkTextView(remarks);
                editNameBottomDialog.dismiss();
            }
        });
    }

    /**
     * 删除成员
     *
     * @param familyId
     * @param userId
     */
    private void familyHasUserDel(int familyId, int userId) {
        showProgressDlg();
        // userId is sent as a string. On success the activity returns RESULT_OK and closes so the
        // caller can tell a member was removed; on error the server message is toasted and the
        // screen stays open.
        MainV2ManagerImpl.getInstance().familyHasUserDel(familyId, String.valueOf(userId),
                new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        disProgressDlg();
                        Toast.makeText(MemberSettingActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                        super.onFailure(call, t);
                        disProgressDlg();
                    }

                    @Override
                    public void onSuccess(Object bean) {
                        super.onSuccess(bean);
                        disProgressDlg();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
