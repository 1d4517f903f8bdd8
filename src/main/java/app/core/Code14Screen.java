package app.core;

/**
 * Node type 14: no file holds more of it than its name, so it is the screen of type 12, the nearest line above it in the registry that names a screen of the files.
 */
public class Code14Screen extends FavoriteSelectScreen {

    public Code14Screen(FormScreen parent) {
        super(parent);
    }
}
