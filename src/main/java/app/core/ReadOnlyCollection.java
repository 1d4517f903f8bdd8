package app.core;

import java.util.AbstractCollection;

/** A collection that is built once and then only read (AbstractCollection refuses add). */
public abstract class ReadOnlyCollection extends AbstractCollection {
}
