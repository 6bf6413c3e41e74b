package notifications;

import android.app.Notification;

/** Stand-in for the notification compat helper's API 24 call: the builder's setter. */
public final class Api24Setters {
    public static void setRemoteInputHistory(Notification.Builder builder, CharSequence[] history) {
        builder.setRemoteInputHistory(history);
    }
}
