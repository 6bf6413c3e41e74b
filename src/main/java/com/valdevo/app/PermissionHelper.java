/*
 * Reports whether every listed permission is granted. It returns false at the first check that is
 * not 0 (granted), and an empty array yields true.
 */
package com.valdevo.app;

import android.content.Context;

public final class PermissionHelper {
  public static boolean hasPermissions(Context context, String[] permissions) {
    for(int i = 0; i < permissions.length; ++i) {
      if (context.checkSelfPermission(permissions[i]) != 0) {
        return false;
      }
    }

    return true;
  }
}
