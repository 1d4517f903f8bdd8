package app.core;

/**
 * Says whether it can make message factories for a class, and hands them out.
 */
public interface ClassFactoryProvider {

    boolean supportsClass(Class cls);

    ClassFactory getFactory(Class cls);
}
