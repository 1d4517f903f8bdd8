package app.core;

/**
 * A list of items (display items, options, cards, rows); a LegacyVector, so it can be handed to
 * callers that take either name.
 */
public class ItemList extends LegacyVector {
}
