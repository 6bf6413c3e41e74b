/*
 * The channel settings pass through static fields, so the steps must run in order: prepareChannel,
 * newChannel, configureChannel, finishChannel.
 */
package platform;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

/**
 * API 26 calls of KeepAliveService: the keep-alive notification channel, made in four steps, and
 * the foreground start.
 */
public final class Api26Calls {
    private static CharSequence channelName;
    private static String channelDescription;

    /**
     * Must run before newChannel and configureChannel, which read these fields; otherwise they get
     * a null name and description.
     */
    public static void prepareChannel() {
        channelName = "连接守护";
        channelDescription = "保持专用网络与本地计算服务在后台运行";
    }

    public static NotificationChannel newChannel() {
        // The id is the one KeepAliveAndProxyTest looks up.
        return new NotificationChannel("wasteland_keep_alive_channel", channelName, NotificationManager.IMPORTANCE_LOW);
    }

    public static void configureChannel(NotificationChannel channel) {
        channel.setDescription(channelDescription);
    }

    public static void finishChannel(NotificationChannel channel) {
        // Quiet: no badge, sound or vibration.
        channel.setShowBadge(false);
        channel.setSound(null, null);
        channel.enableVibration(false);
    }

    public static void startForegroundService(Context context, Intent intent) {
        // A service started this way must call startForeground soon afterwards, or Android stops
        // it.
        context.startForegroundService(intent);
    }
}
