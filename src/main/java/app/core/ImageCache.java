package app.core;

/** Where a bitmap loader hands on its work (the loaders call none of its members yet). */
public interface ImageCache {
}
