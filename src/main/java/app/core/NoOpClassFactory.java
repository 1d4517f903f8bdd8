/*
 * Provider that claims no classes; getFactory always throws, so callers must check supportsClass
 * first.
 */
package app.core;

public final class NoOpClassFactory implements ClassFactoryProvider {
    @Override
    public final boolean supportsClass(Class cls) {
        return false;
    }

    @Override
    public final ClassFactory getFactory(Class cls) {
        throw new IllegalStateException("This should never be called.");
    }
}
