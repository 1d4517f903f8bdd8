package app.core;

/**
 * The store of a fragment's view models; the files only hand it along.
 */
public class ViewModelStore {
}
