package app.core;

/**
 * A group the account forms choose first (a product, ProductItem): its code, its label and the
 * items offered under it.
 */
public interface ChannelGroup {
    String getCode();

    String getLabel();

    /** The group's name (its label). */
    default String getName() {
        return getLabel();
    }

    LegacyVector getItems();

    void setItems(LegacyVector items);

    /** The customer's favourites of the group (BankOption), a header at 0. */
    LegacyVector getOptions();

    void setOptions(LegacyVector options);
}
