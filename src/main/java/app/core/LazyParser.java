package app.core;

/**
 * Marker type with no methods; MailSession keeps its lazily created parser under this type.
 */
public interface LazyParser {
}
