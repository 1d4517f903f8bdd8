package app.core;

public interface ErrorCallback {
    void onError(final Exception e);
}
