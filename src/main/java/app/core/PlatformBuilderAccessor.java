package app.core;

import android.app.Notification;

/** Gives a notification's styles the platform builder they write to (NotificationBuilder). */
public interface PlatformBuilderAccessor {
    Notification.Builder getBuilder();
}
