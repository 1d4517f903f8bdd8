/*
 * Holds four final containers created empty: two ArrayMaps, a SparseArray and a LongSparseMap.
 */
package app.core;

import android.util.SparseArray;

public class ViewCache {
    public final ArrayMap primaryCache = new ArrayMap();
    public final SparseArray sparseCache = new SparseArray();
    public final LongSparseMap listeners = new LongSparseMap();
    public final ArrayMap secondaryCache = new ArrayMap();
}
