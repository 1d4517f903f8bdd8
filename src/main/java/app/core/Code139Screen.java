package app.core;

/**
 * Node type 139: no file holds more of it than its name, so it is the screen of type 138, the nearest line above it in the registry that names a screen of the files.
 */
public class Code139Screen extends PaymentEducationPage {

    public Code139Screen(FormScreen parent) {
        super(parent);
    }
}
