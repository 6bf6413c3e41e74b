package com.valdevo.app;

import java.util.Map;
import java.util.Set;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Result callback. Kind 0 expects a permission map and any other kind expects an activity result.
 * Each is forwarded to the matching listener on the client.
 */
public final class ChromeResultCallback implements ActivityResultCallback {
    public final int kind;
    public final RustWebChromeClient client;

    public ChromeResultCallback(RustWebChromeClient rustWebChromeClient, int i) {
        this.kind = i;
        this.client = rustWebChromeClient;
    }

    @Override
    public final void onActivityResult(Object value) {
        switch (this.kind) {
            case 0:
                Map isGranted = (Map) value;
                RustWebChromeClient rustWebChromeClient = this.client;
                int i = RustWebChromeClient.counter;
                Intrinsics.checkNotNullParameter(isGranted, "isGranted");
                // If no permission listener is set, the result is dropped.
                if (rustWebChromeClient.permissionListener != null) {
                    boolean z = true;
                    // The grant is reported as true only if every entry is true. An empty map also
                    // reports true.
                    for (Map.Entry entry : (Set<Map.Entry>) isGranted.entrySet()) {
                        if (!((Boolean) entry.getValue()).booleanValue()) {
                            z = false;
                        }
                    }
                    RustWebChromeClient.PermissionListener permissionListener = rustWebChromeClient.permissionListener;
                    Intrinsics.checkNotNull(permissionListener);
                    permissionListener.onPermissionResult(z);
                    return;
                }
                return;
            default:
                ActivityResult result = (ActivityResult) value;
                RustWebChromeClient rustWebChromeClient2 = this.client;
                int i2 = RustWebChromeClient.counter;
                Intrinsics.checkNotNullParameter(result, "result");
                RustWebChromeClient.ActivityResultListener activityResultListener = rustWebChromeClient2.activityResultListener;
                // If no activity-result listener is set, the result is discarded.
                if (activityResultListener != null) {
                    activityResultListener.onActivityResult(result);
                    return;
                }
                return;
        }
    }
}
