package app.core;

/**
 * Node type 3B: no file holds more of it than its name, so it is the screen of type 156, the nearest line above it in the registry that names a screen of the files.
 */
public class Code3BScreen extends InquiryScreen2 {

    public Code3BScreen(FormScreen parent) {
        super(parent);
    }
}
