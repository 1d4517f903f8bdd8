package app.core;

/** Hears the integrity service's answer; an implementation is a Binder. */
public interface IIntegrityCallback {
}
