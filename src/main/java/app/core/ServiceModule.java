package app.core;

/** Provides the upload scheduling settings (no file shows their values: a 30-second least wait, a guess). */
public abstract class ServiceModule {
    public static ProvidedService provideService(Clock2 clock) {
        return new ProvidedService(clock, 30_000L);
    }
}
