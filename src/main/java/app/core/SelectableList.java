/*
 * A list matched by id, with a current item, that is refilled together with a selected index.
 */
package app.core;

public interface SelectableList {

	boolean matches(Object id);
	
	Object current();

	void setAll(Object[] items, int selectedIndex);

}
