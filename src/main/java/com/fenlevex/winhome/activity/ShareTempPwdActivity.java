/*
 * Shows the details of one temporary lock password and lets the user share them as text by SMS or
 * WeChat. On creation, getLockKeyDetail asks WifiLockManagerImpl for the key whose id came in the
 * intent. Its success callback fills the number, password, usage-count and validity views, using
 * the server record when there is one and the intent extras when the result is null. It also
 * stores the password, count and end time in fields. Each later click on a share button builds the
 * message from those fields, so the text depends on that callback having run first.
 */
package com.fenlevex.winhome.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.LockKeyDetailResponse;
import com.fenlevex.winhome.utils.DateUtils;
import com.fenlevex.winhome.utils.WindowUtils;
import com.fenlevex.winhome.widget.TitleBar;
import com.fenlevex.winhome.wifiLock.WifiLockManagerImpl;

import io.reactivex.functions.Consumer;

public class ShareTempPwdActivity extends BaseActivity {
    /**
     * Intent extra keys the caller uses to pass the key id, the usage count and the validity
     * length in hours.
     */
    public static final String TMP_ENDPOINTID = "tmp_endpointid";
    public static final String TIMES = "times";
    public static final String VALIDITY_TIME = "validity_time";

    TitleBar titleBar;
    TextView tvNumber;
    TextView tvPwd;
    TextView tvTimes;
    TextView tvValidTime;

    /**
     * Written by the lock-detail callback and read by onViewClick. Before the callback runs, both
     * strings are null and times is 0.
     */
    private String tmpPassword;
    private int times;
    private String sendValidityTime;
    private String sendContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_password);
        transparentStateBar();
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleBar();
        getLockKeyDetail();
    }

    private void getLockKeyDetail() {

        // When the extra is missing the id defaults to 0 and is still sent to the server.
        int tmpEndPointId = getIntent().getIntExtra(TMP_ENDPOINTID, 0);
        WifiLockManagerImpl.getInstance().getLockKeyDetail(tmpEndPointId, new NetworkManager.ApiCallback<LockKeyDetailResponse>() {
            @Override
            public void onSuccess(LockKeyDetailResponse ret) {
                super.onSuccess(ret);

                Object unLimitMsg = "无限";

                // With no server record, every displayed value is rebuilt from intent extras
                // instead.
                if (ret == null) {
                    tvNumber.setText(String.valueOf(tmpEndPointId));

                    tmpPassword = getIntent().getStringExtra(InputNumReSetActivity.INPUT_PASSWORD);
                    if (!TextUtils.isEmpty(tmpPassword)) {
                        tvPwd.setText(tmpPassword);
                    }

                    times = getIntent().getIntExtra(TIMES, 0);
                    // A count of -1 is shown as the fixed unlimited label rather than a number.
                    // For example, -1 prints the label and 5 prints "5".
                    tvTimes.setText(getResources().getString(R.string.times_times, String.valueOf(times == -1 ? unLimitMsg : times)));

                    int validityTime = getIntent().getIntExtra(VALIDITY_TIME, 0);

                    // The validity extra is in hours, so 24 becomes 24 * 3600 * 1000 = 86,400,000
                    // ms after now. The 3600L literal makes the product a long, so large hour
                    // counts cannot overflow int.
                    sendValidityTime = DateUtils.getTime(System.currentTimeMillis() + validityTime * 3600L * 1000, "yyyy-MM-dd HH:mm");
                    // The shown range runs from the current minute to the computed end, both
                    // formatted to minute precision.
                    String validTime = DateUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm") + "-" + sendValidityTime;

                    tvValidTime.setText(getResources().getString(R.string.valid_time, validTime));

                } else {

                    // An id of 0 leaves the number view with whatever the layout already shows.
                    if (ret.hxjKeyId != 0) {
                        tvNumber.setText(String.valueOf(ret.hxjKeyId));
                    }

                    tmpPassword = ret.pwdValue;
                    tvPwd.setText(tmpPassword);


                    times = ret.limitCount;
                    tvTimes.setText(getResources().getString(R.string.times_times, String.valueOf(times == -1 ? unLimitMsg : times)));

                    try {
                        // Cuts everything from the last colon onward, so a value ending in
                        // "08:15:45" becomes "08:15". A null value or one with no colon throws.
                        // The catch then skips the validity view, and sendValidityTime is left
                        // unchanged.
                        sendValidityTime = ret.effectTimeEnd.substring(0, ret.effectTimeEnd.lastIndexOf(":"));
                        String validTime = ret.effectTimeStart.substring(0, ret.effectTimeStart.lastIndexOf(":")) + "-" + sendValidityTime;
                        tvValidTime.setText(getResources().getString(R.string.valid_time, validTime));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            // Errors only go to the base callback, so the views keep their layout defaults.
            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
            }
        });


    }

    /**
     * Only the right (cancel) button does anything here: it closes the screen.
     */
    private void initTitleBar() {
        titleBar.setBackground(getDrawable(R.drawable.shape_rect_top_round_25_white_main));
        titleBar.init2(-1, getResources().getString(R.string.share_tmp_password), R.mipmap.cancel);
        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                finish();
            }

            @Override
            public void onMiddleClick() {

            }
        });
    }

    /**
     * The share text is built before the switch, so SMS and WeChat send identical content from the
     * current field values.
     */
    public void onViewClick(View view) {

        Resources resources = getResources();
        int timesNum = times;
        Object unLimitMsg = "无限";
        sendContent = resources.getString(R.string.share_style_text,
                tmpPassword, String.valueOf(timesNum == -1 ? unLimitMsg : timesNum), sendValidityTime);

        switch (view.getId()) {
            case R.id.tvSms:
                requestSMSPermission();
                break;

            case R.id.tvWechat:
                // openWXApp returning false means WeChat could not be opened, so only a toast is
                // shown and nothing is sent.
                if (!FenlevexSmart.getMyApplication().wxApi.openWXApp()) {
                    showShortToast("请安装微信后重试！");
                } else {
                    WXTextObject textObj = new WXTextObject();
                    textObj.text = sendContent;

                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = textObj;
                    msg.description = getResources().getString(R.string.share_tmp_password);
                    msg.mediaTagName = "mediaTagName";

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction id is the "text" prefix plus the current millisecond time,
                    // which tells separate share requests apart.
                    req.transaction = buildTransaction("text");

                    req.message = msg;
                    req.scene = 0;

                    FenlevexSmart.getMyApplication().wxApi.sendReq(req);

                }
                break;
        }
    }

    /**
     * 检查权限后的判断
     */
    private void requestSMSPermission() {

        // RxPermissions emits a single Boolean for the combined request, and it is true only when
        // both permissions are granted.
        RxPermissions mRxPermissions = new RxPermissions(this);

        mRxPermissions.request(Manifest.permission.CALL_PHONE,
                Manifest.permission.SEND_SMS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            // 用户拒绝了该权限
                            showAlertDialog(getString(R.string.permission),
                                    getString(R.string.sms_permission_failed_message), null);

                        } else {
                            // This uses the sendContent field that onViewClick filled just before
                            // starting the permission request.
                            sendSMSS(sendContent);
                        }
                    }
                });

    }

    /**
     * The launch intent carries no message body, so the content is copied to the clipboard first
     * for the user to paste into the messaging app that opens.
     */
    private void sendSMSS(String content) {
        WindowUtils.copyClipboard(content);
        showShortToast("内容已复制到粘贴板！");
        Intent sendIntent = new Intent(Intent.ACTION_MAIN);
        sendIntent.setType("vnd.android-dir/mms-sms");
        startActivity(sendIntent);
    }

    /**
     * A null prefix yields just the millisecond time. Otherwise the prefix comes first, for
     * example "text" followed by the digits.
     */
    private String buildTransaction(String text) {
        return (text == null) ? String.valueOf(System.currentTimeMillis()) : text + System.currentTimeMillis();
    }
}
