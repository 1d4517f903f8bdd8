package app.core;

/**
 * Node type 121: no file holds more of it than its name, so it is the screen of type 123, the nearest line above it in the registry that names a screen of the files.
 */
public class Code121Screen extends PushSettingsScreen {

    public Code121Screen(FormScreen parent) {
        super(parent);
    }
}
