package app.core;

/** Data that a result listener delivers. */
public interface ResultData {
}
