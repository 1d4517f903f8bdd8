package app.core;

/** Gives the value that a client loads in the background when it is made (the SDK instance id). */
public interface Detector {
    String load();
}
