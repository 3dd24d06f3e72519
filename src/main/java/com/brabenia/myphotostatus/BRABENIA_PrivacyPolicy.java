/*
 * Shows the privacy policy page named by the privacy_link string in a full-screen WebView.
 * onCreate finds the views, sets the header text and the WebView settings, then calls init. init
 * starts the load and shows a progress bar, which the WebViewClient hides when the page finishes.
 */
package com.brabenia.myphotostatus;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brabenia.myphotostatus.utils.HelperResizer;

public class BRABENIA_PrivacyPolicy extends AppCompatActivity {

    Context context;
    WebView webView;
    ProgressBar progressBar;
    TextView headerText;

    /**
     * Takes a View, so a layout click handler can call it; it goes through onBackPressed.
     */
    public void back(View view) {
        onBackPressed();
    }


    public void forUI() {
        HelperResizer.getheightandwidth(this);
        HelperResizer.setHeight(this, findViewById(R.id.relative_header), 150);
        HelperResizer.setSize(findViewById(R.id.ivback), 70, 70, true);
    }

    public void init() {
        webView.loadUrl(getResources().getString(R.string.privacy_link));
        webView.requestFocus();
        // The bar stays visible until onPageFinished hides it.
        progressBar.setVisibility(View.VISIBLE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Full-screen mode hides the status bar while the policy is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = BRABENIA_PrivacyPolicy.this;
        headerText = findViewById(R.id.my_header_text);
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.wv_privacy_policy);

        headerText.setText("Privacy Policy");
        WebSettings webSettings = webView.getSettings();

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // No cache, so each visit fetches the policy from the network and shows its latest text.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);

        // Hardware layers are used from KitKat on; older releases draw the WebView in software.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        init();
    }
}
