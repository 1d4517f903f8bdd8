/*
 * Rejects a key/value pair when either half is null, showing the other half in the message.
 */
package app.core;

public abstract class EntryValidator {
    public static void checkNonNullEntry(Object k, Object v) {
        if (k == null) {
            throw new NullPointerException("null key in entry: null=" + v);
        }
        if (v == null) {
            throw new NullPointerException("null value in entry: " + k + "=null");
        }
    }
}
