/*
 * Builds log tags: with no parts it returns "Tauri"; otherwise it joins the parts with slashes, so
 * ("Ipc", "x") gives "Tauri/Ipc/x".
 */
package com.valdevo.app;

import android.text.TextUtils;

public final class Logger {
  public static final class Companion {
    public static String buildTag(String... tags) {
      if (tags.length == 0) {
        return "Tauri";
      }
      return "Tauri/" + TextUtils.join("/", tags);
    }
  }
}
