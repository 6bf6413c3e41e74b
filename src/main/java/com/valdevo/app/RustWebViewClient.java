/*
 * Records which page each view is loading so its messages carry that URL.
 */
package com.valdevo.app;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class RustWebViewClient extends WebViewClient {
    /** The page being shown, which Ipc forwards with each message. */
    public String currentUrl;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Set at page start, before the page's scripts can post any messages.
        currentUrl = url;
        super.onPageStarted(view, url, favicon);
    }
}
