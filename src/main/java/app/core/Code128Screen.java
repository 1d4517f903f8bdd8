package app.core;

/**
 * Node type 128: no file holds more of it than its name, so it is the screen of type 163, the nearest line above it in the registry that names a screen of the files.
 */
public class Code128Screen extends AccountStatementScreen {

    public Code128Screen(FormScreen parent) {
        super(parent);
    }
}
