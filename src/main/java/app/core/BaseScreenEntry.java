package app.core;

/**
 * The base of the card entry screens, on the account form (its card picker).
 */
public class BaseScreenEntry extends AccountFormScreen {
    public BaseScreenEntry(FormScreen parent) {
        super(parent);
    }
}
