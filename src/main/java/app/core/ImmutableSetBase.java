package app.core;

import java.util.Set;

public abstract class ImmutableSetBase extends ImmutableCollectionBase implements Set {

  @Override
  public final boolean equals(Object obj) {
    // The identity shortcut comes first, then set equality through SetHelper, matching hashCode
    // below.
    if (obj == this) {
      return true;
    }
    return SetHelper.equalsImpl(this, obj);
  }

  @Override
  public final int hashCode() {
    return SetHelper.hashCodeImpl(this);
  }

  /**
   * Built lazily on first call and then reused. The cache is transient, so it is rebuilt after
   * deserialization.
   */
  public final Size getImmutableList() {
    Size list = this.cachedList;
    if (list == null) {
      list = createImmutableList();
      this.cachedList = list;
    }
    return list;
  }

  public Size createImmutableList() {
    Object[] array = toArray();
    return Size.fromArray(array, array.length);
  }

  public transient Size cachedList;
}
