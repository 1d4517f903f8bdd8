package app.core;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * What a notification shows and how it alerts, as NotificationBuilder copies it onto the platform
 * builder: the Config, its actions, its style and bubble.
 */
public abstract class NotificationSpec {
    /** The extras of a built notification. */
    public static Bundle getExtras(Notification notification) {
        return notification.extras;
    }

    /** A notification's content: texts, intents, icons, group, channel and alert settings. */
    public static class Config {
        public final Context context;
        public final String channelId;
        /** The platform's fields: when, small icon, sound, lights, vibration, defaults and flags. */
        public final Notification notification = new Notification();
        public CharSequence contentTitle;
        public CharSequence contentText;
        public CharSequence contentInfo;
        public CharSequence subText;
        public CharSequence settingsText;
        public CharSequence[] remoteInputHistory;
        public PendingIntent contentIntent;
        public PendingIntent fullScreenIntent;
        public RemoteViews tickerView;
        public RemoteViews contentView;
        public RemoteViews bigContentView;
        public RemoteViews headsUpContentView;
        public IconCompat largeIcon;
        /** An android.graphics.drawable.Icon that replaces the small icon's resource, if set. */
        public Object smallIcon;
        public int number;
        public int progressMax;
        public int progress;
        public boolean progressIndeterminate;
        public boolean useChronometer;
        public boolean showWhen = true;
        public boolean localOnly;
        public boolean groupSummary;
        public boolean colorized;
        public boolean colorizedSet;
        public boolean silent;
        public boolean allowSystemGeneratedContextualActions = true;
        public int priority;
        public int color;
        public int visibility;
        public int badgeIcon;
        public int groupAlertBehavior;
        public int foregroundServiceBehavior;
        public long timeout;
        public String groupKey;
        public String sortKey;
        public String category;
        public String shortcutId;
        public Notification publicVersion;
        public Bundle extras;
        public Style style;
        public final ArrayList<Action> actions = new ArrayList<>();
        public final ArrayList<Action> invisibleActions = new ArrayList<>();
        public final List<Action> persons = new ArrayList<>();
        public final List<String> people = new ArrayList<>();

        public Config(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
            notification.when = System.currentTimeMillis();
        }

        public Bundle getExtras() {
            if (extras == null) {
                extras = new Bundle();
            }
            return extras;
        }
    }

    /** A button of a notification: icon, title, the intent it sends, reply fields and flags. */
    public static class Action {
        public final IconCompat icon;
        public final CharSequence title;
        public final PendingIntent actionIntent;
        public CompatRemoteInput[] remoteInputs;
        public Bundle extras;
        public boolean allowGeneratedReplies = true;
        public boolean showsUserInterface = true;
        public int semanticAction;
        public boolean contextual;
        public boolean authenticationRequired;

        public Action(IconCompat icon, CharSequence title, PendingIntent actionIntent) {
            this.icon = icon;
            this.title = title;
            this.actionIntent = actionIntent;
        }

        public IconCompat getIcon() {
            return icon;
        }

        public CharSequence getTitle() {
            return title;
        }

        public PendingIntent getActionIntent() {
            return actionIntent;
        }

        public CompatRemoteInput[] getRemoteInputs() {
            return remoteInputs;
        }

        public Bundle getExtras() {
            return extras;
        }

        public boolean getAllowGeneratedReplies() {
            return allowGeneratedReplies;
        }

        public boolean getShowsUserInterface() {
            return showsUserInterface;
        }

        public int getSemanticAction() {
            return semanticAction;
        }

        public boolean isContextual() {
            return contextual;
        }

        public boolean isAuthenticationRequired() {
            return authenticationRequired;
        }
    }

    /** How the notification's content is laid out; the plain style adds nothing of its own. */
    public static class Style {
        public void apply(PlatformBuilderAccessor builder) {
        }

        public RemoteViews makeContentView(PlatformBuilderAccessor builder) {
            return null;
        }

        public RemoteViews makeBigContentView(PlatformBuilderAccessor builder) {
            return null;
        }

        public RemoteViews makeHeadsUpContentView(PlatformBuilderAccessor builder) {
            return null;
        }

        public void addCompatExtras(Bundle extras) {
        }
    }

    /** A notification shown as a bubble: the intent it opens and its icon. */
    public static class BubbleData {
        public final PendingIntent intent;
        public final Icon icon;

        public BubbleData(PendingIntent intent, Icon icon) {
            this.intent = intent;
            this.icon = icon;
        }

        /** The platform's bubble metadata; none for no bubble. */
        public static Notification.BubbleMetadata toPlatform(BubbleData bubble) {
            if (bubble == null) {
                return null;
            }
            return new Notification.BubbleMetadata.Builder(bubble.intent, bubble.icon).build();
        }
    }
}
