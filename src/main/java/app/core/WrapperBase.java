package app.core;

/**
 * Base of the component-binding keys (AbstractWrapper): a type that only names a binding.
 */
public abstract class WrapperBase {
}
