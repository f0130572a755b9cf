/*
 * Loads the URL passed in the intent's EXTRA_URL extra into a full-screen WebView built in code.
 */
package com.talmevex.adsdk.ad.interstitial.nativead.landing;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * An ad's landing page: its click URL in a web view.
 */
public final class LandingPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A default WebViewClient keeps followed links inside this web view rather than handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(LandingPageManager.EXTRA_URL));
    }
}
