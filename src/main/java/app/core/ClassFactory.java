package app.core;

/**
 * A factory that a ClassFactoryProvider hands out for one message class.
 */
public interface ClassFactory {
}
