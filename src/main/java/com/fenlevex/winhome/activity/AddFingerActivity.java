/*
 * Shows a screen explaining that a fingerprint is enrolled on the door lock itself, and meanwhile
 * registers a new finger key for the current user on the server. A Handler countdown keeps the
 * confirm button disabled for about five seconds, after which the button closes the screen.
 * Meanwhile requestAddLockKey creates the key. If the server returns an id,
 * requestBindlockKeyToUser sends a second request with it. Both requests use the stored endpoint
 * id when one is set.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.AddLockKeyBody;
import com.fenlevex.winhome.network.body.LockKeyBindUserBody;
import com.fenlevex.winhome.widget.TitleBar;
import com.fenlevex.winhome.wifiLock.WifiLockManagerImpl;

public class AddFingerActivity extends BaseActivity {
    /**
     * Seconds left; the runnable counts it down, and the button unlocks once the value drops below
     * 1.
     */
    private int cutdownTime = 5;
    private static final String TAG = AddFingerActivity.class.getSimpleName();

    TitleBar titleBar;
    RelativeLayout rlFinger;
    ImageView ivFinger;
    Button btnAddFinger;

    private Handler handler;
    private Runnable runnable;
    private StringBuilder stringBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfinger);
        transparentStateBar();
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        initTitleBar();
        btnAddFinger.setEnabled(false);
        handler = new Handler();
        // 倒计时结束前按钮不可点击
        runnable = new Runnable() {
            @Override
            public void run() {
                if (cutdownTime < 1) {
                    handler.removeCallbacks(runnable);
                    btnAddFinger.setEnabled(true);
                    btnAddFinger.setTextColor(getResources().getColor(R.color.white));
                    btnAddFinger.setText(getResources().getString(R.string.i_know_go_to_add_finger));
                } else {
                    setBtnText();
                    cutdownTime--;
                    handler.postDelayed(runnable, 1000);
                }
            }
        };
        handler.post(runnable);

        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_finger);
        ivFinger.startAnimation(shakeAnimation);

        // Sent once per creation, independent of the countdown.
        requestAddLockKey();

    }

    private void setBtnText() {
        // Rebuilt on each tick so the count suffix is not appended to the previous text.
        stringBuilder = new StringBuilder();
        stringBuilder.append(getResources().getString(R.string.i_know_go_to_add_finger)).append("(").append(cutdownTime).append(")");
        btnAddFinger.setText(stringBuilder.toString());
    }

    private void initTitleBar() {
        titleBar.setBackground(getDrawable(R.drawable.shape_rect_top_round_25_white_main));
        titleBar.init2(R.mipmap.back, getResources().getString(R.string.add_finger2), -1);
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


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnAddFinger:
                // Reachable only after the countdown has enabled the button.
                finish();
                break;
            case R.id.ivFinger:
                showLongToast("在门锁上录入指纹，不在App上录入");
                break;
        }
    }

    private void requestAddLockKey() {
        AddLockKeyBody addLockKeyBody = new AddLockKeyBody();
        addLockKeyBody.bindUserId = ConfigService.getInstance().getUserId();
        addLockKeyBody.ifForever = true;
        if (!TextUtils.isEmpty(ConfigService.getInstance().getHxjPointId())) {
            // Integer.valueOf throws NumberFormatException if the stored id is not a decimal
            // integer; with an empty id, endpointId is left unset.
            addLockKeyBody.endpointId = Integer.valueOf(ConfigService.getInstance().getHxjPointId());
        }
        addLockKeyBody.pwdTypeEnum = "finger";
        WifiLockManagerImpl.getInstance().addLockKey(addLockKeyBody, new NetworkManager.ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                super.onSuccess(integer);
                // A null id ends the chain with a log line, so no bind request is sent.
                if (null == integer) {
                    Log.e(TAG, "result == null");
                    return;
                }
                requestBindlockKeyToUser(integer);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                showShortToast(message);
            }
        });
    }

    private void requestBindlockKeyToUser(int lockKeyId) {
        LockKeyBindUserBody lockKeyBindUserBody = new LockKeyBindUserBody();
        // The id returned by addLockKey goes into bindUserId, and the stored endpoint id goes into
        // id.
        lockKeyBindUserBody.bindUserId = lockKeyId;
        if (!TextUtils.isEmpty(ConfigService.getInstance().getHxjPointId())) {
            lockKeyBindUserBody.id = Integer.valueOf(ConfigService.getInstance().getHxjPointId());
        }
        WifiLockManagerImpl.getInstance().bindlockKeyToUser(lockKeyBindUserBody, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                showShortToast(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the runnable does not touch the button after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
    }
}
