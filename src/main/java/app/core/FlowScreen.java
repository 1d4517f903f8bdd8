/*
 * Flow screen that passes successful actions to a fallback handler and, on a validation error or
 * cancel, dismisses progress.
 */
package app.core;

public class FlowScreen extends BaseFlowScreen {
    public FlowScreen(FormScreen screen) {
        super(screen);
    }

    @Override
    public boolean onAction(int actionId) {
        boolean result = super.onAction(actionId);

        if (!result) {
            return false;
        }

        // The owner form is cast to FallbackHandler, so any other owner type throws
        // ClassCastException here.
        handleFallback((FallbackHandler) getOwnerForm(), "1");

        return result;
    }

    @Override
    public boolean onValidationError(String error, String field) {
        super.onValidationError(error, field);

        dismissProgress();

        return false;
    }

    @Override
    public boolean onCancel() {
        super.onCancel();
        dismissProgress();
        // Cancel also closes the screen and reports the event as handled.
        closeScreen();

        return true;
    }
}
