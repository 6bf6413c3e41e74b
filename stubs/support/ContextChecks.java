package support;

import android.content.Context;

/** Stand-in for the support library's context check: the framework's permission check. */
public final class ContextChecks {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
