package app.core;

/**
 * A gateway request made by a screen, named by the transaction it carries ("Verify PIN",
 * "Info Bank" ...). The screen's request methods subclass it to handle the reply.
 */
public class InquiryTask extends SessionManagerBase {
    public final String taskName;
    public boolean reversal;
    public boolean receiptSuppressed;
    public Object reversalValues;

    public InquiryTask(FormScreen screen, String name) {
        super(screen);
        this.taskName = name;
    }

    @Override
    public String getName() {
        return taskName;
    }

    public void setReversal(boolean reversal) {
        this.reversal = reversal;
    }

    public void setReceiptSuppressed(boolean suppressed) {
        this.receiptSuppressed = suppressed;
    }

    /** The journaled request values: a reversal sends them in place of the session's. */
    public void setValues(Object values) {
        this.reversalValues = values;
        ((java.util.Map<String, String>) values).forEach(this::addParameter);
    }

    /*
     * The screens' requests name the replies and failures of BaseRequest2 thus: onResponse the
     * reply (onSuccess), onInquiryError and onFailed a failure (onError), onChangeError and onServerError an
     * unreachable gateway (onNetworkError), onInquiryFailed a timeout (onTimeout), runInBackground a repeat (retry).
     */
    @Override
    public void onSuccess(boolean state, String data) {
        onResponse(state, data);
    }

    public void onResponse(boolean state, String data) {
        super.onSuccess(state, data);
    }

    @Override
    public void onError(boolean show, Exception error) {
        onInquiryError(show, error);
    }

    public void onInquiryError(boolean show, Exception error) {
        onFailed(show, error);
    }

    public void onFailed(boolean show, Exception error) {
        onRequestRejected(show, error);
    }

    /** A failure (the name the interbank inquiry gives onFailed). */
    public void onRequestRejected(boolean show, Exception error) {
        super.onError(show, error);
    }

    @Override
    public void onNetworkError(boolean show, Exception error) {
        onChangeError(show, error);
    }

    public void onChangeError(boolean show, Exception error) {
        onFailure(show, error);
    }

    /** The gateway can't be reached (the name the payment screens give onChangeError). */
    public void onFailure(boolean show, Exception error) {
        onServerError(show, error);
    }

    /** The gateway can't be reached (the name the account screens give it). */
    public void onServerError(boolean show, Exception error) {
        onRequestFailed(show, error);
    }

    /** The gateway can't be reached (the name the interbank inquiry gives it). */
    public void onRequestFailed(boolean show, Exception error) {
        super.onNetworkError(show, error);
    }

    @Override
    public void onTimeout(boolean show, Exception error) {
        onInquiryFailed(show, error);
    }

    public void onInquiryFailed(boolean show, Exception error) {
        onAborted(show, error);
    }

    /** A timeout (the name the transfer screens give onInquiryFailed). */
    public void onAborted(boolean show, Exception error) {
        onRequestTimeout(show, error);
    }

    /** A timeout (the name the interbank inquiry gives it). */
    public void onRequestTimeout(boolean show, Exception error) {
        super.onTimeout(show, error);
    }

    @Override
    public boolean retry(Object source) {
        return runInBackground(source);
    }

    public boolean runInBackground(Object source) {
        return onRetry(source);
    }

    /** A repeat (the name the interbank inquiry gives runInBackground). */
    public boolean onRetry(Object source) {
        return super.retry(source);
    }
}
