/*
 * Single shared helper for the curtain screen: it keeps the last curtain state, restyles the two
 * panel views and the root ring from a device status and an offline flag, plays a one-time guide
 * animation, scales the curtain frame by progress, and decodes a gear value into a direction bit
 * and a 7-bit location. Network commands go through operateEndpointZigbeeZcl, and toggle wraps it
 * so the caller's dismiss listener runs after success, error or response.
 */
package com.fenlevex.winhome.curtaion;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.adapter.SubDeviceListAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.curtaion.view.WindowCoverLeftView;
import com.fenlevex.winhome.curtaion.view.WindowCoverRightView;
import com.fenlevex.winhome.data.model.Active;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.DimenUtil;
import com.fenlevex.winhome.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class WindowCoverImpl implements WindowCoverManager {

    public static final String ATTR_HEX_WINDOW_COVER_PERCENT_OPEN  = "100";  // 开
    public static final String ATTR_HEX_WINDOW_COVER_PERCENT_CLOSE = "0";    // 关
    public static final String ATTR_HEX_WINDOW_COVER_PERCENT_START = "170";

    /**
     * Command-key strings; toggle hands its value argument straight through as the cmdKey of
     * operateEndpointZigbeeZcl.
     */
    public static final String CMDKEY_OPEN_ALL     = "windowCoveringUp";
    public static final String CMDKEY_CLOSE_ALL    = "windowCoveringDown";
    public static final String CMDKEY_PAUSE        = "windowCoveringStop";
    public static final String CMDKEY_AUTO_CORRECT = "windowCoveringAutoCorrect";
    public static final String CMDKEY_DIRECTION_NORMAL = "windowCoveringDirectionNormal";
    public static final String CMDKEY_DIRECTION_REVERSED = "windowCoveringDirectionReversed";
    public static final String CMDKEY_OPEN_TO  = "windowCoveringGoToLiftPercent";

    public static final String MOTOR_DIRECTION_ENUM_NORMAL = "normal";
    public static final String MOTOR_DIRECTION_ENUM_REVERSED = "reversed";

    // 当前窗帘状态
    public static final int STATE_PAUSE = 0;
    public static final int STATE_OPENING = 1;
    public static final int STATE_CLOSEING = 2;
    public static final int STATE_OPENED = 3;
    public static final int STATE_CLOSEED = 4;

    /**
     * Created lazily by getInstance; since the constructor is private, this one instance holds
     * currentState for every caller.
     */
    private static WindowCoverImpl instance = null;
    /**
     * Starts as STATE_CLOSEED until setState is called.
     */
    private int currentState = STATE_CLOSEED;

    private WindowCoverImpl() { }

    public static WindowCoverImpl getInstance() {
        if (instance == null) {
            instance = new WindowCoverImpl();
        }
        return instance;
    }

    @Override
    public void setState(int state) {
        currentState = state;
    }

    @Override
    public int getState() {
        return currentState;
    }

    @Override
    public void switchOnOrOffline(WindowCoverLeftView leftView, WindowCoverRightView rightView,
                                  LinearLayout llRoot, TextView txTip, boolean isOffLineWithMQTT, int status) {

        // A device that is entering the network is handled like the isOffLineWithMQTT=true case,
        // and its tip text is cleared, so no status text is shown.
        if (status == Active.DEVICE_STATUS_ENTERING_NETWORK) {
            isOffLineWithMQTT = true;
            txTip.setText("");
        }

        // Both panel views get the same flag; in WindowCoverLeftView it also decides whether
        // touches are accepted.
        leftView.setOffState(isOffLineWithMQTT);
        rightView.setOffState(isOffLineWithMQTT);

        // Only when the flag is false does the tip get the status description, on a grey oval;
        // otherwise the ring turns red and the tip text is left as it was.
        if (!isOffLineWithMQTT) {
            llRoot.setBackground(FenlevexSmart.getAppContext().getDrawable(R.drawable.shape_oval_979797));
            txTip.setText("设备已" + Active.getDeviceStatusDesc(status));
        } else {
            llRoot.setBackground(FenlevexSmart.getAppContext().getDrawable(R.drawable.shape_oval_red));
        }
    }

    @Override
    public void operateEndpointZigbeeZcl(String deviceId, String epointId, String cmdKey,
                                         NetworkManager.ApiCallback<Object> callback) {
        // Forwards with null as the fourth argument.
        NetworkManager.operateEndpointZigbeeZcl(deviceId, epointId, cmdKey, null, callback);
    }

    @Override
    public void setAnimationGuide(Context context, TextView txTip, ImageView ivGuideLeft, ImageView ivGuideRight) {
        // set guide #begin
        if (!ConfigService.getInstance().getWindowCoverGuide()) {
            // When the guide flag is already off, only the fixed tip text is set and no animation
            // runs.
            txTip.setText("已全关");
            return;
        }

        // Clearing the flag before starting makes the guide play only once; later calls take the
        // early return above.
        ConfigService.getInstance().setWindowCoverGuide(false);
        Animation anim_right = AnimationUtils.loadAnimation(context, R.anim.curtaion_guide_left);
        // Only this animation has a listener, and it shows both guide images when it starts and
        // hides both when it ends, whatever the other animation is doing.
        anim_right.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ivGuideLeft.setVisibility(View.VISIBLE);
                ivGuideRight.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                ivGuideLeft.setVisibility(View.GONE);
                ivGuideRight.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        Animation anim_left = AnimationUtils.loadAnimation(context, R.anim.curtaion_guide_right);

        ivGuideRight.startAnimation(anim_left);
        ivGuideLeft.startAnimation(anim_right);
        // set guide #end
    }

    /**
     * 设置窗帘所有面积，范围0.85~1，
     */
    @Override
    public void setOutsideBigOrSmall(Context context, FrameLayout layout, int progress) {
        FrameLayout.LayoutParams lpLayout = (FrameLayout.LayoutParams)layout.getLayoutParams();
        // Linear map of 0..100 onto 0.85..1.0; e.g. progress 0 gives 0.85 → 267.75×293.25dp,
        // progress 40 gives 0.91 → 286.65×313.95dp, and progress 100 gives the full 315×345dp.
        // progress / 100f is float division, so middle values are not truncated.
        double percent = progress / 100f * 0.15 + 0.85;
        lpLayout.width = DimenUtil.dp2px(context, (float) (percent * 315));
        lpLayout.height = DimenUtil.dp2px(context, (float) (percent * 345));
        // Anchored bottom-centre with a 5dp bottom margin, so the frame grows upward and to both
        // sides.
        lpLayout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        lpLayout.bottomMargin = DimenUtil.dp2px(context, 5f);
        layout.setLayoutParams(lpLayout);
    }

    /**
     * 将 gear 转为 8 位二进制，取最高位作为方向值
     * @return 方向值，gear 为空或解析失败时返回 -1
     */
    @Override
    public int getDirection(String gear) {
        if (TextUtils.isEmpty(gear)) return -1;
        int direction = -1;
        try {
            // Worked example: gear "5" → "101" → padded to "00000101" → direction 0; gear "133" →
            // "10000101" → direction 1.
            String toBinaryString = Integer.toBinaryString(Integer.parseInt(gear));
            if (toBinaryString.length() < 8) {
                // Padding re-reads the binary text as a decimal number so %08d can add leading
                // zeros; a string of at most 7 binary digits still fits in an int when read as
                // decimal.
                toBinaryString = String.format("%08d", Integer.parseInt(toBinaryString));
            }

            direction = Integer.parseInt(toBinaryString.substring(0,1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return direction;
    }

    /**
     * 将 gear 转为 8 位二进制，取最高位之后的位作为位置值
     * @return 位置值，gear 为空或解析失败时返回 -1
     */
    @Override
    public int getLocation(String gear) {
        if (TextUtils.isEmpty(gear)) return -1;
        int location = -1;
        try {
            String toBinaryString = Integer.toBinaryString(Integer.parseInt(gear));
            if (toBinaryString.length() < 8) {
                toBinaryString = String.format("%08d", Integer.parseInt(toBinaryString));
            }
            if (toBinaryString.length() > 2) {
                // The bits after the first are read back as base 2: gear "133" → "10000101" →
                // "0000101" → location 5. After padding the length is at least 8, so this branch
                // runs for every parsed gear.
                location = Integer.parseInt(toBinaryString.substring(1), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return location;
    }

    @Override
    public void toggle(String deviceId, String epointId, String value,
                       final SubDeviceListAdapter.DismissListener dismissListener) {
        // The dismiss listener is called on success, error and raw response alike, so the caller
        // is notified whatever the outcome; errors also show errMsg as a toast.
        operateEndpointZigbeeZcl(deviceId, epointId, value, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                if (dismissListener != null) dismissListener.onDismiss();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                super.onError(errCode, errMsg);
                ToastUtils.showToast(errMsg);
                if (dismissListener != null) dismissListener.onDismiss();
            }

            @Override
            public void onResponse(Call<CommonResponse<Object>> call, Response<CommonResponse<Object>> response) {
                // Each override calls super first, so the base callback's handling runs before the
                // dismiss.
                super.onResponse(call, response);
                if (dismissListener != null) dismissListener.onDismiss();
            }
        });
    }
}
