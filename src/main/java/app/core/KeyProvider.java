package app.core;

/** Gives the key (a stored preference flag) that it names. */
public interface KeyProvider {
    Object getKey();
}
