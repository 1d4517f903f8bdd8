package app.core;

/** What an owner hands the connection it makes (ServiceConnectionImpl); the connection keeps nothing of it. */
public interface OwnerCallbacks {
}
