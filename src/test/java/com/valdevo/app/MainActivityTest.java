/*
 * Drives MainActivity under Robolectric through its bridge and back button, and checks what it
 * starts and shows. Setup idles the main looper so the posted load and view setup have run before
 * each test. The immersive tests open a second page with openWebView, then answer the confirm
 * dialog through click, which also checks that the dialog closed.
 */
package com.valdevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private MainActivity.WebviewProxyBridge bridge;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without this, the posted URL load has not run and getLastLoadedUrl would not match.
        shadowOf(Looper.getMainLooper()).idle();
        bridge = (MainActivity.WebviewProxyBridge) shadowOf(activity.mainWebView).getJavascriptInterface("WebviewProxy");
    }

    @Test
    public void startOpensMainPageAndStartsKeepAlive() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of content is the main page, since later pages are appended after it.
        RustWebView main = (RustWebView) content.getChildAt(0);
        assertSame(main, activity.mainWebView);
        assertTrue(shadowOf(main).getJavascriptInterface("ipc") instanceof Ipc);
        assertNotNull(bridge);
        assertEquals(MainActivity.START_URL, shadowOf(main).getLastLoadedUrl());
        // Proves that onCreate started the keep-alive service.
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(KeepAliveService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void tabStateDecidesTheBackButton() {
        RustWebView main = (RustWebView) activity.mainWebView;
        bridge.updateTabState("dashboard");
        // On the dashboard, back moves the task to the background, so the activity is not
        // finishing.
        activity.onBackPressed();
        assertTrue(activity.onDashboard);
        assertFalse(activity.isFinishing());

        // Any other tab clears onDashboard, so the main page's history decides the next back
        // press.
        bridge.updateTabState("settings");
        shadowOf(main).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(main).getGoBackInvocations());

        shadowOf(main).setCanGoBack(false);
        // With no history left, back falls through to the default and the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsFallBackToTheFirstActionAndroidAccepts() {
        // Robolectric now rejects intents that no activity handles, so only the registered
        // development settings action can start.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "Settings";
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"), info);
        // An action with no handler must fall back, and exactly one activity is started.
        bridge.openSettings("com.example.NO_SUCH_SETTINGS");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DEVELOPMENT_SETTINGS", started.getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void externalBrowserOpensTheUrl() {
        bridge.openExternalBrowser("https://example.com/docs");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/docs", started.getDataString());
        // The flag opens the browser in its own task.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private WebView openSecondary() {
        // Not the main page, since mainWebView already holds the first view.
        WebView secondary = activity.openWebView("http://tauri.localhost/page");
        // Lets the posted load and setup run before the view is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(secondary, activity.findActiveSecondary());
        return secondary;
    }

    private void click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closeGoesBackInTheSecondaryHistory() {
        WebView secondary = openSecondary();
        shadowOf(secondary).setCanGoBack(true);
        // With history available, close only goes back and shows no dialog.
        bridge.closeImmersiveWebview();
        assertEquals(1, shadowOf(secondary).getGoBackInvocations());
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void exitMovesTheSecondaryOffAndShowBringsItBack() {
        WebView secondary = openSecondary();
        // With no history, close asks first, and the positive button confirms leaving.
        bridge.closeImmersiveWebview();
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.GONE, secondary.getVisibility());
        // Besides GONE, the page is moved far above the screen, and the main page is shown again.
        assertEquals(-10000f, secondary.getTranslationY(), 0f);
        assertEquals(View.VISIBLE, activity.mainWebView.getVisibility());
        assertNull(activity.findActiveSecondary());

        // Showing undoes both: the page is visible at offset zero and the main page is hidden.
        bridge.showImmersiveWebview();
        assertEquals(View.VISIBLE, secondary.getVisibility());
        assertEquals(0f, secondary.getTranslationY(), 0f);
        assertEquals(View.GONE, activity.mainWebView.getVisibility());
        assertSame(secondary, activity.findActiveSecondary());
    }

    @Test
    public void backOnASecondaryAsksAndStayKeepsIt() {
        WebView secondary = openSecondary();
        // Back with a secondary open asks through the same dialog, and the negative button keeps
        // the page.
        activity.onBackPressed();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertSame(secondary, activity.findActiveSecondary());
        assertFalse(activity.isFinishing());
    }
}
