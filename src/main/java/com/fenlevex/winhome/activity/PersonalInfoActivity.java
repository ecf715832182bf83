/*
 * Shows the signed-in user's profile (avatar, nickname, phone, email) and lets the user change the
 * nickname and avatar and open email and phone change screens. onCreate reads a User from the
 * intent and sets up the picture manager first, then fills the labels from ConfigService and that
 * User, and builds the name-edit sheet and the avatar-source sheet. A nickname is confirmed in the
 * edit sheet, sent through AccountManagerImpl, and on success written to the label, the User and
 * ConfigService. An avatar change asks for camera and storage permissions, shows the camera or
 * gallery sheet, and lets SelectPictureManager produce a cropped image. That image is uploaded
 * through ALiFileManager, redrawn in the head view and sent back with updateUserPic. The email
 * screen is started for a result, and a matching result refreshes the email label.
 */
package com.fenlevex.winhome.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.alioss.ALiFileManager;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.User;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.EditNameBottomDialog;
import com.fenlevex.winhome.widget.RoundImageView;
import com.fenlevex.winhome.widget.SelectPictureManager;
import com.fenlevex.winhome.widget.glide.GlideRoundedCornersTransform;

import io.reactivex.functions.Consumer;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag, taken from the class's simple name.
     */
    private static final String TAG = PersonalInfoActivity.class.getSimpleName();
    RoundImageView api_iv_head;
    TextView api_tv_name;
    TextView api_tv_phone;
    ImageView api_iv_email;
    TextView api_tv_nemail;
    ImageView api_iv_email_dot;
    TextView tv_title;

    private EditNameBottomDialog editNameBottomDialog;
    private EditText nameEt;
    private TextView inputIndicatorTv;
    /**
     * Avatar URL and nickname shown on screen; initHeadView refreshes both from user whenever user
     * is not null.
     */
    private String userPicAbs;
    private String nickName;
    private CommonDialog dialog;
    private BottomSheetDialog mBottomSheetDialog;
    private SelectPictureManager selectPictureManager;
    /**
     * Profile passed in by the caller; it may be null when the extra is missing, so every use
     * checks for null.
     */
    private User user;
    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        bind = ButterKnife.bind(this);
        setStatusBar(false, true);
        // initValue must run before initView, because initView draws the head and name from the
        // user loaded here.
        initValue();
        initView();
        doOperate();
    }

    private void initView() {
        // Sets the title to "Personal info".
        tv_title.setText("个人资料");

        // With no stored email the label reads "not bound" at 30% opacity; otherwise it shows the
        // address at full opacity.
        if (TextUtils.isEmpty(ConfigService.getInstance().getUserEmail())) {
            api_tv_nemail.setText("未绑定");
            api_tv_nemail.setAlpha(0.3f);
        } else {
            api_tv_nemail.setText(ConfigService.getInstance().getUserEmail());
            api_tv_nemail.setAlpha(1);
        }
        api_tv_phone.setText(ConfigService.getInstance().getUserPhone());
        // Must come before the name label is set, since initHeadView is what copies user.nickName
        // into nickName.
        initHeadView();
        api_tv_name.setText(nickName);
        initSheetDialog();
        initBottomSheet();
    }

    private void initValue() {
        // Reads the "const_param0" extra and casts it to User; the result is null if the extra was
        // not supplied.
        user = (User) getIntent().getSerializableExtra("const_param0");
        // The picture manager must exist before onActivityResult can forward results to it.
        initPictureManager();
    }

    /**
     * Dispatches by view id: back closes the screen, name opens the edit sheet, email opens the
     * email screen, head starts the avatar flow, and phone asks for confirmation.
     */
    void clickView(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.api_rl_name:
                // Prefills the field with the current nickname; when user is null the field keeps
                // whatever text it held last.
                if (user != null) {
                    nameEt.setText(user.nickName);
                }
                //show bottom dialog
                editNameBottomDialog.show();
                // Touching outside does not close the sheet, so only its cancel action or a
                // successful save dismisses it.
                editNameBottomDialog.setCanceledOnTouchOutside(false);
                break;
            case R.id.api_rl_email:
                Intent intent = new Intent(this, UpdateEmailActivity.class);
                intent.putExtra("from_activity", "FROM_EMAIL");
                // Request code 10 is matched in onActivityResult together with result code 11 to
                // refresh the email label.
                startActivityForResult(intent, 10);
                break;
            case R.id.api_iv_head:
                //change icon
                requestCameraPermission();
                break;
            case R.id.api_rl_phone:
                showDialog();
                break;
        }
    }

    private void showDialog() {
        // Created once on first use and reused, so later taps only show it again.
        if (dialog == null) {
            dialog = new CommonDialog(this);
            // Prompt: "Notice" / "Change the bound phone number?"; confirming opens
            // ChangePhone0Activity and cancelling does nothing else.
            dialog.init("温馨提示", "确定要更换绑定的手机号？", "", new CommonDialog.OnDialogClickListener() {
                @Override
                public void confirmClicked() {
                    startActivity(new Intent(PersonalInfoActivity.this, ChangePhone0Activity.class));
                }

                @Override
                public void cancelClicked() {
                }
            });
            dialog.setCancelAndConfirmStr("取消", "确认");
        }
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            // Releases the view bindings made in onCreate; the null check covers a bind that never
            // ran.
            bind.unbind();

        }
    }

    private void initSheetDialog() {
        View sheetView = View.inflate(this, R.layout.bottom_dialog_edit_name, null);
        editNameBottomDialog = new EditNameBottomDialog(this, R.style.BottomSheetEdit, true);
        editNameBottomDialog.setContentView(sheetView);
        // Makes the sheet's design_bottom_sheet container transparent so the inflated layout's own
        // background is what shows.
        editNameBottomDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView cancelTv = sheetView.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNameBottomDialog.dismiss();
            }
        });
        TextView confirmTv = sheetView.findViewById(R.id.confirmTv);
        TextView titleTv = sheetView.findViewById(R.id.titleTv);
        titleTv.setText(getResources().getString(R.string.your_nickname));

        ImageView clearIv = sheetView.findViewById(R.id.clearIv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed name must be 1 to 13 characters; for example "  ab  " is sent as
                // "ab", while "   " trims to empty and only shows the "enter a valid nickname"
                // toast.
                final String nickname = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(nickname) || nickname.length() > 13) {
                    ToastUtils.showToast("请正确输入昵称");
                    return;
                }
                // The sheet stays open until the server accepts the name; on error only the server
                // message is toasted.
                AccountManagerImpl.getInstance().updateUserNickname(nickname,new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        api_tv_name.setText(nickname);
                        if(user != null) {
                            user.nickName = nickname;
                        }
                        // Also stores the name in ConfigService, the same store this screen reads
                        // the phone and email from.
                        ConfigService.getInstance().setNickname(nickname);
                        editNameBottomDialog.dismiss();
                    }

                    @Override
                    public void onError(String code, String message) {
                        ToastUtils.showToast(message);
                    }
                });

            }
        });
        inputIndicatorTv = sheetView.findViewById(R.id.inputIndicatorTv);
        nameEt = sheetView.findViewById(R.id.nameEt);
        // Caps typed input at 13 characters, the same limit checked on confirm and shown in the
        // counter.
        nameEt.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(13)
        });
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 13, for example "5" and "13" filled into
                // input_indicator_string; the clear icon is visible only while there is text.
                inputIndicatorTv.setText(getString(R.string.input_indicator_string, String.valueOf(s.length()), String.valueOf(13)));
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
                // Setting empty text fires onTextChanged, which resets the counter to 0 and hides
                // the clear icon.
                nameEt.setText("");
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10 with result 11 is handled here; every other result, including request 10
        // with another result code, goes to the picture manager for camera or gallery results.
        if (requestCode == 10 && resultCode == 11) {
            // 邮箱修改成功，更新UI
            api_tv_nemail.setText(ConfigService.getInstance().getUserEmail());
            api_tv_nemail.setAlpha(1);
        } else {
            selectPictureManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void doOperate() {

    }

    private void requestCameraPermission() {
        RxPermissions rxPermission = new RxPermissions(this);
        // RxPermissions emits one Boolean that is true only if all three permissions are granted,
        // so a single refusal shows the permission alert instead of the sheet.
        rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            showAlertDialog(getString(R.string.permission), getString(R.string.camera_permission_failed_message), null);
                        } else {
                            mBottomSheetDialog.show();
                        }
                    }
                });
    }

    private void initBottomSheet() {
        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(R.layout.content_alert_bottom_sheet);
        // Same transparent-container step as the name sheet, so the layout's own background shows.
        mBottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        // Neither the back key nor an outside touch closes the sheet; only the cancel row or a
        // choice does.
        mBottomSheetDialog.setCancelable(false);
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        RelativeLayout cancelLayout = mBottomSheetDialog.findViewById(R.id.cancelLayout);
        RelativeLayout firstChoiceLayout = mBottomSheetDialog.findViewById(R.id.firstChoiceLayout);
        RelativeLayout secondChoiceLayout = mBottomSheetDialog.findViewById(R.id.secondChoiceLayout);
        RelativeLayout thirdChoiceLayout = mBottomSheetDialog.findViewById(R.id.thirdChoiceLayout);
        // Hides the third row, leaving only the camera and gallery options.
        if (thirdChoiceLayout != null) {
            thirdChoiceLayout.setVisibility(View.GONE);
        }

        TextView firstChoiceTv = mBottomSheetDialog.findViewById(R.id.firstChoiceTv);
        if (firstChoiceTv != null) {
            firstChoiceTv.setText(R.string.from_camera);
        }
        TextView secondChoiceTv = mBottomSheetDialog.findViewById(R.id.secondChoiceTv);
        if (secondChoiceTv != null) {
            secondChoiceTv.setText(R.string.from_gallery);
        }
        TextView titleTv = mBottomSheetDialog.findViewById(R.id.titleTv);
        titleTv.setText(R.string.set_head_picture);

        // Listeners are attached only when all three rows were found, and this activity handles
        // them in onClick.
        if (firstChoiceLayout != null && secondChoiceLayout != null && cancelLayout != null) {
            firstChoiceLayout.setOnClickListener(this);
            secondChoiceLayout.setOnClickListener(this);
            cancelLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.firstChoiceLayout:
                selectPictureManager.takePhoto();
                mBottomSheetDialog.dismiss();
                break;
            case R.id.secondChoiceLayout:
                selectPictureManager.choosePhoto();
                mBottomSheetDialog.dismiss();
                break;
            case R.id.cancelLayout:
                mBottomSheetDialog.dismiss();
                break;
        }
    }

    private void initPictureManager() {

        selectPictureManager = new SelectPictureManager(this);
        selectPictureManager.setPictureSelectListner(new SelectPictureManager.PictureSelectListner() {
            @Override
            public void onPictureSelect(String picturePath) {
                Log.e(TAG, "onPictureSelect: " + picturePath);
                // Uploads the selected, cropped file; the result callbacks post their work to the
                // UI thread before touching views.
                ALiFileManager.get().uploadFile(PersonalInfoActivity.this, picturePath, new ALiFileManager.OnAliUploadListener() {
                    @Override
                    public void onSuccess(final String url) {
                        Log.e(TAG, "uploadFile onSuccess: " + url);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty URL keeps the previous picture, but the head view is
                                // still redrawn and updateUserPic is still called.
                                if (!TextUtils.isEmpty(url)) {
                                    userPicAbs = url;
                                    if (user != null) {
                                        // Setting user.userPicAbs is what makes the new picture
                                        // appear, because initHeadView reloads userPicAbs from
                                        // user whenever user exists.
                                        user.userPicAbs = url;
                                        user.userPic = url;
                                    }
                                }
                                initHeadView();
                                updateUserPic();
                            }
                        });
                    }

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onError(String code, final String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(msg);
                            }
                        });
                    }
                });
            }

            @Override
            public void throwError(Exception e) {
                e.printStackTrace();
            }
        });
        // The chosen image is cropped and output at 600 by 600 pixels before it reaches
        // onPictureSelect.
        selectPictureManager.setNeedCrop(true);
        selectPictureManager.setOutPutSize(600, 600);
        selectPictureManager.setContinuous(true);
    }

    private void initHeadView() {
        // Glide.with throws on a destroyed activity, and this method can run from a late upload
        // callback, so it returns early in that case.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (user != null) {
            userPicAbs = user.userPicAbs;
            nickName = user.nickName;
        }

        // With no URL the camera icon is shown; images are center-cropped, then rounded with a
        // radius of 33 on all corners, and a load error also falls back to the camera icon.
        Glide.with(this)
                .load(TextUtils.isEmpty(userPicAbs)
                        ? R.mipmap.ic_camera_2_0 : userPicAbs)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new com.fenlevex.winhome.widget.glide.GlideRoundedCornersTransform(33,
                                GlideRoundedCornersTransform.CornerType.ALL))
                .error(R.mipmap.ic_camera_2_0)
                .into(api_iv_head);
    }

    private void updateUserPic() {
        // Sends user.userPic when a User exists, otherwise the cached userPicAbs; after a
        // successful upload both hold the new URL.
        AccountManagerImpl.getInstance().updateUserPic(user != null ? user.userPic : userPicAbs, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }
}
