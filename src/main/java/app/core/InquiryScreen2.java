/*
 * Finds a working server base URL, then loads one menu node from it and shows it as this screen.
 * startInquiryUrl sends an "inqurl" request to the current base URL and to each known alternate
 * URL on a shared thread pool. The first reply with code "00" claims the static inquiring flag and
 * replaces AppVersionInfo.baseUrl; failures are collected in errorMessages, and the last one to
 * fail shows a report. requestInquiryFolder posts to "inqfolder", and processFolderResponse turns
 * the matching node into the screen's config before applyNodeToScreen builds the screen. The rest
 * handles photo capture and face verification, status-code grouping for biometric use, and chains
 * of small overridable builders for buttons, labels and panels.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

/**
 * Most overrides here only call the base. Many public methods are links in delegation chains that
 * end in a base method or a concrete builder, so a subclass can change behaviour by overriding any
 * single link.
 */
public class InquiryScreen2 extends BankingScreen {

    /**
     * Pool that runs the per-URL inquiry requests. It is static, so every instance shares it, and
     * initExecutor replaces it on each startInquiryUrl after shutting the previous pool down.
     */
    public static ExecutorService inquiryExecutor;

    /**
     * Set to true by the first inquiry reply with code "00", through compareAndSet. Once true,
     * later requestInquiryUrl calls return at once and the failure callbacks stop collecting or
     * reporting. startInquiryUrl resets it to false.
     */
    public static final AtomicBoolean inquiring = new AtomicBoolean(false);

    /**
     * Holds the number of requests still allowed to fail silently. startInquiryUrl sets it to the
     * number of alternate URLs, one less than the requests sent. Example: two alternates mean
     * three requests; getAndDecrement returns 2, then 1, then 0, and the third failure shows the
     * report.
     */
    public static final AtomicInteger pendingRequests = new AtomicInteger();

    /**
     * Source of the pool threads; initExecutor renames each thread it makes by replacing "pool-"
     * in the default name.
     */
    public static final ThreadFactory threadFactory2 = Executors.defaultThreadFactory();

    public FormatText inquiryText;

    /**
     * Absolute path of the photo file. createPhotoFile sets it before the camera starts, and
     * onActivityResult and verifyPhoto read it; verifyPhoto does nothing while it is null.
     */
    public String photoPath;

    /**
     * Holds pairs of entries: a failing base URL, then its stack trace. The callbacks of several
     * concurrent requests append to it, hence the synchronized wrapper. It is cleared at each
     * startInquiryUrl and sent whole by reportErrors.
     */
    public final List errorMessages = Collections.synchronizedList(new ArrayList<>());

    public InquiryScreen2(FormScreen parent) {
        super(parent);
    }

    public InquiryScreen2(FormActivity parent) {
        super(parent);
    }

    /**
     * Installed as the requestWriter of each URL inquiry task. It writes the body as UTF-8 and
     * flushes before closing, so the whole body reaches the connection before the streams close.
     */
    public static void writeRequestBody(ServerRequest request, HttpURLConnection connection, String body, String label, String tag) throws IOException {
        OutputStream outputStream = connection.getOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
        writer.write(body);
        writer.flush();
        writer.close();
        outputStream.close();
    }

    /**
     * Installed as the responseValidator of each URL inquiry task. It accepts every response, so
     * the reply's content is judged only later, in processInquiryUrlResponse.
     */
    public static boolean acceptResponse(String response, HttpURLConnection connection, RequestContext context) {
        return true;
    }

    /**
     * NodeFactory.createForType, found when first called: NodeFactory names every screen class, so
     * naming it here would tie this class to all of them.
     */
    public static FormScreen createForType(int type, FormScreen parent) {
        try {
            // Looks the factory method up by name on every call. Any reflective failure, including
            // an exception thrown by the factory itself, comes back wrapped in
            // IllegalStateException.
            return (FormScreen) Class.forName("app.core.NodeFactory").getMethod("createForType", int.class, FormScreen.class)
                    .invoke(null, type, parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A screen of the given class made with its one-argument constructor (as NodeFactory makes them). */
    public static FormScreen createInstance(Class screenClass, Class paramType, Object paramValue) {
        try {
            // Needs a public constructor that takes exactly paramType; a missing constructor or
            // one that throws ends in IllegalStateException.
            return (FormScreen) screenClass.getConstructor(paramType).newInstance(paramValue);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static InquiryScreen2 openInquiry(FormScreen parent, int screenId) {
        // The cast throws ClassCastException if the factory returns a screen that is not an
        // InquiryScreen2 for this id. The "session.trx." variables are cleared before the caller
        // uses the new screen.
        InquiryScreen2 screen = (InquiryScreen2) createForType(screenId, parent);
        screen.showLoading();
        SessionManager.clearVariables("session.trx.");
        return screen;
    }

    /**
     * Same setup as openInquiry, then starts the async folder request. The screen is not returned,
     * so its result shows only through the screen's own flow.
     */
    public static void openInquiryFolder(FormScreen parent, int screenId, int parentNodeId, int nodeId) {
        InquiryScreen2 screen = (InquiryScreen2) createForType(screenId, parent);
        screen.showLoading();
        SessionManager.clearVariables("session.trx.");
        screen.requestInquiryFolder(parentNodeId, nodeId);
    }

    public static void initExecutor(int threads) {
        // shutdown lets requests already submitted to the old pool run to the end; it does not
        // interrupt them.
        if (inquiryExecutor != null) {
            inquiryExecutor.shutdown();
        }
        // A positive count gives a fixed pool of that many threads. Zero or a negative count gives
        // a cached pool, which runs every submitted URL at once.
        if (threads > 0) {
            inquiryExecutor = Executors.newFixedThreadPool(threads, runnable -> {
                Thread thread = threadFactory2.newThread(runnable);
                // Default thread names have the form pool-N-thread-M, so renamed threads read
                // _INQURL-N-thread-M.
                thread.setName(thread.getName().replace("pool-", "_INQURL-"));
                return thread;
            });
            return;
        }
        inquiryExecutor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = threadFactory2.newThread(runnable);
            thread.setName(thread.getName().replace("pool-", "_INQURL-"));
            return thread;
        });
    }

    @Override
    public BillPaymentData getDataSource() {
        // Narrows the base data source to BillPaymentData. It throws ClassCastException if another
        // type was stored, which storeDataSource prevents.
        return (BillPaymentData) super.getDataSource();
    }

    /**
     * Groups the screen's status code into the categories CODE_0 to CODE_5 that isBiometricAllowed
     * reads. Each listed code returns at its first match; a code not listed below falls through to
     * CODE_0.
     */
    public int mapStatusCode() {
        Integer code = getStatusCode();

        // A missing status code counts as CODE_0, which isBiometricAllowed refuses.
        if (code == null) {
            return ScreenSettings.CODE_0;
        }

        // CODE_104, CODE_94 and CODE_103 map to CODE_1, a category isBiometricAllowed does not
        // check.
        if (code == ScreenSettings.CODE_104) {
            return ScreenSettings.CODE_1;
        }

        if (code == ScreenSettings.CODE_0B) {
            return ScreenSettings.CODE_2;
        }

        if (code == ScreenSettings.CODE_94) {
            return ScreenSettings.CODE_1;
        }

        if (code == ScreenSettings.CODE_103) {
            return ScreenSettings.CODE_1;
        }

        // This run of codes, from CODE_95 to CODE_24, all map to CODE_3, which the processing
        // preference governs.
        if (code == ScreenSettings.CODE_95) {
            return ScreenSettings.CODE_3;
        }

        if (code == ScreenSettings.CODE_101) {
            return ScreenSettings.CODE_3;
        }

        if (code == ScreenSettings.CODE_97) {
            return ScreenSettings.CODE_3;
        }

        if (code == ScreenSettings.CODE_99) {
            return ScreenSettings.CODE_3;
        }

        if (code == ScreenSettings.CODE_102) {
            return ScreenSettings.CODE_3;
        }

        if (code == ScreenSettings.CODE_100) {
            return ScreenSettings.CODE_3;
        }

        if (code == ScreenSettings.CODE_98) {
            return ScreenSettings.CODE_3;
        }

        if (code == ScreenSettings.CODE_96) {
            return ScreenSettings.CODE_3;
        }

        if (code == ScreenSettings.CODE_21) {
            return ScreenSettings.CODE_3;
        }

        if (code == ScreenSettings.CODE_23) {
            return ScreenSettings.CODE_3;
        }

        if (code == ScreenSettings.CODE_22) {
            return ScreenSettings.CODE_3;
        }

        if (code == ScreenSettings.CODE_24) {
            return ScreenSettings.CODE_3;
        }

        // These six codes map to CODE_4, which the transaction preference governs.
        if (code == ScreenSettings.CODE_1B) {
            return ScreenSettings.CODE_4;
        }

        if (code == ScreenSettings.CODE_3B) {
            return ScreenSettings.CODE_4;
        }

        if (code == ScreenSettings.CODE_12) {
            return ScreenSettings.CODE_4;
        }

        if (code == ScreenSettings.CODE_14) {
            return ScreenSettings.CODE_4;
        }

        if (code == ScreenSettings.CODE_13) {
            return ScreenSettings.CODE_4;
        }

        if (code == ScreenSettings.CODE_15) {
            return ScreenSettings.CODE_4;
        }

        // These three codes map to CODE_5, which isBiometricAllowed does not check, so biometrics
        // are refused for them.
        if (code == ScreenSettings.CODE_999) {
            return ScreenSettings.CODE_5;
        }

        if (code == ScreenSettings.CODE_998) {
            return ScreenSettings.CODE_5;
        }

        if (code == ScreenSettings.CODE_997) {
            return ScreenSettings.CODE_5;
        }

        return ScreenSettings.CODE_0;
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
    }

    /** The button that carries a screen's transaction on (createViewForTrx). */
    public ActionButton trxComponent;

    /** The body between header and footer: the screens that build it as createContentView. */
    @Override
    public Screen createLeftPanel() {
        // Routes through createContentView, buildContent and createPlainPanel to the base
        // createLeftPanel. Overriding any link replaces the body, and the links left alone keep
        // the base panel as the default.
        return createContentView();
    }

    public Screen createContentView() {
        return buildContent();
    }

    /** The body as the splash names it: the plain panel of the bases unless a screen builds its own. */
    public Screen buildContent() {
        return createPlainPanel();
    }

    /** The bases' plain panel between header and footer. */
    public Screen createPlainPanel() {
        // Must call the base method directly; calling createLeftPanel here would loop back through
        // this chain forever.
        return super.createLeftPanel();
    }

    /** A screen's own settings over its type's (NetworkScreen.screenSettingsCache); 0 for none. */
    public int screenOverride;

    /** The colour code of the screen's labels (the splash sets NetworkScreen.CODE_104). */
    public Integer labelColor;

    public void setLabelColor(Integer color) {
        labelColor = color;
    }

    /** Whether the screen shows its header (the title panel). */
    public void setHeaderEnabled(boolean enabled) {
        showLeftPanel = enabled;
    }

    /** The step run once the screen shows: the screens that name it onContinue. */
    @Override
    public boolean allowNavigation() {
        // A subclass that overrides onContinue changes this result without touching this override.
        return onContinue();
    }

    public boolean onContinue() {
        // Calls super directly; calling allowNavigation here would recurse back through
        // onContinue.
        return super.allowNavigation();
    }

    /** The screen's background as the splash names it (applyMenuIconBackground). */
    @Override
    public boolean applyMenuIconBackground() {
        // Same pattern: applyBackground is the hook, and its default reaches the base method.
        return applyBackground();
    }

    public boolean applyBackground() {
        // Calls super directly to avoid recursing through applyMenuIconBackground.
        return super.applyMenuIconBackground();
    }

    /**
     * A screen's own container of components; the splash has none (its ComponentGroup) and the list
     * menu's is a LinearContainer, so the type here is their common base. No file calls it.
     */
    public LayoutPanel createContainer() {
        // Returns null by default, so callers must handle null for screens that do not override
        // it.
        return null;
    }

    /** The button that carries the screen's transaction on: the form's submit handler. */
    public ActionButton createViewForTrx(FormatText caption) {
        // Builds the arrow-style button through the nextButtonFor chain and stores it as the
        // inherited submitHandler before returning it. The caller and the form therefore share one
        // button object.
        submitHandler = nextButtonFor(caption);
        return submitHandler;
    }

    // removes the demo marker from the url and applies the demo settings
    public final String stripDemoSuffix(String url) {
        // A null URL is returned unchanged.
        if (url == null) {
            return url;
        }
        // Only URLs that end exactly in "_DEMOVERSION/" count as demo URLs; all others pass
        // through untouched.
        if (!url.endsWith("_DEMOVERSION/")) {
            return url;
        }
        // replace removes every occurrence and keeps the trailing slash. Example: a URL ending in
        // "x_DEMOVERSION/" comes back ending in "x/".
        String stripped = url.replace("_DEMOVERSION", "");
        String demoAccount = DemoConfig.demoAccount;
        if (demoAccount == null) {
            return stripped;
        }
        // All three demo preferences receive the same demo account value. Without a demo account
        // only the stripped URL is returned.
        Preferences.setDemoAccount(demoAccount);
        Preferences.setDemoUser(DemoConfig.demoAccount);
        Preferences.setDemoLogin(DemoConfig.demoAccount);
        return stripped;
    }

    /**
     * Copies title, description, colours, icon and text colour from the config into the screen,
     * then builds it and starts state 3. setConfig must run first, because every value is read
     * back through getConfig.
     */
    public final void applyNodeToScreen() {
        setTitleText(getConfig().getTitle());
        setDescriptionText(getConfig().getDescription());
        setHeaderColor(ColorParser.parseColor(getConfig().getHeaderColor()));
        setBackgroundColor(ColorParser.parseColor(getConfig().getBackgroundColor()));
        setIcon(getConfig().getIconValue());
        setTextColor(ColorParser.parseColor(getConfig().getTextColor()));
        // Mode and build come before beginForm(3), so the form starts on a screen already built
        // from the config.
        setMode(1);
        buildScreen();
        beginForm(3);
    }

    @Override
    public boolean startStateTask(int state) {
        // The base state task always runs first. When the screen has a parent, a session refresh
        // is pending and no update is required, the screen refreshes on the UI thread and reports
        // false whatever the base returned.
        boolean flag = super.startStateTask(state);
        if (getParent() != null && SessionManager.refreshPending && !SessionManager.getInstance().isUpdateRequired()) {
            refreshOnUi();
            flag = false;
        }
        return flag;
    }

    public boolean executeStep(int state) {
        try {
            // Wraps any exception from beginForm in RuntimeException.
            return beginForm(state);
        }
        catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Posts to baseUrl + "inqfolder" with the trx timeout. Returns true once the async request is
     * sent and false if setup throws; the reply arrives later through onSuccess into
     * processFolderResponse.
     */
    public boolean requestInquiryFolder(int parentNodeId, int nodeId) {
        InquiryTask task = null;
        try {
            task = new InquiryTask(this, "Inquiry Folder") {
                @Override
                public void onFailureResult(boolean show, Exception exception) {
                    // Only when the task asks to show the failure: dismisses progress and shows
                    // the exception's message under the alert title.
                    if (show) {
                        InquiryScreen2.this.dismissProgress();
                        new AlertDialogHelper(InquiryScreen2.this).showWarning(InquiryScreen2.this.alertTitle.getText(), exception.getMessage());
                    }
                }

                @Override
                public void onErrorResult(boolean show, Exception exception) {
                    // Errors show the fixed timeoutError text, and timeouts the noReceiveError
                    // text, instead of the exception message.
                    if (show) {
                        InquiryScreen2.this.dismissProgress();
                        new AlertDialogHelper(InquiryScreen2.this).showWarningFor(InquiryScreen2.this.alertTitle, InquiryScreen2.this.timeoutError);
                    }
                }

                @Override
                public void onSuccess(boolean success, String text) {
                    super.onSuccess(success, text);
                    InquiryScreen2.this.processFolderResponse(text, nodeId, this);
                }

                @Override
                public boolean retry(Object source) {
                    // Retry builds a whole new task with the same node ids, which also rewrites
                    // the session values below.
                    return InquiryScreen2.this.requestInquiryFolder(parentNodeId, nodeId);
                }

                @Override
                public void onTimeoutResult(boolean show, Exception exception) {
                    if (show) {
                        InquiryScreen2.this.dismissProgress();
                        new AlertDialogHelper(InquiryScreen2.this).showWarningFor(InquiryScreen2.this.alertTitle, InquiryScreen2.this.noReceiveError);
                    }
                }
            };
            String url = AppVersionInfo.baseUrl + "inqfolder";
            // The parent node id, an info value of "0" and the user's mobile number are stored as
            // session values before the request is sent.
            setParentNodeId(parentNodeId);
            AppConfig.putSessionValue("session.node.xid", "" + parentNodeId);
            AppConfig.putSessionValue("session.node.info", "0");
            AppConfig.putSessionValue("session.mobileno", SessionManager.getInstance().getMobileNumber());
            task.setAsync(true);
            task.sendRequest(url, trxTimeout.getValue2());
            return true;
        } catch (Exception e) {
            // task is null only if constructing the anonymous task threw; then the exception is
            // dropped and false is returned.
            if (task != null) {
                task.handleException(e);
            }
        }
        return false;
    }

    /**
     * Parses the folder reply and applies its variable updates. If the status is success, it looks
     * for the node whose node.xid equals nodeId; only the first match is used, and the method
     * returns once the screen is built from it.
     */
    public final void processFolderResponse(String response, int nodeId, InquiryTask task) {
        try {
            JsonObjectWrapper wrapper = new JsonObjectWrapper(response);
            // Variable updates run before the status check, so they apply even when the reply is
            // refused.
            applyVariableUpdates(wrapper, task);
            if (!checkResponseStatus(wrapper)) {
                return;
            }
            String[] nodes = wrapper.getStringArray("nodes");
            for (String nodeText : nodes) {
                JsonObjectWrapper node = new JsonObjectWrapper(nodeText);
                if (node.getInt("node.xid") != nodeId) {
                    continue;
                }
                // The node becomes the screen's config as a FallbackHandler, the same type
                // newConfig returns.
                NodeData menu = new FallbackHandler(this);
                menu.setNodeXid(node.getInt("node.xid"));
                menu.setTypeXid(node.getInt("node.type.xid"));
                menu.setTypeId(node.getString("node.type.id"));
                menu.setTitle(node.getString("node.title"));
                menu.setDescription(node.getString("node.description"));
                menu.setSubtypeXid(node.getInt("node.subtype.xid"));
                // Reversal is allowed only when the flag is exactly 1.
                menu.setAllowReversal(node.getInt("node.allow.reversal") == 1);
                // The icon is itself a JSON object held as a string, so it is parsed separately
                // for its value and version.
                JsonObjectWrapper icon = new JsonObjectWrapper(node.getString("node.icon"));
                String iconValue = icon.getString("icon.value");
                String iconVersion = icon.getString("icon.version");
                menu.setIconValue(iconValue);
                menu.setIconVersion(iconVersion);
                String[] colors = node.getStringArray("colors");
                // Colours, variables and icons are arrays of JSON strings. Each entry puts one
                // name-value pair into the matching map, so a repeated name keeps its last value.
                for (int i = 0; i < colors.length; i++) {
                    JsonObjectWrapper color = new JsonObjectWrapper(colors[i]);
                    String name = color.getString("color.name");
                    String value = color.getString("color.value");
                    menu.getColors().put(name, value);
                }
                String[] variables = node.getStringArray("variables");
                for (int i = 0; i < variables.length; i++) {
                    JsonObjectWrapper variable = new JsonObjectWrapper(variables[i]);
                    String name = variable.getString("variable.name");
                    String value = variable.getString("variable.value");
                    menu.getVariables().put(name, value);
                }
                String[] icons = node.getStringArray("icons");
                String outdatedIcons = "";
                for (int i = 0; i < icons.length; i++) {
                    JsonObjectWrapper item = new JsonObjectWrapper(icons[i]);
                    String name = item.getString("icon.name");
                    String value = item.getString("icon.value");
                    String version = item.getString("icon.version");
                    // An icon is appended to outdatedIcons, "|"-separated, if it is not a local
                    // image or if its local version string sorts before the server's. Every icon
                    // is put in the map either way.
                    if (!StringUtil.isLocalImage(value)) {
                        outdatedIcons = outdatedIcons + value + "|";
                    } else if (StringUtil.getImageVersion(value).compareTo(version) < 0) {
                        outdatedIcons = outdatedIcons + value + "|";
                    }
                    menu.getIcons().put(name, value);
                }
                // The opcode object carries the mustclearfirst flag and the node's list of
                // variable updates.
                JsonObjectWrapper opcode = new JsonObjectWrapper(node.getString("opcode"));
                menu.setMustClearFirst(opcode.getBoolean("variable.trx.mustclearfirst"));
                String[] updates = opcode.getStringArray("variable.updates");
                for (int i = 0; i < updates.length; i++) {
                    JsonObjectWrapper update = new JsonObjectWrapper(updates[i]);
                    String name = update.getString("variable.name");
                    String value = update.getString("variable.value");
                    // A PIN update, matched ignoring case, is encrypted with Dimens.secretKey and
                    // the profile's terminal id, then uppercased, before it is stored. Other
                    // values are stored as sent.
                    if (name.equalsIgnoreCase("session.trx.pin")) {
                        String key = SessionManager.getUserProfile().getTerminalId();
                        value = Base64Encoder.encrypt(Dimens.secretKey, value, key).toUpperCase();
                    }
                    menu.getVariableUpdates().put(name, value);
                }
                // setConfig must come before applyNodeToScreen, which reads every value back
                // through getConfig.
                setConfig(menu);
                setEditable(false);
                applyNodeToScreen();
                return;
            }
            // Reached when no node matched, including an empty nodes array: progress is dismissed
            // and a fixed alert is shown.
            dismissProgress();
            showAlert("Menu tidak ditemukan");
        } catch (Exception e) {
            // JSON errors are shown through getJsonErrorMessage; any other exception shows its
            // toString.
            if (e instanceof JSONException) {
                showAlert(getJsonErrorMessage(((JSONException) e).getMessage()).getText());
                return;
            }
            showAlert(e.toString());
        }
    }

    @Override
    public int openFormActivity() {
        return super.openFormActivity();
    }

    /**
     * Starts the race for a working base URL. It resets the shared flag, counter and error list,
     * gathers alternate URLs, then submits one request for the current base URL and one for each
     * non-empty alternate.
     */
    public void startInquiryUrl() {
        inquiring.set(false);
        AtomicInteger counter = pendingRequests;
        counter.set(0);
        errorMessages.clear();
        String proxyUrl = DebugSettings2.getString("PROXY_URL");
        // With a proxy enabled and a non-empty PROXY_URL, the alternates are cleared and only the
        // current base URL is tried. Otherwise they are loaded from the FCM and proxy lists, which
        // skip the base URL and duplicates.
        if (SessionManager.isProxyEnabled() && proxyUrl != null && !"".equals(proxyUrl)) {
            SessionManager.alternateUrls.clear();
        } else {
            loadFcmAlternateUrls();
            loadProxyAlternateUrls();
        }
        initExecutor(SessionManager.inquiryThreads);
        // The counter is set before any request is submitted, so no callback can decrement it
        // before it holds the alternates' count.
        counter.set(SessionManager.alternateUrls.size());
        // The base URL is queued first; with a one-thread fixed pool the URLs are tried one at a
        // time in this order.
        inquiryExecutor.submit(() -> requestInquiryUrl(AppVersionInfo.baseUrl));
        for (String url : (List<String>) SessionManager.alternateUrls) {
            if (url != null && !"".equals(url)) {
                inquiryExecutor.submit(() -> requestInquiryUrl(url));
            }
        }
    }

    public final boolean requestInquiryUrl(String baseUrl) {
        // Once some URL has won, further requests, retries included, are not sent.
        if (inquiring.get()) {
            return false;
        }
        InquiryTask task = null;
        try {
            task = new InquiryTask(this, "Inquiry URL") {
                {
                    // The instance initializer installs the UTF-8 body writer, the accept-all
                    // validator and the shared server-error handler before the task sends
                    // anything.
                    requestWriter = (request, connection, body, label, tag) -> InquiryScreen2.writeRequestBody(request, connection, body, label, tag);
                    responseValidator = (text, connection, context) -> InquiryScreen2.acceptResponse(text, connection, context);
                    errorHandler = BankingScreen::handleServerError;
                }

                @Override
                public boolean retry(Object source) {
                    return InquiryScreen2.this.requestInquiryUrl(baseUrl);
                }

                @Override
                public void onFailureResult(boolean show, Exception exception) {
                    // Failures that arrive after a URL has won are ignored. Before that, each
                    // failure except the last only records its base URL and stack trace.
                    if (show && !inquiring.get()) {
                        // the last failing url reports all collected errors
                        if (pendingRequests.getAndDecrement() <= 0) {
                            // The reporting failure adds its own URL and trace first, so the
                            // report holds every URL that failed.
                            InquiryScreen2.this.errorMessages.add(properties.getProperty("baseUrl"));
                            InquiryScreen2.this.errorMessages.add(InquiryScreen2.this.getStackTrace(exception));
                            InquiryScreen2.this.dismissProgress();
                            // OK closes the screen. Cancel sends the collected errors through
                            // reportErrors, which also closes it.
                            new AlertDialogHelper(InquiryScreen2.this) {
                                @Override
                                public void doOk() {
                                    InquiryScreen2.this.finishFromParent();
                                }

                                @Override
                                public void doCancel() {
                                    InquiryScreen2.this.reportErrors(InquiryScreen2.this.errorMessages);
                                }
                            }.showReport(3, InquiryScreen2.this.alertTitle.getText(), exception.getMessage());
                            return;
                        }
                        InquiryScreen2.this.errorMessages.add(properties.getProperty("baseUrl"));
                        InquiryScreen2.this.errorMessages.add(InquiryScreen2.this.getStackTrace(exception));
                    }
                }

                @Override
                public void onErrorResult(boolean show, Exception exception) {
                    // Same counting as onFailureResult, but the report shows timeoutError instead
                    // of the exception message.
                    if (show && !inquiring.get()) {
                        if (pendingRequests.getAndDecrement() <= 0) {
                            InquiryScreen2.this.errorMessages.add(properties.getProperty("baseUrl"));
                            InquiryScreen2.this.errorMessages.add(InquiryScreen2.this.getStackTrace(exception));
                            InquiryScreen2.this.dismissProgress();
                            new AlertDialogHelper(InquiryScreen2.this) {
                                @Override
                                public void doOk() {
                                    InquiryScreen2.this.finishFromParent();
                                }

                                @Override
                                public void doCancel() {
                                    InquiryScreen2.this.reportErrors(InquiryScreen2.this.errorMessages);
                                }
                            }.showReport(3, InquiryScreen2.this.alertTitle.getText(), InquiryScreen2.this.timeoutError.getText());
                            return;
                        }
                        InquiryScreen2.this.errorMessages.add(properties.getProperty("baseUrl"));
                        InquiryScreen2.this.errorMessages.add(InquiryScreen2.this.getStackTrace(exception));
                    }
                }

                @Override
                public void onSuccess(boolean success, String text) {
                    super.onSuccess(success, text);
                    // Hands the reply to onInquiryUrlResponse, which decides whether this URL
                    // wins.
                    InquiryScreen2.this.onInquiryUrlResponse(this, text);
                }

                @Override
                public void onTimeoutResult(boolean show, Exception exception) {
                    // Same counting again; the report shows noReceiveError followed by a suffix.
                    if (show && !inquiring.get()) {
                        if (pendingRequests.getAndDecrement() <= 0) {
                            InquiryScreen2.this.errorMessages.add(properties.getProperty("baseUrl"));
                            InquiryScreen2.this.errorMessages.add(InquiryScreen2.this.getStackTrace(exception));
                            InquiryScreen2.this.dismissProgress();
                            AlertDialogHelper dialog = new AlertDialogHelper(InquiryScreen2.this) {
                                @Override
                                public void doOk() {
                                    InquiryScreen2.this.finishFromParent();
                                }

                                @Override
                                public void doCancel() {
                                    InquiryScreen2.this.reportErrors(InquiryScreen2.this.errorMessages);
                                }
                            };
                            // Example: a ServerException with code 7 gives the suffix " [YP7]";
                            // any other exception gives " [YP]".
                            String suffix = exception instanceof ServerException ? " [YP" + ((ServerException) exception).getCode() + "]" : " [YP]";
                            dialog.showReport(3, InquiryScreen2.this.alertTitle.getText(), InquiryScreen2.this.noReceiveError.getText() + suffix);
                            return;
                        }
                        InquiryScreen2.this.errorMessages.add(properties.getProperty("baseUrl"));
                        InquiryScreen2.this.errorMessages.add(InquiryScreen2.this.getStackTrace(exception));
                    }
                }
            };
            // The base URL is kept in the task's properties, so the callbacks and
            // processInquiryUrlResponse can tell which URL answered.
            task.properties.setProperty("baseUrl", baseUrl);
            String url = baseUrl + "inqurl";
            String timeoutText = DebugSettings2.getString("Screen.TimeOut.Trx.InqUrl");
            // The timeout is 60 unless the debug setting holds a parseable integer; an empty or
            // unparseable value keeps 60.
            int timeout = 60;
            if (timeoutText != null && !"".equals(timeoutText)) {
                try {
                    timeout = Integer.parseInt(timeoutText);
                } catch (Exception e) {
                }
            }
            // The per-URL tasks show no loading of their own. Whichever callback finally reports
            // dismisses the screen's progress.
            task.setShowLoading(false);
            task.setAsync(true);
            task.sendRequest(url, timeout);
            return true;
        } catch (Exception e) {
            if (task != null) {
                task.handleException(e);
            }
        }
        return false;
    }

    @Override
    public void applyOrientation(boolean resume) {
        super.applyOrientation(resume);
    }

    /**
     * Returns true only for a successful reply. Otherwise it shows "(code) description" in an
     * ActionDialog and returns false; an exception while building the dialog is dropped, still
     * giving false.
     */
    public final boolean checkResponseStatus(JsonObjectWrapper wrapper) {
        try {
            if (wrapper.isSuccess()) {
                return true;
            }
            String code = wrapper.refreshResponse();
            dismissProgress();
            ActionDialog action = new ActionDialog(this) {
                @Override
                public void doOk() {
                    super.doOk();
                    // On OK, a code equal to the decoded constant ends the session through
                    // onSessionExpired, and "X58" closes the screen. Other codes get only the base
                    // doOk.
                    if (StringDecoder.decodeShifted("ce6603ae9749dec4", 4).equalsIgnoreCase(code)) {
                        InquiryScreen2.this.onSessionExpired();
                        return;
                    }
                    if ("X58".equals(code)) {
                        InquiryScreen2.this.finishFromParent();
                    }
                }
            };
            dismissProgress();
            action.showStatusError("(" + wrapper.refreshResponse() + ") " + wrapper.getResponseDescription());
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns null for a null or empty path, a missing file, or a stream that cannot be opened,
     * and decodeStream yields null for data it cannot decode. The stream is closed in finally on
     * every path.
     */
    public Bitmap loadBitmap(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        if (!new File(path).exists()) {
            System.out.println("Can not load face from file. File not found: " + path);
            return null;
        }
        FileInputStream stream = null;
        Bitmap bitmap;
        try {
            stream = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (Exception e) {
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }

    public ActionButton createButton(String text) {
        ActionButton button = new ActionButton(this);
        button.setSize(buttonWidthLong.getValue2(), buttonHeightShort.getValue2());
        button.setGravity(17);
        button.setLabel(text);
        button.setLabelStyle(new ClickAction(generalFontFace, generalFontStyle, fontSizeMedium, buttonForegroundColor));
        button.setBackground(buttonBackground);
        button.setColors(buttonBackground, buttonBackgroundOnClick, frameBackground);
        return button;
    }

    public ActionButton newButton(String text) {
        // The chain runs buttonFor, then primaryButton, newButton, button and finally
        // createButton. Overriding any link restyles every caller above it.
        return button(text);
    }

    public ActionButton nextButton(String text) {
        // The chain runs nextButtonFor, then newNextButton, nextButton and finally
        // createNextButton. createViewForTrx enters at nextButtonFor.
        return createNextButton(text);
    }

    public ActionButton createNextButton(String text) {
        ActionButton button = new ActionButton(this);
        button.setSize(buttonWidthLong.getValue2(), buttonHeightShort.getValue2());
        button.setGravity(17);
        button.setPadding(20, 20, 20, 20);
        button.setLabel(text);
        button.setLabelStyle(new ClickAction(generalFontFace, generalFontStyle, fontSizeLarge, infoLabelForeground));
        button.setBackground(buttonBackground);
        button.setColors(buttonBackground, buttonBackgroundOnClick, frameBackground);
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.arrow);
        IconDrawable icon = new IconDrawable(drawable);
        // Example: a short button height of 90 gives icon bounds of 45 by 45 and passes 30 as
        // setIcon's second argument.
        icon.setBounds(0, 0, buttonHeightShort.getValue2() / 2, buttonHeightShort.getValue2() / 2);
        button.setIcon(icon, buttonHeightShort.getValue2() / 3);
        return button;
    }

    public TextViewPresenter createLabel(String text) {
        TextViewPresenter label = new TextViewPresenter(this);
        label.setGravity(17);
        label.setText(text);
        label.applyStyle(new ClickAction(generalFontFace, generalFontStyle, fontSizeMedium, labelInfoColor));
        return label;
    }

    @Override
    public void onFormError(Exception e, Object source) {
        // The dialog shows the process-failed message; progress stays up until the user presses
        // OK.
        new ActionDialog(this) {
            @Override
            public void doOk() {
                InquiryScreen2.this.dismissProgress();
            }
        }.showMessage(processFailedMessage());
    }

    public TextViewPresenter createTitleLabel(String text) {
        // Built through label, so an override of label or createLabel applies here too. The style
        // is then replaced with the large header-coloured font.
        TextViewPresenter label = label(text);
        label.applyStyle(new ClickAction(generalFontFace, generalFontStyle, fontSizeLarge, headerForeground));
        return label;
    }

    public boolean onInquiryUrlResponse(InquiryTask task, String text) {
        // Routes to processInquiryUrlResponse; a subclass can intercept the inquiry reply here.
        return processInquiryUrlResponse(task, text);
    }

    public TextViewPresenter createAccentLabel(String text) {
        // Also built through label, then restyled with the large info-label colour.
        TextViewPresenter label = label(text);
        label.applyStyle(new ClickAction(generalFontFace, generalFontStyle, fontSizeLarge, infoLabelForeground));
        return label;
    }

    public boolean processInquiryUrlResponse(InquiryTask task, String text) {
        // A null or empty reply shows noReceiveError and returns false.
        if (text != null && text.length() != 0) {
            try {
                JsonObjectWrapper wrapper = new JsonObjectWrapper(text);
                // The trx field holds a nested JSON object, as a string, with the response code
                // and description.
                JsonObjectWrapper trx = new JsonObjectWrapper(wrapper.getString("trx"));
                String code = trx.getString("response.code");
                String description = trx.getString("response.description");
                // Any code other than "00" closes the screen after the warning, whether or not
                // other URLs are still pending.
                if (!"00".equals(code)) {
                    dismissProgress();
                    new AlertDialogHelper(this) {
                        @Override
                        public void doOk() {
                            super.doOk();
                            InquiryScreen2.this.finishFromParent();
                        }
                    }.showWarning("Error", "(" + code + ") " + description);
                    return false;
                }
                // only the first successful url is used
                if (!inquiring.compareAndSet(false, true)) {
                    return false;
                }
                String url = wrapper.getString("url");
                // The reply's proxy URL list, if present, is saved for loadProxyAlternateUrls to
                // read on the next start.
                if (wrapper.has("proxy.urls")) {
                    DebugSettings2.setString("PROXY_URL_ALT_URL_LIST", wrapper.getString("proxy.urls"));
                }
                String decoded = StringUtil.decodeUrl(url);
                if (decoded != null && !decoded.startsWith("http")) {
                    // relative url: prepend scheme and host of the url that answered
                    String property = task.properties.getProperty("baseUrl");
                    // indexOf finds the first "/" after the host, where the path begins. That
                    // slash is kept only when decoded does not start with one. Example: if the
                    // answering URL has host h followed by "/a/", a decoded "b/" and a decoded
                    // "/b/" both give host h followed by "/b/".
                    int indexOf = property.indexOf("/", property.indexOf(new URI(property).getHost()) + 1);
                    decoded = property.substring(0, !decoded.startsWith("/") ? indexOf + 1 : indexOf) + decoded;
                }
                // The winning URL, with any demo suffix stripped, becomes the base URL that later
                // requests are built from.
                AppVersionInfo.baseUrl = stripDemoSuffix(decoded);
                return true;
            } catch (Exception e) {
                showAlert(e.getMessage());
                return false;
            }
        }
        showAlert(noReceiveError.getText());
        return false;
    }

    public void continueState() {
        // State 2 opens the form activity and state 3 completes the screen; any other state does
        // nothing.
        if (getState() == 2) {
            openFormActivity();
            return;
        }
        if (getState() == 3) {
            onCompleted();
        }
    }

    public final void saveBitmap(Bitmap bitmap, String path, int quality) {
        // Writes a JPEG at the given quality, 0 to 100, replacing the file. Failures are dropped
        // silently, leaving whatever had been written.
        try {
            FileOutputStream stream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            stream.flush();
            stream.close();
        } catch (Exception e) {
        }
    }

    public Bitmap scaleBitmap(Bitmap bitmap) {
        // Targets 80% of the screen width. A landscape image takes that as its width, any other
        // image takes it as its height. Example: for a screen width of 1000 the target is 800; a
        // 1600x1200 image becomes 800x600 and a 1200x1600 image becomes 600x800. A zero width
        // returns the bitmap unscaled.
        int width = getWidth() * 80 / 100;
        if (width > 0) {
            float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
            int height;
            if (ratio > 1.0F) {
                height = (int) (width / ratio);
            } else {
                height = width;
                width = (int) (width * ratio);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }

    public final void loadFcmAlternateUrls() {
        // Empty lists and the text "null" are skipped. Each entry is decrypted and its first 10
        // characters are dropped. Entries of 10 characters or fewer, the current base URL and URLs
        // already listed are skipped. Any exception stops loading but keeps the URLs added so far.
        try {
            String list = DebugSettings2.getString("FCM_ALT_URL_LIST");
            if (list != null && !"".equals(list) && !"null".equals(list)) {
                for (String item : (List<String>) JsonObjectWrapper.parseList(list, String.class)) {
                    String decoded = FormatText.decrypt(item);
                    if (decoded != null && decoded.length() > 10) {
                        String url = decoded.substring(10);
                        if (AppVersionInfo.baseUrl.equals(url) || SessionManager.alternateUrls.contains(url)) {
                            continue;
                        }
                        SessionManager.alternateUrls.add(url);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setScreenTitle() {
        super.setScreenTitle();
    }

    /**
     * Same as loadFcmAlternateUrls, but reads PROXY_URL_ALT_URL_LIST, the list
     * processInquiryUrlResponse saves.
     */
    public final void loadProxyAlternateUrls() {
        try {
            String list = DebugSettings2.getString("PROXY_URL_ALT_URL_LIST");
            if (list != null && !"".equals(list) && !"null".equals(list)) {
                for (String item : (List<String>) JsonObjectWrapper.parseList(list, String.class)) {
                    String decoded = FormatText.decrypt(item);
                    if (decoded != null && decoded.length() > 10) {
                        String url = decoded.substring(10);
                        if (AppVersionInfo.baseUrl.equals(url) || SessionManager.alternateUrls.contains(url)) {
                            continue;
                        }
                        SessionManager.alternateUrls.add(url);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public LinearScreen buildFooterPanel() {
        return super.buildFooterPanel();
    }

    /**
     * The only setter used for the data source; obtainDataSource stores its lazily created object
     * through it.
     */
    public void storeDataSource(BillPaymentData data) {
        super.setDataSource(data);
    }

    @Override
    public NodeData newConfig() {
        // The same config type that processFolderResponse creates for a node.
        return new FallbackHandler(this);
    }

    @Override
    public LinearContainer buildTitlePanel() {
        return super.buildTitlePanel();
    }

    public final void reportErrors(List list) {
        // list.toString gives the entries in square brackets, separated by commas. The screen
        // closes after the report is sent.
        ErrorReporter.report(list.toString());
        finishFromParent();
    }

    @Override
    public Screen buildLeftPanel() {
        return super.buildLeftPanel();
    }

    @Override
    public boolean beginForm(int state) {
        return super.beginForm(state);
    }

    public void openForm() {
        try {
            // Wraps any exception from openFormActivity in RuntimeException.
            openFormActivity();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onValidationError(Exception e) {
        new ActionDialog(this) {
            @Override
            public void doOk() {
                InquiryScreen2.this.dismissProgress();
            }
        }.showMessage(verifyInputFailedMessage());
    }

    /**
     * Opens the camera with its output aimed at a fresh file from createPhotoFile. Request code
     * 1888 is matched in onActivityResult, and the FileProvider authority is the app's package
     * name. Any exception, such as no camera app being present, is dropped.
     */
    public void takePhoto() {
        try {
            FormActivity activity = getActivity();
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            File file = createPhotoFile();
            intent.putExtra("output", FileProvider.getUriForFile(activity, activity.getPackageName(), file));
            activity.startActivityForResult(intent, 1888);
        } catch (Exception e) {
        }
    }

    /** The face service's answer: operation, status and transaction id (FaceRecognitionTask). */
    public void handleResult(String... params) {
        // Only dismisses the progress that verifyPhoto started; the result values are not read
        // here.
        dismissProgress();
    }

    public void verifyPhoto() {
        // Without a photo, no request starts and no loading is shown.
        if (photoPath == null) {
            return;
        }
        showLoading();
        // Arguments in order: the operation "verify", the photo path, then the transaction id
        // stored under the "faces_tid" preference.
        String[] args = new String[3];
        args[0] = "verify";
        String transactionId = StringUtil.getPreference("faces_tid");
        AsyncTask task = new FaceRecognitionTask(this);
        args[1] = photoPath;
        args[2] = transactionId;
        task.execute(args);
    }

    public ActionButton button(String text) {
        return createButton(text);
    }

    public ActionButton primaryButton(String text) {
        return newButton(text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK, so a cancelled capture leaves the file untouched.
        if (requestCode == 1888 && resultCode == -1) {
            // The photo is scaled first, so every recompression below writes the smaller bitmap
            // over the original file.
            Bitmap bitmap = scaleBitmap(loadBitmap(photoPath));
            int quality = 100;
            // recompress until the photo is at most 500 kB
            while (new File(photoPath).length() > 500000L) {
                // Quality drops by 10 before each save, so the first rewrite is at 90, then 80 and
                // so on, until the file is at most 500000 bytes.
                quality -= 10;
                saveBitmap(bitmap, photoPath, quality);
            }
        }
    }

    public ActionButton buttonFor(FormatText text) {
        return primaryButton(text.getText());
    }

    public ActionButton newNextButton(String text) {
        return nextButton(text);
    }

    public ActionButton nextButtonFor(FormatText text) {
        return newNextButton(text.getText());
    }

    public final File createPhotoFile() {
        Context context = getActivity();
        File folder = new File(context.getCacheDir(), "images");
        folder.mkdirs();
        // The file name is fixed, so a new photo replaces the previous one, which is deleted
        // first; photoPath is set here as a side effect.
        File file = new File(folder, "pfe" + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        String path = photoPath = file.getAbsolutePath();
        System.out.println(path);
        return file;
    }

    public TextViewPresenter label(String text) {
        return createLabel(text);
    }

    public TextViewPresenter titleLabel(String text) {
        return createTitleLabel(text);
    }

    public TextViewPresenter titleLabelFor(FormatText text) {
        return titleLabel(text.getText());
    }

    public TextViewPresenter accentLabel(String text) {
        return createAccentLabel(text);
    }

    @Override
    public boolean isBiometricAllowed() {
        // Biometrics need device support and user enablement. The status category then picks the
        // preference: CODE_2 for input, CODE_3 for processing, CODE_4 for transaction. Every other
        // category, including CODE_0 for a missing status, returns false.
        if (!Preferences.isBiometricSupported()) {
            return false;
        }
        if (!Preferences.isBiometricEnabled()) {
            return false;
        }
        int category = mapStatusCode();
        // intValue unboxes each constant, so the comparison is numeric.
        if (category == ScreenSettings.CODE_2.intValue()) {
            return Preferences.isBiometricForInput();
        }
        if (category == ScreenSettings.CODE_3.intValue()) {
            return Preferences.isBiometricForProcessing();
        }
        if (category == ScreenSettings.CODE_4.intValue()) {
            return Preferences.isBiometricForTransaction();
        }
        return false;
    }

    public BillPaymentData createDataSource() {
        return new BillPaymentData();
    }

    public BillPaymentData obtainDataSource() {
        BillPaymentData data = getDataSource();
        // Creates and stores a data source on first use, so later calls return the same object.
        if (data == null) {
            data = createDataSource();
            storeDataSource(data);
        }
        return data;
    }

    @Override
    public void onResult(Object event) {
        // After the base handling, a modal sub-screen starts in state 2; when it finishes, this
        // form refreshes on the UI thread.
        super.onResult(event);
        SubScreen screen = new SubScreen(this) {
            @Override
            public void onFinished() {
                super.onFinished();
                InquiryScreen2.this.refreshFormOnUi();
            }
        };
        screen.setModal(true);
        screen.beginForm(2);
    }

    public final String getStackTrace(Exception e) {
        StringWriter writer = new StringWriter();
        // printStackTrace writes the full trace, causes included, into the StringWriter.
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /* The OTP screens' names for showing a reply: its refusal, its success, an input's error. */

    /** Drops the errors collected so far, before a new one is shown. */
    public void clearErrors() {
        errorMessages.clear();
    }

    /** An input's or a reply's error (the alert ends the loading shown). */
    public void showError(String message) {
        setTextKey(message);
    }

    public void showError(FormatText message) {
        showError(message.getText());
    }

    /**
     * Both FormatText overloads reduce to the string form, so overriding showError(String) covers
     * all three.
     */
    public void showErrorText(FormatText message) {
        showError(message);
    }

    /** A reply's success message. */
    public void showInfo(String message) {
        dismissProgress();
        // Dismisses progress before adding the text, which showError does not do.
        addTextKey(message);
    }

    /** A refused reply: its "(code) description" in the failure dialog. */
    public void handleResponseError(String responseCode, String message) {
        dismissProgress();
        // Shows the given message in a plain ActionDialog after dismissing progress.
        new ActionDialog(this).showMessage(message);
    }

    /** The caption of the screen's action button, as its settings give it. */
    public FormatText trxHolder;

    /** An option of the screen was chosen; the base declines none. */
    public boolean onOptionSelected(int option) {
        return true;
    }

    /** Empties the screen's inputs; the screens with inputs override it. */
    public void clearInputs() {
    }

    /** A row of a list on the screen was tapped (ListViewScreen): onItemClick. */
    @Override
    public void handleChildClick(Component child, int position) {
        super.handleChildClick(child, position);
        // The base handles the click before the onItemClick hook runs; the hook is empty here.
        onItemClick(child, position);
    }

    public void onItemClick(Component item, int position) {
    }

    /** Starts the screen in the given state (its requests go out as it starts). */
    public boolean open(int state) {
        // Same as executeStep, without the exception wrapping.
        return beginForm(state);
    }
}
