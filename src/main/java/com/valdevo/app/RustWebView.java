/*
 * Callers on any thread may use these methods, since each posts its work to the view's own queue;
 * script results travel back through deliverValue, matched by id.
 */
package com.valdevo.app;

import android.content.Context;
import android.webkit.WebView;

/** The WebView that the native core drives: its loads and scripts run on the UI thread. */
public class RustWebView extends WebView {

    public RustWebView(Context context) {
        super(context);
    }

    public void loadUrlMainThread(String url) {
        post(new WebViewLoadTask(0, this, url));
    }

    public void loadHTMLMainThread(String html) {
        post(new WebViewLoadTask(1, this, html));
    }

    /** Evaluates the script; its result goes back to the native core with the id. */
    public void evalScript(int id, String script) {
        // The id travels with the receiver so the native core can match each result to its
        // request.
        post(() -> evaluateJavascript(script, new JsValueReceiver(this, id)));
    }

    /** Hands a script's result to the native core. */
    public static native void deliverValue(int id, RustWebView view, String result);
}
