package notifications;

import android.app.Notification;
import android.graphics.drawable.Icon;

/** Stand-in for the notification compat helper's API 23 call: the builder's setter. */
public final class Api23Setters {
    public static void setLargeIcon(Notification.Builder builder, Icon icon) {
        builder.setLargeIcon(icon);
    }
}
