package app.core;

/** The item that a CountedItem counts. */
public class ItemData {
}
