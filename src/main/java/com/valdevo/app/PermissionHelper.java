package com.valdevo.app;

import android.content.Context;

import support.ContextChecks;

public final class PermissionHelper {
  public static boolean hasPermissions(Context context, String[] permissions) {
    for(int i = 0; i < permissions.length; ++i) {
      // Any non-zero result counts as denied; an empty array returns true.
      if (ContextChecks.checkSelfPermission(context, permissions[i]) != 0) {
        return false;
      }
    }

    return true;
  }
}
