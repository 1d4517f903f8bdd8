package app.core;

import java.util.Map;

/**
 * The Revoke OTP transaction of OtpRevokeScreen: sends the token's values (session.trx.*) to the
 * gateway's transaction path and hands the reply to the screen.
 */
public class OtpRevokeRequest extends InquiryTask {
    public OtpRevokeScreen listener;
    public int requestType;

    public OtpRevokeRequest(OtpRevokeScreen screen) {
        super(screen, "Revoke OTP");
    }

    public void setModuleCode(String code) {
        AppConfig.putVariable("session.trx.module", code == null ? "" : code);
    }

    public void setScreenName(String name) {
        AppConfig.putVariable("session.trx.screen", name == null ? "" : name);
    }

    public void setScreenTitle(String title) {
        AppConfig.putVariable("session.trx.title", title == null ? "" : title);
    }

    /** The request runs in the app's one session (SessionManager.getInstance): nothing to keep. */
    public void setSession(SessionManager session) {
    }

    /** Each value of the data goes out as session.trx.<name>. */
    public void setRequestData(BillPaymentData data) {
        for (Object e : data.entries.entrySet()) {
            Map.Entry entry = (Map.Entry) e;
            AppConfig.putVariable("session.trx." + entry.getKey(), entry.getValue() + "");
        }
    }

    public void setListener(OtpRevokeScreen listener) {
        this.listener = listener;
    }

    public void setRequestType(int type) {
        this.requestType = type;
    }

    public void setTransactionCode(String code) {
        AppConfig.putVariable("session.trx.code", code);
    }

    public void setUserId(String userId) {
        AppConfig.putVariable("session.mobileno", userId == null ? "" : userId);
    }

    /** Sends the request with a progress dialog. */
    public void start(int mode) {
        setShowProgress(true);
        execute(AppVersionInfo.baseUrl + "transaction", Clock.now());
    }

    @Override
    public void onResponse(boolean state, String data) {
        super.onResponse(state, data);
        if (listener.handleResponse(data, this)) {
            listener.updateResult();
            listener.showResult();
        }
    }

    @Override
    public void onFailed(boolean show, Exception error) {
        if (show) {
            listener.showError(this, error);
        }
    }
}
