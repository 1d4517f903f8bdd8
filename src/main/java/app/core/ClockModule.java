package app.core;

/** Provides the clock: the files' only clock, the elapsed-realtime one. */
public abstract class ClockModule {
    public static Clock2 provideClock() {
        return new ElapsedRealtimeClock();
    }
}
