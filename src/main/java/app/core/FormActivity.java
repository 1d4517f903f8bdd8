/*
 * Hosts a form screen inside an Android activity. onCreate sets the window options, builds the
 * bitmap cache, attaches or creates the form, syncs the server address, parses the launching
 * intent and registers the download receiver, in that order. The form is found through the
 * FORM_UUID extra. Without that extra, the activity asks newForm for a form, lets it open its own
 * activity and finishes itself. Permission requests use a static counter and a static map from
 * request code to form, so the result reaches the form that asked. After creation, each lifecycle
 * callback is passed on to the form only when a form is attached.
 */
package app.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.util.LruCache;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

// Base activity hosting a FormScreen. It forwards lifecycle events to the form,
// parses intent data, routes permission request results back to the form that
// asked, reads a push message from the extras and listens for finished downloads.
public class FormActivity extends Activity {

    // --- Static: permission request codes and the forms waiting on them.
    public static final AtomicInteger requestCodes = new AtomicInteger(1);
    /**
     * Maps a boxed request code to the waiting form. Entries are added in
     * requestPermissionsForForm and removed in onRequestPermissionsResult, both times under a lock
     * on the map itself, because HashMap is not thread-safe.
     */
    public static final Map pendingRequests = new HashMap<>();

    // --- Static: window options.
    public static boolean captureAllowed = true;
    /**
     * Both window flags are read in onCreate, so changing either one affects only activities
     * created afterwards.
     */
    public static boolean lockPortrait = true;
    /** Set from two system variables (BankingScreen.applySession) to switch the display mode. */
    public static boolean modeFlag = false;

    // --- Instance fields.
    public FormScreen form;
    /**
     * Stays null unless the launching intent carries a pushBundle extra that holds a message
     * string.
     */
    public String pushMessage;
    /**
     * Created only when the intent has a data URI, so it stays null otherwise and readers must
     * check it.
     */
    public DictionaryMap queryParams;
    /**
     * Holds the URI path segments in their original order, and is also null when there is no data
     * URI.
     */
    public LegacyVector pathSegments;
    /**
     * Built by initBitmapCache during onCreate, so cacheBitmap and getCachedBitmap fail if they
     * are called before that.
     */
    public LruCache bitmapCache;
    public AtomicInteger idCounter = new AtomicInteger();

    // Forwards DOWNLOAD_COMPLETE broadcasts to the active FormScreen.
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The form is looked up when the broadcast is delivered, so a download that finishes
            // while no form is attached is dropped.
            FormScreen formScreen = FormActivity.getForm(FormActivity.this);
            if (formScreen == null) {
                return;
            }
            formScreen.onBroadcast(context, intent);
        }
    };

    public static FormScreen getForm(FormActivity activity) {
        return activity.form;
    }

    /**
     * Keeps the bitmap that was stored first under a key. A null bitmap, or a key whose bitmap is
     * still cached, leaves the cache unchanged.
     */
    public void cacheBitmap(String key, Bitmap bitmap) {
        if (bitmap == null || getCachedBitmap(key) != null) {
            return;
        }
        bitmapCache.put(key, bitmap);
    }

    public final void initBitmapCache() {
        // An eighth of the maximum heap, measured in kilobytes.
        final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        // Entries are sized in kilobytes to match the capacity. With a 256 MB heap the cache holds
        // 262144 / 8 = 32768 KB. A 400x300 ARGB_8888 bitmap of 480000 bytes counts as 468.
        bitmapCache = new LruCache(cacheSize) {
            public int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }

            @Override
            public int sizeOf(Object obj, Object obj2) {
                // LruCache calls this untyped override, which casts its arguments and delegates to
                // the typed version, so a key that is not a String throws ClassCastException.
                return sizeOf((String) obj, (Bitmap) obj2);
            }
        };
    }

    /**
     * Returns true at once when every permission is already granted. Otherwise it records the form
     * under a new request code, starts the system request and returns false. The form later learns
     * the outcome through onRequestPermissionsResult.
     */
    public boolean requestPermissionsForForm(FormScreen formScreen, String... perms) {
        if (hasPermissions(perms)) {
            return true;
        }
        // Codes start at 1 and rise by one for each request, so requests that are waiting at the
        // same time never share a code.
        int reqCode = requestCodes.getAndIncrement();
        // The form is stored before the request starts, so its entry already exists when the
        // result comes back.
        synchronized (pendingRequests) {
            pendingRequests.put(reqCode, formScreen);
        }
        PermissionRequester.requestPermissions(this, perms, reqCode);
        return false;
    }

    public boolean hasPermissions(String[] perms) {
        for (String perm : perms) {
            // An empty array counts as granted. The first nonzero result from checkPermission
            // makes the method return false.
            if (DrawableLoader.checkPermission(this, perm) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null unless a subclass overrides newForm. In that case openForm finishes the
     * activity without showing anything.
     */
    public FormScreen createForm() {
        return newForm();
    }

    public void openForm() {
        ServiceLocator.register(this);
        // Window.FEATURE_NO_TITLE
        requestWindowFeature(1);
        // If the UUID matches no form, form stays null and the activity keeps running with nothing
        // attached. Every lifecycle forward then returns early.
        String uuidExtra = getIntent().getStringExtra("FORM_UUID");
        if (uuidExtra != null) {
            FormScreen formScreen = FormScreen.findForm(uuidExtra);
            form = formScreen;
            if (formScreen != null) {
                // A form that has already asked to finish closes this activity before it is
                // attached.
                if (formScreen.isFinishRequested()) {
                    finish();
                    return;
                }
                // The form is bound to this activity before the layout and navigation calls that
                // follow.
                form.attachActivity(this);
                form.checkCanProceed();
                form.refreshLayout();
                form.dispatchNavigation();
                FormScreen parentForm = form.getParent();
                if (parentForm != null) {
                    parentForm.dismissProgress();
                }
                // Only tablets apply the form's orientation with false. Both branches then return.
                if (SessionManager.isTablet()) {
                    form.applyOrientation(false);
                    return;
                }
                return;
            }
            return;
        }
        FormScreen created = createForm();
        if (created != null) {
            try {
                // An exception here is caught, and the activity still finishes below.
                created.openFormActivity();
            } catch (Exception e) {
                SessionManager.isDebugBuild();
            }
        }
        // Reached both when no form is created and after a created form has opened its own
        // activity, so this activity never stays on screen.
        finish();
    }

    /**
     * When offline, the stored server URL is used; when online, the network value is used. The
     * value is saved only when it is non-null and differs from the current one. Any exception is
     * caught, so onCreate continues.
     */
    public void refreshServerUrl() {
        try {
            String currentUrl = readServerUrl();
            String networkUrl = !Connectivity.isOnline() 
                ? SessionStore.getStoredServerUrl() 
                : NetworkUtil.getNetworkUrl();
            if (networkUrl != null && !networkUrl.equals(currentUrl)) {
                saveServerUrl(networkUrl);
            }
        } catch (Exception e) {
            SessionManager.isDebugBuild();
        }
    }

    /**
     * Paired with readServerUrl, which reads the same DebugSettings2 value back.
     */
    public void saveServerUrl(String serverUrl) {
        DebugSettings2.setApplicationId(serverUrl);
    }

    public String readServerUrl() {
        return DebugSettings2.getApplicationId();
    }

    public Bitmap getCachedBitmap(String key) {
        return (Bitmap) bitmapCache.get(key);
    }

    public String getPushMessage() {
        return pushMessage;
    }

    public void onDataParsed() {
    }

    /**
     * Reads the push message first, then fills queryParams and pathSegments from the data URI.
     * onDataParsed is called as the subclass hook whether or not a URI was present.
     */
    public void parseIntentData() {
        readPushBundle();
        Uri data = getIntent().getData();
        if (data != null) {
            data.getScheme();
            data.getHost();
            List pathSegment = data.getPathSegments();
            data.getQuery();
            queryParams = new DictionaryMap();
            // Each key appears once, and getQueryParameter returns its first value, so ?a=1&a=2
            // stores a=1.
            for (String queryKey : data.getQueryParameterNames()) {
                String queryValue = data.getQueryParameter(queryKey);
                queryParams.put(queryKey, queryValue);
            }
            pathSegments = new LegacyVector();
            for (int i = 0; i < pathSegment.size(); i++) {
                pathSegments.add((String) pathSegment.get(i));
            }
        }
        onDataParsed();
    }

    /**
     * Missing extras or a missing pushBundle leave pushMessage as it was.
     */
    public void readPushBundle() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            BaseBundle pushBundle = extras.getBundle("pushBundle");
            if (pushBundle != null) {
                pushMessage = pushBundle.getString("message");
            }
        }
    }

    public FormScreen newForm() {
        return null;
    }

    public Context getAppContext() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 carries a barcode scan result.
        if (requestCode == 0) {
            // -1 is RESULT_OK, so a scan that was cancelled or failed is ignored.
            if (resultCode == -1) {
                String contents = data.getStringExtra("SCAN_RESULT");
                data.getStringExtra("SCAN_RESULT_FORMAT");
                form.onSelection(contents);
            }
        } else if (form != null) {
            form.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These window flags are set before super.onCreate. FLAG_SECURE blocks screenshots and
        // screen recording, and from API 31 setHideOverlayWindows also hides non-system overlay
        // windows.
        if (!captureAllowed) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            if (Build.VERSION.SDK_INT >= 31) {
                getWindow().setHideOverlayWindows(true);
            }
        }
        super.onCreate(savedInstanceState);
        if (lockPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // openForm may call finish, but the steps after it, including the receiver registration,
        // still run. This keeps the unregister call in onDestroy valid.
        initBitmapCache();
        openForm();
        refreshServerUrl();
        parseIntentData();
        // This registration pairs with the unregister in onDestroy.
        registerReceiver(downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
        // The form is notified only after the activity's own teardown in super.onDestroy.
        if (form == null) {
            return;
        }
        form.onAttach();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown runs for every key. Its result is returned only for the volume and mute
        // codes. Every other key goes to the form, or is reported as unhandled when no form is
        // attached.
        boolean superResult = super.onKeyDown(keyCode, event);
        // Volume up, volume down and mute keep the default handling.
        if (keyCode == 24 || keyCode == 25 || keyCode == 164) {
            return superResult;
        }
        if (form == null) {
            return false;
        }
        return form.dispatchKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (form == null) {
            return;
        }
        form.onBeforeClose();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        FormScreen pendingForm;
        // The entry is removed in the same lock as the read, so a repeated result for the same
        // code finds nothing and returns.
        synchronized (pendingRequests) {
            pendingForm = (FormScreen) pendingRequests.get(requestCode);
            pendingRequests.remove(Integer.valueOf(requestCode));
        }
        if (pendingForm == null) {
            return;
        }
        // Only the first denied permission is reported, through onTitleChanged, and handling ends
        // there. For example, [CAMERA, STORAGE] with results [0, -1] reports STORAGE. An empty
        // permissions array skips the loop and reaches onFilesPicked.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != 0) {
                pendingForm.onTitleChanged(permissions[i]);
                return;
            }
        }
        pendingForm.onFilesPicked(permissions);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The form restores from the same Bundle that saveFormState wrote into, so the two methods
        // must use matching keys.
        if (form != null) {
            form.restoreFormState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (form == null) {
            return;
        }
        form.finishIfCurrent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (form != null) {
            form.saveFormState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (form == null) {
            return;
        }
        form.onFormCleared();
    }
}
