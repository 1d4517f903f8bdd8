package app.core;

/**
 * Node type 143: no file holds more of it than its name, so it is the screen of type 91, the nearest line above it in the registry that names a screen of the files.
 */
public class Code143Screen extends AccountSelectScreen2 {

    public Code143Screen(FormScreen parent) {
        super(parent);
    }
}
