/*
 * A deprecated registration screen on the same login layout that makes no network calls: the code
 * button only starts a local countdown, and the next area opens PhoneVerificationActivity without
 * a "from_activity" extra and then finishes itself. Without that extra, PhoneVerificationActivity
 * opens in its phone-binding mode and takes the code-check path.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.CountDownTextview;

@Deprecated
public class RegisterActivity extends BaseActivity {

    ImageView cancelBtn;
    EditText firstlyEt;
    CountDownTextview secondlyOperationTv;
    EditText secondlyEt;
    ImageView wechatIv;
    ImageView blogIv;
    TextView navigationTitleTv;
    RelativeLayout nextLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_login);
        ButterKnife.bind(this);
        transparentStateBar();
        initView();
    }

    private void initView() {
        secondlyEt.setHint(R.string.please_enter_verify_code);
        secondlyOperationTv.setText(R.string.verification_code);
        navigationTitleTv.setText(R.string.register);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelBtn:
                finish();
                break;
            case R.id.secondlyOperationTv:
                // The clicked view is the countdown itself, so this cast is the same object as
                // secondlyOperationTv; start is skipped while a countdown is running.
                CountDownTextview countDownTextview = (CountDownTextview) view;
                if (countDownTextview.isFinish()) {
                    countDownTextview.start();
                }
                break;
            case R.id.nextLayout:
                Intent intent = new Intent(this, PhoneVerificationActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(0, R.anim.out_to_left);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so it stops once the screen is destroyed.
        if (!secondlyOperationTv.isFinish()) {
            secondlyOperationTv.cancel();
        }
    }
}
