/*
 * Receives the string delivered by a WebView ValueCallback and hands it to
 * RustWebView.deliverValue, tagged with the request id captured at construction.
 */
package com.valdevo.app;

import android.webkit.ValueCallback;

public final class JsValueReceiver implements ValueCallback<String> {
    public final int requestId;
    public final RustWebView webView;

    public JsValueReceiver(RustWebView webView, int requestId) {
        this.webView = webView;
        this.requestId = requestId;
    }

    @Override
    public final void onReceiveValue(String value) {
        RustWebView.deliverValue(this.requestId, this.webView, value);
    }
}
