/*
 * Shows the page given by the intent's "url" extra in a WebView that rotates with the sensor. Once
 * attached, its window is centered on the display and sized 60 pixels smaller than the display in
 * each dimension. The most recently constructed instance is kept in a static field.
 */
package com.welnotor.dragonfriends;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 웹뷰 액티비티
 */
public class WebViewActivity extends Activity {

    private static WebViewActivity uiViewActivity;
    public WebViewActivity() {
        uiViewActivity = this;
    }

    private WebView webView;
    private String mUrl = "http://www.google.com/";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        Intent intent = getIntent();
        if (intent != null) {
            // This replaces the default URL even when the extra is absent, in which case mUrl
            // becomes null.
            mUrl = intent.getStringExtra("url");

            webView = new WebView(WebViewActivity.this);
            // A plain WebViewClient makes links load inside this WebView instead of opening
            // another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(mUrl);
            setContentView(webView);
        }
        Log.d("WebViewActivity", "onCreate - mUrl : " + mUrl);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Window layout params exist only once the decor view is attached, which is why sizing
        // happens here and not in onCreate.
        Display display = getWindowManager().getDefaultDisplay();
        View view = getWindow().getDecorView();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        // A 1080-pixel-wide display gives a 1020-pixel window, which leaves 30 pixels on each side
        // once centered.
        lp.width = display.getWidth() - 60;  // 원하는 너비를 지정
        lp.height = display.getHeight() - 60;  // 원하는 높이를 지정
        getWindowManager().updateViewLayout(view, lp);
    }
}
