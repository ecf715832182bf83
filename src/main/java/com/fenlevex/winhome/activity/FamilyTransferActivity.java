/*
 * Shows the sender of a scanned family-transfer code and sends the transfer once a verification
 * code has been entered. onCreate binds the views. initView then parses the JSON in the RESULT
 * extra into userId, the avatar and the nickname, and wires vCodeView. VerificationCodeView calls
 * onSuccess or onFail, which enable or disable btnInvite. A click on btnInvite calls one of two
 * familyTransfer overloads, chosen by familyId. A transfer either posts a LoginOutEvent or returns
 * to FamilyManagerActivity.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.eventbus.LoginOutEvent;
import com.fenlevex.winhome.main.MainV2ManagerImpl;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.widget.TitleBar;
import com.fenlevex.winhome.widget.VerificationCodeView;
import com.fenlevex.winhome.widget.glide.GlideRoundedCornersTransform;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class FamilyTransferActivity extends BaseActivity implements VerificationCodeView.VerificationResult {

    /**
     * Intent extra key for the scanned code's raw JSON text, which initView parses.
     */
    public static final String RESULT = "result";
    TitleBar titleBar;
    ImageView ivHead;
    TextView tvNickName;
    Button btnInvite;
    VerificationCodeView vCodeView;
    private String result;
    /**
     * Read from the "const_param0" extra with a default of -1; onViewClicked uses -1 to choose the
     * overload that takes no family id.
     */
    private int familyId;
    /**
     * Stays null unless parsing the payload reaches the userId step; the invite click refuses to
     * send while it is empty.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_transfer);
        ButterKnife.bind(this);
        initView();
        initValue();
    }

    private void initView() {
        initTitleBar();
        Intent intent = getIntent();
        result = intent.getStringExtra(RESULT);
        familyId = intent.getIntExtra("const_param0",-1);

        try {
            Gson gson = new Gson();
            // Parsing into a raw HashMap makes Gson return JSON numbers as Double and strings as
            // String, which is why the casts below are written that way.
            Map<String, Object> map = gson.fromJson(result, new HashMap<String, Object>().getClass());
            //判断二维码头信息是否有效
            if (!TextUtils.equals((String) map.get("headInfo"), "FenleVex".toLowerCase())) {
                // A header mismatch returns from initView at once, so userId stays null, no avatar
                // is loaded and vCodeView is neither given a listener nor asked for a code.
                return;
            }
            // Example: "userId": 1024 arrives as 1024.0 and is stored as "1024". A missing key
            // makes intValue throw, and the catch below leaves userId null.
            Double userIdD = (Double) map.get("userId");
            userId = String.valueOf(userIdD.intValue());
            String userImgeUrl = (String) map.get("userImgeUrl");
            Object img = userImgeUrl;
            // A missing or empty URL falls back to the bundled default head. Glide's load accepts
            // either a URL String or a resource id, hence the Object variable.
            if (TextUtils.isEmpty(userImgeUrl)) {
                img = R.mipmap.ic_head_2_0;
            }
            setIvHead(img);

            String nickName = (String) map.get("nickName");
            tvNickName.setText(nickName);
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or cast failure still shows the default avatar; the nickname keeps
            // whatever the layout holds.
            setIvHead(R.mipmap.ic_head_2_0);
        }

        // The listener is set before the code is requested, so verification results reach
        // onSuccess and onFail in this activity.
        vCodeView.setVerificationResultListener(this);
        vCodeView.requestVerificationCode();

        //始终显示软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void setIvHead(Object img) {
        // CenterCrop runs first, so the 33-radius rounded corners are cut from the already-cropped
        // bitmap.
        Glide.with(this).load(img).transform(
                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                new GlideRoundedCornersTransform(33.0F, GlideRoundedCornersTransform.CornerType.ALL)
        )
                .into(ivHead);
    }

    private void initTitleBar() {
        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                goActivity(MessageSettingActivity.class);
            }

            @Override
            public void onMiddleClick() {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.initDefault("家庭转让");
    }

    private void initValue() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnInvite:
                // Catches every path where parsing did not set userId, for example a bad header or
                // a missing userId.
                if (TextUtils.isEmpty(userId)) {
                    showLongToast("二维码信息不正确");
                    return;
                }

                // -1 means the caller passed no family id, so the transfer goes through
                // NetworkManager without one.
                if(familyId == -1){
                    familyTransfer();
                }else{
                    familyTransfer(familyId);
                }
                break;
            default:
                break;

        }
    }

    /**
     * 转让家庭
     */
    private void familyTransfer() {
        // Each of the three callbacks dismisses this dialog, whatever the outcome.
        showProgressDlg();
        // Sends the digits currently held by vCodeView together with the scanned user's id.
        NetworkManager.familyTransfer(vCodeView.getVCode(), userId, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                disProgressDlg();
                //家庭转出后提示重新登录
                LoginOutEvent loginOutEvent = new LoginOutEvent();
                loginOutEvent.content = "您的家庭已转让，请重新登录";
                loginOutEvent.confirmStr = "我知道了";
                // Handling the re-login prompt is left to LoginOutEvent subscribers; this activity
                // does not finish itself here.
                EventBus.getDefault().post(loginOutEvent);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                super.onError(errCode, errMsg);
                disProgressDlg();
                showLongToast(errMsg);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * 转让家庭
     * @param familyId 要转让的家庭id
     */
    private void familyTransfer(int familyId) {
        showProgressDlg();
        MainV2ManagerImpl.getInstance().familyTransfer(familyId,vCodeView.getVCode(), userId, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                disProgressDlg();
                //转出当前家庭需重新登录，否则返回家庭管理页面
                if(familyId == ConfigService.getInstance().getFamilyId()){
                    LoginOutEvent loginOutEvent = new LoginOutEvent();
                    loginOutEvent.content = "您的家庭已转让，请重新登录";
                    loginOutEvent.confirmStr = "我知道了";
                    EventBus.getDefault().post(loginOutEvent);
                }else{
                    Intent intent = new Intent(FamilyTransferActivity.this, FamilyManagerActivity.class);
                    // With SINGLE_TOP, CLEAR_TOP reuses an existing FamilyManagerActivity and
                    // finishes every activity above it, including this one, instead of creating a
                    // new instance.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                super.onError(errCode, errMsg);
                disProgressDlg();
                showLongToast(errMsg);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                disProgressDlg();
            }
        });
    }

    /**
     * 校验完成
     * enable 置为true，即button可点击
     * toggle 切换软键盘
     */
    @Override
    public void onSuccess() {
        // This is the only place in this class that makes btnInvite clickable, so a transfer can
        // only be sent after the code view reports success.
        btnInvite.setEnabled(true);
        btnInvite.setBackground(getResources().getDrawable(R.drawable.shape_rect_round_8_red));
        btnInvite.setTextColor(getResources().getColor(R.color.white));

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()){
            // The window keeps the keyboard always visible from initView onward, so toggling here
            // normally closes it once the code is complete.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //校验失败
    @Override
    public void onFail() {
        // Disables the button and greys it out again, so an incomplete or failed code cannot be
        // sent.
        btnInvite.setEnabled(false);
        btnInvite.setBackground(getResources().getDrawable(R.drawable.shape_rect_round_8_grey_e5));
        btnInvite.setTextColor(getResources().getColor(R.color.color_959495));
    }
}
