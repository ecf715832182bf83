/*
 * Collects the Wi-Fi network name and password used for device setup and stores them in
 * ConfigService before moving on to the next screen. On Android 6.0 and later it first checks the
 * location service. If that service is off, it opens the location settings and builds the network
 * list only when that screen returns through onActivityResult. Scanned SSIDs fill a spinner. When
 * the scan is empty, the spinner is hidden and a free-text field is shown instead, and isWifiEmpty
 * then decides which of the two is read on confirm. Intent extras choose the next activity and
 * whether this one stays on the back stack.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.WifiSelectorSpinnerAdapter;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.utils.WiFiUtil;
import com.fenlevex.winhome.utils.WifiUtils;

import java.util.List;

public class InputWifiInfoActivity extends BaseActivity {
    private final String TAG = InputWifiInfoActivity.class.getSimpleName();

    /**
     * These views are assigned by the generated binding class during ButterKnife.bind, so they are
     * null before that call in onCreate.
     */
    Spinner wifiSp;
    EditText pwdEt;
    Button confirmBtn;
    TextView cancelBtn;
    EditText ssidEt;
    /**
     * onActivityResult matches this code to rebuild the network list once the user leaves the
     * location settings screen.
     */
    private static final int GPS_REQUEST_CODE = 1002;
    /**
     * Only the spinner's selection listener sets this, so it stays null until the spinner reports
     * a selection.
     */
    private String selectedSsid;
    /**
     * Index i holds the SSID of the i-th scan result, so a spinner position maps straight to an
     * entry here.
     */
    private String[] wifiNames;
    /**
     * Read from the "extra_data" extra. When true, cancel reports RESULT_OK and confirm leaves
     * this activity open underneath the next screen.
     */
    private boolean isOpen;
    private boolean isFromHome;
    /**
     * Chooses on confirm whether the SSID comes from the typed field (true) or from the spinner
     * (false).
     */
    private boolean isWifiEmpty;
    public static final String FROM_WIFILOCK = "from_WifiLock";
    private String from_activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_wifi_info);
        ButterKnife.bind(this);
        initView();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {//Android6.0及以上扫描WiFi需开启定位服务
            if (!WiFiUtil.checkGPSIsOpen(this)) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, GPS_REQUEST_CODE);
                // The toast appears as soon as the settings screen is launched, before the user
                // has done anything there.
                showShortToast("授予定位服务权限失败");
            } else {
                initWifiAdapter();
            }
        } else {
            initWifiAdapter();
        }
    }

    private void initView() {
        from_activity = getIntent().getStringExtra("from_activity");
        isOpen = getIntent().getBooleanExtra("extra_data", false);
        isFromHome = getIntent().getBooleanExtra("const_param2", false);
    }

    private void initWifiAdapter() {
        // A null list and an empty list are handled the same way, as having no networks.
        List<ScanResult> wifiList = WifiUtils.getWifiList();

        if (wifiList == null || wifiList.isEmpty()) {
            isWifiEmpty = true;
            // INVISIBLE rather than GONE, so the spinner still holds its place in the layout while
            // the text field is shown.
            wifiSp.setVisibility(View.INVISIBLE);
            ssidEt.setVisibility(View.VISIBLE);
        } else {
            isWifiEmpty = false;
            // Each scan result gets its own entry, so an SSID seen from two access points appears
            // twice.
            wifiNames = new String[wifiList.size()];
            for (int i = 0; i < wifiList.size(); i++) {
                ScanResult scanResult = wifiList.get(i);
                wifiNames[i] = scanResult.SSID;
            }

            WifiSelectorSpinnerAdapter adapter = new WifiSelectorSpinnerAdapter(this, wifiNames);
            wifiSp.setAdapter(adapter);
            wifiSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedSsid = wifiNames[position];
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Wired to both buttons by the binding class through debouncing click listeners.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirmBtn:
                gotoProcessingActivity();
                break;
            case R.id.cancelBtn:
                if (isOpen) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
        }
    }

    public void gotoProcessingActivity() {
        // When isOpenGPS(1) returns false, the method stops before anything is written to
        // ConfigService.
        if (!isOpenGPS(1)) {
            return;
        }
        if (isWifiEmpty) {
            ConfigService.getInstance().setWifiSsid(ssidEt.getText().toString().trim());
        } else {
            // Can be null if the spinner never reported a selection.
            ConfigService.getInstance().setWifiSsid(selectedSsid);
        }
        ConfigService.getInstance().setWifiPassword(pwdEt.getText().toString().trim());
        // TextUtils.equals accepts null, so a missing "from_activity" extra takes the
        // WaitDeviceResultActivity path.
        if (TextUtils.equals(from_activity, FROM_WIFILOCK)) {
            goActivity(ConnectWifiLocklActivity.class);
            finish();
            return;
        }
        Intent intent = new Intent(this, WaitDeviceResultActivity.class);
        intent.putExtra("const_param2", isFromHome);
        startActivity(intent);
        // When isOpen is true, this activity stays open, so leaving the next screen returns here.
        if (!isOpen) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GPS_REQUEST_CODE:
                // Runs whatever the resultCode is, so the list reflects whatever
                // WifiUtils.getWifiList returns after the settings screen closes.
                initWifiAdapter();
                break;
        }
    }

}
