package app.core;

/**
 * Node type 122: no file holds more of it than its name, so it is the screen of type 92, the nearest line above it in the registry that names a screen of the files.
 */
public class Code122Screen extends FontSizeScreen {

    public Code122Screen(FormScreen parent) {
        super(parent);
    }
}
