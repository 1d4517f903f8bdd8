/*
 * Chains inquiry steps onto the base screen: a successful action requests inquiry cards, and a
 * successful card reply opens the form activity. handleFormRequest always dismisses progress and
 * returns false, while finishInquiry dismisses progress, completes on the UI thread and returns
 * true, whatever the base results are.
 */
package app.core;

public class ValidatingScreen extends ScreenCardNameScreen {
    public ValidatingScreen(FormScreen parent) {
        super(parent);
    }

    @Override
    public boolean onAction(int actionId) {
        boolean result = super.onAction(actionId);
        if (!result) {
            return false;
        }
        requestInquiryCards();
        return result;
    }

    @Override
    public boolean onCardsReply(String taskName, InquiryTask task) {
        boolean result = super.onCardsReply(taskName, task);
        if (!result) {
            return false;
        }
        openFormActivity();
        return result;
    }

    @Override
    public boolean handleFormRequest(String fieldName, String errorMessage) {
        super.handleFormRequest(fieldName, errorMessage);
        dismissProgress();
        return false;
    }

    @Override
    public boolean finishInquiry() {
        super.finishInquiry();
        dismissProgress();
        completeOnUi();
        return true;
    }
}
