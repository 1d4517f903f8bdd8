package app.core;

/** Told when a service call fails, with a code and a message. */
public interface ServiceCallback {
    void onFailure(int code, String message);
}
