package com.valdevo.app;

import android.webkit.ValueCallback;

/**
 * Receives the result of an evaluated script and passes it to RustWebView.deliverValue, along with
 * the request id this receiver was created with.
 */
public final class JsValueReceiver implements ValueCallback {
    public final int requestId;
    public final RustWebView webView;

    public JsValueReceiver(RustWebView rustWebView, int i) {
        this.webView = rustWebView;
        this.requestId = i;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        int i = this.requestId;
        RustWebView rustWebView = this.webView;
        RustWebView.deliverValue(i, rustWebView, str);
    }
}
