/*
 * Keeps one static, unsynchronized map shared process-wide; clear() empties it.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public abstract class ResultCache {
 
	public static final Map registry = new HashMap();

	public static void clear() {
	  ResultCache.registry.clear();
	}
}
