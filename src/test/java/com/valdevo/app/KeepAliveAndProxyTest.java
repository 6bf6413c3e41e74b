/*
 * Checks the keep-alive service's lifecycle and the proxy override bridge under Robolectric. Setup
 * clears the shared proxy state, enables both proxy features, builds the activity and takes the
 * WebviewProxy bridge from the main view. Each test turns features off as needed, calls the bridge
 * and reads the recorded rules. The keep-alive test follows the start intent from onCreate through
 * two start commands, and then the stop intent from onDestroy.
 */
package com.valdevo.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.PowerManager;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveAndProxyTest {
    private ActivityController<MainActivity> controller;
    private MainActivity.WebviewProxyBridge bridge;
    /**
     * A single shared controller that records the last applied rules, so its state carries across
     * tests unless reset.
     */
    private final webkit.WebViewProviderFactory.Controller proxy = webkit.WebViewProviderFactory.INSTANCE.controller;

    @Before
    public void start() {
        webkit.WebViewProviderFactory.INSTANCE.features.add("PROXY_OVERRIDE");
        webkit.WebViewProviderFactory.INSTANCE.features.add("PROXY_OVERRIDE_REVERSE_BYPASS");
        // Clears rules left by an earlier test; the direct executor runs the callback at once.
        proxy.clearProxyOverride(() -> { }, Runnable::run);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        bridge = (MainActivity.WebviewProxyBridge) shadowOf(controller.get().mainWebView)
                .getJavascriptInterface("WebviewProxy");
    }

    @Test
    public void keepAliveRunsInTheForegroundUntilTheActivityEnds() {
        // The intent that onCreate sent to start keep-alive; feeding it to the service runs its
        // start path.
        Intent startIntent = shadowOf(controller.get().getApplication()).getNextStartedService();
        ServiceController<KeepAliveService> service = Robolectric.buildService(KeepAliveService.class, startIntent)
                .create().startCommand(0, 1);
        NotificationChannel channel = service.get().getSystemService(NotificationManager.class)
                .getNotificationChannel("wasteland_keep_alive_channel");
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
        assertFalse(channel.canShowBadge());
        assertEquals(10086, shadowOf(service.get()).getLastForegroundNotificationId());
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("AI实验室连接守护中", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("专用网络与本地计算服务正在后台持续驻留",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        // An ongoing notification cannot be swiped away by the user.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        assertTrue(KeepAliveService.isRunning);

        // A repeated start must reuse the wake lock rather than take a new one.
        service.startCommand(0, 2);
        assertSame(lock, ShadowPowerManager.getLatestWakeLock());

        // Destroying the activity sends a second intent, whose action tells the service to stop.
        controller.destroy();
        Intent stopIntent = shadowOf(controller.get().getApplication()).getNextStartedService();
        assertEquals("com.valdevo.app.action.STOP_KEEP_ALIVE", stopIntent.getAction());
        service.withIntent(stopIntent).startCommand(0, 3);
        assertFalse(lock.isHeld());
        assertFalse(KeepAliveService.isRunning);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    private static List<String> proxyLog() {
        // Collects only the messages logged under the ProxyOverride tag, in order.
        return ShadowLog.getLogsForTag("ProxyOverride").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void proxyOverrideIsAppliedAndCleared() {
        bridge.applyProxyOverride();
        // Two rules for every host: the SOCKS5 proxy first, then direct as the fallback.
        assertArrayEquals(new String[][] {{"*", "socks5://127.0.0.1:1055"}, {"*", "direct://"}}, proxy.rules);
        // 65 bypass entries: second octets 64 through 127 give 64 patterns at indexes 0 to 63, and
        // index 64 holds a domain pattern.
        assertEquals(65, proxy.bypassRules.length);
        assertEquals("100.64.*", proxy.bypassRules[0]);
        assertEquals("100.127.*", proxy.bypassRules[63]);
        assertEquals("*.ts.net", proxy.bypassRules[64]);
        // With reverse bypass, the list names the only hosts sent through the proxy, so all other
        // hosts go direct.
        assertTrue(proxy.reverseBypass);
        assertTrue(proxyLog().contains("SOCKS5 Proxy applied"));

        bridge.clearProxyOverride();
        assertNull(proxy.rules);
        assertTrue(proxyLog().contains("Proxy Override cleared"));
    }

    @Test
    public void withoutReverseBypassEveryHostIsProxied() {
        webkit.WebViewProviderFactory.INSTANCE.features.remove("PROXY_OVERRIDE_REVERSE_BYPASS");
        bridge.applyProxyOverride();
        assertEquals(2, proxy.rules.length);
        // Without that feature the bypass list stays empty, so the proxy rules apply to every
        // host.
        assertEquals(0, proxy.bypassRules.length);
        assertFalse(proxy.reverseBypass);
    }

    @Test
    public void withoutProxyOverrideOnlyLogs() {
        webkit.WebViewProviderFactory.INSTANCE.features.remove("PROXY_OVERRIDE");
        bridge.applyProxyOverride();
        bridge.clearProxyOverride();
        assertNull(proxy.rules);
        // One message for the apply call and one for the clear call, with no rules set.
        assertEquals(2, proxyLog().stream().filter("PROXY_OVERRIDE not supported"::equals).count());
    }
}
