/*
 * Stand-in for libzxing's CaptureActivity (the camera QR scan screen; these machines have no
 * camera). The text "scanned" is the String extra "scan_result" of the activity's intent: once
 * the screen has resumed, it is handed to onScanResultIntent as an Intent with the extra "result",
 * like a decoded code, and set as the activity's result. restartPreviewAndDecode scans again,
 * reading the extra anew. Without the extra nothing is scanned.
 */
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class CaptureActivity extends Activity {
    public static final String EXTRA_SCAN_RESULT = "scan_result";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean scanning = true;

    private final Runnable decode = new Runnable() {
        @Override
        public void run() {
            String text = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_SCAN_RESULT);
            if (!scanning || isFinishing() || text == null) {
                return;
            }
            scanning = false;
            Intent result = new Intent();
            result.putExtra("result", text);
            onScanResultIntent(result);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanning = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // posted, so a subclass' onResume has finished before the result arrives
        handler.post(decode);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(decode);
        super.onPause();
    }

    // a code was decoded
    protected void onScanResultIntent(Intent result) {
        setResult(RESULT_OK, result);
    }

    public void restartPreviewAndDecode() {
        scanning = true;
        handler.post(decode);
    }
}
