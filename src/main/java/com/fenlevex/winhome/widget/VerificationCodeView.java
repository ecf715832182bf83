/*
 * Shows a verification-code entry field with the masked user phone, checks the code with the
 * account manager once input is complete, and drives a resend countdown. Tapping the countdown
 * label calls requestVerificationCode, whose success posts delayRun on the handler; delayRun then
 * reposts itself once per second while decrementing the shared delaySec. A check result switches
 * the view into a success state or an error state, and then notifies the optional
 * VerificationResult listener. The input view calls back into this class through onFinishInput.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.account.AccountManagerImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.StringUtils;
import com.fenlevex.winhome.utils.ToastUtils;

import retrofit2.Call;

public class VerificationCodeView extends LinearLayout implements View.OnClickListener, InputEditViewLayout.OnInputPassworEditListener {
    private static final String TAG = VerificationCodeView.class.getSimpleName();
    private InputEditViewLayout inputEv;
    private TextView tvSend;
    private TextView tvDelayTime;
    private TextView tvStatus;
    private ImageView ivStatus;
    private Handler handler;
    private VerificationResult listener;

    /**
     * Decrements first and shows the result, so the first run after a post shows 59 when delaySec
     * is 60. It reposts itself every 1000 ms while the count is positive. At zero it removes
     * pending posts, re-enables the label and shows the resend text.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            delaySec--;
            if (delaySec <= 0) {
                handler.removeCallbacks(delayRun);
                tvDelayTime.setEnabled(true);
                tvDelayTime.setText(getResources().getString(R.string.get_again_string2));
                tvDelayTime.setTextColor(getResources().getColor(R.color.color_D7A468));
            } else {
                tvDelayTime.setEnabled(false);
                tvDelayTime.setText(getResources().getString(R.string.sec_recapture_verif_code, String.valueOf(delaySec)));
                tvDelayTime.setTextColor(getResources().getColor(R.color.color_999899));
                handler.postDelayed(delayRun, 1000);
            }
        }
    };

    /**
     * Countdown state shared by delayRun and onClick; onClick resets it to 60 before each new
     * request.
     */
    private int delaySec = 60;

    public VerificationCodeView(Context context) {
        super(context);
        init(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * The layout is inflated into this view, so the findViewById calls below resolve its children.
     * The Handler binds to the looper of the thread running the constructor, and delayRun is
     * posted to it.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_verification_code, this);
        inputEv = (InputEditViewLayout) findViewById(R.id.inputEv);
        tvSend = (TextView) findViewById(R.id.tvSend);
        tvDelayTime = (TextView) findViewById(R.id.tvDelayTime);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        ivStatus = (ImageView) findViewById(R.id.ivStatus);

        inputEv.setOnInputPassworEditListener(this);
        tvSend.setText(getResources().getString(R.string.verification_code_sent_to, "  " + StringUtils.getStarMobile(ConfigService.getInstance().getUserPhone())));
        tvDelayTime.setOnClickListener(this);
        handler = new Handler();
        inputEv.setFocusable(true);
        inputEv.setFocusableInTouchMode(true);
        inputEv.requestFocus();

    }

    /**
     * The label is disabled before the request so repeated taps cannot send again while it is
     * pending. The request's error and failure callbacks re-enable it; its success starts the
     * countdown instead.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvDelayTime) {
            delaySec = 60;
            tvDelayTime.setEnabled(false);
            tvStatus.setVisibility(GONE);
            ivStatus.setVisibility(GONE);
            requestVerificationCode();
        }
    }

    /**
     * Sends the typed code together with the stored user phone. Only onSuccess and onError change
     * the UI or notify the listener.
     */
    @Override
    public void onFinishInput() {

        String inputVCode = getVCode();
        AccountManagerImpl.getInstance().checkVerificationCode(inputVCode, ConfigService.getInstance().getUserPhone(), new NetworkManager.ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    vCodeSuccess();
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    vCodeError();
                    if (listener != null) {
                        listener.onFail();
                    }
                }
            }

            @Override
            public void onError(String code, String error) {
                // The toast is skipped when the server text equals the wrong-code string, because
                // vCodeError already shows that same string in tvStatus.
                if (!TextUtils.equals(getResources().getString(R.string.wrong_verification_code), error)) {
                    ToastUtils.showToast(error);
                }
                vCodeError();
                if (listener != null) {
                    listener.onFail();
                }
            }

            // On a transport failure only the superclass handling runs, so the view stays as it
            // was and the listener is not called.
            @Override
            public void onFailure(Call<CommonResponse<Boolean>> call, Throwable t) {
                super.onFailure(call, t);
                //Failure 什么都不做
            }
        });
    }

    public String getVCode() {
        return inputEv.getText().toString();
    }


    /**
     * Stops any running countdown and hides the resend label. It sets the input type to TYPE_NULL
     * so the accepted code can no longer be edited.
     */
    private void vCodeSuccess() {
        tvStatus.setVisibility(VISIBLE);
        ivStatus.setVisibility(VISIBLE);
        tvStatus.setText(getResources().getString(R.string.right_verification_code));
        tvStatus.setTextColor(getResources().getColor(R.color.color_D7A468));
        ivStatus.setImageResource(R.mipmap.checked_yellow);
        handler.removeCallbacks(delayRun);
        tvDelayTime.setEnabled(true);
        tvDelayTime.setVisibility(GONE);
        inputEv.setError(false);
        inputEv.setRectBgColor(getResources().getColor(R.color.color_E5E5E5));
        inputEv.setInputType(InputType.TYPE_NULL);
    }

    /**
     * Clears the typed digits and shows the resend label again, but does not remove delayRun, so a
     * running countdown keeps ticking.
     */
    private void vCodeError() {
        tvStatus.setVisibility(VISIBLE);
        ivStatus.setVisibility(VISIBLE);
        tvStatus.setText(getResources().getString(R.string.wrong_verification_code));
        tvStatus.setTextColor(getResources().getColor(R.color.color_FF425D));
        ivStatus.setImageResource(R.mipmap.warning);
        tvDelayTime.setVisibility(VISIBLE);
        tvDelayTime.setTextColor(getResources().getColor(R.color.color_D7A468));
        inputEv.cleanData();
        inputEv.setError(true);
        inputEv.setRectBgColor(getResources().getColor(R.color.color_FF425D));
    }


    /**
     * Public, so a host can send the first code; success posts delayRun at once to begin the
     * 60-step countdown.
     */
    public void requestVerificationCode() {
        NetworkManager.requestVerificationCode(ConfigService.getInstance().getUserPhone(), null, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                handler.post(delayRun);
            }

            @Override
            public void onError(String code, String error) {
                ToastUtils.showToast(error);
                tvDelayTime.setEnabled(true);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
                tvDelayTime.setEnabled(true);
            }
        });
    }

    public void setVerificationResultListener(VerificationResult listener) {
        this.listener = listener;

    }

    /**
     * Receives the outcome of each completed code check that gets a server answer.
     */
    public interface VerificationResult {
        void onSuccess();

        void onFail();
    }
}
