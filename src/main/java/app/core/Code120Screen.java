package app.core;

/**
 * Node type 120: no file holds more of it than its name, so it is the screen of type 123, the nearest line above it in the registry that names a screen of the files.
 */
public class Code120Screen extends PushSettingsScreen {

    public Code120Screen(FormScreen parent) {
        super(parent);
    }
}
