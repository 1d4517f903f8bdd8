package app.core;

import java.util.Set;
import app.core.Wa0;
import app.core.yL;

public abstract class AbstractImmutableSet extends Wa0 implements Set {

  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    } else if (object instanceof Set) {
      Set<?> that = (Set<?>) object;
      // containsAll may throw on nulls or on elements of a type this set rejects; either case
      // counts as unequal instead of escaping equals.
      try {
        // The size check runs first, so sets of different sizes return false without scanning
        // elements.
        return (this.size() == that.size()) && this.containsAll(that);
      } catch (NullPointerException ignored) {
        return false;
      } catch (ClassCastException ignored) {
        return false;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return yL.a(this);
  }

  public transient AbstractIndexedList cachedList;

  // Builds the list view lazily and caches it.
  public final AbstractIndexedList getCachedList() {
    AbstractIndexedList c = cachedList;
    return (c == null) ? this.cachedList = buildImmutableList() : c;
  }

  public AbstractIndexedList buildImmutableList() {
    Object[] elements = toArray();
    return new ImmutableArray(elements, elements.length);
  }
}
