package app.core;

/**
 * Node type 149: no file holds more of it than its name, so it is the screen of type 148, the nearest line above it in the registry that names a screen of the files.
 */
public class Code149Screen extends BaseWebScreen {

    public Code149Screen(FormScreen parent) {
        super(parent);
    }
}
