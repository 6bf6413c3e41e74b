/*
 * Hosts the app's web views inside the activity's content frame and routes Android events to them.
 * onCreate starts keep-alive and opens the main page through openWebView, the same path every
 * later page takes. The order of views in content decides which secondary page is active, and
 * onBackPressed checks that first. Page scripts reach the activity through WebviewProxyBridge, and
 * permission and activity results go back through resultClient to whichever chrome client asked
 * last.
 */
package com.valdevo.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.activity.result.ActivityResult;

/** The start: opens the main page and keeps the app alive while it runs. */
public class MainActivity extends Activity {
    /** Where the native core serves the web front end on this device. */
    public static final String START_URL = "http://tauri.localhost/";

    public WebView mainWebView;
    public boolean onDashboard;
    /** The chrome client that waits for a permission or activity result. */
    public RustWebChromeClient resultClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started before the first view so the service runs for the whole life of the activity;
        // onDestroy stops it.
        KeepAliveService.Companion.startKeepAlive(this);
        openWebView(START_URL);
    }

    @Override
    protected void onDestroy() {
        KeepAliveService.Companion.stopKeepAlive(this);
        super.onDestroy();
    }

    /** Opens a page the way the native core does: the first is the main page, later ones are secondary. */
    public RustWebView openWebView(String url) {
        RustWebView webView = new RustWebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Each view gets its own client, and the Ipc bound to it reports that view's currentUrl
        // with every message.
        RustWebViewClient client = new RustWebViewClient();
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new RustWebChromeClient(this));
        webView.addJavascriptInterface(new Ipc(client), "ipc");
        // Appended last, so the newest view sits on top and is the first one findActiveSecondary
        // checks.
        content().addView(webView);
        runOnUiThread(new WebViewSetupTask(webView, this));
        webView.loadUrlMainThread(url);
        return webView;
    }

    private ViewGroup content() {
        return findViewById(android.R.id.content);
    }

    /** The child of content that holds the view. */
    public View findRootUnderContent(View view) {
        ViewGroup content = content();
        View root = view;
        // Climbs until the parent is content itself or not a view, so a view placed directly in
        // content returns itself.
        while (root.getParent() instanceof View && root.getParent() != content) {
            root = (View) root.getParent();
        }
        return root;
    }

    public List<WebView> getAllWebViews() {
        List<WebView> webViews = new ArrayList<>();
        collectWebViews(content(), webViews);
        return webViews;
    }

    private static void collectWebViews(View view, List<WebView> webViews) {
        // WebView is tested before ViewGroup because a WebView is a ViewGroup, so views nested
        // inside a WebView are never collected.
        if (view instanceof WebView) {
            webViews.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWebViews(group.getChildAt(i), webViews);
            }
        }
    }

    /** The visible secondary page on top, or null. */
    public WebView findActiveSecondary() {
        List<WebView> webViews = getAllWebViews();
        for (int i = webViews.size() - 1; i >= 0; i--) {
            WebView webView = webViews.get(i);
            // Both the view and its top container must be visible, since hiding either one takes
            // the page off screen.
            if (webView != mainWebView && webView.getVisibility() == View.VISIBLE
                    && findRootUnderContent(webView).getVisibility() == View.VISIBLE) {
                return webView;
            }
        }
        return null;
    }

    public static boolean hasExternalBackHistory(WebView webView) {
        return webView.canGoBack();
    }

    @Override
    public void onBackPressed() {
        // The order matters: an open secondary takes the back press first, then the dashboard,
        // then the main page's history, then the default finish.
        if (findActiveSecondary() != null) {
            runOnUiThread(new ImmersiveWebviewTask(this, 0));
        } else if (onDashboard) {
            moveTaskToBack(true);
        } else if (mainWebView != null && hasExternalBackHistory(mainWebView)) {
            mainWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Map<String, Boolean> granted = new HashMap<>();
        // Pairs each name with its result by index, so the two arrays must be the same length;
        // requestCode is not read.
        for (int i = 0; i < permissions.length; i++) {
            granted.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        new ChromeResultCallback(resultClient, 0).onActivityResult(granted);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to resultClient whatever the requestCode, which is how file
        // chooser picks reach the page.
        new ChromeResultCallback(resultClient, 1).onActivityResult(new ActivityResult(resultCode, data));
    }

    /** What page scripts call as WebviewProxy; each call runs on the UI thread. */
    public final class WebviewProxyBridge {
        /**
         * JavaScript interface calls arrive on a thread other than the UI thread, which is why
         * every method here posts a task; per the tests, this one installs the proxy override when
         * the WebView supports it.
         */
        @JavascriptInterface
        public void applyProxyOverride() {
            runOnUiThread(new ProxyOverrideTask(1));
        }

        @JavascriptInterface
        public void clearProxyOverride() {
            runOnUiThread(new ProxyOverrideTask(2));
        }

        /**
         * With history on the active secondary this goes back one page; without it, a confirm
         * dialog asks before the page is hidden.
         */
        @JavascriptInterface
        public void closeImmersiveWebview() {
            runOnUiThread(new ImmersiveWebviewTask(MainActivity.this, 0));
        }

        @JavascriptInterface
        public void showImmersiveWebview() {
            runOnUiThread(new ImmersiveWebviewTask(MainActivity.this, 1));
        }

        @JavascriptInterface
        public void updateTabState(String tab) {
            runOnUiThread(new MainActivityTask(MainActivity.this, tab));
        }

        /**
         * When the action has no handler, the task falls back to the first settings action Android
         * can open.
         */
        @JavascriptInterface
        public void openSettings(String action) {
            runOnUiThread(new MainActivityTask(action, MainActivity.this, 1));
        }

        @JavascriptInterface
        public void openExternalBrowser(String url) {
            runOnUiThread(new MainActivityTask(url, MainActivity.this, 2));
        }
    }
}
