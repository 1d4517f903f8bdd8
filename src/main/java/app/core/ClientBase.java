package app.core;

/**
 * The handle an app holds on a Play-services API client (ConnectionlessTransport: one that never
 * connects); the files call none of its members.
 */
public abstract class ClientBase {
}
