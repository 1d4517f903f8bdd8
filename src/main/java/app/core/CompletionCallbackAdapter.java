/*
 * Adapts a CompletionHandler to SuccessCallback, so a successful result with no value calls
 * complete on the handler.
 */
package app.core;

public final class CompletionCallbackAdapter implements SuccessCallback {

    public final CompletionHandler callback;

    /**
     * The task argument is not kept; only the handler is stored.
     */
    public CompletionCallbackAdapter(Owner task, CompletionHandler callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        Void aVoid = (Void)result;
        this.callback.complete();
    }
}
