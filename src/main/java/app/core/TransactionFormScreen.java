package app.core;

/**
 * The base of the transaction amount screens.
 */
public class TransactionFormScreen extends BaseScreen {
    public TransactionFormScreen(FormScreen parent) {
        super(parent);
    }
}
