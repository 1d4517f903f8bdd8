/*
 * A context key that stands in for a base key: matchesKey accepts either this key or its base key,
 * and castElement passes an element through the supplied cast function.
 */
package app.core;

public abstract class AbstractElementKey implements ExecutionContext.Key {
  public final UnaryFunction safeCast;
  public final ExecutionContext.Key baseKey;

  public AbstractElementKey(ExecutionContext.Key baseKey, UnaryFunction safeCast) {
    Checks.checkNotNull(baseKey, "baseKey");
    Checks.checkNotNull(safeCast, "safeCast");
    this.safeCast = safeCast;
    // A wrapper passed as the base contributes its own base key, so matching never has to follow a
    // chain of wrappers.
    this.baseKey = baseKey instanceof AbstractElementKey ? ((AbstractElementKey) baseKey).baseKey : baseKey;
  }

  public final boolean matchesKey(ExecutionContext.Key key) {
    Checks.checkNotNull(key, "key");
    return key == this || this.baseKey == key;
  }

  public final ExecutionContext.Element castElement(ExecutionContext.Element element) {
    Checks.checkNotNull(element, "element");
    return (ExecutionContext.Element) this.safeCast.apply(element);
  }
}
