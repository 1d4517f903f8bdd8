package app.core;

/** Provides the event store's limits. */
public abstract class AdModule {
    public static AdRequest providesAd() {
        return new AdRequest();
    }
}
