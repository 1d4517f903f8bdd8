/*
 * Final implementation of CallbackHost.Callback that declares no members of its own.
 */
package app.core;

public final class EmptyCallbackHolder implements CallbackHost.Callback {
}
