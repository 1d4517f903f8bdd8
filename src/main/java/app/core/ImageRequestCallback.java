package app.core;

/** Told of a bitmap loader's results (the loaders call none of its members yet). */
public interface ImageRequestCallback {
}
