package com.fenlevex.winhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.AboutUsActivity;
import com.fenlevex.winhome.activity.CaptureResult2Activity;
import com.fenlevex.winhome.activity.FamilyInviteActivity;
import com.fenlevex.winhome.activity.FamilyManagerActivity;
import com.fenlevex.winhome.activity.GatewayManagerActivity;
import com.fenlevex.winhome.activity.MessageNotifyActivity;
import com.fenlevex.winhome.activity.OperationLogActivity;
import com.fenlevex.winhome.activity.OpinionsFeedbackActivity;
import com.fenlevex.winhome.activity.PersonalInfoActivity;
import com.fenlevex.winhome.activity.SettingActivity;
import com.fenlevex.winhome.activity.UserQrCodeActivity;
import com.fenlevex.winhome.activity.VersionUpdateActivity;
import com.fenlevex.winhome.appMsg.AppMsgManagerImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.EventParam;
import com.fenlevex.winhome.data.model.User;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.AppMsgUnreadCountResponse;
import com.fenlevex.winhome.utils.PackageUtils;
import com.fenlevex.winhome.utils.ToastUtils;
import com.fenlevex.winhome.widget.glide.GlideRoundedCornersTransform;

import retrofit2.Call;

/**
 * 个人首页
 */
public class PersonFragment2 extends BaseFragment {

    /**
     * Tag for the lifecycle log calls below; they log at error level.
     */
    private final static String TAG = PersonFragment2.class.getSimpleName();

    private Unbinder unbinder;

    RelativeLayout toolbarLayout;

    NestedScrollView nsv;

    ImageView lfp_iv_head;

    TextView lfp_tv_name;

    TextView lfp_tv_phone;

    ImageView lfp_iv_message_dot;

    TextView lfp_tv_version;

    ImageView lfp_iv_version_dot;

    private User currentUser;

    private String currentHeadPic;

    /**
     * Binding must come before initView, which reads toolbarLayout, nsv and the text views that
     * the binding fills in. The view is inflated with attachToRoot false because the fragment
     * manager adds it to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_person2, container, false );
        unbinder = ButterKnife.bind(this, view);

        initView();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e(TAG, "onAttach: "+TAG );
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: "+TAG );
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint: "+isVisibleToUser );

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: "+TAG );
    }

    /**
     * Runs on each call, so the user info and the update dot are refreshed every time this
     * fragment becomes visible, not only on first creation.
     */
    @Override
    protected void onVisible() {
        super.onVisible();

        Log.e(TAG, "onVisible: "+TAG );

        doOperate();
        refreshFamilyAndArea();
        needAppUpdate();
    }


    public void refreshFamilyAndArea(){
    }

    private void doOperate(){
        getUserInfo();
        messageDot();
    }

    /**
     * Needs the bound views, so it is called only from onCreateView after binding.
     */
    private void initView() {
        toolbarLayout.setBackgroundColor(getResources().getColor(R.color.white));

        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                                          // Read again on each scroll event, once the layout pass
                                          // has given the toolbar its height.
                                          int height = toolbarLayout.getHeight();
                                          int alpha = 0;
                                          float scale = 0;
                                          int count = 0;
                                          @Override
                                          public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                              height = toolbarLayout.getHeight();

                                              // Within the toolbar height the alpha grows with the
                                              // scroll. For example, a height of 200 and scrollY
                                              // 50 give a scale of 0.25 and an alpha of 63.
                                              if (scrollY <= height){
                                                  scale = (float) scrollY /height;
                                                  alpha = (int) (scale*255);

                                                  toolbarLayout.setAlpha(alpha / 255f);

                                              } else if (alpha < 255){
                                                  alpha = 255;
                                                  count++;
                                                  toolbarLayout.setAlpha(alpha / 255f);
                                              }

                                          }
                                      });

        lfp_tv_phone.setText(getString(R.string.api_mobile, ConfigService.getInstance().getUserPhone()));
        lfp_tv_version.setText(getString(R.string.v_prefix, PackageUtils.getVersionName(mContext)));
    }

    /**
     * Package-private so the generated binding in the same package can call it. It dispatches on
     * the id of the clicked view.
     */
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.lfp_iv_head:
            case R.id.lfp_tv_name:
            case R.id.lfp_tv_phone:
                Intent intent = new Intent(mContext, PersonalInfoActivity.class);
                // currentUser is still null if getUserInfo has not yet succeeded, and that null is
                // what gets passed.
                intent.putExtra("const_param0", currentUser);

                // onActivityResult handles only request code 1, so a result for 10001 falls to its
                // default branch.
                startActivityForResult(intent, 10001);
                break;
            case R.id.lfp_rl_log:
                Intent intent1 = new Intent(mContext, OperationLogActivity.class);
                startActivity(intent1);
                break;
            case R.id.lfp_rl_setting:
                Intent intent2 = new Intent(mContext, SettingActivity.class);
                startActivity(intent2);
                break;
            case R.id.lfp_rl_help:
                Intent intent3 = new Intent(mContext, OpinionsFeedbackActivity.class);
                startActivity(intent3);
                break;
            case R.id.lfp_rl_about:
                Intent intent4 = new Intent(mContext, AboutUsActivity.class);
                startActivity(intent4);
                break;
            case R.id.lfp_ll_family:
                Intent intent8 = new Intent(mContext, FamilyManagerActivity.class);
                startActivity(intent8);
                break;
            case R.id.lfp_ll_message:
                Intent intent5 = new Intent(mContext, MessageNotifyActivity.class);
                startActivity(intent5);
                break;
            case R.id.lfp_ll_device:
                Intent intent6 = new Intent(mContext, GatewayManagerActivity.class);
                startActivity(intent6);
                break;
            // This id opens the user's own QR code page, while lfp_iv_qrcode starts the camera
            // scan.
            case R.id.lfp_iv_scan_qrcode:
                Intent personInfoQrCodeActivity = new Intent(mContext, UserQrCodeActivity.class);
                startActivity(personInfoQrCodeActivity);
                break;
            case R.id.lfp_iv_qrcode:
                requestCameraPermission();
                break;
            case R.id.lfp_rl_version:
                Intent intent7 = new Intent(mContext, VersionUpdateActivity.class);
                EventParam eventParam = new EventParam();
                eventParam.setAppVersionCode(ConfigService.getInstance().getAppVersionCode());
                eventParam.setAppVersion(ConfigService.getInstance().getAppVersionName());
                // Passed as a String from toString(), so the receiver must parse text rather than
                // read an object extra.
                intent7.putExtra("eventParam", eventParam.toString());
                startActivity(intent7);
                break;
            default:
                break;
        }
    }

    /**
     * Request code 1 ties this to onActivityResult, where result code 2 starts a new scan.
     */
    private void scanQRCode() {
        Intent intent = new Intent(mContext, CaptureResult2Activity.class);
        intent.putExtra("from_activity", FamilyInviteActivity.class.getSimpleName());
        intent.putExtra("const_param2", true);
        startActivityForResult(intent, 1);
    }

    /**
     * The scanner opens only when granted is true. Otherwise only the settings hint dialog is
     * shown.
     */
    private void requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(granted -> {
                    if (!granted) {
                        //不同意
                        showAlertDialog("权限", "获取相机权限失败，请前往设置打开权限以确保应用程序正常使用。", null);
                    } else {
                        scanQRCode();
                    }
                });
    }

    /**
     * Releases the bindings made in onCreateView; the next onCreateView binds again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void getUserInfo() {
        // Every outcome (success, error and failure) dismisses the progress dialog that is shown
        // here.
        showProgressDlg();
        NetworkManager.getUserInfo(new NetworkManager.ApiCallback<User>() {
            @Override
            public void onSuccess(User user) {
                disProgressDlg();
                // A null response keeps any user loaded earlier, so the header does not go blank.
                if (user != null) {
                    currentUser = user;
                }
                // no user loaded yet and none returned
                if (currentUser == null) {
                    return;
                }
                currentHeadPic = currentUser.userPic;
                lfp_tv_name.setText(currentUser.nickName);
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
     * Expects currentUser to be non-null, which getUserInfo checks first. An empty userPicAbs
     * (null or "") falls back to the local head drawable. Both branches are cast to Object so the
     * conditional has one type.
     */
    private void initHeadView() {
        Glide.with(this)
                .load(TextUtils.isEmpty(currentUser.userPicAbs) ? (Object) R.mipmap.ic_head_2_0 : currentUser.userPicAbs)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideRoundedCornersTransform(33f, GlideRoundedCornersTransform.CornerType.ALL)
                )
                .error(R.mipmap.ic_camera_2_0)
                .into(lfp_iv_head);
    }

    private void messageDot() {
        AppMsgManagerImpl.getInstance().appMsgUnreadCount(new NetworkManager.ApiCallback<AppMsgUnreadCountResponse>() {
            @Override
            public void onSuccess(AppMsgUnreadCountResponse appMsgUnreadResponse) {
                super.onSuccess(appMsgUnreadResponse);
                if (appMsgUnreadResponse.getWarn() == 0 && appMsgUnreadResponse.getNotify() == 0) {
                    lfp_iv_message_dot.setVisibility(View.GONE);
                } else {
                    lfp_iv_message_dot.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
            }

            @Override
            public void onFailure(Call<CommonResponse<AppMsgUnreadCountResponse>> call,
                                  Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Result code 2 from the scanner (request 1) asks for permission again, which leads to a new
     * scan.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case 2:
                        requestCameraPermission();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dot shows only when the stored version code is non-empty and greater than the installed
     * one, e.g. stored "12" against installed 11.
     */
    private void needAppUpdate() {
        if (!TextUtils.isEmpty(ConfigService.getInstance().getAppVersionCode()) && Integer.parseInt(ConfigService.getInstance().getAppVersionCode()) > PackageUtils.getVersionCode(mContext)) {
            lfp_iv_version_dot.setVisibility(View.VISIBLE);
        } else {
            lfp_iv_version_dot.setVisibility(View.GONE);

        }
    }
}
