package app.core;

/** Told of changes to a {@link TypedList}. */
public interface OnChangeListener {
}
