package app.core;

/**
 * The base of the statement inquiry and preview screens.
 */
public class BaseFormScreen extends BaseScreen {
    public BaseFormScreen(FormScreen parent) {
        super(parent);
    }

    public ActionButton doneButton;
    /** The node type's sequence the statement is asked for. */
    public Integer sequence;

    /** The screen's title above the body. */
    public void addPanel(Screen view) {
        view.add(createTitleLabel(getHeaderTitle() == null ? "" : getHeaderTitle()));
    }

    /** A request may go once the screen has the transaction data it sends. */
    public boolean checkReady() {
        return getDataSource() != null;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }
}
