/*
 * Runnable that carries out one MainActivity request, chosen by mode: 0 records which tab is
 * shown, 1 opens a system settings screen, and any other mode opens a URL in an external app. The
 * activity and a single string payload are captured at construction. Each branch checks that both
 * are non-null before use and throws otherwise.
 */
package com.valdevo.app;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivityTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final String payload;

    /**
     * Fixes mode 0, so this constructor only ever builds a tab state update.
     */
    public MainActivityTask(MainActivity activity, String tab) {
        this.mode = 0;
        this.activity = activity;
        this.payload = tab;
    }

    @Override
    public final void run() {
        List<String> actions;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(payload, "$tab");
                // Only the exact, case-sensitive values dashboard and login set the flag; any
                // other tab clears it.
                activity.onDashboard = payload.equals("dashboard") || payload.equals("login");
                Log.i("MainActivity", "Tab state updated: " + payload + ", isAtDashboard=" + activity.onDashboard);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(payload, "$action");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A non-empty payload is tried before the built-in fallbacks. For example, payload
                // X gives five actions with X first, while an empty payload gives only the four
                // fallbacks.
                if (payload.length() > 0) {
                    actions = CollectionsKt.listOf(new String[]{payload, "android.settings.WIRELESS_DEBUGGING_SETTINGS", "android.settings.APPLICATION_DEVELOPMENT_SETTINGS", "android.settings.DEVICE_INFO_SETTINGS", "android.settings.SETTINGS"});
                } else {
                    actions = CollectionsKt.listOf(new String[]{"android.settings.WIRELESS_DEBUGGING_SETTINGS", "android.settings.APPLICATION_DEVELOPMENT_SETTINGS", "android.settings.DEVICE_INFO_SETTINGS", "android.settings.SETTINGS"});
                }
                Iterator<String> it = actions.iterator();
                while (it.hasNext()) {
                    final String action = it.next();
                    // A launch that throws, for example when no activity handles the action, is
                    // logged and the next action is tried. If every action fails, nothing opens
                    // and only warnings remain.
                    try {
                        Log.i("MainActivity", "Attempting native startActivity for action: " + action);
                        final Intent intent = new Intent(action);
                        // The screen opens in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        Log.i("MainActivity", "Successfully launched settings intent: " + action);
                    } catch (Exception e) {
                        Log.w("MainActivity", "Failed launching settings action " + action + ": " + e.getMessage());
                        continue;
                    }
                    // Stop at the first settings screen that opens.
                    break;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(payload, "$url");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                try {
                    Log.i("MainActivity", "JS requested openExternalBrowser: ".concat(payload));
                    // The payload is parsed as a URI for ACTION_VIEW. A launch failure is logged
                    // and not rethrown, so the caller never sees it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payload));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    Log.i("MainActivity", "openExternalBrowser successfully launched Intent for ".concat(payload));
                    return;
                } catch (Exception e) {
                    Log.e("MainActivity", "Failed to launch external browser for ".concat(payload), e);
                    return;
                }
        }
    }

    /**
     * General constructor. The argument order differs from the tab constructor; mode 1 means a
     * settings action and any other value a URL.
     */
    public MainActivityTask(String payload, MainActivity activity, int mode) {
        this.mode = mode;
        this.payload = payload;
        this.activity = activity;
    }
}
