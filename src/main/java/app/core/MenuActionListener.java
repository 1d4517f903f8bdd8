/*
 * Callback for a menu item being selected or hovered, given the menu and item.
 */
package app.core;

import android.view.MenuItem;

public interface MenuActionListener {

    void onMenuItemSelected(androidx.appcompat.view.menu.MenuBuilder MenuBuilder, MenuItem MenuItem);

    void onMenuItemHovered(androidx.appcompat.view.menu.MenuBuilder MenuBuilder, MenuItem MenuItem);

}
