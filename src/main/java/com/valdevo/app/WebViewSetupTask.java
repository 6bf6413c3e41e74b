/*
 * Does one of two jobs for a web view, chosen by which constructor was used. The (activity,
 * webView) form shows a non-cancelable dialog: its positive button runs DialogClickHandler's exit
 * branch and its negative button runs StayDialogClickListener. The (webView, activity) form
 * enables third-party cookies, exposes a WebviewProxyBridge to JavaScript as "WebviewProxy", and
 * makes the first web view set up this way the activity's main one.
 */
package com.valdevo.app;

import android.app.AlertDialog;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewSetupTask implements Runnable {

    public final int mode;
    public final WebView webView;
    public final MainActivity activity;

    public WebViewSetupTask(MainActivity activity, WebView webView) {
        super();
        this.mode = 0;
        this.activity = activity;
        this.webView = webView;
    }

    public WebViewSetupTask(WebView webView, MainActivity activity) {
        super();
        this.mode = 1;
        this.webView = webView;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // 询问退出或留在页面的对话框
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setMessage("\u662f\u5426\u9000\u51fa\u9875\u9762\u6216\u7559\u5728\u9875\u9762\uff1f");
                DialogClickHandler exitListener = new DialogClickHandler(this.activity, this.webView, 0);
                builder.setPositiveButton("\u9000\u51fa", exitListener);
                StayDialogClickListener stayListener = new StayDialogClickListener();
                builder.setNegativeButton("\u7559\u5728\u9875\u9762", stayListener);
                // Back presses and outside taps cannot dismiss the dialog, so one of the two
                // buttons always decides.
                builder.setCancelable(false);
                builder.create().show();
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.webView, "$webView");
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(this.webView, true);
                MainActivity.WebviewProxyBridge proxyBridge = this.activity.new WebviewProxyBridge();
                // The interface is available to pages loaded after this call, not to the page
                // already showing.
                this.webView.addJavascriptInterface(proxyBridge, "WebviewProxy");
                Log.i("ProxyOverride", "WebviewProxy registered on " + this.webView);
                // The first caller wins, and a later web view never replaces mainWebView. The
                // dialog's exit branch brings mainWebView back on screen, and ImmersiveWebviewTask
                // uses it to tell the main web view from a secondary.
                if (this.activity.mainWebView == null) {
                    activity.mainWebView = this.webView;
                    Log.i("MainActivity", "Main WebView set");
                } else {
                    Log.i("MainActivity", "Additional WebView detected (non-main)");
                }
                break;
            }
        }
    }
}
