/*
 * Pushes server, client, request and session settings into NetworkUtil, most of them first passed
 * through FormatText.decrypt, records the version serial and copies the debug-build flag into
 * NetworkUtil.debugEnabled. It then stores one screen variable for debug builds and another for
 * release builds.
 */
package app.core;

/**
 * Extended application setup with central configuration.
 */
public abstract class AppSetup2 extends AppSetupBase {
    /**
     * Applies network configuration and build-specific session variables.
     */
    public static void initAppConfig() {
        NetworkUtil.setServerConfig(FormatText.decrypt("bd4f3ec1acef0a10837d90af1e42a615"));
        AppVersionInfo.setSerial("3.19.0.1");
        NetworkUtil.setClientVersion("4.10.14-XP");
        NetworkUtil.setClientConfig(FormatText.decrypt("1cbb2c2dd02f52f8"));
        NetworkUtil.debugEnabled = SessionManager.isDebugBuild();
        NetworkUtil.setRequestConfig(FormatText.decrypt("2d959b1ae08b3e5f"));
        NetworkUtil.setSessionConfig(FormatText.decrypt(SessionManager.encodedSessionConfig));

        // The two build checks are independent, so a build that reports both flags gets both
        // variables stored at index 0.
        if (SessionManager.isDebugBuild()) {
            SessionManager.storeVariable("Screen.Header.Indicator.Network.Flag", 0, "0");
        }

        if (SessionManager.isReleaseBuild()) {
            SessionManager.storeVariable("Screen.WebViewTips.Header[right].Button.Mode", 0, "");
        }
    }
}
