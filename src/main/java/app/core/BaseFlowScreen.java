package app.core;

/**
 * The base of the flow screens.
 */
public class BaseFlowScreen extends BaseScreen {
    public BaseFlowScreen(FormScreen parent) {
        super(parent);
    }
}
