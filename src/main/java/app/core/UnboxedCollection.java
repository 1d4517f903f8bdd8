package app.core;

/** Marks a proto list that keeps its primitive elements unboxed. */
public interface UnboxedCollection {
}
