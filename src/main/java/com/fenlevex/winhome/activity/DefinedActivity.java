package com.fenlevex.winhome.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenlevex.winhome.R;

/**
 * Stand-in for the camera scanning part of the QR scan screen: these machines have no camera
 * preview or decoder, so this shows the scan screen (title bar, scan frame, and the count, manual
 * input and next views that CaptureResult2BatchActivity looks up) and hands a decoded text to
 * onScanResult when one arrives. A decoded text arrives from the SCAN_RESULT extra of the starting
 * intent, once the screen has resumed and is decoding. After a result no further one is handed
 * over until restartPreviewAndDecode, as with a camera scanner.
 */
public class DefinedActivity extends BaseActivity {

    public static final String SCAN_RESULT = "scan_result";

    private TextView tv_title;
    private boolean decoding;
    private String pendingResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defined);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getTitle());
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pendingResult = getIntent().getStringExtra(SCAN_RESULT);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        decoding = true;
    }

    /**
     * Runs after the subclasses' onResume, which read the extras that onScanResult relies on.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        deliverResult();
    }

    @Override
    protected void onPause() {
        super.onPause();
        decoding = false;
    }

    private void deliverResult() {
        if (!decoding || TextUtils.isEmpty(pendingResult)) {
            return;
        }
        String result = pendingResult;
        pendingResult = null;
        decoding = false;
        onScanResult(result);
    }

    /**
     * Called with each decoded text. Decoding stops until restartPreviewAndDecode.
     */
    protected void onScanResult(String result) {
    }

    /**
     * Starts decoding again after a result.
     */
    protected void restartPreviewAndDecode() {
        decoding = true;
    }
}
