package app.core;

/**
 * Node type 54: no file holds more of it than its name, so it is the screen of type 126, the nearest line above it in the registry that names a screen of the files.
 */
public class Code54Screen extends BranchSearchScreen {

    public Code54Screen(FormScreen parent) {
        super(parent);
    }
}
