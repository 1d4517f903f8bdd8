package app.core;

/**
 * Owner of a view model store.
 */
public interface ResultProvider3 {
    ViewModelStore getResult();
}
