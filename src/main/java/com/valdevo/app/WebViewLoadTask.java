package com.valdevo.app;

import r1.d_2;

/**
 * Runnable that loads content into the view. Kind 0 treats data as a URL, and any other kind
 * treats it as HTML markup.
 */
public final class WebViewLoadTask implements Runnable {
    public final int kind;
    public final RustWebView view;
    public final String data;

    public WebViewLoadTask(int i, RustWebView rustWebView, String str) {
        this.kind = i;
        this.view = rustWebView;
        this.data = str;
    }

    @Override
    public final void run() {
        String str = this.data;
        RustWebView rustWebView = this.view;
        switch (this.kind) {
            case 0:
                int i = RustWebView.counter;
                d_2.e("this$0", rustWebView);
                d_2.e("$url", str);
                rustWebView.loadUrl(str);
                return;
            default:
                int i2 = RustWebView.counter;
                d_2.e("this$0", rustWebView);
                d_2.e("$html", str);
                // With no "base64" encoding, the markup is read as URL data, so '#' and '%' must
                // already be percent-encoded.
                rustWebView.loadData(str, "text/html", null);
                return;
        }
    }
}
