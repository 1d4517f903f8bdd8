// Stand-in for androidx.appcompat.view.menu.MenuBuilder (AndroidX appcompat, not on Maven
// Central): a menu that holds its items in order and tells its callback when one is chosen.
package androidx.appcompat.view.menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of an action mode's or a bar's menu, sorted by their order; performing an item runs
 * its own click listener, else the menu's callback.
 */
public class MenuBuilder implements Menu {
    public final Context context;
    public final List<MenuItemImpl> items = new ArrayList<>();
    public Callback callback;
    public int defaultShowAsAction;
    public boolean qwertyMode;

    public MenuBuilder(Context context) {
        this.context = context;
    }

    /** What the menu tells its owner. */
    public interface Callback {
        boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

        void onMenuModeChange(MenuBuilder menu);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The show-as-action flags that new items start with. */
    public MenuBuilder setDefaultShowAsAction(int showAsAction) {
        this.defaultShowAsAction = showAsAction;
        return this;
    }

    /** Runs the item: its listener first, then the menu's callback. */
    public boolean performItemAction(MenuItem item) {
        if (item == null || !item.isEnabled()) {
            return false;
        }
        if (((MenuItemImpl) item).invoke()) {
            return true;
        }
        return callback != null && callback.onMenuItemSelected(this, item);
    }

    @Override
    public MenuItem add(CharSequence title) {
        return add(0, 0, 0, title);
    }

    @Override
    public MenuItem add(int titleRes) {
        return add(0, 0, 0, context.getString(titleRes));
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        MenuItemImpl item = new MenuItemImpl(this, groupId, itemId, order, title);
        int index = 0;
        while (index < items.size() && items.get(index).getOrder() <= order) {
            index++;
        }
        items.add(index, item);
        return item;
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return add(groupId, itemId, order, context.getString(titleRes));
    }

    @Override
    public SubMenu addSubMenu(CharSequence title) {
        return addSubMenu(0, 0, 0, title);
    }

    @Override
    public SubMenu addSubMenu(int titleRes) {
        return addSubMenu(0, 0, 0, context.getString(titleRes));
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        MenuItemImpl item = (MenuItemImpl) add(groupId, itemId, order, title);
        SubMenuBuilder subMenu = new SubMenuBuilder(context, item);
        item.subMenu = subMenu;
        return subMenu;
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        return addSubMenu(groupId, itemId, order, context.getString(titleRes));
    }

    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics,
            Intent intent, int flags, MenuItem[] outSpecificItems) {
        // No package manager query: no activity options are added.
        return 0;
    }

    @Override
    public void removeItem(int id) {
        items.removeIf(item -> item.getItemId() == id);
    }

    @Override
    public void removeGroup(int groupId) {
        items.removeIf(item -> item.getGroupId() == groupId);
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        for (MenuItemImpl item : items) {
            if (item.getGroupId() == group) {
                item.setCheckable(checkable);
            }
        }
    }

    @Override
    public void setGroupVisible(int group, boolean visible) {
        for (MenuItemImpl item : items) {
            if (item.getGroupId() == group) {
                item.setVisible(visible);
            }
        }
    }

    @Override
    public void setGroupEnabled(int group, boolean enabled) {
        for (MenuItemImpl item : items) {
            if (item.getGroupId() == group) {
                item.setEnabled(enabled);
            }
        }
    }

    @Override
    public boolean hasVisibleItems() {
        for (MenuItemImpl item : items) {
            if (item.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public MenuItem findItem(int id) {
        for (MenuItemImpl item : items) {
            if (item.getItemId() == id) {
                return item;
            }
            if (item.subMenu != null) {
                MenuItem found = item.subMenu.findItem(id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public MenuItem getItem(int index) {
        return items.get(index);
    }

    @Override
    public void close() {
    }

    /** Performs the item whose shortcut the key is. */
    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        return performItemAction(findShortcut(keyCode, event));
    }

    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        return findShortcut(keyCode, event) != null;
    }

    public MenuItemImpl findShortcut(int keyCode, KeyEvent event) {
        char key = (char) event.getUnicodeChar();
        for (MenuItemImpl item : items) {
            char shortcut = qwertyMode ? item.getAlphabeticShortcut() : item.getNumericShortcut();
            if (shortcut != 0 && Character.toLowerCase(shortcut) == Character.toLowerCase(key)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean performIdentifierAction(int id, int flags) {
        return performItemAction(findItem(id));
    }

    @Override
    public void setQwertyMode(boolean isQwerty) {
        this.qwertyMode = isQwerty;
    }
}
