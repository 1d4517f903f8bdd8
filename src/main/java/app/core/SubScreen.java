package app.core;

/**
 * A form opened from another form (its parent) for one step of a job; onFinished runs when it
 * closes. setModal marks it modal and turns its back key off (backEnabled).
 */
public class SubScreen extends FormScreen {
    public boolean modal;

    public SubScreen(FormScreen parent) {
        super(parent);
    }

    public void setModal(boolean modal) {
        this.modal = modal;
        setBackEnabled(!modal);
    }

    @Override
    public void closeForm() {
        super.closeForm();
        onFinished();
    }

    public void onFinished() {
    }
}
