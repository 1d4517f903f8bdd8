/*
 * Returns Collections.singletonList for the element after a not-null check on the list, giving an
 * immutable one-element list.
 */
package app.core;

import java.util.Collections;
import java.util.List;

public abstract class CollectionUtils {
    public static List singletonList2(Object element) {
        List<Object> listSingletonList = Collections.singletonList(element);
        ObjectUtils2.checkNotNullMessage(listSingletonList, "singletonList(element)");
        return listSingletonList;
    }
}
