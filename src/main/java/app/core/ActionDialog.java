package app.core;

/**
 * A one-message dialog of a form: the message, an OK button that calls doOk, and the title in
 * {@link #title} (none unless set). Callers override doOk to act once the message is read.
 */
public class ActionDialog extends AlertDialogHelper {
    public String title = "";

    public ActionDialog(FormScreen owner) {
        super(owner);
    }

    /** OK closes the message; then onClosed and onDismiss run. */
    @Override
    public void doOk() {
        super.doOk();
        onClosed();
        onDismiss();
    }

    /** The message was read and closed. */
    public void onClosed() {
    }

    public void showMessage(String message) {
        showInfo(title, message);
    }

    public void showMessage(FormatText message) {
        showMessage(message.getText());
    }

    public void showText(FormatText message) {
        showMessage(message.getText());
    }

    public void showNotice(FormatText message) {
        showMessage(message.getText());
    }

    /** A status that the gateway refused, shown as a warning. */
    public void showStatusError(String message) {
        showWarning(title, message);
    }

    public void show(String message) {
        showMessage(message);
    }

    public void show(FormatText message) {
        showMessage(message);
    }

    /** The message was read: onDismiss, then onClose. */

    public void onDismiss() {
        onClose();
        onDismissed();
    }

    /** The message is gone (after onClose). */
    public void onDismissed() {
    }

    public void onClose() {
    }
}
