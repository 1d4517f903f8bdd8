package app.core;

/** Freezes and merges a message's list field, found by its raw field offset. */
public abstract class ListFieldSchemaBase {
    public ListFieldSchemaBase(SchemaTag tag) {
    }

    public abstract void makeImmutableListAt(Object message, long offset);

    public abstract void mergeListsAt(Object message, Object other, long offset);
}
