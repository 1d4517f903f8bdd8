package app.core;

/**
 * The rows a list screen shows, bound to the vector its list is built from, so a tapped position
 * maps back to its item.
 */
public class ItemsHolder {
    public LegacyVector items = new LegacyVector();

    public void bind(LegacyVector items) {
        this.items = items;
    }

    public LegacyVector getItems() {
        return items;
    }
}
