package app.core;

/** Takes an ML Kit event, such as an input image's {@link ImageTiming}, with what it timed. */
public interface EventLogger {
    void log(ImageTiming timing, TimingConfig type);
}
