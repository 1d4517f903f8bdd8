package app.core;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

/**
 * Every helper here reads or writes static state, so setup() must run the init methods before
 * initialize(), which depends on them.
 */
public abstract class DeviceScanner extends BaseSetup {
   // Package prefixes that are never scored.
   public static final List<String> ignoredPrefixes = new ArrayList<>();
   // Flag value added to a package's score for each requested permission with the given suffix.
   public static final Map<Integer, String> permissionFlags = new LinkedHashMap<>();

   /**
    * Each flag is a distinct power of two, and the leading dot on each suffix stops
    * ".INSTALL_PACKAGES" from matching "REQUEST_INSTALL_PACKAGES" and ".FOREGROUND_SERVICE" from
    * matching its longer variants.
    */
   public static void initPermissionFlags() {
      // Clearing first makes repeated calls rebuild the table instead of piling up entries.
      permissionFlags.clear();
      permissionFlags.put(1, StringDecoder.decode("5ccdf6d1210be52b8778c8febd54938bf618b93a8f6552ef"));
      permissionFlags.put(2, ".GET_INSTALLED_APPS");
      permissionFlags.put(4, ".INSTALL_PACKAGES");
      permissionFlags.put(8, ".REQUEST_INSTALL_PACKAGES");
      permissionFlags.put(16, ".REQUEST_DELETE_PACKAGES");
      permissionFlags.put(32, ".UPDATE_PACKAGES_WITHOUT_USER_ACTION");
      permissionFlags.put(64, ".BIND_ACCESSIBILITY_SERVICE");
      permissionFlags.put(128, ".RECEIVE_BOOT_COMPLETED");
      permissionFlags.put(256, ".SYSTEM_ALERT_WINDOW");
      permissionFlags.put(512, ".INJECT_EVENTS");
      permissionFlags.put(1024, ".CAPTURE_SECURE_VIDEO_OUTPUT");
      permissionFlags.put(2048, ".KILL_BACKGROUND_PROCESSES");
      permissionFlags.put(4096, ".DISABLE_KEYGUARD");
      permissionFlags.put(8192, ".WRITE_SETTINGS");
      permissionFlags.put(16384, ".WRITE_EXTERNAL_STORAGE");
      permissionFlags.put(32768, ".WRITE_SYNC_SETTINGS");
      permissionFlags.put(65536, ".READ_EXTERNAL_STORAGE");
      permissionFlags.put(131072, ".GRANT_RUNTIME_PERMISSIONS");
      permissionFlags.put(262144, ".READ_SYNC_STATS");
      permissionFlags.put(524288, ".READ_SYNC_SETTINGS");
      permissionFlags.put(1048576, ".READ_PRIVILEGED_PHONE_STATE");
      permissionFlags.put(2097152, ".FOREGROUND_SERVICE");
      permissionFlags.put(4194304, ".FOREGROUND_SERVICE_DATA_SYNC");
      permissionFlags.put(8388608, ".FOREGROUND_SERVICE_MEDIA_PROJECTION");
      permissionFlags.put(16777216, ".FOREGROUND_SERVICE_SPECIAL_USE");
      permissionFlags.put(33554432, ".SEND_SMS");
      permissionFlags.put(67108864, ".READ_SMS");
      permissionFlags.put(134217728, ".RECEIVE_SMS");
      permissionFlags.put(268435456, ".READ_CONTACTS");
      permissionFlags.put(536870912, ".WRITE_CONTACTS");
      permissionFlags.put(1073741824, ".MDM_REMOTE_CONTROL");
   }

   /**
    * Matching is by startsWith, so "android" also covers packages such as "androidx.*".
    */
   public static void initIgnoredPrefixes() {
      ignoredPrefixes.clear();
      ignoredPrefixes.add("com.google");
      ignoredPrefixes.add("android");
      ignoredPrefixes.add("com.android");
      ignoredPrefixes.add("com.xiaomi");
      ignoredPrefixes.add("com.miui");
   }

   // Counts the package under the app that installed it.
   public static void countInstaller(Context context, PackageInfo info, String packageName) {
      // Null info means an ignored prefix, a system app or an unknown package, and none of these
      // is counted.
      if (info != null) {
         PackageManager packageManager = context.getPackageManager();
         String installer = null;
         // From API 30 the initiating installer is read from the install source. A package that
         // cannot be found leaves installer null and is skipped.
         if (Build.VERSION.SDK_INT >= 30) {
            try {
               installer = packageManager.getInstallSourceInfo(packageName).getInitiatingPackageName();
            } catch (PackageManager.NameNotFoundException e) {
            }
         } else {
            installer = packageManager.getInstallerPackageName(packageName);
         }

         if (installer != null) {
            // One package seen twice is counted twice and listed twice; nothing here removes
            // duplicates.
            SessionManager.installerCounts.compute(installer, (BiFunction<String, Integer, Integer>)(key, count) -> {
               return count != null ? 1 + count : 1;
            });
            SessionManager.installerPackages.compute(installer, (BiFunction<String, List, List>)(key, packages) -> {
               if (packages == null) {
                  packages = new ArrayList();
               }

               packages.add(packageName);
               return packages;
            });
         }

      }
   }

   /**
    * The three maps are cleared first so a rerun starts from zero. Without initIgnoredPrefixes and
    * initPermissionFlags beforehand, nothing is ignored and every score is 0.
    */
   public static void initialize(Context context) {
      SessionManager.packagePermissionScores.clear();
      SessionManager.installerCounts.clear();
      SessionManager.installerPackages.clear();
      Context appContext = context.getApplicationContext();
      Iterator iterator = appContext.getPackageManager().getInstalledApplications(0).iterator();

      while(iterator.hasNext()) {
         ApplicationInfo app = (ApplicationInfo)iterator.next();
         PackageInfo info = getThirdPartyPackage(appContext, app.packageName);
         countInstaller(appContext, info, app.packageName);
         int score = permissionScore(info);
         // Only nonzero scores are stored, so a package with no listed permissions has no entry.
         if (score != 0) {
            SessionManager.packagePermissionScores.put(app.packageName, score);
         }
      }

   }

   /**
    * Ids have the form "package/service". The Set keeps one entry per package even when it has
    * several services.
    */
   public static Set<String> scan(Context context) {
      List<AccessibilityServiceInfo> services = enabledAccessibilityServices(context);
      Set<String> packageNames = new HashSet<>();
      Iterator iterator = services.iterator();

      while(iterator.hasNext()) {
         AccessibilityServiceInfo info = (AccessibilityServiceInfo)iterator.next();
         packageNames.add(info.getId().split("/")[0]);
      }

      return packageNames;
   }

   /**
    * This is a List, so a package appears once for each of its installed services.
    */
   public static List<String> installedServicePackages(Context context) {
      List<AccessibilityServiceInfo> services = installedAccessibilityServices(context);
      List<String> packageNames = new ArrayList<>();
      Iterator iterator = services.iterator();

      while(iterator.hasNext()) {
         AccessibilityServiceInfo info = (AccessibilityServiceInfo)iterator.next();
         packageNames.add(info.getId().split("/")[0]);
      }

      return packageNames;
   }

   // Enabled accessibility services of apps that are neither system apps nor updated system apps.
   public static List<AccessibilityServiceInfo> enabledAccessibilityServices(Context context) {
      AccessibilityManager accessibilityManager = (AccessibilityManager)context.getSystemService("accessibility");
      // The feedback mask 26 is haptic, visual and generic (2|8|16). Services that give only
      // spoken or audible feedback are not returned.
      List<AccessibilityServiceInfo> enabledServices = accessibilityManager.getEnabledAccessibilityServiceList(26);
      List<AccessibilityServiceInfo> result = new ArrayList<>();
      PackageManager packageManager = context.getPackageManager();
      Iterator iterator = enabledServices.iterator();

      while(true) {
         while(iterator.hasNext()) {
            AccessibilityServiceInfo service = (AccessibilityServiceInfo)iterator.next();
            PackageInfo info = null;

            try {
               info = packageManager.getPackageInfo(service.getId().split("/")[0], 0);
            } catch (PackageManager.NameNotFoundException e) {
            }

            // Mask 129 is FLAG_SYSTEM | FLAG_UPDATED_SYSTEM_APP. Packages that cannot be resolved
            // are dropped.
            if (info != null && (info.applicationInfo.flags & 129) == 0) {
               result.add(service);
            }
         }

         return result;
      }
   }

   // Installed accessibility services of apps that are neither system apps nor updated system apps.
   public static List<AccessibilityServiceInfo> installedAccessibilityServices(Context context) {
      AccessibilityManager accessibilityManager = (AccessibilityManager)context.getSystemService("accessibility");
      List<AccessibilityServiceInfo> installedServices = accessibilityManager.getInstalledAccessibilityServiceList();
      List<AccessibilityServiceInfo> result = new ArrayList<>();
      PackageManager packageManager = context.getPackageManager();
      Iterator iterator = installedServices.iterator();

      while(true) {
         while(iterator.hasNext()) {
            AccessibilityServiceInfo service = (AccessibilityServiceInfo)iterator.next();
            PackageInfo info = null;

            try {
               info = packageManager.getPackageInfo(service.getId().split("/")[0], 0);
            } catch (PackageManager.NameNotFoundException e) {
            }

            if (info != null && (info.applicationInfo.flags & 129) == 0) {
               result.add(service);
            }
         }

         return result;
      }
   }

   // Returns the package with its permissions, or null for ignored prefixes, system apps and unknown packages.
   public static PackageInfo getThirdPartyPackage(Context context, String packageName) {
      if (ignoredPrefixes.stream().anyMatch(packageName::startsWith)) {
         return null;
      } else {
         PackageManager packageManager = context.getPackageManager();

         PackageInfo info;
         try {
            // Flag 4096 is GET_PERMISSIONS, which permissionScore needs to get
            // requestedPermissions.
            info = packageManager.getPackageInfo(packageName, 4096);
         } catch (PackageManager.NameNotFoundException e) {
            info = null;
         }

         if (info == null) {
            return null;
         } else {
            // Only FLAG_SYSTEM is tested here, unlike the 129 mask in the service filters.
            return (info.applicationInfo.flags & 1) != 0 ? null : info;
         }
      }
   }

   public static void markEnabledServices(Context context) {
      // Adds 2 once per package, however many of its services are enabled.
      Set<String> packageNames = scan(context);
      Iterator iterator = packageNames.iterator();

      while(iterator.hasNext()) {
         String packageName = (String)iterator.next();
         if (SessionManager.accessibilityServiceStats.containsKey(packageName)) {
            Integer[] stats = (Integer[])SessionManager.accessibilityServiceStats.get(packageName);
            stats[0] = stats[0] + 2;
         } else {
            SessionManager.accessibilityServiceStats.put(packageName, new Integer[]{2, 0, 0, 0, 0, 0});
         }
      }

   }

   public static void markInstalledServices(Context context) {
      // Adds 1 for each installed service, so a package with two services gets 2 here.
      Iterator iterator = installedServicePackages(context).iterator();

      while(iterator.hasNext()) {
         String packageName = (String)iterator.next();
         if (SessionManager.accessibilityServiceStats.containsKey(packageName)) {
            Integer[] stats = (Integer[])SessionManager.accessibilityServiceStats.get(packageName);
            stats[0] = stats[0] + 1;
         } else {
            SessionManager.accessibilityServiceStats.put(packageName, new Integer[]{1, 0, 0, 0, 0, 0});
         }
      }

   }

   // Slot 0 adds up markers: 1 installed, 2 enabled, 4 no settings activity, 8 no package filter, 16 no summary.
   public static void tallyAccessibilityFlags(Context context) {
      // The arrays stored in the map are changed in place, so these updates last without a put.
      new HashSet();
      Iterator iterator = installedAccessibilityServices(context).iterator();

      while(iterator.hasNext()) {
         AccessibilityServiceInfo info = (AccessibilityServiceInfo)iterator.next();
         String packageName = info.getId().split("/")[0];
         // A package with several services keeps slots 1 to 5 from its last service, while the
         // slot 0 markers add up across all of them. Example: one service, installed and enabled,
         // with no settings activity: 1 + 2 + 4 = 7.
         Integer[] stats = new Integer[]{0, 0, 0, 0, 0, 0};
         if (SessionManager.accessibilityServiceStats.containsKey(packageName)) {
            stats = (Integer[])SessionManager.accessibilityServiceStats.get(packageName);
         } else {
            SessionManager.accessibilityServiceStats.put(packageName, stats);
         }

         stats[1] = info.getCapabilities();
         stats[2] = info.eventTypes;
         stats[3] = info.feedbackType;
         // The long timeout is narrowed to int and keeps only its low 32 bits.
         stats[4] = Long.valueOf(info.notificationTimeout).intValue();
         stats[5] = info.flags;
         if (info.getSettingsActivityName() == null) {
            stats[0] = stats[0] + 4;
         }

         if (info.packageNames == null) {
            stats[0] = stats[0] + 8;
         }

         if (info.loadSummary(context.getPackageManager()) == null) {
            stats[0] = stats[0] + 16;
         }
      }

   }

   // Sum of the flags of every requested permission that matches a listed suffix.
   public static int permissionScore(PackageInfo info) {
      // A suffix matched once per package gives the same result as a bitwise OR. Example: SEND_SMS
      // plus READ_SMS gives 33554432 + 67108864 = 100663296. A suffix matched by two requested
      // permissions adds its flag twice and carries into another bit.
      return info != null && info.requestedPermissions != null ? (Integer)Arrays.stream(info.requestedPermissions).flatMap((permission) -> {
         return permissionFlags.entrySet().stream().filter((entry) -> {
            return permission.endsWith(entry.getValue());
         }).map(Map.Entry::getKey);
      }).reduce(0, Integer::sum) : 0;
   }

   public static void setup(Context context) {
      AppConfig.setAppLabel(FormatText.decode("bd4f3ec1acef0a10837d90af1e42a615"));
      BuildInfo.setVersion("2.09.03");
      AppConfig.setVersion("4.10.14-XP");
      AppConfig.setAppKey(FormatText.decode(SessionManager.encodedKey));
      UiSettings.maxItems = 100;
      SessionManager.setupDone = true;
      FeatureToggle.setEnabled(false);
      String secureSetting = DebugSettings2.getString(SessionManager.secureWindowKey);
      String overrideSetting = DebugSettings2.getString(SessionManager.secureWindowOverrideKey);
      // The screens may be captured (no secure window) only when the override reads exactly "0"
      // and the main setting is anything else, including null.
      FormActivity.captureAllowed = !"0".equals(secureSetting) && "0".equals(overrideSetting);
      ScreenSettings.settingsCache.put(LoginScreen.class, R.layout.top_body_bottom);
      if ("bottom_right".equals(DebugSettings2.getIndexedString("Screen.MainMenu.QRIS.Position", 0, ""))) {
         ScreenSettings.settingsCache.put(NodeListScreen.class, R.layout.xmenu);
         ScreenSettings.instanceCount = R.id.scan_qr_fab;
      }

      UiSettings.defaultZoom = 0;
      SessionManager.startupState = SessionManager.computeStartupState();
      UiSettings.headerColor = "#009900";
      AppConfig.setEnabledOptions(new int[]{1, 2, 4, 6, 7, 8, 9});
      // Order matters: prefixes and flags must be filled before initialize() scores packages.
      initIgnoredPrefixes();
      initPermissionFlags();
      initialize(context);
      AppConfig.init(context.getApplicationContext());
      // the app's drawables that the code asks for by name (the menu rows' fallback icon)
      SessionManager.resourceBase = "drawable";
      SessionManager.registerResourceIds(R.drawable.pembayaran);
      // The stats map is cleared before the three passes, which then add 1, 2, and 4/8/16 to slot
      // 0.
      SessionManager.accessibilityServiceStats.clear();
      markInstalledServices(context.getApplicationContext());
      markEnabledServices(context.getApplicationContext());
      tallyAccessibilityFlags(context.getApplicationContext());
   }
}
