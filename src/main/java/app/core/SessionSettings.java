/*
 * Holds an immutable snapshot of settings read from a SettingsBuilder: a timestamp, a Clock2
 * policy and three flags, exposed through getters.
 */
package app.core;

public final class SessionSettings {

    public final Long timestamp;
    public final Boolean pinned;
    public final Boolean visible;
    public final Boolean muted;
    public final Clock2 settings;

    public SessionSettings(SettingsBuilder builder, RequestBuilder storedSource) {
        this.timestamp = SettingsBuilder.getTimestamp(builder);
        this.settings = SettingsBuilder.getPolicy(builder);
        // The flags are mapped by accessor, not by name: muted comes from getEnabled, visible from
        // getVerbose and pinned from getStrict.
        this.muted = SettingsBuilder.getEnabled(builder);
        this.visible = SettingsBuilder.getVerbose(builder);
        this.pinned = SettingsBuilder.getStrict(builder);
    }

    public final Clock2 getSettings() {
        return this.settings;
    }

    public final Boolean getVisible() {
        return this.visible;
    }

    public final Boolean getPinned() {
        return this.pinned;
    }

    public final Boolean getMuted() {
        return this.muted;
    }

    public final Long getTimestamp() {
        return this.timestamp;
    }

}
