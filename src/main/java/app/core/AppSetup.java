/*
 * Holds application-wide static settings and runs the startup sequence. initialize() first calls
 * SessionManager.initialize() and creates the shared instance. It then sets the server base URL
 * and certificate whitelist, taking them from the stored copies when there is no connection and
 * from NetworkUtil when there is. After that it appends certificates from the FCM list and one
 * more decrypted entry, and finally points Base64Encoder.key at the whitelist's primary entry.
 * storeSessionProperties publishes screen, OS, app-version and device facts as session values.
 */
package app.core;

import java.util.Arrays;
import java.util.List;

public class AppSetup extends SessionManager {

	/**
	 * Set by initialize(); null until that method has run.
	 */
	public static AppSetup instance;
	public static DictionaryMap sessionHelper = new DictionaryMap();
	public static String lastError = null;

	public static String firstTag = "1";
	public static String secondTag = "1";
	public static String thirdTag = "1";

	public static String copyrightNotice = "Copyright PT. Example Software Solutions";
	public static String footerText = "";
	public static int maxItems = 100;
	public static int startIndex = 1;
	public static boolean debugEnabled = false;
	public static int retryCount = 0;
	public static String lastSessionId = "";
	public static boolean onlineEnabled = true;
	public static boolean testMode = false;
	public static boolean locked = false;
	public static int maxRetries = 100;
	public static int defaultZoom = 1;
	public static String headerColor = "#003366";
	/**
	 * Filled and then sorted in the static block, so code that reads it by position sees
	 * alphabetical order, not the order written below.
	 */
	public static final String[] screenConfigKeys;

	static {
		screenConfigKeys = new String[] {
				SessionManager.keyMpnPortrait,
				SessionManager.keyAppsLocation,
				"Screen.TimeOut.Trx",
				"Screen.TimeOut.Long.Trx",
				"Screen.TimeOut.Trx.InqUrl",
				"Screen.Header.Indicator.Network.TimeOut",
				"Screen.Header.Indicator.Network.Check.Period",
				SessionManager.keyMpnEnabled,
				"Screen.Node.Xid.Root",
				"Screen.Node.Xid.QR.Menu",
				"Screen.Node.Xid.Transfer",
				"Screen.Node.Xid.Payment",
				"Screen.Node.Xid.Scan.Qr",
				"Screen.Node.Xid.Payment.By.Qr",
				"Screen.Node.Xid.Generate.Qr",
				"Screen.Node.Xid.Transfer.By.Qr",
				"Screen.Node.Xid.Pajak.Mpng2.Menu",
				"Screen.Node.Xid.Pajak",
				"Screen.Node.Xid.Payment.By.Qr",
				"Screen.Generate.QR.Icon.Ratio",
				"Screen.Trx.Payment.Qr.Valid.Regex",
				"Screen.Trx.Payment.Qr.Invalid.Regex",
				"Screen.Node.QRIS.Prefix",
				"Screen.Transfer.By.Qr.Allowed",
				"Screen.Node.QRIS.CheckStatus.Max",
				"Screen.Menu.Icon.Ratio",
				"Screen.Node.Type.Inquiry.Statement.DC.UI", 
				"Trx.Failed.BackToMainMenu",
				"System.Image.DirectUrl",
				SessionManager.keyAppsEnabled,
				"Trx.RRN.Max.Counter",
				"Screen.Operator.Name.List",
				"Screen.MainMenu.QRIS.Position",
				"System.Notification.Cardless.Detail.Template"
		};
		// Sorting runs once at class load and keeps duplicate keys, which end up next to each
		// other.
		Arrays.sort(screenConfigKeys);
	}

	public static String[] loginImages = new String[] {
		"menu_login1.png",
		"menu_login2.png",
		"menu_login3.png",
		"menu_login4.png"
	};

	/**
	 * menuTitles, menuDescriptions and menuIconIds are parallel arrays: index i of each describes
	 * the same menu entry, so all three must keep four elements in the same order.
	 */
	public static String[] menuTitles = {
		"Info Produk Bank",
		"Info Lokasi Cabang",
		"Info Lokasi ATM",
		"Kontak Telepon"
	};

	public static String[] menuDescriptions = {
		"Info Produk Bank", 
		"Info Lokasi Cabang", 
		"Info Lokasi ATM", 
		"Kontak Telepon"
	};
	
	public static int[] menuIconIds = new int[] {
		ScreenSettings.CODE_148,
		ScreenSettings.CODE_52,
		ScreenSettings.CODE_51,
		ScreenSettings.CODE_105
	};

	public static void loadFcmCertificates() {
		// Decrypts each stored FCM certificate entry and registers it without its 10-character prefix
		try {
			String fcmCertList = DebugSettings2.getString("FCM_CERT_LIST");

			// Returns without touching the whitelist when the setting is absent, empty or the
			// literal text "null".
			if (
					(fcmCertList == null) 
					|| "".equals(fcmCertList) 
					|| "null".equals(fcmCertList)
					) return ;

			// The setting is a JSON list of encrypted strings. Any exception from parsing,
			// decrypting or adding is swallowed by the catch below, which ends the loop, but
			// entries already added stay in the whitelist.
			List<String> fcmCertArray = JsonObjectWrapper.parseList(fcmCertList, String.class);
			String fcmCert;
			for (String encCertData : fcmCertArray) {
				fcmCert = FormatText.decrypt(encCertData);
				// A result of 10 characters or fewer has nothing left after the prefix, so it is
				// skipped. A 14-character result, for example, contributes only its last 4
				// characters.
				if (fcmCert == null || fcmCert.length() <= 10) {
					continue;
				}
				fcmCert = fcmCert.substring(10);
				CertificateWhitelist.getCertificates().add(fcmCert);
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Copies display size and density, OS platform and version, app version parts, device IP and
	 * service ids into session values under "session." keys. It needs a non-null screen and
	 * mpngApp.
	 */
	public static void storeSessionProperties(SessionManagerBase mpngApp, FormScreen screen) {

		AppVersionInfo av = getSessionDataStore();
		SessionManager.putSessionValue("session.screen.width", String.valueOf(getHttpClient().getWidth()));
		SessionManager.putSessionValue("session.screen.height", String.valueOf(getHttpClient().getHeight()));
		SessionManager.putSessionValue("session.screen.dpi", String.valueOf(screen.getDensityDpi()));
		SessionManager.putSessionValue("session.os.name", av.getPlatform());
		SessionManager.putSessionValue("session.os.version.major", av.getOsMajor());
		SessionManager.putSessionValue("session.os.version.minor", av.getOsMinor());
		SessionManager.putSessionValue("session.os.version.name", av.getOsCodename());
		SessionManager.putSessionValue("session.os.type", String.valueOf(av.getPlatformCode()));

		// The full version is the build tag and build code joined by a hyphen.
		SessionManager.putSessionValue("session.app.version.full", AppVersionInfo.buildTag + "-" + AppVersionInfo.buildCode);
		SessionManager.putSessionValue("session.app.version.major", av.getMajor());
		SessionManager.putSessionValue("session.app.version.minor", av.getMinor());
		SessionManager.putSessionValue("session.app.version.build", av.getPatch());
		SessionManager.putSessionValue("session.app.version.revision", av.getBuild());

		getHttpClient();
		SessionManager.putSessionValue("session.device.ip", ImageStorage.getIpAddress());
		SessionManager.putSessionValue("session.data.svcid", mpngApp.getServiceId());
		SessionManager.putSessionValue("session.device.svcid.result", DebugSettings2.getString("device.svcid.result"));
	}

	/**
	 * Function to initialize application data
	 */
	public static void initialize() {
		// Call application initialize function
		SessionManager.initialize();
		// Create First Instance
		instance = new AppSetup();
		// Offline startup reuses the stored server URL and certificate list; online startup takes
		// both from NetworkUtil.
		if (!Connectivity.isConnected()) {
			AppVersionInfo.baseUrl = SessionStore.getStoredServerUrl();
			CertificateWhitelist.setCertificates(SessionStore.getCertificateList());
		} else {
			AppVersionInfo.baseUrl = NetworkUtil.getNetworkUrl();
			CertificateWhitelist.setCertificates(NetworkUtil.getCertificateList());
		}
		/* Load certificates from FCM */
		loadFcmCertificates();
		// This entry is added after the FCM ones, so it is in the whitelist whichever connectivity
		// branch ran.
		CertificateWhitelist.addCertificate(FormatText.decrypt("84a3bd0d1577347c1f3dd8c92053dd7d30dc853612c719bb940d006f9581f8a517e2b972da2434e9bfea132aefdcc80b"));
		// This must come last, because getPrimary reads the whitelist that the steps above just
		// filled.
		Base64Encoder.key = CertificateWhitelist.getPrimary();
	}
}
