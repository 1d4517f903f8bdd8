package app.core;

/**
 * Node type 16: no file holds more of it than its name, so it is the screen of type 15, the nearest line above it in the registry that names a screen of the files.
 */
public class Code16Screen extends FavoritePaymentScreen {

    public Code16Screen(FormScreen parent) {
        super(parent);
    }
}
