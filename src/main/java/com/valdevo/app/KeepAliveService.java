/*
 * Runs a foreground service that shows an ongoing low-priority notification and holds a partial
 * wake lock while the app works in the background. Companion sends an intent carrying a start or a
 * stop action. onStartCommand reads that action and either tears down through
 * stopForegroundService, or builds the notification, calls startForeground and acquires the lock.
 * onCreate registers the notification channel on Android O and later, before any start command
 * builds a notification against it. The static isRunning flag is set true after a start and false
 * in stopForegroundService, so other code can read the state without binding.
 */
package com.valdevo.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import platform.Api26Calls;

/**
 * KeepAliveService - 前台保活服务
 *
 * 职责：
 * 1. 维持应用进程优先级，减少被系统回收的概率
 */
public final class KeepAliveService extends Service {
    /** 服务是否正在运行 */
    public static volatile boolean isRunning;
    
    /** 唤醒锁，防止 CPU 休眠 */
    public PowerManager.WakeLock wakeLock;

    /**
     * Binding is not supported, so clients control the service only through start intents.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.i("KeepAliveService", "KeepAliveService onCreate");
        // Channels exist only from API 26. On older releases the builder is created without a
        // channel id, so nothing is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Api26Calls.prepareChannel();
            NotificationChannel channel = Api26Calls.newChannel();
            Api26Calls.configureChannel(channel);
            Api26Calls.finishChannel(channel);
            Object notificationService = getSystemService(Context.NOTIFICATION_SERVICE);
            // A null or unexpected service object becomes null, so channel registration is skipped
            // rather than failing with a cast exception.
            if (!(notificationService instanceof NotificationManager)) {
                notificationService = null;
            }
            NotificationManager notificationManager = (NotificationManager) notificationService;
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public final void onDestroy() {
        Log.i("KeepAliveService", "KeepAliveService onDestroy");
        // Releasing the lock and leaving the foreground here also covers destruction that did not
        // come from a stop action.
        stopForegroundService();
        super.onDestroy();
    }

    /**
     * 停止前台服务，并清理 WakeLock。
     */
    public final void stopForegroundService() {
        Log.i("KeepAliveService", "KeepAliveService stopping foreground service");
        // A failed release is only logged, so the flag reset and stopForeground below still run.
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                Log.i("KeepAliveService", "WakeLock released");
            }
        } catch (Exception e) {
            Log.w("KeepAliveService", "Failed to release wake lock: " + e.getMessage());
        }
        // isRunning is cleared before the foreground state is dropped, so readers see the service
        // as stopped as soon as teardown begins.
        isRunning = false;
        // STOP_FOREGROUND_REMOVE also dismisses the ongoing notification. stopSelf then ends the
        // service, and onDestroy calls this method again; the isHeld check keeps the lock from
        // being released twice.
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as when the system recreates a sticky service, or a missing action is
        // treated as a start request.
        String action = intent != null ? intent.getAction() : null;
        if (action == null) {
            action = "com.valdevo.app.action.START_KEEP_ALIVE";
        }
        Log.i("KeepAliveService", "KeepAliveService onStartCommand action=" + action);
        // Stop returns START_NOT_STICKY so the system does not recreate the service after it stops
        // itself.
        if (action.equals("com.valdevo.app.action.STOP_KEEP_ALIVE")) {
            stopForegroundService();
            return START_NOT_STICKY;
        }
        Intent mainIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of stacking a
        // new one when the notification is tapped.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int sdkInt = Build.VERSION.SDK_INT;
        int requestCode = 0;
        // FLAG_IMMUTABLE is required for pending intents from API 31. UPDATE_CURRENT refreshes the
        // existing intent for request code 0 on each start instead of creating another.
        int intentFlags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, mainIntent, intentFlags);
        ArrayList actions = new ArrayList<>();
        ArrayList persons = new ArrayList<>();
        ArrayList invisibleActions = new ArrayList<>();
        // This bare Notification only supplies default field values (when, icon, flags, sound,
        // lights) that the builder chain below copies over.
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        ArrayList people = new ArrayList<>();
        // 标题与正文超过 5120 个字符时截断
        CharSequence contentTitle = "AI实验室连接守护中";
        if ("AI实验室连接守护中".length() > 5120) {
            contentTitle = "AI实验室连接守护中".subSequence(0, 5120);
        }
        CharSequence contentText = "专用网络与本地计算服务正在后台持续驻留";
        if ("专用网络与本地计算服务正在后台持续驻留".length() > 5120) {
            contentText = "专用网络与本地计算服务正在后台持续驻留".subSequence(0, 5120);
        }
        notification.icon = R.mipmap.ic_launcher;
        // This flag makes the setOngoing check below yield true, so the user cannot swipe the
        // notification away.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        Bundle extrasCopy = new Bundle();
        Notification.Builder builder;
        if (sdkInt >= Build.VERSION_CODES.O) {
            // On O and later the notification is posted to this channel id, which has to name a
            // channel that exists by the time startForeground runs.
            builder = new Notification.Builder(this, "wasteland_keep_alive_channel");
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView).setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(notification.defaults)
                .setContentTitle(contentTitle).setContentText(contentText).setContentInfo(null)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(null, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setNumber(0).setProgress(0, 0, false);
        builder.setLargeIcon((Icon) null);
        // Low priority keeps the notification quiet on releases before O, where priority rather
        // than channel importance decides how it alerts.
        builder.setSubText(null).setUsesChronometer(false).setPriority(Notification.PRIORITY_LOW);
        // 动作列表恒为空，元素类型不匹配时抛出异常
        Iterator actionIterator = actions.iterator();
        if (actionIterator.hasNext()) {
            actionIterator.next().getClass();
            throw new ClassCastException();
        }
        builder.setShowWhen(true);
        builder.setLocalOnly(false);
        builder.setGroup(null);
        builder.setSortKey(null);
        builder.setGroupSummary(false);
        builder.setCategory(null);
        builder.setColor(Notification.COLOR_DEFAULT);
        // VISIBILITY_PRIVATE hides the title and text on a secure lock screen while still showing
        // that the notification exists.
        builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        builder.setPublicVersion(null);
        builder.setSound(notification.sound, notification.audioAttributes);
        // Before API 28, person entries and plain people strings are merged through an ArraySet,
        // which drops duplicates. With both lists empty here, the result is an empty list.
        if (sdkInt < Build.VERSION_CODES.P) {
            int size = persons.size();
            ArrayList personKeys = new ArrayList<>(size);
            Iterator personIterator = persons.iterator();
            if (personIterator.hasNext()) {
                personIterator.next().getClass();
                throw new ClassCastException();
            }
            int personKeyCount = personKeys.size();
            int capacity = people.size() + personKeyCount;
            ArraySet merged = new ArraySet(capacity);
            merged.addAll(personKeys);
            merged.addAll(people);
            people = new ArrayList<>(merged);
        }
        // Each entry is cast to String because addPerson takes a string URI.
        if (!people.isEmpty()) {
            int size = people.size();
            int index = 0;
            while (index < size) {
                Object person = people.get(index);
                index++;
                builder.addPerson((String) person);
            }
        }
        Bundle extras;
        // Car extensions holding invisible actions are attached only when that list is non-empty;
        // otherwise setExtras receives null.
        if (invisibleActions.size() > 0) {
            extras = new Bundle();
            Bundle carExtensions = extras.getBundle("android.car.EXTENSIONS");
            if (carExtensions == null) {
                carExtensions = new Bundle();
            }
            Bundle carExtensionsCopy = new Bundle(carExtensions);
            Bundle invisibleActionsBundle = new Bundle();
            if (invisibleActions.size() > 0) {
                if (invisibleActions.get(0) == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
            carExtensions.putBundle("invisible_actions", invisibleActionsBundle);
            carExtensionsCopy.putBundle("invisible_actions", invisibleActionsBundle);
            extras.putBundle("android.car.EXTENSIONS", carExtensions);
            extrasCopy.putBundle("android.car.EXTENSIONS", carExtensionsCopy);
        } else {
            extras = null;
        }
        builder.setExtras(extras);
        builder.setRemoteInputHistory((CharSequence[]) null);
        if (sdkInt >= Build.VERSION_CODES.O) {
            builder.setBadgeIconType(Notification.BADGE_ICON_NONE);
            builder.setSettingsText(null);
            builder.setShortcutId(null);
            builder.setTimeoutAfter(0L);
            builder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
            // The channel id is non-empty, so on O and later sound, defaults, lights and vibration
            // are cleared, leaving alert behaviour to the channel settings.
            if (!TextUtils.isEmpty("wasteland_keep_alive_channel")) {
                builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
        }
        if (sdkInt >= Build.VERSION_CODES.P) {
            Iterator personIterator = persons.iterator();
            if (personIterator.hasNext()) {
                personIterator.next().getClass();
                throw new ClassCastException();
            }
        }
        // From API 29 the system may add suggested contextual actions, and no bubble is attached.
        if (sdkInt >= Build.VERSION_CODES.Q) {
            builder.setAllowSystemGeneratedContextualActions(true);
            builder.setBubbleMetadata(null);
        }
        Notification foregroundNotification = builder.build();
        // This call has to come soon after a startForegroundService request. Reusing id 10086 on
        // every start makes repeated starts replace one notification instead of adding more.
        startForeground(10086, foregroundNotification);
        // The lock is created once and reused across repeated start commands. With reference
        // counting off, a single release frees it however many acquires happened.
        if (wakeLock == null) {
            Object powerService = getSystemService(Context.POWER_SERVICE);
            if (!(powerService instanceof PowerManager)) {
                powerService = null;
            }
            PowerManager powerManager = (PowerManager) powerService;
            PowerManager.WakeLock lock = powerManager != null ? powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WastelandApp:KeepAliveWakeLock") : null;
            if (lock != null) {
                lock.setReferenceCounted(false);
            }
            wakeLock = lock;
        }
        try {
            if (wakeLock != null && !wakeLock.isHeld()) {
                // With a timeout of 86400000 ms (24 hours), the system releases the lock itself if
                // no stop arrives. Because of the isHeld check, a later start re-acquires it only
                // after it has lapsed or been released.
                wakeLock.acquire(86400000L);
                Log.i("KeepAliveService", "WakeLock acquired");
            }
        } catch (Exception e) {
            // A failed acquire is only logged, so the service stays in the foreground and
            // isRunning is still set.
            Log.w("KeepAliveService", "Failed to acquire wake lock: " + e.getMessage());
        }
        isRunning = true;
        Log.i("KeepAliveService", "KeepAliveService foreground started successfully, wakeLock held");
        // START_STICKY asks the system to recreate the service after it is killed, delivering a
        // null intent that the action check at the top treats as a start.
        return START_STICKY;
    }

    public static final class Companion {
        /**
         * On O and later the start goes through Api26Calls; older releases use plain startService.
         * Exceptions are logged, not rethrown, so callers never see a failed start.
         */
        public static void startKeepAlive(Context context) {
            Intent intent = new Intent(context, KeepAliveService.class);
            intent.setAction("com.valdevo.app.action.START_KEEP_ALIVE");
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Api26Calls.startForegroundService(context, intent);
                } else {
                    context.startService(intent);
                }
                Log.i("KeepAliveService", "KeepAliveService start requested");
            } catch (Exception e) {
                Log.e("KeepAliveService", "Failed to start KeepAliveService: " + e.getMessage(), e);
            }
        }

        /**
         * Stop is sent as an action through startService rather than stopService, so
         * onStartCommand releases the wake lock and drops the foreground state before the service
         * ends. An exception is only logged.
         */
        public static void stopKeepAlive(Context context) {
            Intent intent = new Intent(context, KeepAliveService.class);
            intent.setAction("com.valdevo.app.action.STOP_KEEP_ALIVE");
            try {
                context.startService(intent);
                Log.i("KeepAliveService", "KeepAliveService stop requested");
            } catch (Exception e) {
                Log.e("KeepAliveService", "Failed to stop KeepAliveService: " + e.getMessage(), e);
            }
        }
    }
}
