package app.core;

/**
 * Node type 5B: no file holds more of it than its name, so it is the screen of type 6, its neighbour in the registry, whose name it repeats.
 */
public class BankTransferScreen2 extends BankTransferScreen {

    public BankTransferScreen2(FormScreen parent) {
        super(parent);
    }
}
