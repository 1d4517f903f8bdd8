package app.core;

/** The field type of a {@link FieldSpec}, which is always null. */
public final class Jg0Placeholder {
}
