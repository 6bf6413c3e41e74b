/*
 * Runs one of two UI actions on MainActivity, and mode picks which. Mode 0 closes the active
 * secondary web view: it navigates back if that view has external back history, and otherwise
 * posts WebViewSetupTask's exit-or-stay dialog. Any other mode undoes the dialog's exit button,
 * putting each non-main web view's root back on screen and hiding the main web view.
 */
package com.valdevo.app;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class ImmersiveWebviewTask implements Runnable {

    public final int mode;
    public final MainActivity activity;

    public ImmersiveWebviewTask(MainActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Log.i("MainActivity", "closeImmersiveWebview called from JS");
                WebView secondary = this.activity.findActiveSecondary();
                if (secondary != null) {
                    // Back navigation is tried first, so the dialog only appears once there is no
                    // external history left to step through.
                    if (MainActivity.hasExternalBackHistory(secondary)) {
                        secondary.goBack();
                        Log.i("MainActivity", "closeImmersive: secondary.goBack()");
                    } else {
                        // The argument order (activity, webView) selects WebViewSetupTask's dialog
                        // mode, not its setup mode.
                        activity.runOnUiThread(new WebViewSetupTask(this.activity, secondary));
                    }
                } else {
                    Log.w("MainActivity", "closeImmersive: no active secondary found!");
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Iterator<WebView> iterator = this.activity.getAllWebViews().iterator();
                while (iterator.hasNext()) {
                    WebView secondary = iterator.next();
                    // Each non-main web view is brought to front in iteration order, so with
                    // several of them the last one ends on top and keeps focus. The main web view
                    // is hidden again on every pass, and if there is no secondary, nothing
                    // changes.
                    if (!Intrinsics.areEqual(secondary, this.activity.mainWebView)) {
                        // bring the secondary's root back on screen
                        View root = this.activity.findRootUnderContent(secondary);
                        root.setVisibility(View.VISIBLE);
                        root.setTranslationY(0f);
                        root.bringToFront();
                        secondary.setVisibility(View.VISIBLE);
                        secondary.setTranslationY(0f);
                        secondary.requestFocus();
                        if (this.activity.mainWebView != null) {
                            View mainRoot = this.activity.findRootUnderContent(this.activity.mainWebView);
                            mainRoot.setVisibility(View.GONE);
                            this.activity.mainWebView.setVisibility(View.GONE);
                        }
                        Log.i("MainActivity", "showImmersiveWebview: restored on-screen");
                    }
                }
                break;
            }
        }
    }
}
