/*
 * Shows and edits the detail of one lock key: an administrator key, a permanent password, a
 * fingerprint or a temporary password, chosen by the "from_activity" intent extra. onCreate binds
 * the views, registers on EventBus and sets which rows show for that mode; onResume then loads
 * either the user profile or the key detail, and the callbacks fill the views per mode. Clicks
 * branch on the same mode into rename, relink, password change, delete or share flows, and an
 * offline lock sends the user to a wake-up screen first. Deletion checks a root or key password on
 * the server before deleting and posting DelLockKeyEvent, and the share text reads fields that
 * only the detail load fills.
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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.User;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.eventbus.DelLockKeyEvent;
import com.fenlevex.winhome.eventbus.InputRootPwdEvent;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.UpdateLockKeyNameBody;
import com.fenlevex.winhome.network.response.LockKeyDetailResponse;
import com.fenlevex.winhome.network.response.LockKeyListResponse;
import com.fenlevex.winhome.notification.NotificationManagerImpl;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.utils.WindowUtils;
import com.fenlevex.winhome.widget.EditNameBottomDialog;
import com.fenlevex.winhome.widget.TitleBar;
import com.fenlevex.winhome.widget.glide.GlideRoundedCornersTransform;
import com.fenlevex.winhome.wifiLock.WifiLockManagerImpl;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.functions.Consumer;

import retrofit2.Call;

/**
 * @Description 授权用户详情
 */
public class AuthorAdminActivity extends BaseActivity {

    //指纹
    public static final String EMPTY_FINGERPRINT_KEY = "empty_fingerprint_key";
    //永久密码
    public static final String EMPTY_PERMANENT_PWD = "empty_permanent_pwd";
    //管理员指纹密码
    public static final String FROM_ADMIN_KEY = "from_admin_key";
    /**
     * Values of the "from_activity" extra; initView, the detail callback, onViewClick and
     * onActivityResult all branch on them, and any other value leaves the layout defaults.
     */
    public static final String FROM_PERMANENT_PWD = "from_permanent_pwd";
    public static final String FROM_FINGERPRINT_KEY = "from_fingerprint_key";
    public static final String FROM_TEMPORARY_PWD = "from_temporary_pwd";

    /**
     * Extra key of the serialized list entity; only the administrator mode for non-admins and the
     * fingerprint mode read fields from it.
     */
    public static final String LOCKKEY_ENTITY = "lockkey_entity";
    public static final String FROM_ADD_PWD = "from_add_pwd";
    public static final String PASSWORD_VALUE = "password_value";
    /**
     * onActivityResult acts only when request code 1 returns with RELATEUSER_RESULT_CODE (2).
     */
    private static final int RELATEUSER_REQUEST_CODE = 1;
    public static final int RELATEUSER_RESULT_CODE = 2;
    private static final String TAG = AuthorAdminActivity.class.getSimpleName();
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.ivEdit)
    ImageView ivEdit;
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvMyFinger)
    TextView tvMyFinger;
    @BindView(R.id.tvUpdatePwd)
    TextView tvUpdatePwd;
    @BindView(R.id.btnDelete)
    Button btnDelete;
    @BindView(R.id.rlMyFinger)
    RelativeLayout rlMyFinger;
    @BindView(R.id.rlUpdatePwd)
    RelativeLayout rlUpdatePwd;
    @BindView(R.id.ivAarrow1)
    ImageView ivAarrow1;
    @BindView(R.id.tvUpdate)
    TextView tvUpdate;
    @BindView(R.id.tvUpdateMyPwd)
    TextView tvUpdateMyPwd;
    @BindView(R.id.ivAarrow2)
    ImageView ivAarrow2;
    @BindView(R.id.llFinger)
    LinearLayout llFinger;
    @BindView(R.id.divider1)
    View divider1;
    @BindView(R.id.llTempPwd)
    LinearLayout llTempPwd;
    @BindView(R.id.tvTempPwd)
    TextView tvTempPwd;
    @BindView(R.id.ivAarrow)
    ImageView ivAarrow;
    @BindView(R.id.llShare)
    LinearLayout llShare;
    @BindView(R.id.tvTimes)
    TextView tvTimes;
    @BindView(R.id.tvEffective)
    TextView tvEffective;
    @BindView(R.id.tvExpiration)
    TextView tvExpiration;
    @BindView(R.id.tvExpired)
    TextView tvExpired;
    /**
     * Mode read once in initView; it must be non-null there, because a switch on a null String
     * throws NullPointerException.
     */
    private String from_activity;
    private EditText nameEt;
    /**
     * Null when the caller passes no entity; only dereferenced in the two modes that read pwdValue
     * or bindUserId.
     */
    private LockKeyListResponse.LockKeyListEntity entity;
    /**
     * End of the validity window with its last ":" part cut off; goes into the share text.
     */
    private String tmpValidityTime;
    /**
     * Usage limit shown as "无限" for -1 or as the number; goes into the share text.
     */
    private String tmpTimes;
    /**
     * Id as a string; parsed to int for the detail and rename calls and compared with the current
     * user id in onResume.
     */
    private String keyId;
    /**
     * Temporary password from the detail response; shown in the temp row and put into the share
     * text.
     */
    private String tmpPassword;

    /**
     * Rename sheet built once in initView and reused on each edit click.
     */
    private EditNameBottomDialog editNameBottomDialog;
    /**
     * True when the viewer is the lock administrator; decides the title, delete visibility,
     * password flow and which password kind deletion checks.
     */
    private boolean ifAdmin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView, since initView writes to the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_admin);
        transparentStateBar();
        ButterKnife.bind(this);
        // Registration lets requestWifiLock receive InputRootPwdEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * Reads the extras and adjusts titles, texts and visibility per mode; data itself arrives
     * later from onResume.
     */
    private void initView() {
        initTitleBar();
        from_activity = getIntent().getStringExtra("from_activity");
        ifAdmin = getIntent().getBooleanExtra("if_admin", false);
        Log.e(TAG, "from_activity " + from_activity);
        entity = (LockKeyListResponse.LockKeyListEntity) getIntent().getSerializableExtra(LOCKKEY_ENTITY);
        keyId = getIntent().getStringExtra("lock_key_bind_user_id");
        // initTitleBar has already set the administrator title, so modes that set no title keep
        // it.
        switch (from_activity) {
            case FROM_ADMIN_KEY://管理员
                // A non-admin viewing an administrator key sees it as a key member; the two
                // boolean extras hide the fingerprint or password row when that member has none.
                if (!ifAdmin) {
                    titleBar.setTitle(getResources().getString(R.string.key_members));
                    if (getIntent().getBooleanExtra(EMPTY_FINGERPRINT_KEY, false)) {
                        rlMyFinger.setVisibility(View.GONE);
                    }
                    if (getIntent().getBooleanExtra(EMPTY_PERMANENT_PWD, false)) {
                        rlUpdatePwd.setVisibility(View.GONE);
                    } else {
                        // With a permanent password present, its value is stored through
                        // setRememberPwd and delete is hidden; with no password, delete keeps its
                        // layout default.
                        tvUpdate.setText("我的密码修改");
                        ConfigService.getInstance().setRememberPwd(entity.pwdValue);
                        btnDelete.setVisibility(View.GONE);
                    }
                } else {
                    btnDelete.setVisibility(View.GONE);

                }
                break;
            case FROM_PERMANENT_PWD://永久密码
                titleBar.setTitle(getResources().getString(R.string.permanent_password));
                ivEdit.setVisibility(View.VISIBLE);
                btnDelete.setVisibility(View.VISIBLE);
                tvMyFinger.setText(getResources().getString(R.string.change_password));
                tvUpdate.setText(getResources().getString(R.string.associated_users));

                break;
            case FROM_FINGERPRINT_KEY://指纹
                titleBar.setTitle(getResources().getString(R.string.fingerprint_key));
                ivEdit.setVisibility(View.VISIBLE);
                divider1.setVisibility(View.GONE);
                rlUpdatePwd.setVisibility(View.GONE);
                // Delete is shown for any fingerprint key whose bindUserId is not 9; for 9 the
                // layout default stays.
                if (entity.bindUserId != 9) {
                    btnDelete.setVisibility(View.VISIBLE);
                }
                tvMyFinger.setText(getResources().getString(R.string.associated_users));
                break;
            // Temporary passwords replace the fingerprint block with the temp block; whether
            // delete or share shows is decided later from the expiry flag.
            case FROM_TEMPORARY_PWD://临时密码
                titleBar.setTitle(getResources().getString(R.string.tmp_password));
                ivEdit.setVisibility(View.VISIBLE);
                llFinger.setVisibility(View.GONE);
                llTempPwd.setVisibility(View.VISIBLE);
                break;
        }

        // Built in every mode because the ivEdit click shows the sheet without checking the mode.
        initNameSheetDialog();
    }

    /**
     * Title bar with a back icon that finishes the screen; the middle and right callbacks do
     * nothing.
     */
    private void initTitleBar() {
        titleBar.setBackground(getDrawable(R.drawable.shape_rect_top_round_25_white_main));
        titleBar.init2(R.mipmap.back, getResources().getString(R.string.administrator), -1);
        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so changes made in pushed screens, such as a new
        // password or linked user, are reloaded.
        super.onResume();
        // Only an admin viewing their own administrator key loads the profile; e.g. keyId "15"
        // with user id 15 gives "15" equals "15", so getUserInfo runs. Every other case loads the
        // key detail.
        if (TextUtils.equals(from_activity, FROM_ADMIN_KEY) && ifAdmin && TextUtils.equals(keyId, ConfigService.getInstance().getUserId() + "")) {
            getUserInfo();
        } else {
            getLockKeyDetail();
        }
    }

    /**
     * Fills avatar and nickname from the logged-in user's profile; a null result leaves the views
     * unchanged.
     */
    private void getUserInfo() {
        NetworkManager.getUserInfo(new NetworkManager.ApiCallback<User>() {
            @Override
            public void onSuccess(User data) {
                if (data == null) {
                    return;
                }
                // Empty picture URL falls back to the default head; center-crop runs before the
                // rounded-corner transform so corners cut the cropped image.
                Glide.with(AuthorAdminActivity.this).load(TextUtils.isEmpty(data.userPicAbs) ? R.mipmap.icon_author_default_head : data.userPicAbs).transform(
                        new CenterCrop(), new GlideRoundedCornersTransform(33, GlideRoundedCornersTransform.CornerType.ALL)).into(ivHead);
                tvName.setText(data.nickName);
            }

            @Override
            public void onError(String code, String message) {
                // Failures only show the server message.
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Loads one key's detail and fills the views per mode; Integer.parseInt throws if keyId is
     * null or not numeric.
     */
    private void getLockKeyDetail() {
        WifiLockManagerImpl.getInstance().getLockKeyDetail(Integer.parseInt(keyId), new NetworkManager.ApiCallback<LockKeyDetailResponse>() {
            @Override
            public void onSuccess(LockKeyDetailResponse data) {
                super.onSuccess(data);
                if (data == null) {
                    return;
                }
                //钥匙编号可能为空
                if (data.hxjKeyId != 0) {
                    // Zero counts as no number, so tvNum keeps its layout text.
                    tvNum.setText(String.valueOf(data.hxjKeyId));
                }
                tvName.setText(data.keyName);
                switch (from_activity) {
                    case FROM_ADMIN_KEY://管理员
                        Glide.with(AuthorAdminActivity.this).load(TextUtils.isEmpty(data.userPicAbs) ? R.mipmap.icon_author_default_head : data.userPicAbs).transform(
                                new CenterCrop(), new GlideRoundedCornersTransform(33, GlideRoundedCornersTransform.CornerType.ALL)).into(ivHead);
                        // For administrator keys the password value is shown in the lower row.
                        tvUpdateMyPwd.setText(data.pwdValue);
                        break;
                    case FROM_PERMANENT_PWD:
                        tvUpdatePwd.setText(data.pwdValue);
                        Glide.with(AuthorAdminActivity.this).load(TextUtils.isEmpty(data.userPicAbs) ? R.mipmap.icon_author_default_head : data.userPicAbs).transform(
                                new CenterCrop(), new GlideRoundedCornersTransform(33, GlideRoundedCornersTransform.CornerType.ALL)).into(ivHead);
                        // A nonzero bindUserId means a user is linked; the row then shows that
                        // name and stops taking clicks.
                        if (data.bindUserId != 0) {
                            setRlUpdatePwdText(data.bindUserName);
                        }
                        break;
                    case FROM_FINGERPRINT_KEY:
                        // Fingerprints fall back to the add-finger icon instead of the default
                        // head.
                        Glide.with(AuthorAdminActivity.this).load(TextUtils.isEmpty(data.userPicAbs) ? R.mipmap.icon_add_finger : data.userPicAbs).transform(
                                new CenterCrop(), new GlideRoundedCornersTransform(33, GlideRoundedCornersTransform.CornerType.ALL)).into(ivHead);
                        if (data.bindUserId != 0) {
                            setRlMyFingerText(data.bindUserName);
                        }
                        break;
                    case FROM_TEMPORARY_PWD:
                        ivHead.setImageResource(R.mipmap.icon_tmp_password2);
                        // Expired passwords show the expired label and keep delete; live ones hide
                        // delete and offer sharing instead.
                        if (data.ifExpired) {
                            tvExpired.setVisibility(View.VISIBLE);
                        } else {
                            btnDelete.setVisibility(View.GONE);
                            llShare.setVisibility(View.VISIBLE);
                        }
                        // Must be stored before setTextContent, which reads tmpPassword.
                        tmpPassword = data.pwdValue;
                        setTextContent(data);
                        break;

                }
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                showShortToast(message);
            }
        });
    }

    /**
     * Fills the temporary-password rows and caches the usage count and end time used by
     * getSendContent.
     */
    private void setTextContent(LockKeyDetailResponse data) {
        if (!TextUtils.isEmpty(tmpPassword)) {
            tvTempPwd.setText(tmpPassword);
            // With the arrow hidden, new layout params pin the password text to the parent's right
            // edge; they replace any rules the XML gave it.
            ivAarrow.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tvTempPwd.setLayoutParams(layoutParams);
        }
        // -1 stands for unlimited, e.g. limitCount 5 shows "5次" and -1 shows "无限次".
        if (data.limitCount == -1) {
            tmpTimes = "无限";
        } else {
            tmpTimes = String.valueOf(data.limitCount);
        }
        tvTimes.setText(tmpTimes + "次");
        try {
            // Cuts the text after the last colon, e.g. "10:30:00" becomes "10:30". A null time or
            // one with no colon throws, the stack trace is printed, and later fields stay unset.
            String startTime = data.effectTimeStart.substring(0, data.effectTimeStart.lastIndexOf(":"));
            tvEffective.setText(startTime);

            tmpValidityTime = data.effectTimeEnd.substring(0, data.effectTimeEnd.lastIndexOf(":"));
            tvExpiration.setText(tmpValidityTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife sends six view ids here; the row clicks branch again on the mode.
     */
    @OnClick({R.id.ivEdit, R.id.rlMyFinger, R.id.rlUpdatePwd, R.id.btnDelete, R.id.tvSms, R.id.tvWechat})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ivEdit://点击编辑按钮
                // Pre-fills the sheet with the shown name; the 13-character input filter also
                // applies to this text.
                nameEt.setText(tvName.getText().toString().trim());
                editNameBottomDialog.show();
                editNameBottomDialog.setCanceledOnTouchOutside(false);
                break;
            case R.id.rlMyFinger:
                switch (from_activity) {
                    case FROM_ADMIN_KEY://管理员
                        // Administrator fingerprint row: opens the fingerprint list and passes on
                        // the admin flag, id and empty-password flag.
                        Intent intent = new Intent(this, AuthorAdminFingerActivity.class);
                        intent.putExtra("if_admin", ifAdmin);
                        intent.putExtra("lock_key_bind_user_id", keyId);
                        intent.putExtra(EMPTY_PERMANENT_PWD, getIntent().getBooleanExtra(EMPTY_PERMANENT_PWD, false));
                        goActivity(intent);
                        break;
                    case FROM_PERMANENT_PWD://永久密码根据不同关联人验证
                        Intent intent1;
                        // Changing a permanent password needs the lock online; an "offline" state
                        // routes to the wake-up screen with the same extras.
                        if (TextUtils.equals(DeviceManagerImpl.wifiLockStateEnum, "offline")) {
                            intent1 = new Intent(AuthorAdminActivity.this, LockWakeUpActivity.class);
                        } else {
                            intent1 = new Intent(AuthorAdminActivity.this, InputNumActivity.class);
                        }
                        intent1.putExtra("from_activity", "from_update_permanent_pwd");
                        intent1.putExtra("lock_key_bind_user_id", keyId);
                        goActivity(intent1);
                        break;
                    case FROM_FINGERPRINT_KEY://指纹密码
                        Intent intent2 = new Intent(this, RelateUserActivity.class);
                        intent2.putExtra("from_activity", "from_fingerprint_key");
                        intent2.putExtra("lock_key_bind_user_id", keyId);
                        // Started for result so onActivityResult can show the chosen user.
                        startActivityForResult(intent2, RELATEUSER_REQUEST_CODE);
                        break;
                }
                break;
            case R.id.rlUpdatePwd:
                Intent intent;
                switch (from_activity) {
                    case FROM_ADMIN_KEY://管理员
                        // Offline always goes to wake-up first; otherwise admins go to
                        // UnlockNumActivity and members to InputNumActivity.
                        if (TextUtils.equals(DeviceManagerImpl.wifiLockStateEnum, "offline")) {
                            intent = new Intent(AuthorAdminActivity.this, LockWakeUpActivity.class);
                        } else if (ifAdmin) {
                            intent = new Intent(AuthorAdminActivity.this, UnlockNumActivity.class);
                        } else {
                            intent = new Intent(AuthorAdminActivity.this, InputNumActivity.class);
                        }
                        // Admins change the root password and pass no id; members also pass keyId
                        // so the target key is known.
                        if (ifAdmin) {
                            intent.putExtra("from_activity", "from_update_admin_pwd");
                        } else {
                            intent.putExtra("from_activity", "from_update_key_member_pwd");
                            intent.putExtra("lock_key_bind_user_id", keyId);
                        }
                        goActivity(intent);
                        overridePendingTransition(R.anim.in_from_bottom, 0);
                        break;
                    case FROM_PERMANENT_PWD://永久密码
                        // For permanent passwords the second row links a user; the result is
                        // handled in onActivityResult.
                        Intent intent1 = new Intent(this, RelateUserActivity.class);
                        intent1.putExtra("from_activity", "from_permanent_pwd");
                        intent1.putExtra("lock_key_bind_user_id", keyId);
                        startActivityForResult(intent1, RELATEUSER_REQUEST_CODE);
                        break;
                    case FROM_FINGERPRINT_KEY:

                        break;
                }
                break;
            case R.id.btnDelete://删除 根密码
                // Offline deletion goes to wake-up with "from_key_del" and leaves this screen;
                // online deletion starts the password check.
                if (TextUtils.equals(DeviceManagerImpl.wifiLockStateEnum, "offline")) {
                    goNextActivity(LockWakeUpActivity.class);
                } else {
                    rquestCheckRootPwd();
                }
                break;
            case R.id.tvSms://短信分享
                requestSMSPermission();
                break;
            case R.id.tvWechat://微信分享

                // openWXApp returns false when the app cannot be opened, and then nothing is sent.
                if (!FenlevexSmart.getMyApplication().wxApi.openWXApp()) {
                    showShortToast("请安装微信后重试！");
                    return;
                }
                // 初始化一个 WXTextObject 对象，填写分享的文本内容
                WXTextObject textObj = new WXTextObject();
                textObj.text = getSendContent();

                // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                msg.description = getResources().getString(R.string.share_tmp_password);
                msg.mediaTagName = "mediaTagName";

                // 构造一个 Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // A timestamp suffix makes each request's transaction differ from the last.
                req.transaction = buildTransaction("text");// transaction字段用于唯一标识一个请求
                req.message = msg;
                // WXSceneSession sends the text to a chat, not to the timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;

                // 调用 api 接口，发送数据到微信
                FenlevexSmart.getMyApplication().wxApi.sendReq(req);
                break;

        }
    }

    /**
     * Opens the next step of deletion with "from_key_del" and the id, then finishes this screen so
     * the user does not return to a key being deleted.
     */
    private void goNextActivity(Class<?> waitActivity) {
        Intent intent0 = new Intent(this, waitActivity);
        intent0.putExtra("from_activity", "from_key_del");
        intent0.putExtra("lock_key_bind_user_id", keyId);
        goActivity(intent0);
        finish();
        overridePendingTransition(R.anim.in_from_bottom, 0);
    }

    /**
     * Asks the server whether the required password (root for admins, key for members) is already
     * set; hxjPointId must parse as an integer.
     */
    private void rquestCheckRootPwd() {
        showProgressDlg();
        WifiLockManagerImpl.getInstance().checkRootPwd(Integer.valueOf(ConfigService.getInstance().getHxjPointId()), ifAdmin ? "rootPwd" : "keyPwd", new NetworkManager.ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                super.onSuccess(data);
                disProgressDlg();
                // false sends the user to enter a password for deletion; true deletes the key at
                // once.
                if (!data) {
                    goNextActivity(UnlockNumActivity.class);
                } else {
                    requestDelLockKey();
                }
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<Boolean>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * Deletes the key by its string id; success posts DelLockKeyEvent for other subscribers and
     * closes this screen.
     */
    private void requestDelLockKey() {
        showProgressDlg();
        WifiLockManagerImpl.getInstance().delLockKey(keyId, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                disProgressDlg();
                EventBus.getDefault().post(new DelLockKeyEvent());
                finish();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                disProgressDlg();
                // Errors keep the screen open so the user can retry.
                showShortToast(message);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * initNameSheetDialog:初始化修改名称弹窗
     */
    private void initNameSheetDialog() {
        // Builds the rename bottom sheet and wires cancel, confirm, clear, the counter and the
        // 13-character limit.
        final View contentView = View.inflate(this, R.layout.bottom_dialog_edit_name, null);
        editNameBottomDialog = new EditNameBottomDialog(this, R.style.BottomSheetEdit, true);
        editNameBottomDialog.setContentView(contentView);
        Window window = editNameBottomDialog.getWindow();
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        window.findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(0));
        TextView cancel = (TextView) contentView.findViewById(R.id.cancelTv);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNameBottomDialog.dismiss();
            }
        });
        TextView confirm = (TextView) contentView.findViewById(R.id.confirmTv);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed names that are empty are rejected with a toast; any other name goes to
                // the server.
                String name = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name) || name.length() > 13) {
                    showShortToast("昵称输入为空");
                    return;
                }
                requestUpdateLockKeyName(name);
            }
        });
        final TextView inputIndicatorTv = (TextView) contentView.findViewById(R.id.inputIndicatorTv);
        // Counter starts as 0 of 13 and is updated on every change below.
        inputIndicatorTv.setText(getString(R.string.input_indicator_string, String.valueOf(0), String.valueOf(13)));
        nameEt = (EditText) contentView.findViewById(R.id.nameEt);
        TextView titleTv = (TextView) contentView.findViewById(R.id.titleTv);
        titleTv.setText(getResources().getString(R.string.update_nickname));
        final ImageView clearIv = (ImageView) contentView.findViewById(R.id.clearIv);
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEt.setText("");
            }
        });
        TextView tipsTv = (TextView) contentView.findViewById(R.id.editLimitTv);
        tipsTv.setText("支持中/英文/数字/字符");

        // Caps typed, pasted and programmatic text at 13 characters.
        nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counter tracks the current length; the clear icon is INVISIBLE, not GONE, when
                // empty so the layout keeps its place.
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
    }

    /**
     * Sends the new name for the current key id; Integer.valueOf throws if keyId is not numeric.
     */
    private void requestUpdateLockKeyName(String name) {
        if (TextUtils.isEmpty(from_activity)) {
            return;
        }
        //修改钥匙名称、指纹名称、临时密码名称
        int keyId1 = Integer.valueOf(keyId);
        UpdateLockKeyNameBody updateLockKeyNameBody = new UpdateLockKeyNameBody(keyId1, name);
        WifiLockManagerImpl.getInstance().updateLockKeyName(updateLockKeyNameBody, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // On success the sheet closes and the detail reloads, so tvName shows the name the
                // server stored.
                editNameBottomDialog.dismiss();
                getLockKeyDetail();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                // On error the sheet stays open with the typed name for another try.
                showShortToast(message);
            }
        });
    }

    /**
     * Formats the share text from the password, count and end time; these are only set after a
     * temporary-password detail load.
     */
    private String getSendContent() {
        return getResources().getString(R.string.share_style_text, tmpPassword, tmpTimes, tmpValidityTime);
    }

    /**
     * Asks for CALL_PHONE and SEND_SMS together; RxPermissions emits true only when both are
     * granted.
     */
    private void requestSMSPermission() {
        RxPermissions rxPermissions = new RxPermissions(AuthorAdminActivity.this);
        rxPermissions.request(Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (!aBoolean) {
                    showAlertDialog(getString(R.string.permission), getString(R.string.sms_permission_failed_message), null);
                } else {
                    sendSMSS(getSendContent());
                }
            }
        });
    }

    /**
     * Sends nothing itself: copies the text to the clipboard and opens the messaging app for the
     * user to paste.
     */
    private void sendSMSS(String msg) {
        WindowUtils.copyClipboard(msg);
        showShortToast("内容已复制到粘贴板！");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setType("vnd.android-dir/mms-sms");
        startActivity(intent);
    }

    /**
     * Prefixes the current milliseconds with the type, e.g. "text" and 123456 give "text123456"; a
     * null type gives the milliseconds alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * @param event
     * @Description: 输入管理员密码
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void requestWifiLock(InputRootPwdEvent event) {
        // Runs on the main thread for every InputRootPwdEvent and shows a fixed success notice,
        // ignoring the event's content.
        NotificationManagerImpl.getInstance().showCenterNotification("修改成功", "请牢记密码哦");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The relink screen's name comes back under the "lock_key_bind_user_id" extra.
        if (requestCode == RELATEUSER_REQUEST_CODE && resultCode == RELATEUSER_RESULT_CODE) {
            String bindUserName = data.getStringExtra("lock_key_bind_user_id");
            // Permanent passwords show the name in the password row; every other mode shows it in
            // the fingerprint row.
            if (TextUtils.equals(from_activity, FROM_PERMANENT_PWD)) {
                //永久密码
                setRlUpdatePwdText(bindUserName);
            } else {
                setRlMyFingerText(bindUserName);
            }

        }
    }

    /**
     * Shows the linked user in tvUpdateMyPwd, darkens the text, hides the arrow and disables
     * rlUpdatePwd so no further relink can start; the text is pinned right in the arrow's place.
     */
    private void setRlUpdatePwdText(String bindUserName) {
        tvUpdateMyPwd.setText(bindUserName);
        tvUpdateMyPwd.setTextColor(getResources().getColor(R.color.color_111111));
        ivAarrow2.setVisibility(View.GONE);
        rlUpdatePwd.setEnabled(false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvUpdateMyPwd.setLayoutParams(layoutParams);
    }

    /**
     * Same as above but writes into tvUpdatePwd and disables rlMyFinger.
     */
    private void setRlMyFingerText(String bindUserName) {
        tvUpdatePwd.setText(bindUserName);
        tvUpdatePwd.setTextColor(getResources().getColor(R.color.color_111111));
        ivAarrow1.setVisibility(View.GONE);
        rlMyFinger.setEnabled(false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvUpdatePwd.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching this finished screen.
        EventBus.getDefault().unregister(this);
    }
}
