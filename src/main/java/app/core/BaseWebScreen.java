package app.core;

/**
 * The base of the web page screens.
 */
public class BaseWebScreen extends BaseScreen {
    public BaseWebScreen(FormScreen parent) {
        super(parent);
    }
}
