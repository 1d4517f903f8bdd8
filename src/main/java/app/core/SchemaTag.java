package app.core;

/** Marker argument of the list field schema constructors; always passed as null. */
public abstract class SchemaTag {
}
