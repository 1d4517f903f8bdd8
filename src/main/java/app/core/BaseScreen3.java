package app.core;

/**
 * The base of the favourites screens, on the account form.
 */
public class BaseScreen3 extends AccountFormScreen {
    public BaseScreen3(FormScreen parent) {
        super(parent);
    }
}
