package app.core;

/** Hears whether an event handed to the transport was stored for upload: null, or why not. */
public interface SendCallback {
    void onSchedule(Exception error);
}
