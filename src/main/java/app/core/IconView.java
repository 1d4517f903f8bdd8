package app.core;

/**
 * An icon of a list row (favourites, balances): a picture loaded by its key, as ImageLoaderView.
 */
public class IconView extends ImageLoaderView {
    public IconView(FormScreen screen) {
        super(screen);
    }
}
