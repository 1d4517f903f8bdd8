/*
 * Maps long keys to objects using parallel arrays kept sorted by key, so lookups are binary
 * searches over the first size slots. Deleting only marks a slot with the DELETED sentinel and
 * sets needsGc, and gc later compacts the live entries to the front. The index accessors and size
 * compact first, so their indices count only live entries. get and put work on the uncompacted
 * arrays, and put can reuse a marked slot.
 */
package app.core;

public class LongSparseMap implements Cloneable {
    /**
     * Sentinel compared by reference to mark a removed slot.
     */
    public static final Object DELETED = new Object();
    public boolean needsGc;
    public long[] keys;
    public int size;
    public Object[] values;

    public LongSparseMap() {
        this(10);
    }

    public LongSparseMap(int i) {
        this.needsGc = false;
        // Capacity zero shares ArrayUtils' empty arrays, and put grows them on the first insert
        // because size >= keys.length.
        if (i == 0) {
            this.keys = ArrayUtils.EMPTY_LONGS;
            this.values = ArrayUtils.EMPTY_OBJECTS;
            return;
        }
        int idealLongArraySize = ArrayUtils.idealLongArraySize(i);
        this.keys = new long[idealLongArraySize];
        this.values = new Object[idealLongArraySize];
    }

    public void clear() {
        int i = this.size;
        Object[] objArr = this.values;
        // Only the first size values are nulled so they can be collected; stale keys stay, since
        // size bounds every search.
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = null;
        }
        this.size = 0;
        this.needsGc = false;
    }

    @Override
    public LongSparseMap clone() {
        try {
            LongSparseMap i = (LongSparseMap) super.clone();
            // Both arrays are copied so later puts and deletes on the clone don't write into this
            // map's storage.
            i.keys = (long[]) this.keys.clone();
            i.values = (Object[]) this.values.clone();
            return i;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Two-pointer compaction: i3 scans every slot and i2 is the next write slot. For example, keys
     * [1,2,3] with 2 deleted become [1,3] with size 2, and sorted order is kept.
     */
    public final void gc() {
        int i = this.size;
        int i2 = 0;
        long[] jArr = this.keys;
        Object[] objArr = this.values;
        for (int i3 = 0; i3 < i; i3++) {
            Object obj = objArr[i3];
            if (obj != DELETED) {
                if (i3 != i2) {
                    jArr[i2] = jArr[i3];
                    objArr[i2] = obj;
                    // Nulling the moved-from slot drops the duplicate reference left behind.
                    objArr[i3] = null;
                }
                i2++;
            }
        }
        this.needsGc = false;
        this.size = i2;
    }

    public Object get(long j) {
        return getOrDefault(j, null);
    }

    public Object getOrDefault(long j, Object obj) {
        Object obj2;
        int binarySearchLong = ArrayUtils.binarySearchLong(this.keys, this.size, j);
        // A hit on a DELETED slot counts as missing and returns the default.
        return (binarySearchLong < 0 || (obj2 = this.values[binarySearchLong]) == DELETED) ? obj : obj2;
    }

    public int indexOfKey(long j) {
        if (this.needsGc) {
            gc();
        }
        return ArrayUtils.binarySearchLong(this.keys, this.size, j);
    }

    public long keyAt(int i) {
        if (this.needsGc) {
            gc();
        }
        return this.keys[i];
    }

    public void put(long j, Object obj) {
        int binarySearchLong = ArrayUtils.binarySearchLong(this.keys, this.size, j);
        if (binarySearchLong >= 0) {
            this.values[binarySearchLong] = obj;
            return;
        }
        // A negative search result is the complement of the insertion point, so -3 ^ -1 gives 2.
        int i = binarySearchLong ^ -1;
        int i2 = this.size;
        // A DELETED slot at the insertion point is overwritten further down without shifting, and
        // order holds because keys[i-1] < j < keys[i].
        if (i >= i2 || this.values[i] != DELETED) {
            // When the arrays are full and marks exist, compact instead of growing, then search
            // again because compaction moves indices.
            if (this.needsGc && i2 >= this.keys.length) {
                gc();
                i = ArrayUtils.binarySearchLong(this.keys, this.size, j) ^ -1;
            }
            if (this.size >= this.keys.length) {
                int idealLongArraySize = ArrayUtils.idealLongArraySize(this.size + 1);
                long[] jArr = new long[idealLongArraySize];
                Object[] objArr = new Object[idealLongArraySize];
                long[] jArr2 = this.keys;
                System.arraycopy(jArr2, 0, jArr, 0, jArr2.length);
                Object[] objArr2 = this.values;
                System.arraycopy(objArr2, 0, objArr, 0, objArr2.length);
                this.keys = jArr;
                this.values = objArr;
            }
            int i3 = this.size;
            // Shifts the tail one slot right to open slot i.
            if (i3 - i != 0) {
                long[] jArr3 = this.keys;
                int i4 = i + 1;
                System.arraycopy(jArr3, i, jArr3, i4, i3 - i);
                Object[] objArr3 = this.values;
                System.arraycopy(objArr3, i, objArr3, i4, this.size - i);
            }
            this.keys[i] = j;
            this.values[i] = obj;
            this.size++;
            return;
        }
        this.keys[i] = j;
        this.values[i] = obj;
    }

    /**
     * An absent key or an already deleted slot leaves the map unchanged.
     */
    public void delete(long j) {
        int binarySearchLong = ArrayUtils.binarySearchLong(this.keys, this.size, j);
        if (binarySearchLong < 0) {
            return;
        }
        if (this.values[binarySearchLong] != DELETED) {
            this.values[binarySearchLong] = DELETED;
            this.needsGc = true;
        }
    }

    /**
     * The index refers to the current layout, which may still hold marks, and it is not
     * range-checked here.
     */
    public void removeAt(int i) {
        if (this.values[i] != DELETED) {
            this.values[i] = DELETED;
            this.needsGc = true;
        }
    }

    public int size() {
        if (this.needsGc) {
            gc();
        }
        return this.size;
    }

    public Object valueAt(int i) {
        if (this.needsGc) {
            gc();
        }
        return this.values[i];
    }

    @Override
    public String toString() {
        if (size() <= 0) {
            return "{}";
        }
        // The call to size() above already compacted, so this.size counts only live entries; 28
        // chars per entry is a capacity guess.
        StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(keyAt(i));
            sb.append('=');
            Object valueAt = valueAt(i);
            // Prints a placeholder instead of recursing when the map contains itself.
            if (valueAt != this) {
                sb.append(valueAt);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
