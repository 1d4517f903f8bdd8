package app.core;

/**
 * Node type 2B: no file holds more of it than its name, so it is the screen of type 163, the nearest line above it in the registry that names a screen of the files.
 */
public class Code2BScreen extends AccountStatementScreen {

    public Code2BScreen(FormScreen parent) {
        super(parent);
    }
}
