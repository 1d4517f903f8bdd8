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
        continueFlow();
        return result;
    }

    @Override
    public boolean onInquiryResult(String taskName, InquiryTask task) {
        boolean result = super.onInquiryResult(taskName, task);
        if (!result) {
            return false;
        }
        openFormActivity();
        return result;
    }

    @Override
    public boolean onValidationError(String fieldName, String errorMessage) {
        super.onValidationError(fieldName, errorMessage);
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
