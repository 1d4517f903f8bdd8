package app.core;

/** Base of the view layouters. */
public interface BaseViewLayouter {
}
