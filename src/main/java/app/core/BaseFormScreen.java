package app.core;

/**
 * The base of the statement inquiry and preview screens.
 */
public class BaseFormScreen extends BaseScreen {
    public BaseFormScreen(FormScreen parent) {
        super(parent);
    }
}
