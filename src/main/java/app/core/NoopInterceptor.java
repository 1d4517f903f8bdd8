package app.core;

/**
 * Has no members; it only marks the type as Tagged2.
 */
public final class NoopInterceptor implements Tagged2 {

}
