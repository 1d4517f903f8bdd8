package app.core;

public class SelectionPanel extends AccountSelectionScreen {
    public SelectionPanel(FormScreen formScreen) {
        super(formScreen);
    }

    @Override
    public boolean onItemSelected(int index) {
        // The selection is updated only when the superclass accepted it.
        boolean changed = super.onItemSelected(index);
        if (!changed) {
            return false;
        }

        updateSelection();
        return changed;
    }

    @Override
    public boolean isPinEnabled() {
        // Always returns true, whatever the superclass returns, after clearing input and
        // refreshing.
        super.isPinEnabled();
        resetInput();
        refresh();
        return true;
    }

    @Override
    public boolean onValidate(String input, InquiryTask task) {
        boolean isValid = super.onValidate(input, task);
        if (!isValid) {
            return false;
        }
        onValidated();
        return isValid;
    }

    @Override
    public boolean sendTransaction(String input, InquiryTask task) {
        boolean sent = super.sendTransaction(input, task);
        if (!sent) {
            return false;
        }

        // With exactly one account, the not-found message is shown instead of rebuilding.
        if (getAccountList().size() == 1) {
            setTextKeyFrom(getNotFoundMessage());

            return sent;
        }

        rebuild();

        return sent;
    }

    @Override
    public boolean onRename(String input, String confirmation) {
        // Always returns false after clearing input, ignoring the superclass result.
        super.onRename(input, confirmation);
        resetInput();
        return false;
    }
}
