package app.core;

/** Where a transport sends: the backend's name and its extras (EventTransport.newFactory). */
public interface Target {
    String getName();

    byte[] getExtras();
}
