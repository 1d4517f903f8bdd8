package app.core;

/** The statement kind's next screen when the chooser has a parent (ChoiceScreen, type 2). */
public class ForwardScreen extends BaseChoiceScreen implements StatementBaseScreen {
    public ForwardScreen(FormScreen parent) {
        super(parent);
    }
}
