package com.valdevo.app;

import kotlin.jvm.internal.Intrinsics;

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
                Intrinsics.checkNotNullParameter(rustWebView, "this$0");
                Intrinsics.checkNotNullParameter(str, "$url");
                rustWebView.loadUrl(str);
                return;
            default:
                int i2 = RustWebView.counter;
                Intrinsics.checkNotNullParameter(rustWebView, "this$0");
                Intrinsics.checkNotNullParameter(str, "$html");
                // With no "base64" encoding, the markup is read as URL data, so '#' and '%' must
                // already be percent-encoded.
                rustWebView.loadData(str, "text/html", null);
                return;
        }
    }
}
