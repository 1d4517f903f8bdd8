/*
 * A page that adds UI follow-up steps after the base handlers. A page action refreshes the layout
 * and a cards reply opens the form activity, each only when the base handler succeeds.
 * Form-request and block-completion handlers always dismiss the progress indicator.
 */
package app.core;

public class ValidatedPage extends BlockCardScreen {

    public ValidatedPage(FormScreen form) {
        super(form);
    }

    @Override public boolean onPageAction(int index) {
        boolean result = super.onPageAction(index);
        if (!result) return false;
        refreshLayout();
        return result;
    }

    @Override public boolean onCardsReply(String tan, InquiryTask inquiry) {
        boolean result = super.onCardsReply(tan, inquiry);
        if (!result) return false;
        openFormActivity();
        return result;
    }

    @Override public boolean handleFormRequest(String debugMessage, String error) {
        // The base result is ignored; this handler always returns false after dismissing progress.
        super.handleFormRequest(debugMessage, error);
        dismissProgress();
        return false;
    }

    @Override public boolean onBlockCompleted() {
        // The base result is ignored; progress is dismissed before completeOnUi runs, and true is
        // always returned.
        super.onBlockCompleted();
        dismissProgress();
        completeOnUi();
        return true;
    }

}
