/*
 * Hashtable that copies its keys or its values into a new LegacyVector, in the table's enumeration
 * order.
 */
package app.core;

import java.util.Enumeration;
import java.util.Hashtable;

@SuppressWarnings("unchecked")
public class DictionaryMap extends Hashtable {

    public LegacyVector keyList() {
        LegacyVector r = new LegacyVector();
        Enumeration keyEnum = this.keys();
        while (keyEnum.hasMoreElements()) {
            // Each key and each value is cast to String, so a non-String entry raises
            // ClassCastException.
            String key = (String) keyEnum.nextElement();
            r.add(key);
        }
        return r;
    }

    public LegacyVector valueList() {
        LegacyVector r = new LegacyVector();
        Enumeration valueEnum = this.elements();
        while (valueEnum.hasMoreElements()) {
            r.add((String) valueEnum.nextElement());
        }
        return r;
    }

}
