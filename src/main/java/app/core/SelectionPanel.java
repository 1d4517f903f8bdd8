/*
 * Extends the account selection screen by chaining follow-up steps after base handlers succeed. A
 * result triggers a card inquiry, a card reply triggers an account inquiry, and a sent transaction
 * either shows a not-found message or refreshes. Three overrides return false early when the base
 * call fails, so their follow-up steps run only on success.
 */
package app.core;

public class SelectionPanel extends AccountSelectionScreen {
    public SelectionPanel(FormScreen formScreen) {
        super(formScreen);
    }

    @Override
    public boolean onResult(int index) {
        boolean changed = super.onResult(index);
        if (!changed) {
            return false;
        }

        requestInquiryCards();
        return changed;
    }

    @Override
    public boolean isPinEnabled() {
        // Ignores the base result and always reports true, after clearing the fields and
        // refreshing.
        super.isPinEnabled();
        resetFields();
        refresh();
        return true;
    }

    @Override
    public boolean onCardsReply(String input, InquiryTask task) {
        boolean isValid = super.onCardsReply(input, task);
        if (!isValid) {
            return false;
        }
        inquireAccounts();
        return isValid;
    }

    @Override
    public boolean sendTransaction(String input, InquiryTask task) {
        boolean sent = super.sendTransaction(input, task);
        if (!sent) {
            return false;
        }

        // A list with exactly one entry shows the not-found message instead of refreshing.
        if (getAccountList().size() == 1) {
            setTextKeyFrom(getNotFoundMessage());

            return sent;
        }

        refresh();

        return sent;
    }

    @Override
    public boolean handleFormRequest(String input, String confirmation) {
        // Always returns false whatever the base result, after clearing the fields.
        super.handleFormRequest(input, confirmation);
        resetFields();
        return false;
    }
}
