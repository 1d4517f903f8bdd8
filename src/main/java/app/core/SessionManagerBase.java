/*
 * Base session request that marks the network online on each result, passes the result to the
 * parent's success handling and then inspects JSON replies for a refresh code that brings up an
 * alert and turns on debug mode. buildParams gathers each session-prefixed parameter, from the
 * session store or from the request's own keys, and escapes four special characters before they
 * are sent.
 */
package app.core;

/**
 * Core functionality of a session manager that shall be extended.
 */
public abstract class SessionManagerBase extends BaseRequest2 {

    /**
     * Class constructor.
     *
     * @param ctx Invoking context.
     */
    public SessionManagerBase(AppContext ctx) {
        super(ctx);
    }

    @Override

    public void onResult(boolean state, String data) {
        // Sets the online flag before delegating, so it is set even when state is false.
        NetworkScreen.setOnline(true);
        onSuccess(state, data);
    }

    public final void handleJsonMessage(String data) {
        // Only text that starts with a brace is parsed; other replies are ignored.
        if (data != null && data.startsWith("{")) {
            try {
                JsonObjectWrapper json = new JsonObjectWrapper(data);
                String refresh = json.refreshResponse();
                // Only the X58 refresh code triggers the alert; any other code does nothing here.
                if ("X58".equals(refresh)) {
                    // Casts the current screen to ScreenSettings; a failed cast or any parsing
                    // error is swallowed by the catch below.
                    ScreenSettings u = (ScreenSettings) getScreen();
                    u.prepareAlert();

                    // Show alert; the screen is notified when it is confirmed
                    new AlertDialogHelper(u) {

                        @Override
                        public void doOk() {
                            u.onAlertConfirmed();
                        }
                    }.showInfo(u.alertTitle.getText(),
                            "(" + refresh + ") " + json.getResponseDescription());

                    // Ensure debug mode
                    SessionManager.debugMode = true;
                }
            } catch (Exception e) {
                // Doesn't seem to be json
            }
        }
    }

    @Override
    public PairList buildParams() {
        PairList attrs = new PairList();
        // Fetch input
        LegacyVector keys;
        // Auto-dispatch takes keys from the global session store; otherwise the request's own
        // parameter keys with the same prefix are used.
        if (isAutoDispatch()) {
            keys = SessionManager.getSessionKeysWithPrefix("session.");
        } else {
            keys = listParamKeys("session.");
        }
        // Iterate through the vector adding params to be dispatched
        int szKeys = keys.size();
        for (int i = 0; i < szKeys; i++) {
            String param = (String) keys.get(i);

            // Keys without the prefix are skipped, so only session values are sent.
            if (param.startsWith("session.")) {
                // Fetch value
                String val;
                if (isAutoDispatch()) {
                    val = SessionManager.getSessionString(param);
                } else {
                    val = getParamValue(param);
                }
                // A missing value is sent as an empty string rather than dropped.
                if (val == null) {
                    val = "";
                }

                // Encode illegal symbols
                StringBuilder buffer = new StringBuilder();
                char[] vals = val.toCharArray();
                for (int idx = 0; idx < vals.length; idx++) {
                    char chs = vals[idx];                    
                    // Each listed character becomes a fixed token, so the value 5€ is sent as
                    // 5%20ac; all other characters pass through unchanged.
                    if (chs == '\u20ac') {
                        buffer.append("%20ac");
                    } else if (chs == '\u00a3') {
                        buffer.append("%00a3");
                    } else if (chs == '\u00a5') {
                        buffer.append("%00a5");
                    } else if (chs == '\u2022') {
                        buffer.append("%8226");
                    } else {
                        // It's safe
                        buffer.append(vals[idx]);
                    }
                }
                val = buffer.toString();
                        
                // Each pair keeps the original key, and the pairs follow the order of the key
                // list.
                attrs.add(new CertificateWhitelist(param, val));
                "session.datareport".equals(param);
            }
        }
        return attrs;
    }

    @Override
    public void onSuccess(boolean state, String data) {
        super.onSuccess(state, data);
        // Runs after the parent's success handling, so any alert comes after the normal reply
        // processing.
        handleJsonMessage(data);
    }


    /** The service id the device check asked the integrity service about (device.svcid.request). */
    public String getServiceId() {
        return DebugSettings2.getString("device.svcid.request");
    }
}
