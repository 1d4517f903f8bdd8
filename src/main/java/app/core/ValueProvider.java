package app.core;

public interface ValueProvider {
    Object get();
}
