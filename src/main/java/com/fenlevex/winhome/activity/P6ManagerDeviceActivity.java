/*
 * Shows settings for one device. It displays the current Wi-Fi name, shows or hides the brightness
 * and horn panels when their switches change, and mirrors each seek bar's progress as a percent
 * label. onCreate sets the layout, binds the views and then calls initValue and initView. Both of
 * those use bound fields, so binding must come first. The Device taken from the intent supplies
 * the id that operateEndpointZigbeeZcl sends, and onDestroy releases the bindings.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.WiFiUtil;

import retrofit2.Call;

public class P6ManagerDeviceActivity extends BaseActivity {
    private static final String TAG = P6ManagerDeviceActivity.class.getSimpleName();
    /**
     * Holds the binding so onDestroy can release it. It stays null until onCreate binds.
     */
    private Unbinder bind;
    private Device device;
    /**
     * These fields are package-private because the binding class in the same package assigns them
     * directly.
     */
    TextView tvWifiName;
    Switch switchBrightness;
    RelativeLayout rlBrightness;
    TextView tvBrightnessPb;
    SeekBar pbBrightness;
    RelativeLayout rlHorn;
    TextView tvHorn;
    SeekBar pbHorn;
    TextView apns_tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p6_manager_device);
        // This must follow setContentView, because binding looks the ids up in the window's view
        // tree.
        bind = ButterKnife.bind(this);

        initValue();
        initView();
    }

    private void initView() {
        apns_tv_title.setText(getResources().getString(R.string.manager_device));
        tvWifiName.setText(WiFiUtil.getCurentWifiSSID(this));
        pbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs for user drags and for programmatic changes alike. At progress 40, for
                // example, the percent format string is filled with 40.
                tvBrightnessPb.setText(String.format(getResources().getString(R.string.percent), progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        pbHorn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same as the brightness label, but shown in the horn panel.
                tvHorn.setText(String.format(getResources().getString(R.string.percent), progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initValue() {
        // The device is whatever the launching intent stored as a Serializable under const_param0.
        device = ((Device) getIntent().getSerializableExtra("const_param0"));

        // Both labels show 0 until the first progress callback replaces them.
        tvBrightnessPb.setText(String.format(getResources().getString(R.string.percent), 0));
        tvHorn.setText(String.format(getResources().getString(R.string.percent), 0));
    }

    void clickView(View view) {
        switch (view.getId()) {
            // The back view is the only id handled here. Any other view routed to this method does
            // nothing.
            case R.id.apns_iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only the brightness and horn switches have an effect. The awaken and touch switches are
     * bound to this method too, but they fall through to the default branch.
     */
    void onChecked(Switch s, boolean checked) {
        switch (s.getId()) {
            case R.id.switchBrightness:
                rlBrightness.setVisibility(checked ? View.VISIBLE : View.GONE);
                break;
            case R.id.switchHorn:
                rlHorn.setVisibility(checked ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    private void operateEndpointZigbeeZcl(String zclCommand, String data) {
        // Uses the stored device's id and the current time in milliseconds. Each callback only
        // defers to the ApiCallback base behaviour.
        NetworkManager.operateEndpointZigbeeZcl(zclCommand, data, device.getDeviceId(), System.currentTimeMillis(), new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object apiResponse) {
                super.onSuccess(apiResponse);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
            }

            @Override
            public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips unbind when bind was never assigned.
        if (bind != null) {
            bind.unbind();
        }
    }
}
