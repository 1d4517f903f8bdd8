/*
 * Maps int keys to objects through parallel keys and values arrays kept in ascending key order.
 * Lookups use ArrayUtils.binarySearch over the first size entries. A slot holding the DELETED
 * sentinel counts as absent: get returns the default for it and put reuses it. While garbage is
 * true, compact slides live entries down before index-based reads, size() and growth. The arrays
 * grow to ArrayUtils.idealIntArraySize of the needed length.
 */
package app.core;

public class SparseObjectArray implements Cloneable {
    /**
     * Matched by identity, so no stored value can be mistaken for it.
     */
    public static final Object DELETED = new Object();
    /**
     * When true, slots below size may hold DELETED, so indices are not final until compact runs.
     */
    public boolean garbage;
    public int[] keys;
    public int size;
    public Object[] values;

    public SparseObjectArray() {
        // The default capacity of 10 is rounded by idealIntArraySize.
        this(10);
    }

    public void append(int i, Object obj) {
        int i3 = this.size;
        // The fast path applies when the key is larger than every stored key, or the map is empty:
        // it writes at the end with no search. Any other key goes through put, so the order is
        // kept.
        if (i3 == 0 || i > this.keys[i3 - 1]) {
            // Compacting first may free room and avoid growing the arrays.
            if (this.garbage && this.size >= this.keys.length) {
                compact();
            }
            int i4 = this.size;
            if (i4 >= this.keys.length) {
                int newLength = ArrayUtils.idealIntArraySize(i4 + 1);
                int[] iArr = new int[newLength];
                Object[] objArr = new Object[newLength];
                int[] iArr2 = this.keys;
                // The whole old arrays are copied, slots past size included.
                System.arraycopy(iArr2, 0, iArr, 0, iArr2.length);
                Object[] objArr2 = this.values;
                System.arraycopy(objArr2, 0, objArr, 0, objArr2.length);
                this.keys = iArr;
                this.values = objArr;
            }
            this.keys[i4] = i;
            this.values[i4] = obj;
            this.size = i4 + 1;
            return;
        }
        put(i, obj);
    }

    public void clear() {
        int i = this.size;
        Object[] objArr = this.values;
        for (int i2 = 0; i2 < i; i2++) {
            // Values are nulled so they can be collected. Keys stay, since size alone bounds the
            // live part.
            objArr[i2] = null;
        }
        this.size = 0;
        this.garbage = false;
    }

    @Override
    public SparseObjectArray clone() {
        try {
            SparseObjectArray sparseObjectArray = (SparseObjectArray) super.clone();
            // The arrays are cloned so edits to the copy stay apart from this one; the stored
            // values themselves are shared.
            sparseObjectArray.keys = (int[]) this.keys.clone();
            sparseObjectArray.values = (Object[]) this.values.clone();
            return sparseObjectArray;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    public final void compact() {
        int i = this.size;
        int i2 = 0;
        int[] iArr = this.keys;
        Object[] objArr = this.values;
        // A two-index sweep: i3 reads and i2 writes. For example, values [A, DELETED, B] become
        // [A, B, null] with size 2.
        for (int i3 = 0; i3 < i; i3++) {
            Object obj = objArr[i3];
            if (obj != DELETED) {
                if (i3 != i2) {
                    iArr[i2] = iArr[i3];
                    objArr[i2] = obj;
                    objArr[i3] = null;
                }
                i2++;
            }
        }
        this.garbage = false;
        this.size = i2;
    }

    public Object get(int i) {
        return get(i, null);
    }

    public Object get(int i, Object obj) {
        // A negative result means the key is absent.
        int iBinarySearch = ArrayUtils.binarySearch(this.keys, this.size, i);
        if (iBinarySearch < 0) {
            return obj;
        }
        Object obj2 = this.values[iBinarySearch];
        // A DELETED slot keeps its key, so a found index can still be a hole and give the default.
        return obj2 == DELETED ? obj : obj2;
    }

    public int indexOfValue(Object obj) {
        if (this.garbage) {
            compact();
        }
        for (int i = 0; i < this.size; i++) {
            // Compares by identity, not equals, and returns the first match.
            if (this.values[i] == obj) {
                return i;
            }
        }
        return -1;
    }

    public int keyAt(int i) {
        if (this.garbage) {
            compact();
        }
        // The index must be below size() and refers to the compacted order.
        return this.keys[i];
    }

    public void put(int i, Object obj) {
        int iBinarySearch = ArrayUtils.binarySearch(this.keys, this.size, i);
        if (iBinarySearch >= 0) {
            this.values[iBinarySearch] = obj;
            return;
        }
        // The complement of a negative search result is the insertion point; for example, -3 gives
        // 2.
        int i5 = ~iBinarySearch;
        // reuse a deleted slot at the insertion point
        if (i5 < this.size && this.values[i5] == DELETED) {
            this.keys[i5] = i;
            this.values[i5] = obj;
            return;
        }
        // Compacting shifts positions, so the insertion point is searched again.
        if (this.garbage && this.size >= this.keys.length) {
            compact();
            i5 = ~ArrayUtils.binarySearch(this.keys, this.size, i);
        }
        int i6 = this.size;
        if (i6 >= this.keys.length) {
            int newLength = ArrayUtils.idealIntArraySize(i6 + 1);
            int[] iArr3 = new int[newLength];
            Object[] objArr3 = new Object[newLength];
            int[] iArr4 = this.keys;
            System.arraycopy(iArr4, 0, iArr3, 0, iArr4.length);
            Object[] objArr4 = this.values;
            System.arraycopy(objArr4, 0, objArr3, 0, objArr4.length);
            this.keys = iArr3;
            this.values = objArr3;
        }
        int i7 = this.size;
        // Entries from the insertion point upward move one slot right. For example, keys [1, 5, 9]
        // with 4 inserted become [1, 4, 5, 9].
        if (i7 - i5 != 0) {
            int[] iArr5 = this.keys;
            System.arraycopy(iArr5, i5, iArr5, i5 + 1, i7 - i5);
            Object[] objArr5 = this.values;
            System.arraycopy(objArr5, i5, objArr5, i5 + 1, this.size - i5);
        }
        this.keys[i5] = i;
        this.values[i5] = obj;
        this.size++;
    }

    public int size() {
        if (this.garbage) {
            compact();
        }
        return this.size;
    }

    public String toString() {
        // size() compacts first, so the loop can use this.size and the index getters directly.
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(keyAt(i));
            sb.append('=');
            Object objValueAt = valueAt(i);
            // A map holding itself prints (this Map) instead of recursing.
            if (objValueAt != this) {
                sb.append(objValueAt);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    public Object valueAt(int i) {
        if (this.garbage) {
            compact();
        }
        return this.values[i];
    }

    public SparseObjectArray(int i) {
        this.garbage = false;
        // Capacity 0 uses the empty arrays from ArrayUtils; the first put or append grows them.
        if (i == 0) {
            this.keys = ArrayUtils.EMPTY_INTS;
            this.values = ArrayUtils.EMPTY_OBJECTS;
        } else {
            int iIdealIntArraySize = ArrayUtils.idealIntArraySize(i);
            this.keys = new int[iIdealIntArraySize];
            this.values = new Object[iIdealIntArraySize];
        }
    }
}
