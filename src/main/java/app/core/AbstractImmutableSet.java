/*
 * Base for read-only sets. equals matches any Set with the same size whose elements this set all
 * contains, and treats null or type errors as unequal. hashCode goes through SetHelpers. The list
 * view built from toArray is kept in cachedList after the first request.
 */
package app.core;

import java.util.Set;

public abstract class AbstractImmutableSet extends ReadOnlyCollection implements Set {

  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    } else if (object instanceof Set) {
      Set<?> that = (Set<?>) object;
      try {
        // For two sets, equal size plus containing every element of the other means both hold the
        // same elements.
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
    return SetHelpers.hashCodeOf(this);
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
