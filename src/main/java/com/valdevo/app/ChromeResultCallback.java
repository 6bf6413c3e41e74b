/*
 * Routes an activity result to a listener held by the RustWebChromeClient, chosen by kind. Kind 0
 * treats the value as a permission request result, a map from permission to granted flag, and
 * reports whether every entry was granted. Any other kind treats the value as an ActivityResult
 * and passes it to the client's activityResultListener.
 */
package com.valdevo.app;

import java.util.Map;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ChromeResultCallback implements ActivityResultCallback {
    public final int kind;
    public final RustWebChromeClient client;

    public ChromeResultCallback(RustWebChromeClient client, int kind) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final void onActivityResult(Object value) {
        switch (this.kind) {
            case 0:
                Map<String, Boolean> isGranted = (Map<String, Boolean>) value;
                Intrinsics.checkNotNullParameter(isGranted, "isGranted");
                // With no permission listener registered, the result is dropped and nothing is
                // reported.
                if (this.client.permissionListener != null) {
                    // Starts true, so an empty map is reported as all granted.
                    boolean allGranted = true;
                    for (Map.Entry<String, Boolean> entry : isGranted.entrySet()) {
                        if (!entry.getValue()) {
                            allGranted = false;
                        }
                    }
                    RustWebChromeClient.PermissionListener permissionListener = this.client.permissionListener;
                    Intrinsics.checkNotNull(permissionListener);
                    permissionListener.onPermissionResult(allGranted);
                    return;
                }
                return;
            default:
                ActivityResult result = (ActivityResult) value;
                Intrinsics.checkNotNullParameter(result, "result");
                RustWebChromeClient.ActivityResultListener activityResultListener = this.client.activityResultListener;
                // A result that arrives while no activity result listener is set is ignored.
                if (activityResultListener != null) {
                    activityResultListener.onActivityResult(result);
                    return;
                }
                return;
        }
    }
}
