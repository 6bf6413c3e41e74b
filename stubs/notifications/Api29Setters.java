package notifications;

import android.app.Notification;

/** Stand-in for the notification compat helper's API 29 calls: each calls the builder's setter. */
public final class Api29Setters {
    public static void setAllowSystemGeneratedContextualActions(Notification.Builder builder, boolean allowed) {
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }

    public static void setBubbleMetadata(Notification.Builder builder, Notification.BubbleMetadata data) {
        builder.setBubbleMetadata(data);
    }
}
