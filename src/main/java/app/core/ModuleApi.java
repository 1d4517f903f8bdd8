package app.core;

/** The mark of a client whose work is done by a separately loaded module (LifecycleSession). */
public interface ModuleApi {
}
