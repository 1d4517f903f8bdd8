/*
 * Holds string key-value pairs in a HashMap and exposes them as a read-only view, a list of Pairs,
 * or text. Both put methods skip null values, but the two-argument constructor stores its value
 * even when it is null.
 */
package app.core;

import android.util.Pair;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StringParams {

    public final Map<String,String> params;

    public StringParams() {
        params = new HashMap<>();
    }

    public StringParams(String key, String value) {
        this();
        params.put(key, value);
    }

    public Map asUnmodifiableMap() {
        return Collections.unmodifiableMap(params);
    }

    public boolean isEmpty() {
        return params.isEmpty();
    }

    public void putIfNotNull(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    /**
     * Casts each key to String, and each non-null value too, so other types throw
     * ClassCastException.
     */
    public void putAllNonNull(Map map) {
        Set keys = map.keySet();
        for (Object key : keys) {
            if (map.get(key) != null) {
                putIfNotNull((String)key, (String)map.get(key));
            }
        }
    }

    /**
     * The order of pairs follows HashMap iteration, which is unspecified.
     */
    public List toPairList() {
        List list = new LinkedList();
        Set keys = params.keySet();
        for(Object key : keys) {
            list.add(new Pair((String)key,params.get((String)key)));
        }
        return list;
    }

    @Override
    public  String toString() {
        return params.toString();
    }
}
