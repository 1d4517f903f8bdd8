package app.core;

import android.content.Intent;
import android.content.res.Resources;


import java.security.cert.CertificateException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.X509TrustManager;


/**
 * Sets global session state, then opens either the push-notification screen or the splash screen.
 * Always returns null.
 */
public class StartupActivity extends AppBaseActivity {
    @Override
    public FormScreen startApp() {
        ImageStorage.cachedValue = "release";
        AppVersionInfo.buildNumber = 1345;
        Resources res = getResources();
        // profile picks the gw_url_ and alt_gw_url_ resources. If gw_url_ is missing,
        // getIdentifier returns 0 and getString throws.
        String profile = SessionManager.getBuildCodeByDate("4.10.14-XP");
        String packageName = getPackageName();
        AppVersionInfo.setPin(packageName);
        AppBootstrap.applyConfig(profile);
        String gwKey = "gw_url_" + profile;
        SessionManager.gatewayUrl = res.getString(res.getIdentifier(gwKey, "string", packageName));
        SessionManager.primaryHex = "cfb77dd95b410f74";
        SessionManager.secondaryHex = "49ec1ec927ef698e";
        X509TrustManager trustManager = new TrustManagerProvider().create();
        // trustHex gets one of two values, depending on whether checkServerTrusted throws
        // CertificateException.
        try {
            KeystoreCipher.checkServerTrusted(trustManager);
            SessionManager.trustHex = "c8df760247eebeb5";
        } catch (CertificateException e) {
            SessionManager.trustHex = "75081ad02bc52510f1297b5a373b253a";
        }
        // Release anything still waiting on the previous latch
        CountDownLatch countDownLatch = SessionManager.sessionLatch;
        SessionManager.sessionLatch = new CountDownLatch(1);
        if (countDownLatch != null) {
            // Counting down to zero frees every waiter, whatever count the old latch started with.
            while (countDownLatch.getCount() > 0) {
                countDownLatch.countDown();
            }
        }
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already
        // running.
        getApplicationContext().bindService(new Intent(getApplicationContext(), StatementService.class), new SessionServiceConnection(), 1);
        AppBootstrap.initialize(this);
        // Cleared before refilling, so a repeated start does not append duplicates.
        SessionManager.alternateUrls.clear();
        int altIdentifier = res.getIdentifier("alt_" + gwKey, "string", packageName);
        // getIdentifier returns 0 when the resource is absent, which leaves altUrls empty.
        if (altIdentifier > 0) {
            for (String str : res.getString(altIdentifier).split(",")) {
                // Each comma-separated entry is decrypted and its first 10 characters are dropped.
                // A result shorter than 10 throws.
                SessionManager.alternateUrls.add(FormatText.decrypt(str).substring(10));
            }
        }
        AtomicBoolean sessionActive = SessionManager.sessionActive;
        IconHelper.applyIcon(this, getApplicationInfo().icon);
        initRemoteConfig();
        // Long.valueOf throws NumberFormatException if gcpn is not a whole number.
        SessionManager.lastUpdateTime = Long.valueOf(res.getString(R.string.gcpn));
        super.startApp();
        initializeBase();
        AppConfig.parsePendingConfig(readIndexJson());
        // This clears "index" first, so the read below sees only the entry saved here.
        saveIndexEntry();
        String index = StringUtil.getPreference("index");
        ReflectionUtils.init();
        FormScreen s;
        // An empty index means no entry was saved, so the splash screen opens.
        if (index.length() != 0) {
            TransactionFields pendingConfig = AppConfig.getPendingConfig();
            s = new PushNotificationScreen(this, pendingConfig.getProductCode(), pendingConfig.getBillId());
        } else {
            s = new SplashScreen(this);
        }
        try {
            s.beginForm(3);
        } catch (Exception e2) {
            new AlertDialogHelper(s).showInfo("Error", e2.getMessage());
        }
        return null;
    }

    public final void initRemoteConfig() {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // Fetches at most once per 3600 seconds. The XML defaults apply until a fetch is
        // activated.
        remoteConfig.setConfigSettings(new RemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build());
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new ConfigFetchListener(remoteConfig));
    }

    public final void saveIndexEntry() {
        StringUtil.removePreference("index");
        // Nothing is saved when the JSON is null or empty.
        if (readIndexJson() != null && !"".equals(readIndexJson())) {
            try {
                JsonObjectWrapper j = new JsonObjectWrapper(readIndexJson());
                String index = j.getString("index");
                String key = j.getString("key");
                String existing = StringUtil.getPreference("index");
                String separator = existing.length() != 0 ? "|" : "";
                // For example, index 7 and key ab give 7.ab, which is both the list item and the
                // property name.
                String entry = index + "." + key;
                StringUtil.putPreference("index", existing + separator + entry);
                StringUtil.putPreference(entry, readIndexJson());
            } catch (Exception e) {
                // A malformed entry is not saved
            }
        }
    }

    private static class ConfigFetchListener implements TaskListener {
        private final RemoteConfig remoteConfig;

        ConfigFetchListener(RemoteConfig remoteConfig) {
            this.remoteConfig = remoteConfig;
        }

        @Override
        public void onTaskResult(FetchTask task) {
            // On failure, both stored lists keep their previous values.
            if (task.isSuccessful()) {
                DebugSettings2.setString("FCM_ALT_URL_LIST", this.remoteConfig.getString("fc59a1074f493787aab695e571b1ae_0ceac46d95284b94837e96c35490a85a"));
                DebugSettings2.setString("FCM_CERT_LIST", this.remoteConfig.getString("fc59a1074f493787aab695e571b1ae_8e2a38a11f3841b39d45b9e3cadb8006"));
            }
        }
    }
}
