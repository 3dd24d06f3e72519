/*
 * Shows the privacy_policy.html file bundled in the app's assets, in a WebView with JavaScript and
 * zoom controls on. The screen is held bright by a wake lock that is taken in onResume and dropped
 * in onPause.
 */
package com.brabenia.myphotostatus;

import android.app.Activity;
import android.os.Bundle;
import android.os.PowerManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class BRABENIA_priv_policy  extends Activity {

    WebView webView;
    PowerManager pm;
    PowerManager.WakeLock wl;

    /**
     * Defers to the default behaviour; having any client set means tapped links open inside this
     * WebView instead of going to a browser.
     */
    private class WebViewClient extends android.webkit.WebViewClient {
        private WebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brabenia_priv_policy);
        this.webView = findViewById(R.id.wv);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        pm = (PowerManager) getSystemService(POWER_SERVICE);
        // Only created here; the lifecycle methods below acquire and release it.
        wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "DoNotDimScreen");
        this.webView.setWebViewClient(new WebViewClient());
        // The android_asset path maps to the app's assets folder, so no network is needed.
        this.webView.loadUrl("file:///android_asset/privacy_policy.html");
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.wl.acquire();

    }

    @Override
    protected void onPause() {
        super.onPause();
        this.wl.release();
    }

}
