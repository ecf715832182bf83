/*
 * Personal-center screen that shows the signed-in user's avatar, nickname, current family name,
 * gateway count, email binding, unread-message badge and version badge, and routes taps to other
 * screens. Each onResume refreshes these from the server and from ConfigService. getUserInfo
 * stores the result in currentUser, which the avatar loader, the nickname editor and the avatar
 * upload all read and update. Changing the avatar runs a permission request, then a camera/gallery
 * bottom sheet, then SelectPictureManager (fed through onActivityResult), then the upload, then
 * updateUserPic. Nickname edits go through a second bottom dialog whose confirm button validates
 * the text and calls updateUserNickname.
 */
package com.fenlevex.winhome.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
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

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.account.AccountManager;
import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.appMsg.AppMsgManagerImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.EventParam;
import com.fenlevex.winhome.data.model.User;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.AppMsgUnreadCountResponse;
import com.fenlevex.winhome.network.response.UploadPicResponse;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.utils.PackageUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.EditNameBottomDialog;
import com.fenlevex.winhome.widget.SelectPictureManager;
import com.fenlevex.winhome.widget.SettingItem;
import com.fenlevex.winhome.widget.glide.GlideRoundedCornersTransform;

import io.reactivex.functions.Consumer;

import jp.wasabeef.glide.transformations.BlurTransformation;

import retrofit2.Call;

/**
 * 个人中心界面
 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the email-binding flow; onActivityResult only treats a result as coming
     * from that flow when it is paired with FROM_EMAIL_RESULT_CODE.
     */
    public static final int FROM_EMAIL_REQUEST_CODE = 10;
    /**
     * Result code the email screen has to return; any other request/result pair falls through to
     * selectPictureManager.
     */
    public static final int FROM_EMAIL_RESULT_CODE = 11;
    private final String TAG = PersonalActivity.class.getSimpleName();

    /**
     * Views used throughout the activity; they must be assigned before initView runs, because it
     * dereferences toolbarLayout, setItemVersion, ivArrow, emailRemindIv, tvEmail and
     * setItemUserQc.
     */
    ImageView backIv;
    RelativeLayout homeLayout;
    ImageView headIv;
    TextView nameTv;
    ImageView ivArrow;
    LinearLayout changePwdLayout;
    LinearLayout messageLayout;
    RelativeLayout deviceLayout;
    LinearLayout changePhoneLayout;
    ImageView backgroundIv;
    ImageView coverIv;
    TextView signOutTv;
    TextView currentFamilyNameTv;
    TextView deviceIndicatorTv;
    SettingItem setItemVersion;
    ImageView emailRemindIv;
    ImageView msgRemindIv;
    TextView toolbarTitleTv;
    View toolbarLayout;
    SettingItem setItemUserQc;
    TextView tvEmail;
    LinearLayout bindEmailLayout;
    LinearLayout aboutUsLayout;
    View divider;

    private ConfigService configService;
    /**
     * Last user returned by getUserInfo; null until the first successful response, and a null
     * response keeps the previous value rather than clearing it.
     */
    private User currentUser;
    private SelectPictureManager selectPictureManager;
    private BottomSheetDialog mBottomSheetDialog;
    private EditNameBottomDialog editNameBottomDialog;

    /**
     * Belong to the nickname dialog's inflated view, assigned in initSheetDialog, not to the
     * activity layout.
     */
    private EditText nameEt;
    private TextView inputIndicatorTv;
    /**
     * Width and height in pixels of the cropped avatar, giving a 600 by 600 square.
     */
    public static final int SIDE_LENGTH = 600;
    private String currentHeadPic;
    private AccountManager accountManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        // initValue must run before initView and before the first onResume, since both go through
        // configService and the click handlers go through selectPictureManager.
        ButterKnife.bind(this);
        transparentStateBar();
        initValue();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume lets changes made on child screens (family switch, gateways,
        // messages) show up when the user comes back.
        getUserInfo();
        getUserDeviceCount();
        reloadView();
        needAppUpdate();
        AppMsgManagerImpl.getInstance().appMsgUnreadCount(new NetworkManager.ApiCallback<AppMsgUnreadCountResponse>() {
            @Override
            public void onSuccess(AppMsgUnreadCountResponse data) {
                super.onSuccess(data);
                // Badge is shown when either count is non-zero: warn 0 and notify 3 gives VISIBLE,
                // both 0 gives GONE. The error and failure callbacks only delegate to the base, so
                // the badge keeps its previous state.
                if (data.getWarn() == 0 && data.getNotify() == 0) {
                    msgRemindIv.setVisibility(View.GONE);
                } else {
                    msgRemindIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
            }

            @Override
            public void onFailure(Call<CommonResponse<AppMsgUnreadCountResponse>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 是否需要回退更新
     */
    private void needAppUpdate() {
        // Red dot only when the stored remote version code parses to a number strictly greater
        // than the installed one: "12" against 11 turns it on, "11" against 11 does not. An empty
        // string skips the parse and clears the dot.
        if (!TextUtils.isEmpty(configService.getAppVersionCode()) && Integer.parseInt(configService.getAppVersionCode()) > PackageUtils.getVersionCode(this)) {
            setItemVersion.setRedStatus(true);
        } else {
            setItemVersion.setRedStatus(false);
        }
    }

    private void reloadView() {
        // Family name comes from config, so a switch made in FamilyListActivity appears here on
        // return.
        currentFamilyNameTv.setText(configService.getFamilyName());
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Every callback path below dismisses this progress dialog.
        showProgressDlg();
        NetworkManager.getUserInfo(new NetworkManager.ApiCallback<User>() {
            @Override
            public void onSuccess(User data) {
                disProgressDlg();
                // A null payload keeps the earlier user; if there was none yet (first load),
                // nothing on screen changes.
                if (data != null) {
                    currentUser = data;
                }
                if (currentUser == null) {
                    return;
                }
                currentHeadPic = currentUser.userPic;
                nameTv.setText(currentUser.nickName);
                // Redraws the blurred background and the avatar from the fresh userPicAbs.
                initHeadView();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                disProgressDlg();
                ToastUtils.showToast(errorMessage);
            }

            @Override
            public void onFailure(Call<CommonResponse<User>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * 获取用户网关个数
     */
    private void getUserDeviceCount() {
        NetworkManager.getUserDeviceCount(new NetworkManager.ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                // A null count leaves the previous text. No failure override here, so transport
                // failures only reach the base callback.
                if (count != null) {
                    deviceIndicatorTv.setText(getString(R.string.device_count_string, String.valueOf(count)));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    private void initValue() {
        configService = ConfigService.getInstance();
        accountManager = AccountManagerImpl.getInstance();
        // The picture manager has to exist before onClick or onActivityResult forward anything to
        // it.
        initPictureManager();
    }

    private void initPictureManager() {
        selectPictureManager = new SelectPictureManager(this);
        // After a picture is picked and cropped, its local path is uploaded, and the returned URLs
        // are stored on currentUser.
        selectPictureManager.setPictureSelectListner(new SelectPictureManager.PictureSelectListner() {
            @Override
            public void onPictureSelect(String picturePath) {
                // 上传图片
                AccountManagerImpl.getInstance().uploadHeadPicture(picturePath, new NetworkManager.ApiCallback<UploadPicResponse>() {
                    @Override
                    public void onSuccess(UploadPicResponse data) {
                        // Both fields change only when urlAbs is non-empty; otherwise initHeadView
                        // and updateUserPic still run, but with the old values.
                        if (data != null && !TextUtils.isEmpty(data.urlAbs)) {
                            // userPicAbs is what Glide loads, and userPic is the value
                            // updateUserPic sends to the server.
                            currentUser.userPicAbs = data.urlAbs;
                            currentUser.userPic = data.url;
                        }
                        // 修改头像
                        initHeadView();
                        // 更换头像
                        updateUserPic();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        ToastUtils.showToast(errorMessage);
                    }
                });
            }

            @Override
            public void throwError(Exception exp) {
                exp.printStackTrace();
            }
        });
        // Crop is enabled and the output is fixed to a SIDE_LENGTH square.
        selectPictureManager.setNeedCrop(true);
        selectPictureManager.setOutPutSize(SIDE_LENGTH, SIDE_LENGTH);
        selectPictureManager.setContinuous(true);
    }

    private void updateUserPic() {
        // Sends the stored userPic to the server. The new avatar was already drawn before this
        // call, so a failure here shows a toast but leaves the new picture on screen.
        accountManager.updateUserPic(currentUser.userPic, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    private void initView() {
        // Hides the divider inside the included toolbar.
        divider = toolbarLayout.findViewById(R.id.divider);
        divider.setVisibility(View.GONE);

        String versionName = PackageUtils.getVersionName(this);
        setItemVersion.setVersion(versionName);

        //初始化邮箱是否绑定的信息
        if (TextUtils.isEmpty(ConfigService.getInstance().getUserEmail())) {
            ivArrow.setVisibility(View.VISIBLE);//显示
            emailRemindIv.setVisibility(View.VISIBLE);
        } else {
            ivArrow.setVisibility(View.GONE);//不显示
            emailRemindIv.setVisibility(View.INVISIBLE);
            tvEmail.setText(ConfigService.getInstance().getUserEmail());
        }
        setItemUserQc.setArrow(true);
        // Both dialogs are built once here and reused on every later tap.
        initBottomSheet();
        initSheetDialog();
    }

    private void initBottomSheet() {
        // Avatar-source sheet; it cannot be dismissed by back or by an outside touch, so the
        // cancel row is the only way to close it without choosing.
        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(R.layout.content_alert_bottom_sheet);
        // Clears the container background so the layout's own shape shows through.
        mBottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        mBottomSheetDialog.setCancelable(false);
        mBottomSheetDialog.setCanceledOnTouchOutside(false);

        RelativeLayout cancelLayout = (RelativeLayout) mBottomSheetDialog.findViewById(R.id.cancelLayout);
        RelativeLayout firstChoiceLayout = (RelativeLayout) mBottomSheetDialog.findViewById(R.id.firstChoiceLayout);
        RelativeLayout secondChoiceLayout = (RelativeLayout) mBottomSheetDialog.findViewById(R.id.secondChoiceLayout);
        RelativeLayout thirdChoiceLayout = (RelativeLayout) mBottomSheetDialog.findViewById(R.id.thirdChoiceLayout);

        // Only camera and gallery are offered, so the third row is hidden.
        if (thirdChoiceLayout != null) {
            thirdChoiceLayout.setVisibility(View.GONE);
        }

        TextView firstChoiceTv = (TextView) mBottomSheetDialog.findViewById(R.id.firstChoiceTv);
        if (firstChoiceTv != null) {
            firstChoiceTv.setText(R.string.from_camera);
        }

        TextView secondChoiceTv = (TextView) mBottomSheetDialog.findViewById(R.id.secondChoiceTv);
        if (secondChoiceTv != null) {
            secondChoiceTv.setText(R.string.from_gallery);
        }

        TextView titleTv = (TextView) mBottomSheetDialog.findViewById(R.id.titleTv);
        titleTv.setText(R.string.set_head_picture);

        // Rows route to this activity's onClick, and are wired only if all three are found.
        if (firstChoiceLayout != null && secondChoiceLayout != null && cancelLayout != null) {
            firstChoiceLayout.setOnClickListener(this);
            secondChoiceLayout.setOnClickListener(this);
            cancelLayout.setOnClickListener(this);
        }
    }

    private void initSheetDialog() {
        View view = View.inflate(this, R.layout.bottom_dialog_edit_name, null);
        // Nickname editor dialog; ColorDrawable(0) makes the sheet container transparent.
        editNameBottomDialog = new EditNameBottomDialog(this, R.style.BottomSheetEdit, true);
        editNameBottomDialog.setContentView(view);
        editNameBottomDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(0));

        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNameBottomDialog.dismiss();
            }
        });

        final TextView confirmTv = (TextView) view.findViewById(R.id.confirmTv);
        TextView titleTv = (TextView) view.findViewById(R.id.titleTv);
        titleTv.setText(getResources().getString(R.string.your_nickname));
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String nickname = nameEt.getText().toString().trim();
                // Trimmed nickname must be 1 to 13 characters; for example "   " trims to "" and
                // only shows the toast.
                if (TextUtils.isEmpty(nickname) || nickname.length() > 13) {
                    ToastUtils.showToast(getString(R.string.please_enter_correct_device_name));
                    return;
                }
                accountManager.updateUserNickname(nickname, new NetworkManager.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // On success the label, the cached user and the config copy are all
                        // updated before closing. On error the dialog stays open so the user can
                        // retry.
                        nameTv.setText(nickname);
                        currentUser.nickName = nickname;
                        ConfigService.getInstance().setNickname(nickname);
                        editNameBottomDialog.dismiss();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        ToastUtils.showToast(errorMessage);
                    }
                });
            }
        });

        inputIndicatorTv = (TextView) view.findViewById(R.id.inputIndicatorTv);
        nameEt = (EditText) view.findViewById(R.id.nameEt);
        // Same limit of 13 as the confirm check and the counter below.
        nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counter shows current length against the maximum, e.g. 5 typed gives "5" and
                // "13" in the format string.
                inputIndicatorTv.setText(getString(R.string.input_indicator_string, String.valueOf(s.length()), String.valueOf(13)));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ImageView clearIv = (ImageView) view.findViewById(R.id.clearIv);
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the watcher, so the counter drops to 0.
                nameEt.setText("");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks from the avatar-source sheet. Camera and gallery start the picture manager and
        // close the sheet; the picture comes back through onActivityResult.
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

    /**
     * Dispatches taps on the main layout by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ap_ll_feedback://意见反馈
                startActivity(new Intent(PersonalActivity.this, OpinionsFeedbackActivity.class));

                break;
            case R.id.ap_ll_operate_log://操作日志
                startActivity(new Intent(PersonalActivity.this, OperationLogActivity.class));
                break;
            case R.id.backIv:
                finish();
                break;
            case R.id.homeLayout:
                startActivity(new Intent(this, FamilyListActivity.class));
                break;
            case R.id.changePwdLayout: //修改密码
                Intent intent = new Intent(this, PasswordSignInActivity.class);
                // PasswordSignInActivity serves both the password change and the email binding;
                // the two are told apart only by the from_activity extra.
                intent.putExtra("from_activity", "FROM_MODIFY_PASSWORD");
                startActivity(intent);
                break;
            case R.id.bindEmailLayout://邮箱绑定
                // Once an email is bound, a top notification is shown and the flow stops here.
                if (!TextUtils.isEmpty(ConfigService.getInstance().getUserEmail())) {
                    NotificationManagerImpl.getInstance().showTopNotification("已绑定邮箱不可更换");
                    return;
                }
                intent = new Intent(this, PasswordSignInActivity.class);
                intent.putExtra("from_activity", "FROM_EMAIL");
                // Started for a result so onActivityResult can refresh the email row when binding
                // succeeds.
                startActivityForResult(intent, FROM_EMAIL_REQUEST_CODE);
                break;
            case R.id.messageLayout:
                startActivity(new Intent(this, MessageNotifyActivity.class));
                break;
            case R.id.deviceLayout:
                startActivity(new Intent(this, GatewayListActivity.class));
                break;
            case R.id.headIv:
                // The avatar tap passes through the permission check before the sheet can open.
                requestCameraPermission();
                break;
            case R.id.nameTv:
                // The editor opens only after a user has loaded, prefilled with the current
                // nickname.
                if (currentUser == null) {
                    break;
                }
                nameEt.setText(currentUser.nickName);
                editNameBottomDialog.show();
                editNameBottomDialog.setCanceledOnTouchOutside(false);
                break;
            case R.id.signOutTv:
                signOut();
                break;
            case R.id.setItemUserQc:
                goActivity(UserQrCodeActivity.class);
                break;
            case R.id.changePhoneLayout:
                startActivity(new Intent(this, UpdatePhoneActivity.class));
                break;
            case R.id.setItemVersion:
                intent = new Intent(this, VersionUpdateActivity.class);
                EventParam eventParam = new EventParam();
                // Version code and name from config are serialized with toString into a single
                // string extra.
                eventParam.setAppVersionCode(configService.getAppVersionCode());
                eventParam.setAppVersion(configService.getAppVersionName());
                intent.putExtra("eventParam", eventParam.toString());
                startActivity(intent);
                break;
            case R.id.aboutUsLayout:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.llPrivacyPolicy:
                Intent startIntent = new Intent(PersonalActivity.this,PrivacyPolicyActivity.class);
                startIntent.putExtra("from_activity", PersonalActivity.class.getSimpleName());
                // Last case, so no break is needed.
                goActivity(startIntent);

        }
    }

    @SuppressLint("CheckResult")
    private void requestCameraPermission() {
        // Camera and both storage permissions are requested together; RxPermissions emits true
        // only when all of them are granted, otherwise an alert explains the denial.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            showAlertDialog(getString(R.string.permission), getString(R.string.camera_permission_failed_message), null);
                        } else {
                            mBottomSheetDialog.show();
                        }
                    }
                });
    }

    private void initHeadView() {
        // Glide refuses a destroyed activity, and network callbacks can arrive after the screen
        // has finished.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Background shows the avatar, or the default head if there is no URL, blurred with radius
        // 20 and sampling 3 and rounded at the bottom-left by 25.
        Glide.with(this).load(TextUtils.isEmpty(currentUser.userPicAbs)
                ? Integer.valueOf(R.mipmap.ic_head_2_0) : currentUser.userPicAbs).transform(
                new BlurTransformation(20, 3),
                new GlideRoundedCornersTransform(25.0F, GlideRoundedCornersTransform.CornerType.BOTTOM_LEFT)).into(backgroundIv);
        // Cover image uses the same blur and corner, so it matches the background beneath it.
        Glide.with(this).load(Integer.valueOf(R.mipmap.room_list_item_cover)).transform(
                new BlurTransformation(20, 3),
                new GlideRoundedCornersTransform(25.0F, GlideRoundedCornersTransform.CornerType.BOTTOM_LEFT)).into(coverIv);
        // Avatar is center-cropped with all corners rounded by 33, falling back to the default
        // author head if the load fails.
        Glide.with(this).load(TextUtils.isEmpty(currentUser.userPicAbs)
                ? Integer.valueOf(R.mipmap.ic_head_2_0) : currentUser.userPicAbs).transform(
                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                new GlideRoundedCornersTransform(33.0F, GlideRoundedCornersTransform.CornerType.ALL)
        ).error(R.mipmap.icon_author_default_head).into(headIv);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the email request with the expected result refreshes the email row. Every other
        // case, including the email request with another result code, goes to the picture manager.
        if (requestCode == FROM_EMAIL_REQUEST_CODE && resultCode == FROM_EMAIL_RESULT_CODE) {    //来自邮箱页面
            //不可以更换邮箱
            ivArrow.setVisibility(View.GONE);
            emailRemindIv.setVisibility(View.INVISIBLE);
            tvEmail.setText(ConfigService.getInstance().getUserEmail());
        } else {
            selectPictureManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
