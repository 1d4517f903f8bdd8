package app.core;

/**
 * Node type 114: no file holds more of it than its name, so it is the screen of type 110, the nearest line above it in the registry that names a screen of the files.
 */
public class Code114Screen extends TaxPaymentForm {

    public Code114Screen(FormScreen parent) {
        super(parent);
    }
}
