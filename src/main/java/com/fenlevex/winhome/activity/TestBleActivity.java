/*
 * Test screen with three buttons routed through onViewClicked. The scan button checks that BLE is
 * available and asks to enable it if it is off. The gateway-mode button builds an encrypted
 * message with command 0x01 and sends its raw bytes through the BluetoothManagerImpl singleton.
 * The third button builds an unencrypted command 0x03 message with a family id and token and only
 * logs it.
 */
package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.bleprotocol.BleMessage;
import com.fenlevex.winhome.bluetooth.BluetoothManager;
import com.fenlevex.winhome.bluetooth.BluetoothManagerImpl;

public class TestBleActivity extends BaseActivity {

    Button scanBtn;
    Button sendModeBtn;
    Button setMtuBtn;

    private BluetoothManager bluetoothManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_ble);
        ButterKnife.bind(this);
        bluetoothManager = BluetoothManagerImpl.getInstance();
    }

    /**
     * Returns early when BLE is unavailable. When BLE is already enabled, this method does nothing
     * further; it starts no scan itself.
     */
    public void bleScan() {
        boolean available = bluetoothManager.isBleAvailable();
        if (!available) {
            return;
        }
        boolean enabled = bluetoothManager.isBleEnabled();
        if (!enabled) {
            bluetoothManager.enableBle();
        }

    }

    /**
     * The view binding class routes all three buttons here, and the view id picks the action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scanBtn:
                bleScan();
                break;
            case R.id.sendModeBtn:
                // 网关模式
                BleMessage bleMessage = new BleMessage.Builder()
                        .isEncrypt(true)
                        .command(0x01)
                        .isGatewayMode(true)
                        .generate()
                        .build();
                // 发送数据
                bluetoothManager.sendMessage(bleMessage.getData());
                break;
            case R.id.setMtuBtn:
                // This message is logged with toString but never passed to sendMessage.
                BleMessage bleMessage1 = new BleMessage.Builder()
                        .isEncrypt(false)
                        .command(0x03)
                        .familyId(0x01)
                        .token("placeholder12345")
                        .generate()
                        .build();
                Log.d("test", "onViewClicked: " + bleMessage1.toString());
                break;
        }
    }
}
