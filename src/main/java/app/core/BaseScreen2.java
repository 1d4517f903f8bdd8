package app.core;

/**
 * The base of the inquiry and list screens (balances, statements, histories, notifications).
 */
public class BaseScreen2 extends BaseScreen {
    public BaseScreen2(FormScreen parent) {
        super(parent);
    }
}
