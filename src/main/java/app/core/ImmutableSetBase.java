/*
 * Base for read-only sets. equals checks identity first and then calls SetHelper.equalsImpl, and
 * hashCode uses SetHelpers.hashCodeOf. A list view is built from toArray on first use and then
 * cached.
 */
package app.core;

import java.util.Set;

public abstract class ImmutableSetBase extends ReadOnlyCollection implements Set {

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    return SetHelper.equalsImpl(this, obj);
  }

  @Override
  public final int hashCode() {
    return SetHelpers.hashCodeOf(this);
  }

  /**
   * The list is built once and kept in a transient field, so it is not serialized and is rebuilt
   * after deserialization.
   */
  public final AbstractIndexedList getImmutableList() {
    AbstractIndexedList list = this.cachedList;
    if (list == null) {
      list = createImmutableList();
      this.cachedList = list;
    }
    return list;
  }

  public AbstractIndexedList createImmutableList() {
    Object[] array = toArray();
    return new ImmutableArray(array, array.length);
  }

  public transient AbstractIndexedList cachedList;
}
