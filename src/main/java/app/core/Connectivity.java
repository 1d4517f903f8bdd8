package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SmsManager;

/**
 * The phone's network state.
 */
public class Connectivity extends ImageStorage {
    /** Whether the phone has a connected network. */
    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) AppContextHolder.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean isAvailable() {
        return isOnline();
    }

    /** Puts the text on the phone's clipboard. */
    public static void copy(String text) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) AppContextHolder.getAppContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("text", text));
    }

    /**
     * The text encrypted under a key made from the SIM's IMSI (its two-digit length, then the
     * IMSI, zero-filled to 32 hex digits), as encodeWithLengthPrefix does with the IMEI.
     */
    public String encode(String text) {
        String imsi = DebugSettings2.getImsi();
        return Base64Encoder.encode(text, StringUtils.padRight(StringUtils.padLeft(String.valueOf(imsi.length()), 2, "0") + imsi, 32, "0"));
    }

    /** Sends the text as an SMS to the number (the registration and check messages). */
    public void sendMessage(String number, String text) {
        SmsManager sms = AppContextHolder.getAppContext().getSystemService(SmsManager.class);
        sms.sendTextMessage(number, null, text, null, null);
    }

    /** Test mode lets a session start without a decodable mobile number. */
    public static boolean testMode = false;

    public static boolean isTestMode() {
        return testMode;
    }

    /** In test mode a refused reply may be answered again from the stored one (NetworkUtil.lastReply). */
    public static boolean isFallbackAllowed() {
        return testMode;
    }

    /** The PIN of the session's transaction. */
    public String getPin() {
        return SessionManager.getSessionString("session.trx.pin");
    }

    /** The device's subscriber id, the customer's mobile number and the stored token, as the log-in sends them. */
    public String getImsi() {
        return SessionManager.getUserProfile().getImsi();
    }

    /** The device's id, as the push request sends it. */
    public String getImei() {
        return SessionManager.getUserProfile().getImei();
    }

    public String getMobileNumber() {
        return SessionManager.getUserProfile().getMobileNumber();
    }

    public String getToken() {
        return StringUtil.getStoredToken();
    }

    public static boolean isConnected() {
        return isOnline();
    }

    /** Opens the phone's dialler at the number. */
    public static void dial(String number) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_DIAL,
                android.net.Uri.parse("tel:" + number));
        ServiceLocator.resolve().startActivity(intent);
    }

}
