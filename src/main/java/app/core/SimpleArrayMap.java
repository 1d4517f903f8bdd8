package app.core;

import java.util.Arrays;
import java.util.Map;

/**
 * A map held in two arrays: the keys' hash codes sorted ascending in mHashes, and the keys and
 * values interleaved in mArray (key of entry i at 2i, its value at 2i+1). Lookups are binary
 * searches on the hash; inserts and removals shift the arrays.
 */
public class SimpleArrayMap {
    public int[] mHashes;
    public Object[] mArray;
    public int mSize;

    public SimpleArrayMap() {
        mHashes = ArrayUtils.EMPTY_INTS;
        mArray = ArrayUtils.EMPTY_OBJECTS;
    }

    public SimpleArrayMap(int capacity) {
        this();
        ensureCapacity(capacity);
    }

    public SimpleArrayMap(SimpleArrayMap map) {
        this();
        if (map != null) {
            ensureCapacity(map.mSize);
            for (int i = 0; i < map.mSize; i++) {
                put(map.keyAt(i), map.valueAt(i));
            }
        }
    }

    public static int hashOf(Object key) {
        return key == null ? 0 : key.hashCode();
    }

    /** The entry's index, or the complement of where the key would be inserted. */
    public int indexOfKey(Object key) {
        int hash = hashOf(key);
        int found = ArrayUtils.binarySearch(mHashes, mSize, hash);
        if (found < 0) {
            return found;
        }
        // Keys with equal hashes sit side by side: search the run both ways from the hit.
        int end = found;
        for (; end < mSize && mHashes[end] == hash; end++) {
            if (ArrayUtils.objectEquals(key, mArray[end << 1])) {
                return end;
            }
        }
        for (int i = found - 1; i >= 0 && mHashes[i] == hash; i--) {
            if (ArrayUtils.objectEquals(key, mArray[i << 1])) {
                return i;
            }
        }
        return ~end;
    }

    /** The index of the first entry holding the value, or -1. */
    public int indexOfValue(Object value) {
        for (int i = 0; i < mSize; i++) {
            if (ArrayUtils.objectEquals(value, mArray[(i << 1) + 1])) {
                return i;
            }
        }
        return -1;
    }

    public void ensureCapacity(int capacity) {
        if (mHashes.length < capacity) {
            mHashes = Arrays.copyOf(mHashes, capacity);
            mArray = Arrays.copyOf(mArray, capacity << 1);
        }
    }

    public int size() {
        return mSize;
    }

    public boolean isEmpty() {
        return mSize == 0;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    public Object get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? mArray[(index << 1) + 1] : null;
    }

    public Object keyAt(int index) {
        return mArray[index << 1];
    }

    public Object valueAt(int index) {
        return mArray[(index << 1) + 1];
    }

    /** Replaces the value of entry index and returns the old one. */
    public Object setValueAt(int index, Object value) {
        int slot = (index << 1) + 1;
        Object old = mArray[slot];
        mArray[slot] = value;
        return old;
    }

    /** Puts the value under the key and returns the value it replaced, or null. */
    public Object put(Object key, Object value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return setValueAt(index, value);
        }
        index = ~index;
        if (mSize == mHashes.length) {
            ensureCapacity(mSize < 4 ? 4 : mSize + (mSize >> 1));
        }
        System.arraycopy(mHashes, index, mHashes, index + 1, mSize - index);
        System.arraycopy(mArray, index << 1, mArray, (index + 1) << 1, (mSize - index) << 1);
        mHashes[index] = hashOf(key);
        mArray[index << 1] = key;
        mArray[(index << 1) + 1] = value;
        mSize++;
        return null;
    }

    /** Removes entry index and returns its value. */
    public Object removeAt(int index) {
        Object old = mArray[(index << 1) + 1];
        System.arraycopy(mHashes, index + 1, mHashes, index, mSize - index - 1);
        System.arraycopy(mArray, (index + 1) << 1, mArray, index << 1, (mSize - index - 1) << 1);
        mSize--;
        mArray[mSize << 1] = null;
        mArray[(mSize << 1) + 1] = null;
        return old;
    }

    public Object remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    public void clear() {
        Arrays.fill(mArray, 0, mSize << 1, null);
        mSize = 0;
    }

    /** Equal to another SimpleArrayMap or Map with the same entries. */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        int size;
        if (other instanceof SimpleArrayMap) {
            size = ((SimpleArrayMap) other).size();
        } else if (other instanceof Map) {
            size = ((Map) other).size();
        } else {
            return false;
        }
        if (size != mSize) {
            return false;
        }
        for (int i = 0; i < mSize; i++) {
            Object key = keyAt(i);
            Object value = valueAt(i);
            boolean has;
            Object theirs;
            if (other instanceof SimpleArrayMap) {
                has = ((SimpleArrayMap) other).containsKey(key);
                theirs = ((SimpleArrayMap) other).get(key);
            } else {
                has = ((Map) other).containsKey(key);
                theirs = ((Map) other).get(key);
            }
            if (!has || !ArrayUtils.objectEquals(value, theirs)) {
                return false;
            }
        }
        return true;
    }

    /** The sum of the entries' key hash XOR value hash, as for any Map. */
    @Override
    public int hashCode() {
        int result = 0;
        for (int i = 0; i < mSize; i++) {
            Object value = valueAt(i);
            result += mHashes[i] ^ (value == null ? 0 : value.hashCode());
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        for (int i = 0; i < mSize; i++) {
            if (i > 0) {
                text.append(", ");
            }
            text.append(keyAt(i)).append('=').append(valueAt(i));
        }
        return text.append('}').toString();
    }
}
