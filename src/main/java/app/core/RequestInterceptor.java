package app.core;

/** One log source's counts in a {@link Request}, added by its builder. */
public interface RequestInterceptor {
}
