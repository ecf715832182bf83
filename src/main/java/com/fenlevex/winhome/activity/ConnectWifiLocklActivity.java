/*
 * Fills the bind-tutorial layout with Wi-Fi lock texts and a picture. It offers a button that
 * opens the system Wi-Fi settings and a link to LockConnectTipActivity. While the activity is
 * between onResume and onPause, a connectivity receiver checks the current Wi-Fi on each change.
 * Once the SSID contains either marker string, the receiver posts an AddWifiLockEvent on the
 * default EventBus and closes the screen.
 */
package com.fenlevex.winhome.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.eventbus.AddWifiLockEvent;
import com.fenlevex.winhome.utils.WiFiUtil;

import de.greenrobot.event.EventBus;

public class ConnectWifiLocklActivity extends BaseActivity {
    private static final String TAG = ConnectWifiLocklActivity.class.getSimpleName();
    TextView toolbarTitleTv;
    ImageView pictureIv;
    TextView descriptionTv;
    TextView tvcheckTip;
    CheckBox operatedCb;
    Button confirmBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared layout is reused, and initView rewrites its title, picture, texts and button
        // and hides the checkbox. initView therefore runs after ButterKnife.bind.
        setContentView(R.layout.activity_bind_tutorial);

        ButterKnife.bind(this);
        initValue();
        initView();
    }
    private void initView() {
        toolbarTitleTv.setText(getResources().getString(R.string.connect_wifilock));
        pictureIv.setImageResource(R.mipmap.png_lock_wifi);
        descriptionTv.setText(getResources().getString(R.string.connect_wifilock_tip));
        operatedCb.setVisibility(View.GONE);
        tvcheckTip.setText(getResources().getString(R.string.lock_can_not_connect_wifi));
        confirmBtn.setText(getResources().getString(R.string.setting_wifi));
        confirmBtn.setEnabled(true);
    }



    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.confirmBtn:
                // Any exception from launching the settings screen is printed and ignored, leaving
                // the user on this screen.
                try {
                    goActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tvcheckTip:
                goActivity(LockConnectTipActivity.class);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered in onResume and unregistered in onPause so the pair stays balanced;
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        registerReceiver(mChangeBroadcast, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mChangeBroadcast);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private BroadcastReceiver mChangeBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WiFiUtil.isWifiConnected(context)) {
                String wifiSSID = WiFiUtil.getCurentWifiSSID(context);
                Log.e(TAG, "wifi " + wifiSSID);
                // Matching is a substring test, so an SSID with extra text around either marker
                // still counts; an empty or null SSID is skipped.
                if (!TextUtils.isEmpty(wifiSSID) && (wifiSSID.contains("HXJIOT-WIFILOCK") || wifiSSID.contains("HXJIOT-iLinkBox"))) {
                                EventBus.getDefault().post(new AddWifiLockEvent());
                                finish();
                }
            }
        }
    };

    private void initValue() {

    }
}
