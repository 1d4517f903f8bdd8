package app.core;

/** Sends a transport request; the callback hears whether it was scheduled (EventTransport). */
public interface EventSender {
    void send(RequestSpec request, SendCallback callback);
}
