package app.core;

/**
 * A debit card of the customer as the card screens list it: its id (title) and alias
 * (subtitle). CardItem, the card of the gateway's card list, is one.
 */
public class AtmRecord {
    public String title;
    public String subtitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /** The accounts the card draws on (AccountItem), a caption at 0. */
    public ItemList items;

    public ItemList getItems() {
        return items;
    }

    public void setItems(ItemList items) {
        this.items = items;
    }
}
