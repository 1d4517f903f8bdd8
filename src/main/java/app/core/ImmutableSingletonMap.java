/*
 * Immutable map that holds exactly one entry in a flat array, with the key at index 0 and the
 * value at index 1. Its views are slices of that same array. The key set wraps a slice from offset
 * 0, the values come from offset 1 with length 1, and the entry set is built over the array. get
 * compares a key only against the single stored one.
 */
package app.core;

import java.util.Objects;

public final class ImmutableSingletonMap extends ImmutableMapBase {
    public final transient Object[] entries;

    public ImmutableSingletonMap(Object obj, Object[] objArr, int i) {
        this.entries = objArr;
    }

    /**
     * Both the key and the value must be non-null; the count and request arguments do not change
     * the result.
     */
    public static ImmutableSingletonMap createFromEntries(int i, Object[] objArr, AbstractRequest request) {
        Object objRequireNonNull = objArr[0];
        Objects.requireNonNull(objRequireNonNull);
        Object objRequireNonNull2 = objArr[1];
        Objects.requireNonNull(objRequireNonNull2);
        EntryChecks.checkEntryNotNull(objRequireNonNull, objRequireNonNull2);
        return new ImmutableSingletonMap(null, objArr, 1);
    }

    @Override // app.core.ImmutableMapBase
    public final ImmutableCollectionBase createValues() {
        // Exposes one element starting at index 1, which is the value.
        return new SlicedArrayList(this.entries, 1, 1);
    }

    @Override // app.core.ImmutableMapBase
    public final ImmutableSetBase createEntrySet() {
        Object[] objArr = this.entries;
        return new EntrySetView(this, objArr, 0, 1);
    }

    @Override // app.core.ImmutableMapBase
    public final ImmutableSetBase createKeySet() {
        SlicedArrayList slicedArrayList = new SlicedArrayList(this.entries, 0, 1);
        return new KeySetView(this, slicedArrayList);
    }

    @Override // java.util.Map
    public final Object get(Object obj) {
        Object objRequireNonNull;
        if (obj != null) {
            Object[] objArr = this.entries;
            Object objRequireNonNull2 = objArr[0];
            Objects.requireNonNull(objRequireNonNull2);
            if (objRequireNonNull2.equals(obj)) {
                objRequireNonNull = objArr[1];
                Objects.requireNonNull(objRequireNonNull);
                return objRequireNonNull;
            }
        }
        objRequireNonNull = null;
        return objRequireNonNull;
    }

    @Override // java.util.Map
    public final int size() {
        return 1;
    }
}
