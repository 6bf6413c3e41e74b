/*
 * Passes script messages from the web view to native code: each non-null message goes, with the
 * client's current URL, to the native ipc method loaded from app_lib.
 */
package com.valdevo.app;

import android.webkit.JavascriptInterface;

public final class Ipc {
  public final RustWebViewClient webViewClient;

  public Ipc(RustWebViewClient webViewClient) {
    this.webViewClient = webViewClient;
  }

  static {
    System.loadLibrary("app_lib");
  }

  @JavascriptInterface
  public final void postMessage(String message) {
    if (message != null) {
      ipc(webViewClient.currentUrl, message);
    }
  }

  private final native void ipc(String url, String message);
}
