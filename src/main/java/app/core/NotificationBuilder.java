/*
 * Turns a NotificationSpec.Config into a platform Notification. The constructor copies the
 * config's fields, actions and extras into a channel-based Notification.Builder. The nested helper
 * classes act as static pass-throughs to platform builder methods, and those for later platform
 * levels are called only behind Build.VERSION.SDK_INT checks. buildNotification then lets the
 * config's style adjust the builder, builds, and swaps in the style's content views and extras
 * where the style supplies them. The extras bundle and groupAlert are filled during construction
 * and kept for later use.
 */
package app.core;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Person;
import android.app.RemoteInput;
import android.content.Context;
import android.content.LocusId;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotificationBuilder implements PlatformBuilderAccessor {
    /**
     * Created for the config's channel in the constructor and returned by getBuilder, so a style
     * can add to it before the build.
     */
    public final Notification.Builder builder;
    public final NotificationSpec.Config config;
    public final Context context;
    public RemoteViews contentView;
    public RemoteViews bigContentView;
    public RemoteViews headsUpContentView;
    /**
     * Starts as the config's group alert behavior; a silent config overrides it.
     */
    public int groupAlert;
    /**
     * Starts as a copy of the config's extras. When there are invisible actions, it also gets its
     * own outer copy of the car-extensions bundle.
     */
    public final Bundle extras = new Bundle();
    public final List<Bundle> actionExtrasList = new ArrayList();

    /**
     * Each helper only forwards to the platform method of the same name and returns the result for
     * chaining. The constructor calls the helpers of this class and of Api21 to Api26 without a
     * version check.
     */
    public abstract static class Api20Helper {
        public static Notification.Builder addAction(Notification.Builder builder, Notification.Action action) {
            return builder.addAction(action);
        }


        public static Notification.Action.Builder addExtras(Notification.Action.Builder
                                                     builder, Bundle extras) {
            return builder.addExtras(extras);
        }

        public static Notification.Action.Builder addRemoteInput(
                Notification.Action.Builder builder, RemoteInput remoteInput) {
            return builder.addRemoteInput(remoteInput);
        }

        public static Notification.Action build(
                Notification.Action.Builder builder) {
            return builder.build();
        }

        public static Notification.Action.Builder newActionBuilder(int icon, CharSequence title, PendingIntent intent) {
            return new Notification.Action.Builder(icon, title, intent);
        }


        public static String getGroup(Notification n) {
            return n.getGroup();
        }


        public static Notification.Builder setGroup(Notification.Builder
                                              b, String group) {
            return b.setGroup(group);
        }


        public static Notification.Builder setGroupSummary(Notification.Builder
                                              b, boolean groupSummary) {
            return b.setGroupSummary(groupSummary);
        }


        public static Notification.Builder setLocalOnly(Notification.Builder
                                              b, boolean localOnly) {
            return b.setLocalOnly(localOnly);
        }


        public static Notification.Builder setSortKey(Notification.Builder b, String sortKey) {
            return b.setSortKey(sortKey);
        }
    }

    public abstract static class Api21Helper {
        public static Notification.Builder addPerson(Notification.Builder b, String name) {
            return b.addPerson(name);
        }


        public static Notification.Builder setCategory(Notification.Builder
                                              b, String category) {
            return b.setCategory(category);
        }


        public static Notification.Builder setColor(Notification.Builder
                                              b, int argb) {
            return b.setColor(argb);
        }


        public static Notification.Builder setPublicVersion(Notification.Builder
                                              b, Notification n) {
            return b.setPublicVersion(n);
        }


        /**
         * audioAttributes is cast, so any object other than AudioAttributes or null throws
         * ClassCastException.
         */
        public static Notification.Builder setSound(Notification.Builder
                                              b, Uri sound, Object audioAttributes) {
            return b.setSound(sound, (AudioAttributes) audioAttributes);
        }


        public static Notification.Builder setVisibility(Notification.Builder
                                              b, int visibility) {
            return b.setVisibility(visibility);
        }
    }

    public static abstract class Api23Helper {
        public static Notification.Builder setLargeIcon(Notification.Builder builder, Icon icon) {
            return builder.setLargeIcon(icon);
        }


        /**
         * Because of the cast, icon must be a platform Icon.
         */
        public static Notification.Builder setSmallIcon(Notification.Builder
                                              builder, Object icon) {
            return builder.setSmallIcon((Icon) icon);
        }

        public static Notification.Action.Builder newActionBuilder(Icon icon, CharSequence title, PendingIntent intent) {
            return new Notification.Action.Builder(icon, title, intent);
        }
    }

    public static abstract class Api24Helper {
        public static Notification.Action.Builder setAllowGeneratedReplies(Notification.Action.Builder b, boolean allowGeneratedReplies) {
            return b.setAllowGeneratedReplies(allowGeneratedReplies);
        }

        public static Notification.Builder setCustomBigContentView(Notification.Builder b, RemoteViews views) {
            return b.setCustomBigContentView(views);
        }

        public static Notification.Builder setCustomContentView(Notification.Builder b, RemoteViews views) {
            return b.setCustomContentView(views);
        }

        public static Notification.Builder setCustomHeadsUpContentView(Notification.Builder b, RemoteViews views) {
            return b.setCustomHeadsUpContentView(views);
        }


        public static Notification.Builder setRemoteInputHistory(Notification.Builder
                                              builder, CharSequence[] replies) {
            return builder.setRemoteInputHistory(replies);
        }
    }

    public static abstract class Api26Helper {
        public static Notification.Builder newBuilder(Context context, String channelId) {
            return new Notification.Builder(context, channelId);
        }

        public static Notification.Builder setBadgeIconType(Notification.Builder builder, int icon) {
            return builder.setBadgeIconType(icon);
        }

        public static Notification.Builder setColorized(Notification.Builder builder, boolean colorized) {
            return builder.setColorized(colorized);
        }


        public static Notification.Builder setGroupAlertBehavior(Notification.Builder
                                              b, int groupAlertBehavior) {
            return b.setGroupAlertBehavior(groupAlertBehavior);
        }


        public static Notification.Builder setSettingsText(Notification.Builder
                                              b, CharSequence settingsText) {
            return b.setSettingsText(settingsText);
        }


        public static Notification.Builder setShortcutId(Notification.Builder
                                              b, String shortcutId) {
            return b.setShortcutId(shortcutId);
        }


        public static Notification.Builder setTimeoutAfter(Notification.Builder
                                              b, long timeoutAfterMs) {
            return b.setTimeoutAfter(timeoutAfterMs);
        }
    }

    public abstract static class Api28Helper {
        public static Notification.Builder addPerson(Notification.Builder b, Person person) {
            return b.addPerson(person);
        }


        public static Notification.Action.Builder setSemanticAction(Notification.Action.Builder b, int semanticAction) {
            return b.setSemanticAction(semanticAction);
        }
    }

    public abstract static class Api29Helper {
        public static Notification.Builder setAllowSystemGeneratedContextualActions(Notification.Builder b, boolean allowed) {
            return b.setAllowSystemGeneratedContextualActions(allowed);
        }


        public static Notification.Builder setBubbleMetadata(Notification.Builder
                                              b, Notification.BubbleMetadata metadata) {
            return b.setBubbleMetadata(metadata);
        }


        public static Notification.Action.Builder setContextual(Notification.Action.Builder
                                                     b, boolean allowed) {
            return b.setContextual(allowed);
        }


        /**
         * The same cast rule applies: the object must be a LocusId or null.
         */
        public static Notification.Builder setLocusId(Notification.Builder
                                              b, Object locusId) {
            return b.setLocusId((LocusId) locusId);
        }
    }

    public abstract static class Api31Helper {
        public static Notification.Builder setForegroundServiceBehavior(Notification.Builder
                                              b, int behavior) {
            return b.setForegroundServiceBehavior(behavior);
        }

        public static Notification.Action.Builder setAuthenticationRequired(Notification.Action.Builder b, boolean required) {
            return b.setAuthenticationRequired(required);
        }
    }

    public NotificationBuilder(NotificationSpec.Config builder) {
        this.config = builder;
        Context c = builder.context;
        this.context = c;
        // The channel id comes from the config. The legacy sound, light and vibration values set
        // next are cleared again later when the id is non-empty.
        this.builder = Api26Helper.newBuilder(c, builder.channelId);
        Notification n = builder.notification;
        // Flag bits of the template notification feed the setters they are passed to: 2 ongoing, 8
        // only-alert-once, 16 auto-cancel, and 128 the full-screen intent's second argument. For
        // flags 18, ongoing and auto-cancel are true and the rest false.
        Notification.Builder b = this.builder.setWhen(n.when).setSmallIcon(n.icon, n.iconLevel).setContent(n.contentView).setTicker(n.tickerText, builder.tickerView).setVibrate(n.vibrate).setLights(n.ledARGB, n.ledOnMS, n.ledOffMS).setOngoing((n.flags & 2) != 0).setOnlyAlertOnce((n.flags & 8) != 0).setAutoCancel((n.flags & 16) != 0).setDefaults(n.defaults).setContentTitle(builder.contentTitle).setContentText(builder.contentText).setContentInfo(builder.contentInfo).setContentIntent(builder.contentIntent).setDeleteIntent(n.deleteIntent).setFullScreenIntent(builder.fullScreenIntent, (n.flags & 128) != 0).setNumber(builder.number).setProgress(builder.progressMax, builder.progress, builder.progressIndeterminate);
        IconCompat iconCompat = builder.largeIcon;
        // A missing large icon passes null; otherwise the IconCompat is converted using this
        // context.
        Api23Helper.setLargeIcon(b, iconCompat == null ? null : iconCompat.toIcon(c));
        this.builder.setSubText(builder.subText).setUsesChronometer(builder.useChronometer).setPriority(builder.priority);
        // Actions are added in config order, before the extras are copied.
        Iterator<NotificationSpec.Action> it = builder.actions.iterator();
        while (it.hasNext()) {
            addAction(it.next());
        }
        Bundle configExtras = builder.extras;
        if (configExtras != null) {
            this.extras.putAll(configExtras);
        }
        int i = Build.VERSION.SDK_INT;
        this.contentView = builder.contentView;
        this.bigContentView = builder.bigContentView;
        this.builder.setShowWhen(builder.showWhen);
        Api20Helper.setLocalOnly(this.builder, builder.localOnly);
        Api20Helper.setGroup(this.builder, builder.groupKey);
        Api20Helper.setSortKey(this.builder, builder.sortKey);
        Api20Helper.setGroupSummary(this.builder, builder.groupSummary);
        this.groupAlert = builder.groupAlertBehavior;
        Api21Helper.setCategory(this.builder, builder.category);
        Api21Helper.setColor(this.builder, builder.color);
        Api21Helper.setVisibility(this.builder, builder.visibility);
        Api21Helper.setPublicVersion(this.builder, builder.publicVersion);
        Api21Helper.setSound(this.builder, n.sound, n.audioAttributes);
        // Below level 28, names derived from persons are combined with people; from 28 on, only
        // people are added here.
        List<String> people = i < 28 ? concatLists(toActionList(builder.persons), builder.people) : builder.people;
        if (people != null && !people.isEmpty()) {
            for (String person : people) {
                Api21Helper.addPerson(this.builder, person);
            }
        }
        this.headsUpContentView = builder.headsUpContentView;
        // Invisible actions go into the "android.car.EXTENSIONS" bundle under "invisible_actions",
        // each keyed by its index ("0", "1", ...). The config's extras get the updated bundle, and
        // this.extras gets a separate outer copy that holds the same invisible-actions bundle.
        if (builder.invisibleActions.size() > 0) {
            Bundle carExtensions = builder.getExtras().getBundle("android.car.EXTENSIONS");
            carExtensions = carExtensions == null ? new Bundle() : carExtensions;
            Bundle carExtensionsCopy = new Bundle(carExtensions);
            Bundle invisibleActions = new Bundle();
            for (int i2 = 0; i2 < builder.invisibleActions.size(); i2++) {
                invisibleActions.putBundle(Integer.toString(i2), ActionBundles.toBundle((NotificationSpec.Action) builder.invisibleActions.get(i2)));
            }
            carExtensions.putBundle("invisible_actions", invisibleActions);
            carExtensionsCopy.putBundle("invisible_actions", invisibleActions);
            builder.getExtras().putBundle("android.car.EXTENSIONS", carExtensions);
            this.extras.putBundle("android.car.EXTENSIONS", carExtensionsCopy);
        }
        // Set after the int icon from the template, so when present this Icon replaces it.
        Object smallIcon = builder.smallIcon;
        if (smallIcon != null) {
            Api23Helper.setSmallIcon(this.builder, smallIcon);
        }
        // The platform builder takes the config's extras, which by now include any car-extensions
        // update.
        this.builder.setExtras(builder.extras).setRemoteInputHistory(builder.remoteInputHistory);
        // Custom views are set only when present; the same views are also kept in the fields
        // above.
        RemoteViews customContentView = builder.contentView;
        if (customContentView != null) {
            Api24Helper.setCustomContentView(this.builder, customContentView);
        }
        RemoteViews customBigContentView = builder.bigContentView;
        if (customBigContentView != null) {
            Api24Helper.setCustomBigContentView(this.builder, customBigContentView);
        }
        RemoteViews customHeadsUpContentView = builder.headsUpContentView;
        if (customHeadsUpContentView != null) {
            Api24Helper.setCustomHeadsUpContentView(this.builder, customHeadsUpContentView);
        }
        Api26Helper.setBadgeIconType(this.builder, builder.badgeIcon);
        Api26Helper.setSettingsText(this.builder, builder.settingsText);
        Api26Helper.setShortcutId(this.builder, builder.shortcutId);
        Api26Helper.setTimeoutAfter(this.builder, builder.timeout);
        Api26Helper.setGroupAlertBehavior(this.builder, builder.groupAlertBehavior);
        // Colorized is set only when the config marks it as explicitly set, leaving the platform
        // default otherwise.
        if (builder.colorizedSet) {
            Api26Helper.setColorized(this.builder, builder.colorized);
        }
        // With a channel, sound, default alerts, lights and vibration come from the channel, so
        // the per-notification values set above are reset.
        if (!TextUtils.isEmpty(builder.channelId)) {
            this.builder.setSound((Uri) null).setDefaults(0).setLights(0, 0, 0).setVibrate((long[]) null);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            Iterator<NotificationSpec.Action> it2 = builder.persons.iterator();
            if (it2.hasNext()) {
                Casts.checkNull(it2.next());
                throw null;
            }
        }
        if (Build.VERSION.SDK_INT >= 29) {
            Api29Helper.setAllowSystemGeneratedContextualActions(this.builder, builder.allowSystemGeneratedContextualActions);
            Api29Helper.setBubbleMetadata(this.builder, NotificationSpec.BubbleData.toPlatform((NotificationSpec.BubbleData) null));
        }
        // A behavior of 0 is skipped, so only a non-zero value reaches the platform.
        if (Build.VERSION.SDK_INT >= 31 && builder.foregroundServiceBehavior != 0) {
            Api31Helper.setForegroundServiceBehavior(this.builder, builder.foregroundServiceBehavior);
        }
        // A silent config strips sound and vibration and moves alerting to the other side of its
        // group. A summary gets 2 and a child gets 1, the platform values that let only the
        // children or only the summary alert, so this notification itself stays quiet. An
        // ungrouped notification is put in the "silent" group so the rule has a group to act on.
        if (builder.silent) {
            if (this.config.groupSummary) {
                this.groupAlert = 2;
            } else {
                this.groupAlert = 1;
            }
            this.builder.setVibrate((long[]) null);
            this.builder.setSound((Uri) null);
            // Clears the sound and vibrate default bits, 1 and 2: defaults 7 becomes 6, then 4,
            // and other bits stay intact.
            n.defaults &= -2;
            n.defaults &= -3;
            this.builder.setDefaults(n.defaults);
            if (TextUtils.isEmpty(this.config.groupKey)) {
                Api20Helper.setGroup(this.builder, "silent");
            }
            Api26Helper.setGroupAlertBehavior(this.builder, this.groupAlert);
        }
    }

    /**
     * If either list is null, the other is returned as is, without copying. Otherwise both are
     * added in order to a ScopeSet presized to their combined size, and its contents are returned
     * as a new ArrayList.
     */
    public static List<String> concatLists(List<String> list, List<String> list2) {
        if (list == null) {
            return list2;
        }
        if (list2 == null) {
            return list;
        }
        ScopeSet arraySet = new ScopeSet(list.size() + list2.size());
        arraySet.addAll(list);
        arraySet.addAll(list2);
        return new ArrayList(arraySet);
    }

    /**
     * A null list gives null, and an empty list gives an empty result.
     */
    public static List<String> toActionList(List<NotificationSpec.Action> list) {
        if (list == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList(list.size());
        Iterator<NotificationSpec.Action> it = list.iterator();
        if (it.hasNext()) {
            Casts.checkNull(it.next());
            throw null;
        }
        return arrayList;
    }


    /**
     * Builds one platform action from a spec action and appends it to this builder. The extras are
     * a new Bundle, copied from the action's own when present, so the spec's bundle is not written
     * to. The generated-replies, semantic-action and showsUserInterface values are mirrored into
     * it under "android.support." keys, so readers of the extras see them at any platform level.
     * Semantic action, contextual and authentication-required reach the action builder only from
     * levels 28, 29 and 31.
     */
    public final void addAction(NotificationSpec.Action action) {
        IconCompat iconCompat = action.getIcon();
        Icon icon = null;
        if (iconCompat != null) {
            // This conversion takes no context, unlike the large icon in the constructor.
            icon = iconCompat.toIcon();
        }
        Notification.Action.Builder actionBuilder = Api23Helper.newActionBuilder(icon, action.getTitle(), action.getActionIntent());
        if (action.getRemoteInputs() != null) {
            for (RemoteInput remoteInput : CompatRemoteInput.toPlatform(action.getRemoteInputs())) {
                Api20Helper.addRemoteInput(actionBuilder, remoteInput);
            }
        }
        Bundle bundle = action.getExtras() != null ? new Bundle(action.getExtras()) : new Bundle();
        bundle.putBoolean("android.support.allowGeneratedReplies", action.getAllowGeneratedReplies());
        int i = Build.VERSION.SDK_INT;
        Api24Helper.setAllowGeneratedReplies(actionBuilder, action.getAllowGeneratedReplies());
        bundle.putInt("android.support.action.semanticAction", action.getSemanticAction());
        if (i >= 28) {
            Api28Helper.setSemanticAction(actionBuilder, action.getSemanticAction());
        }
        if (i >= 29) {
            Api29Helper.setContextual(actionBuilder, action.isContextual());
        }
        if (i >= 31) {
            Api31Helper.setAuthenticationRequired(actionBuilder, action.isAuthenticationRequired());
        }
        bundle.putBoolean("android.support.action.showsUserInterface", action.getShowsUserInterface());
        Api20Helper.addExtras(actionBuilder, bundle);
        Api20Helper.addAction(this.builder, Api20Helper.build(actionBuilder));
    }

    @Override // app.core.PlatformBuilderAccessor
    public Notification.Builder getBuilder() {
        return this.builder;
    }



    public Notification buildPlatform() {
        return this.builder.build();
    }

    /**
     * style.apply runs before the build so its builder changes are included, and the style's views
     * are made after that. The style's content view wins over the config's. Big and heads-up views
     * change only when the style returns one. Finally the style adds its compat extras to the
     * built notification's extras, when those exist.
     */
    public Notification buildNotification() {
        Bundle styleExtras;
        RemoteViews styleView;
        NotificationSpec.Style style = this.config.style;
        if (style != null) {
            style.apply(this);
        }
        RemoteViews styleContentView = style != null ? style.makeContentView(this) : null;
        Notification buildPlatform = buildPlatform();
        if (styleContentView != null) {
            buildPlatform.contentView = styleContentView;
        } else {
            RemoteViews remoteViews = this.config.contentView;
            if (remoteViews != null) {
                buildPlatform.contentView = remoteViews;
            }
        }
        if (!(style == null || (styleView = style.makeBigContentView(this)) == null)) {
            buildPlatform.bigContentView = styleView;
        }
        if (!(style == null || (styleView = this.config.style.makeHeadsUpContentView(this)) == null)) {
            buildPlatform.headsUpContentView = styleView;
        }
        if (!(style == null || (styleExtras = NotificationSpec.getExtras(buildPlatform)) == null)) {
            style.addCompatExtras(styleExtras);
        }
        return buildPlatform;
    }

    public Context getContext() {
        return this.context;
    }

}
