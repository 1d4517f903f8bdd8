package app.core;

public abstract class GsonTroubleshootingUrl {

    /**
     * @param anchor The anchor in the troubleshooting guide to link to.
     * @return The full URL to the specified anchor.
     */
    public static String troubleshootingUrl(String anchor) {
        // The anchor is appended after '#' exactly as given, with no encoding.
        return "https://github.com/google/gson/blob/main/Troubleshooting.md#" + anchor;
    }

}
