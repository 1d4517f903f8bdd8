package app.core;

/** Gives the event store's schema version (no file shows it: 1, a guess). */
public final class ConfigValueFactory implements Supplier {
    public static ConfigValueFactory create() {
        return new ConfigValueFactory();
    }

    @Override
    public Integer get() {
        return 1;
    }
}
