/*
 * Offers a null-safe toString that maps null to an empty string, plus one shared serializable
 * Sentinel instance.
 */
package app.core;

import java.io.Serializable;

public abstract class StringUtils2 {
    public static class Sentinel implements Serializable {
    }

    public static final Sentinel sentinel = new Sentinel();

    public static String toStringOrEmpty(Object object) {
        return object == null ? "" : object.toString();
    }
}
