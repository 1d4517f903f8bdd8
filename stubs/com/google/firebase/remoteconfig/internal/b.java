package com.google.firebase.remoteconfig.internal;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for Firebase remote config's config container: the values of one fetch by key.
 */
public class b {
    public final Map<String, String> configs = new LinkedHashMap<String, String>();
}
