/*
 * Collects optional session settings as nullable fields through chained setters and hands the
 * builder to a SessionSettings constructor in build. The static getters read those fields back
 * from a given builder, and any field that was never set stays null.
 */
package app.core;

public final class SettingsBuilder {
    public Clock2 policy;
    public Boolean verbose;
    public Boolean strict;
    public Long timestamp;
    public Boolean enabled;

	/**
	 * Passes the builder itself, so setters called later still change the builder's fields.
	 */
	public final SessionSettings build() {
        return new SessionSettings(this, null);
    }

    public final SettingsBuilder setVerbose(Boolean value) {
        this.verbose = value;
        return this;
    }

    public final SettingsBuilder setStrict(Boolean value) {
        this.strict = value;
        return this;
    }

    public final SettingsBuilder setTimestamp(Long value) {
        // Clears the sign bit so the stored value is never negative.
        this.timestamp = value & Long.MAX_VALUE;
        return this;
    }

    public final SettingsBuilder setPolicy(Clock2 value) {
        this.policy = value;
        return this;
    }

    public final SettingsBuilder setEnabled(Boolean value) {
        this.enabled = value;
        return this;
    }

	public static Clock2 getPolicy(SettingsBuilder builder) {
		return builder.policy;
	}

	public static Boolean getVerbose(SettingsBuilder builder) {
		return builder.verbose;
	}

	public static Boolean getStrict(SettingsBuilder builder) {
		return builder.strict;
	}

	public static Boolean getEnabled(SettingsBuilder builder) {
		return builder.enabled;
	}

	public static Long getTimestamp(SettingsBuilder builder) {
		return builder.timestamp;
	}
}
