package app.core;

/**
 * Defaults of the screen settings that the gateway's variables may override.
 */
public abstract class ScreenDefaults {
    public static final String HEADER_BACKGROUND_COLOR = "#006699";
    public static final String NETWORK_INDICATOR_FLAG = "0";
    public static final String PASSWORD_TOGGLE_FLAG = "1";
    public static final String HISTORY_ALLOW_DELETE_FLAG = "0";
    public static final String LOGIN_FOOTER_TEXT = "Versi $VERSION";
    public static final String COPYRIGHT_TEXT = "";
    public static final int HISTORY_MAX_ROW = 10;
    /**
     * System variables also kept in the settings, because they are read before the gateway
     * answers at the next start. Sorted, for Arrays.binarySearch.
     */
    public static final String[] persistedVariableNames = {"Screen.TimeOut.Trx.InqUrl"};
}
