package app.core;

/** The task a CompletionCallbackAdapter is made for; the adapter keeps nothing of it. */
public interface Owner {
}
