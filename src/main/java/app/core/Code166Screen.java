package app.core;

/**
 * Node type 166: no file holds more of it than its name, so it is the screen of type 165, the nearest line above it in the registry that names a screen of the files.
 */
public class Code166Screen extends AccountTransferScreen {

    public Code166Screen(FormScreen parent) {
        super(parent);
    }
}
