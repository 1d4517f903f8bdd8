package app.core;

/**
 * Node type 53: no file holds more of it than its name, so it is the screen of type 126, the nearest line above it in the registry that names a screen of the files.
 */
public class Code53Screen extends BranchSearchScreen {

    public Code53Screen(FormScreen parent) {
        super(parent);
    }
}
