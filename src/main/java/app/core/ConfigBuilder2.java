/*
 * Collects five optional settings through chained setters, each of which returns the same builder.
 * build() then passes the builder itself to ConfigImpl. The static getters read the fields of a
 * given builder from outside an instance. Any setting that was never set stays null. The fields
 * are public and mutable, so changes made to a builder after build() are visible to anything still
 * holding it.
 */
package app.core;

public final class ConfigBuilder2 {
    public Clock2 clock;
    public Boolean enabled;
    public Listener priority;
    public Size primary;
    public Size secondary;

    public static Size getPrimary(ConfigBuilder2 builder2) {
        return builder2.primary;
    }

    public static Size getSecondary(ConfigBuilder2 builder2) {
        return builder2.secondary;
    }

    public static Clock2 getClock(ConfigBuilder2 builder2) {
        return builder2.clock;
    }

    public static Listener getPriority(ConfigBuilder2 builder2) {
        return builder2.priority;
    }

    public static Boolean getEnabled(ConfigBuilder2 builder2) {
        return builder2.enabled;
    }

    public final ConfigBuilder2 setPrimary(Size size) {
        this.primary = size;
        return this;
    }

    public final ConfigBuilder2 setSecondary(Size size) {
        this.secondary = size;
        return this;
    }

    public final ConfigBuilder2 setClock(Clock2 settingsValue) {
        this.clock = settingsValue;
        return this;
    }

    public final ConfigBuilder2 setEnabled(Boolean bool) {
        this.enabled = bool;
        return this;
    }

    public final ConfigBuilder2 setPriority(Listener listener) {
        this.priority = listener;
        return this;
    }

    public final ConfigImpl build() {
        return new ConfigImpl(this, null);
    }
}
