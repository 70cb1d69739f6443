package com.solvelix.fdownloader.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.donkihote.ilanguage.language.base.LBaseSupportActivity;

/**
 * Opens the copied post ("fburl") in a WebView, for posts whose video could not be fetched.
 */
public class WebViewActivity extends LBaseSupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // The extra holds the whole copied text, not only the link.
        webView.loadUrl(getIntent().getStringExtra("fburl"));
    }
}
