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
     * reply (onSuccess), onInquiryError and onFailed a failure (onError), onChangeError, onConnectionError and onServerError an
     * unreachable gateway (onNetworkError), onInquiryFailed a timeout (onTimeout), runInBackground a repeat (retry).
     */
    @Override
    public void onSuccess(boolean state, String data) {
        onResponse(state, data);
    }

    public void onResponse(boolean state, String data) {
        onSucceeded(state, data);
    }

    /** The reply (the name the loan screen gives onResponse). */
    public void onSucceeded(boolean state, String data) {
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
        onDownloadFailed(show, error);
    }

    /** A failure of the request (the name InquiryBalanceScreen gives onFailed). */
    public void onDownloadFailed(boolean show, Exception error) {
        onRequestRejected(show, error);
    }

    /** A failure (the name the interbank inquiry gives onFailed). */
    public void onRequestRejected(boolean show, Exception error) {
        onServerFailure(show, error);
    }

    /** A failure of the request (the name the deposit screen gives it). */
    public void onServerFailure(boolean show, Exception error) {
        onReadFailed(show, error);
    }

    /** A failure of the request (the name the loan list gives it). */
    public void onReadFailed(boolean show, Exception error) {
        onResponseFailed(show, error);
    }

    /** A failure of the request (the name the receipt inquiry gives it). */
    public void onResponseFailed(boolean show, Exception error) {
        super.onError(show, error);
    }

    @Override
    public void onNetworkError(boolean show, Exception error) {
        onChangeError(show, error);
    }

    public void onChangeError(boolean show, Exception error) {
        onConnectionError(show, error);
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
        onErrorFinished(show, error);
    }

    /** The gateway can't be reached (the name the loan screen gives it). */
    public void onErrorFinished(boolean show, Exception error) {
        onConnectFailed(show, error);
    }

    /** The gateway can't be reached (the name the loan list gives it). */
    public void onConnectFailed(boolean show, Exception error) {
        super.onNetworkError(show, error);
    }

    @Override
    public void onTimeout(boolean show, Exception error) {
        onInquiryFailed(show, error);
    }

    public void onInquiryFailed(boolean show, Exception error) {
        onNetworkFailure(show, error);
    }

    /** No reply in time (the name the favourite editor gives onInquiryFailed). */
    public void onNetworkFailure(boolean show, Exception error) {
        onCancelled(show, error);
    }

    /** The request was given up: no reply came in time. */
    public void onCancelled(boolean show, Exception error) {
        onAborted(show, error);
    }

    /** A timeout (the name the transfer screens give onInquiryFailed). */
    public void onAborted(boolean show, Exception error) {
        onRequestTimeout(show, error);
    }

    /** A timeout (the name the interbank inquiry gives it). */
    public void onRequestTimeout(boolean show, Exception error) {
        onConnectionFailed(show, error);
    }

    /** A timeout (the name the receipt inquiry gives it). */
    public void onConnectionFailed(boolean show, Exception error) {
        super.onTimeout(show, error);
    }

    @Override
    public boolean retry(Object source) {
        return runInBackground(source);
    }

    public boolean runInBackground(Object source) {
        return retryInquiry(source);
    }

    public boolean retryInquiry(Object source) {
        return onRetry(source);
    }

    /** A repeat (the name the interbank inquiry gives runInBackground). */
    public boolean onRetry(Object source) {
        return super.retry(source);
    }

    /** Shows the progress while the request runs (setShowProgress). */
    public void onLoadingChanged(boolean show) {
        setShowProgress(show);
    }

    /** No reply in time (the name the folder screens give onTimeoutResult). */
    @Override
    public void onTimeoutResult(boolean show, Exception error) {
        onNetworkResult(show, error);
    }

    public void onNetworkResult(boolean show, Exception error) {
        super.onTimeoutResult(show, error);
    }

    /* The favourite editor's names: setCancelable (setShowProgress), setRequest (send), setFailure (fail). */
    public void setCancelable(boolean show) {
        setShowProgress(show);
    }

    public void setRequest(String url, int timeoutSeconds) {
        send(url, timeoutSeconds);
    }

    public void setFailure(Exception error) {
        fail(error);
    }

    /** A request the customer waits on: its loading dialog shows until the reply comes. */
    public void setBlocking(boolean blocking) {
        setShowProgress(blocking);
    }

    /** The gateway can't be reached (the name the log-in gives onChangeError). */
    public void onConnectionError(boolean show, Exception error) {
        onFailure(show, error);
    }

    /*
     * The socket test cases that the debug pages hand a request. SocketTestScreen's reply cases
     * (1000 + the picker's index) give the gateway's reply the response code their entry names:
     * session timeout (SessionCodes.timeout), response timeout 68, host inoperative 91, invalid PIN
     * 55, maximum invalid PIN 75. SocketDebugPage's error cases (the picker's index) fail the
     * request as they name: 1 processing the request and 6 processing the reply (onError), 2 send,
     * 3 background send and 5 receive (onNetworkError), 4 a receive timeout (onTimeout); 7 gives
     * the reply the override code, and a payload, where given, is the reply's description.
     */
    public static final int NORMAL_REPLY = 0;
    public static final int NO_TEST_CASE = 1000;
    public static final int NO_ERROR_CASE = 0;
    public static final int UNSELECTED_CASE = 0;
    public static final String[] REPLY_CASE_CODES = {SessionCodes.timeout, "68", "91", "55", "75"};
    public static final String[] ERROR_CASE_NAMES = {"", "Processing Request Failed", "Send Failed",
            "Background-Send Failed", "Receive Timeout", "Receive Failed", "Processing Reply Failed"};
    public int replyCase = NORMAL_REPLY;
    public int errorCase = NO_ERROR_CASE;
    public int overrideCode;
    public String payload;

    public void selectCase(int testCase) {
        replyCase = testCase;
    }

    public void setErrorCase(int errorCase) {
        this.errorCase = errorCase;
    }

    public void setOverrideCode(int code) {
        overrideCode = code;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    @Override
    public void execute(String url, int timeoutSeconds) {
        if (errorCase >= 1 && errorCase <= 6) {
            requestUrl = url;
            Exception error = new Exception(ERROR_CASE_NAMES[errorCase]);
            if (errorCase == 4) {
                mainHandler.post(() -> onTimeout(true, error));
            } else if (errorCase == 1 || errorCase == 6) {
                fail(error);
            } else {
                mainHandler.post(() -> onNetworkError(true, error));
            }
            return;
        }
        super.execute(url, timeoutSeconds);
    }

    @Override
    public void notifyResult(String body) {
        if (replyCase > NO_TEST_CASE && replyCase <= NO_TEST_CASE + REPLY_CASE_CODES.length) {
            body = withResponse(body, REPLY_CASE_CODES[replyCase - NO_TEST_CASE - 1], null);
        } else if (errorCase == 7) {
            body = withResponse(body, String.valueOf(overrideCode), payload);
        }
        super.notifyResult(body);
    }

    /** The reply with its trx response code (and, given, description) replaced. */
    public static String withResponse(String body, String code, String description) {
        try {
            org.json.JSONObject reply = new org.json.JSONObject(body);
            org.json.JSONObject trx = reply.optJSONObject("trx");
            if (trx == null) {
                trx = new org.json.JSONObject();
                reply.put("trx", trx);
            }
            trx.put("response.code", code);
            if (description != null) {
                trx.put("response.description", description);
            }
            return reply.toString();
        } catch (org.json.JSONException e) {
            return body;
        }
    }

    /** A request that runs without the progress dialog (InquiryBalanceScreen). */
    public void setBackgroundTask(boolean background) {
        setShowProgress(!background);
    }

    /** Sends the request to the URL (the name InquiryBalanceScreen gives execute). */
    public void setRequestData(String url, int timeoutSeconds) {
        execute(url, timeoutSeconds);
    }

    /** A failure while the request was made: reported as its error. */
    public void setError(Exception error) {
        handleException(error);
    }

    /** Sends the request to the URL (the name the statement screen gives execute). */
    public void post(String url, int timeoutSeconds) {
        execute(url, timeoutSeconds);
    }
}
