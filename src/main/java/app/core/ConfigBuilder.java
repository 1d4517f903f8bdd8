package app.core;

public final class ConfigBuilder {
    public Size config;

    public static Size getConfig(ConfigBuilder configBuilder) {
        return configBuilder.config;
    }

    /**
     * config stays null unless this is called before build.
     */
    public final ConfigBuilder setConfig(Size size) {
        this.config = size;
        return this;
    }

    public final Listener build() {
        return new Listener(this, null);
    }
}
