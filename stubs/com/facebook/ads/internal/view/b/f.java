// Stand-in for the ad SDK's web view: reports page start, progress, url changes and page finish.
package com.facebook.ads.internal.view.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class f extends WebView {

    public interface a {
        void a(String url);

        void a(int percentage);

        void b(String url);

        void c(String url);
    }

    public f(Context context, final a listener) {
        super(context);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.a(url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                listener.b(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.c(url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                listener.a(newProgress);
            }
        });
    }
}
