/*
 * List extension adding typed conversion, copying, positional lookup and change-listener
 * registration.
 */
package app.core;

import java.util.List;

public interface TypedList extends List {
    List toTypedList();

    TypedList copyList();

    Object getItemAt(int position);

    void addOnChangeListener(OnChangeListener listener);
}
