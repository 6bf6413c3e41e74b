package com.valdevo.app;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable whose behaviour depends on mode. Mode 0 records the current tab, mode 1 opens a
 * settings screen, and any other mode opens payload as a URL.
 */
public final class MainActivityTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final String payload;

    /**
     * This constructor always builds a mode 0 task, with payload holding the tab name.
     */
    public MainActivityTask(MainActivity mainActivity, String str) {
        this.mode = 0;
        this.activity = mainActivity;
        this.payload = str;
    }

    @Override
    public final void run() {
        Iterable t;
        String str = this.payload;
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(str, "$tab");
                // Only "dashboard" and "login" count as being at the dashboard. Any other tab
                // name, including an empty one, clears the flag.
                mainActivity.onDashboard = str.equals("dashboard") || str.equals("login");
                Log.i("MainActivity", "Tab state updated: " + str + ", isAtDashboard=" + mainActivity.onDashboard);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(str, "$action");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // A non-empty payload is tried first as an action of its own, ahead of the fixed
                // fallbacks. An empty payload is left out instead of being launched as an empty
                // action.
                if (str.length() > 0) {
                    t = CollectionsKt.listOf(new String[]{str, "android.settings.WIRELESS_DEBUGGING_SETTINGS", "android.settings.APPLICATION_DEVELOPMENT_SETTINGS", "android.settings.DEVICE_INFO_SETTINGS", "android.settings.SETTINGS"});
                } else {
                    t = CollectionsKt.listOf(new String[]{"android.settings.WIRELESS_DEBUGGING_SETTINGS", "android.settings.APPLICATION_DEVELOPMENT_SETTINGS", "android.settings.DEVICE_INFO_SETTINGS", "android.settings.SETTINGS"});
                }
                Iterator it = t.iterator();
                while (it.hasNext()) {
                    final String str2 = (String) it.next();
                    try {
                        Log.i("MainActivity", "Attempting native startActivity for action: " + str2);
                        final Intent intent = new Intent(str2);
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the screen opens in its
                        // own task.
                        intent.addFlags(268435456);
                        mainActivity.startActivity(intent);
                        Log.i("MainActivity", "Successfully launched settings intent: " + str2);
                    } catch (Exception e) {
                        Log.w("MainActivity", "Failed launching settings action " + str2 + ": " + e.getMessage());
                        continue;
                    }
                    // Stop at the first settings screen that opens.
                    break;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(str, "$url");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                try {
                    Log.i("MainActivity", "JS requested openExternalBrowser: ".concat(str));
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(str));
                    intent2.addFlags(268435456);
                    mainActivity.startActivity(intent2);
                    Log.i("MainActivity", "openExternalBrowser successfully launched Intent for ".concat(str));
                    return;
                } catch (Exception e2) {
                    Log.e("MainActivity", "Failed to launch external browser for ".concat(str), e2);
                    return;
                }
        }
    }

    /**
     * Any mode other than 0 or 1 takes the URL branch.
     */
    public MainActivityTask(String str, MainActivity mainActivity, int i) {
        this.mode = i;
        this.payload = str;
        this.activity = mainActivity;
    }
}
