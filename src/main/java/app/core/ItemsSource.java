/*
 * Declares a single method that returns a raw, untyped List of items.
 */
package app.core;

import java.util.List;

public interface ItemsSource {
    List getItems();
}
