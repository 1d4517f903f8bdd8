package app.core;

import android.view.KeyEvent;

/**
 * The screen a flow ends on with its parent's message (OperatorSelectScreen opens it once the
 * device is registered, its label set to the registration's message). One that is not cancelable
 * keeps the back key from closing it.
 */
public class ErrorScreen extends InquiryScreen2 {
    public boolean cancelable = true;

    public ErrorScreen(FormScreen parent) {
        super(parent);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** It opens as it begins, as the registration screens do. */
    @Override
    public boolean startStateTask(int state) {
        boolean result = super.startStateTask(state);
        onCompleted();
        return result;
    }

    @Override
    public Screen createContentView() {
        Screen body = super.createContentView();
        body.addChild(createLabel(getParent().label));
        return body;
    }

    @Override
    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !cancelable) {
            return true;
        }
        return super.dispatchKeyDown(keyCode, event);
    }
}
