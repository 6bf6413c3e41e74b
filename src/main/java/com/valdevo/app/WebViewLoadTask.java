/*
 * Runnable that holds a load for a RustWebView until it runs. Kind 0 loads the data as a URL, and
 * any other kind loads it as an HTML string.
 */
package com.valdevo.app;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewLoadTask implements Runnable {
    public final int kind;
    public final RustWebView view;
    public final String data;

    public WebViewLoadTask(int kind, RustWebView view, String data) {
        this.kind = kind;
        this.view = view;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.view, "this$0");
                Intrinsics.checkNotNullParameter(this.data, "$url");
                this.view.loadUrl(this.data);
                return;
            default:
                Intrinsics.checkNotNullParameter(this.view, "this$0");
                Intrinsics.checkNotNullParameter(this.data, "$html");
                // Passing null as the encoding means the string is not treated as base64.
                this.view.loadData(this.data, "text/html", null);
                return;
        }
    }
}
