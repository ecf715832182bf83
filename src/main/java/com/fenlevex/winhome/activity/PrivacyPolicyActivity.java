/*
 * Shows the privacy policy page in a WebView. When opened from PersonalActivity the title bar gets
 * a back action; from anywhere else it is set up without one, and a bottom bar with btnNo and
 * btnOk is shown, either of which closes the screen. The WebView runs JavaScript but uses no
 * cache, DOM storage or file access, and any SSL error stops the load.
 */
package com.fenlevex.winhome.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.widget.TitleBar;

public class PrivacyPolicyActivity extends BaseActivity {

    TitleBar titleBar;
    WebView wv;
    LinearLayout llBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent it = getIntent();
        String fromActivity = it.getStringExtra("from_activity");
        // TextUtils.equals accepts a missing extra, so null selects the bottom-bar branch.
        if (TextUtils.equals(fromActivity, PersonalActivity.class.getSimpleName())) {
            //来自于PersonalActivity
            initTitleBar(true);
        } else {
            initTitleBar(false);
            llBottom.setVisibility(View.VISIBLE);
        }

        WebSettings webSettings = wv.getSettings();
        //设置webview的各种属性
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //支持js，open new windows
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //启用Javascript
        webSettings.setJavaScriptEnabled(true);
        //不支持JS缩放界面
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        //自适应屏幕大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //关闭 Application Caches 功能
        webSettings.setAppCacheEnabled(false);
        //关闭 DOM storage 功能
        webSettings.setDomStorageEnabled(false);

        //设置自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 允许自动播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        //安全性设置
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        wv.loadUrl("https://iot.homeapp.example/policy.html");
        // Returning the default from shouldOverrideUrlLoading lets the WebView load followed links
        // itself rather than handing them to another app.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() aborts the request on any certificate error, so the page is not shown
                // over that connection.
                handler.cancel();
            }
        });
    }

    /**
     * showBack picks initDefault or init2; in both cases the listener below makes a left click
     * finish the activity, and the right and middle clicks do nothing.
     */
    private void initTitleBar(boolean showBack) {
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        if (showBack) {
            titleBar.initDefault("");
        } else {
            titleBar.init2(-1, "", -1);
        }

        titleBar.setITitlebarClickListener(new TitleBar.ITitlebarClickListener() {
            @Override
            public void onLeftClick() {
                //点击返回按钮
                finish();
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onMiddleClick() {
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnNo:
                break;
            // Only btnOk writes to ConfigService, storing false through setPrivacyPolicy; both
            // buttons then reach the finish call after the switch.
            case R.id.btnOk:
                ConfigService.getInstance().setPrivacyPolicy(false);
                break;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
