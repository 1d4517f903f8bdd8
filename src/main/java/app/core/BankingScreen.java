/*
 * Provides the shared base for the app's server-backed banking screens: each request method builds
 * an InquiryTask whose callbacks either show an alert or pass the reply to an on…Reply method,
 * which calls an overridable handle…Response check built on the same steps as checkReply. Many
 * transaction requests first call startTransaction, which makes an id and writes it and the node
 * values into session values through acceptsAction. Startup runs requestSystemVariables,
 * processSystemVariables and applySession, which load keys, settings and banners and queue image
 * downloads on a single worker thread. Static latches in SessionManager order the service-id token
 * exchange against startup, and transactions kept for reversal stay in preferences until
 * removeTransaction.
 */
package app.core;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;

import lombok.SneakyThrows;
import org.json.JSONException;

@SuppressWarnings("unchecked")
public class BankingScreen extends NetworkScreen {
    /**
     * Id of the download that onBroadcast looks up in the system DownloadManager. It starts at -1,
     * which matches no download, and it is static, so one value is shared by every screen
     * instance.
     */
    public static Long downloadId = -1L;
    /**
     * Default thread factory that both executors below wrap; they only rename the threads it
     * makes.
     */
    public static final ThreadFactory threadFactory = Executors.defaultThreadFactory();
    /**
     * Single worker thread for image downloads. submitImageDownload queues each startImageDownload
     * here, so downloads begin one at a time in the order they were submitted. The thread name
     * swaps "pool-" for "_IMGDWLD-", so "pool-2-thread-1" becomes "_IMGDWLD-2-thread-1".
     */
    public static final ExecutorService imageDownloadExecutor =
        Executors.newSingleThreadExecutor(r -> {
            Thread t = threadFactory.newThread(r);
            t.setName(t.getName().replace("pool-", "_IMGDWLD-"));
            return t;
        });
    /**
     * Single worker thread for the requestAuthToken calls that handleServiceIdRequest and
     * requestServiceId submit. requestAuthToken can wait up to an hour on a latch, so a waiting
     * call holds this thread and any later token request queues behind it until that latch opens
     * or is replaced.
     */
    public static final ExecutorService ticExecutor =
        Executors.newSingleThreadExecutor(r -> {
            Thread t = threadFactory.newThread(r);
            t.setName(t.getName().replace("pool-", "_TIC-"));
            return t;
        });
    /**
     * Receives the service id that handleSecureReply reads. The field is static and can be
     * replaced; by default it forwards to handleServiceIdRequest, which throws on a null or empty
     * id.
     */
    public static ServiceIdHandler serviceIdHandler = (screen, serviceId) -> handleServiceIdRequest(screen, serviceId);

    /**
     * Images that applySession found new or outdated, held as Bounds entries with a key and the
     * highest version. applySession rebuilds the list on every call and then walks it to start
     * downloads.
     */
    public List imageList = new ArrayList();
    /**
     * Count of extra image requests, raised by downloadImages when it splits a "|"-separated list
     * into single downloads: a list of n items adds n-1.
     */
    public int extraRequestCount;
    public int pendingCount;
    public FormatText smsConfirmHeader;
    public FormatText smsConfirmTitle;
    public FormatText operatorLabel;
    public FormatText okLabel;
    public FormatText cancelLabel;
    public FormatText reversalDateLabel;
    public FormatText reversalRrnLabel;
    public FormatText smsGatewayNumber;
    public FormatText smsGatewayNumber2;
    public FormatText smsCommandPrefix;
    public FormatText operatorMandatoryMessage;
    /** The registration's message once the gateway knows the device's number. */
    public FormatText retryMessage;
    public FormatText productOperatorLabel;
    public FormatText productOperatorMandatoryMessage;
    public FormatText amountLabel;
    public FormatText amountMandatoryMessage;
    /**
     * Minimum amount that buildDenomList reads for the screen's type id, 0 when unset; its value
     * also goes into the default minimum-amount message.
     */
    public BoxedInt minimalAmount;
    public FormatText minimalAmountMessage;
    public FormatText favoriteNameLabel;
    public FormatText changePinSuccessMessage;
    public FormatText cardInfoFormat;
    /**
     * Each of these fields holds the task from the latest call of its request method; the catch
     * block of that method calls fail on it, and a new call replaces the task.
     */
    public InquiryTask systemVariablesTask;
    public InquiryTask productTask;
    public InquiryTask changePinTask;
    public InquiryTask verifyPinTask;
    public InquiryTask cardsTask;
    public InquiryTask publicKeyTask;
    public InquiryTask reversalTask;
    public InquiryTask inquiryDataTask;
    public InquiryTask deleteDataTask;
    /**
     * Dialog that onRefresh shows when no SIM card is found; its OK exits the app.
     */
    public AlertDialogHelper simErrorDialog;
    /**
     * Set by loadSettings from "IsAllowReversal". While false, saveTransactionRequest stores
     * nothing and removeTransaction deletes nothing.
     */
    public boolean allowReversal;
    /**
     * When true, handleReversalReply writes the outcome into the stored receipt file through
     * saveReceiptResponse instead of sending a new receipt, and retryReversal sends no timeout
     * receipt.
     */
    public boolean isReceiptSuppressed;
    public boolean optionEnabled;
    /**
     * Favourite chosen on this screen, set and read through setFavoriteItem and getFavoriteItem.
     */
    public BankOption favoriteItem;
    /**
     * Header icon setting that loadSettings reads under the screen's type id; addHeaderIcon draws
     * it into the left panel.
     */
    public FormatText headerIcon;
    /**
     * createLeftPanel stores here the pixel height of the header icon that addHeaderIcon added, or
     * 0 when no icon was drawn.
     */
    public int retryCount;
    /**
     * Preference key of the transaction that saveTransactionRequest stored, a timestamp in "dd
     * MMMM yyyy HH:mm:ss" form. The download error paths, handleReversalReply and retryReversal
     * use it to find the saved record and to key the receipt.
     */
    public String pendingTransactionId;
    /**
     * Highest image version applySession has seen. Versions are compared as strings, so they only
     * order correctly at equal width: "00009" sorts before "00010", but "9" sorts after "10".
     */
    public String latestImageVersion = "";
    /**
     * Set to true by the OK of handleResponseCode's dialog and read through isFinished.
     */
    public boolean isFinish = false;
    public boolean active = true;
    /**
     * Copied from SessionManager.backToMainMenu just before handleResponseCode shows its failure
     * dialog.
     */
    public boolean backToMainMenu;
    /** Panels a layout may give in place of the built ones, by view id or by name; none by default. */
    public int leftPanelId;
    public String leftPanelName = "";
    public int titlePanelId;
    public String titlePanelName = "";
    public int footerPanelId;
    public String footerPanelName = "";
    /**
     * Containers that the build…Panel methods inflate from the layout; the base panel is then
     * added into them as a child.
     */
    public ContainerLayout leftContainer;
    public ContainerLayout titleContainer;
    public ContainerLayout footerContainer;
    /**
     * Texts of the update dialogs. processSystemVariables uses them for both the optional and the
     * forced update choice.
     */
    public FormatText updateTitle;
    public FormatText updateButtonLabel;
    public FormatText laterButtonLabel;
    public FormatText confirmMessage;
    /**
     * Shown by retryPinDelay after a wrong PIN that is still below the attempt limit;
     * pinLockedMessage is shown by showPinLocked once the limit is reached.
     */
    public FormatText pinErrorMessage;
    public FormatText pinLockedMessage;
    /**
     * maxPinAttempts is the attempt limit for checkPinAndStart, default 3. maxRetry caps reversal
     * retries, default 3. A downloadMode of 1 keeps an image list in one request. imageTimeout,
     * default 60, is the timeout of image requests.
     */
    public BoxedInt maxPinAttempts;
    public BoxedInt maxRetry;
    public BoxedInt downloadMode;
    public BoxedInt imageTimeout;

    public BankingScreen(FormScreen screen) {
        super(screen);
    }

    public BankingScreen(FormActivity activity) {
        super(activity);
    }

    /**
     * Starts or resumes the service id token exchange. Each call replaces both SessionManager
     * latches and drains the old ones, so every thread waiting on them wakes; a waiting
     * requestAuthToken then sees that its latch was replaced and stops. serviceIdLatch starts at 2
     * and drops once for each finished step, verification and result, so requestSystemVariables on
     * StartupScreen waits until both steps have ended or failed.
     */
    public static void handleServiceIdRequest(FormScreen screen, String serviceId) {
        // Service id that the stored verification and result belong to; it is read before anything
        // is cleared.
        String serviceIdRequest = DebugSettings2.getString("device.svcid.request");
        final BankingScreen bankingScreen = (BankingScreen) screen;
        // An empty id throws here; handleSecureReply catches the exception and shows its message.
        if (serviceId == null || "".equals(serviceId)) {
            throw new RuntimeException("Missing Service ID");
        }

        // The old latch is drained rather than dropped, because a thread still awaiting it would
        // otherwise stay blocked until its own timeout.
        CountDownLatch lOld = SessionManager.serviceIdLatch;
        SessionManager.serviceIdLatch = new CountDownLatch(2);
        if (lOld != null) {
            while (lOld.getCount() > 0) {
                lOld.countDown();
            }
        }
        CountDownLatch mOld = SessionManager.verificationLatch;
        SessionManager.verificationLatch = new CountDownLatch(1);
        if (mOld != null) {
            while (mOld.getCount() > 0) {
                mOld.countDown();
            }
        }

        // A different id makes the stored verification and result invalid, so they are cleared and
        // the exchange starts over through requestServiceId.
        if (!serviceId.equals(serviceIdRequest)) {
            DebugSettings2.setString("device.svcid.request", null);
            DebugSettings2.setString("device.svcid.verification", null);
            DebugSettings2.setString("device.svcid.result", null);
        }
        String serviceIdVerification = DebugSettings2.getString("device.svcid.verification");
        // A stored verification counts its step as done. If a result is stored too, the latch
        // reaches zero and nothing is sent; otherwise only the auth token request is still needed.
        if (serviceIdVerification != null && !"".equals(serviceIdVerification)) {
            SessionManager.serviceIdLatch.countDown();
            String serviceIdResult = DebugSettings2.getString("device.svcid.result");
            if (serviceIdResult != null && !"".equals(serviceIdResult)) {
                SessionManager.serviceIdLatch.countDown();
                return;
            }
            ticExecutor.submit(() -> bankingScreen.requestAuthToken(serviceIdVerification));
        } else {
            // No verification yet: the result is cleared and the token client is asked for a new
            // one.
            DebugSettings2.setString("device.svcid.result", null);
            bankingScreen.requestServiceId(serviceId);
        }
    }

    /**
     * Returns false only when the config latch opens within 15 seconds, the encrypted "cfrmh"
     * value starts with "U", and RootDetector reports no root; in that case it also sets
     * SessionManager.rootCheckCode. A latch timeout, an exception, an empty value or a rooted
     * device all give true. requestSystemVariables sends the result among its request extras.
     */
    public static boolean isDeviceSecure(Context context) {
        RootDetector rootDetector = new RootDetector(context);
        boolean audit = true;
        try {
            if (SessionManager.configLatch.await(15, TimeUnit.SECONDS)) {
                String cfrmh = DebugSettings2.getEncryptedValue("cfrmh");
                audit = cfrmh == null || "".equals(cfrmh) || !cfrmh.startsWith("U");
            }
        } catch (Exception e) {
            return true;
        }

        if (!audit && !rootDetector.isRooted()) {
            SessionManager.rootCheckCode = "43f3397c51b1f3e0";
            return false;
        }
        return true;
    }

    /**
     * Creates a screen through its constructor that takes one FormScreen, passing parent, and
     * calls onCreated on BankingScreen instances. Any reflection or constructor failure is
     * rethrown wrapped in a RuntimeException.
     */
    public static void instantiateScreen(Class screenClass, FormScreen parent) {
        try {
            FormScreen screen = (FormScreen) screenClass.getDeclaredConstructor(FormScreen.class).newInstance(parent);
            if (screen instanceof BankingScreen) {
                ((BankingScreen) screen).onCreated();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Responder used by checkUrl. It accepts every content type, so each reply reaches
     * decodeResponseBody.
     */
    public static boolean allowAnyImage(String responsePathName, HttpURLConnection connection, HttpResponse response) {
        return true;
    }

    /**
     * Responder for image downloads. A reply whose type is neither the decoded type nor an
     * "image/" type has its connection closed and its status set to 406, and returning false stops
     * the normal handling.
     */
    public static boolean checkImageType(String contentType, HttpURLConnection connection, HttpResponse response) {
        if (!StringDecoder.decode("02fbee957843fa3d6c30f37d6be4415d627a8ddd961793f8").equals(contentType) && !contentType.contains("image/")) {
            connection.disconnect();
            response.setStatus(406); // 406 Not Acceptable
            return false;
        }
        return true;
    }

    @SneakyThrows
    public static void decodeResponseBody(BaseRequest2 request, HttpResponse response, boolean encryptBody, String secret) {
        byte[] body;
        String bodyAsString;
        body = response.getBody();
        int contentLength = body.length;
        String contentType = response.getContentType();
        if (contentType == null) {
            bodyAsString = new String(body, StandardCharsets.UTF_8);
        } else if (contentType.contains("application/xbin")) {
            bodyAsString = StringDecoder.decode("248e45d7fd80a7af6f979f07d09543754b000ba4d03524df");
        } else if (contentType.contains(StringDecoder.decode("02fbee957843fa3d6c30f37d6be4415d627a8ddd961793f8"))) {
            StringDecoder.decode("eda27db6fcf73cb296de42d5d33082e45179785dcba6f748");
            byte[] decrypted = Crypto.decrypt(body, secret);
            ByteArrayInputStream binIS = new ByteArrayInputStream(decrypted);
            InputStream gzipIS = new GZIPInputStream(binIS);
            byte[] buf = new byte[10000];
            ByteArrayOutputStream s = new ByteArrayOutputStream(10000);
            int r;
            // The gzip stream is copied in 10000-byte chunks until read returns -1. The final
            // toString uses the platform default charset.
            while ((r = gzipIS.read(buf)) > 0) {
                s.write(buf, 0, r);
            }
            bodyAsString = s.toString();
            StringDecoder.decode("2a96ee00762b5399867521392e4b3f0c");
            bodyAsString.length();
        } else if (contentType.contains("image/")) {
            if (encryptBody) {
                bodyAsString = StringDecoder.decode("32ad86e1bbf5ccfac0473eb9e89802cacfbdb6130c19ed0021f6042bba02c6b57b977e707f416fca");
            } else {
                bodyAsString = StringDecoder.decode("32ad86e1bbf5ccfac0473eb9e89802ca365f8d694c3345fb") +
                        request.getResponseValue(StringDecoder.decode("32ad86e1bbf5ccfac0473eb9e89802ca04d0415ecc2c93a8")) +
                        "|session.image.url:" +
                        request.getResponseValue("session.image.url") +
                        "|session.image.version:" +
                        request.getResponseValue("session.image.version");
            }
        } else {
            bodyAsString = new String(body, StandardCharsets.UTF_8);
        }
        response.setText(bodyAsString);
    }

    /**
     * Builds an id from the terminal id, then the time as HHmmss, then the next counter value;
     * terminal "T001" at 14:05:09 with counter 7 gives "T0011405097". startTransaction passes the
     * id to acceptsAction, which stores it as session.trx.rrn.
     */
    public String createTransactionId() {
        Integer counter = StringUtil.nextCounter();
        TimeStamp timeStampGenerator = new TimeStamp();
        return SessionManager.getUserProfile().getTerminalId() + timeStampGenerator.format("HHmmss") + counter;
    }

    /**
     * Delete-data replies pass through here to handleInquiryResponse.
     */
    public boolean handleInquiryReply(String response, InquiryTask image) {
        return handleInquiryResponse(response, image);
    }

    /**
     * Sends the stored request values of record again as a reversal transaction. A network error
     * or a timeout with its flag set goes to startReversalRetry, which retries until maxRetry is
     * reached; a reply goes to handleReversalReply through sendReceiptForReply. Returns false when
     * startTransaction refuses; on an exception it fails the task and returns false.
     */
    public boolean startTransactionReversal(final ResultRecord record) {
        DictionaryMap values = record.getRequest();
        try {
            reversalTask = new InquiryTask(this, "Transaction Reversal") {
                @Override
                public boolean retry(Object param) {
                    // A retry of this task runs the PIN verification request rather than the
                    // reversal.
                    return requestVerifyPin();
                }

                @Override
                public void onError(boolean error, Exception ex) {
                }

                @Override
                public void onNetworkError(boolean networkError, Exception error) {
                    if (networkError) {
                        startReversalRetry(record, this);
                    }
                }

                @Override
                public void onSuccess(boolean networkError, String response) {
                    super.onSuccess(networkError, response);
                    sendReceiptForReply(response, record, this);
                }

                @Override
                public void onTimeout(boolean otpError, Exception error) {
                    if (otpError) {
                        startReversalRetry(record, this);
                    }
                }
            };
            // A new transaction id is made and accepted before the reversal is sent; if
            // acceptsAction refuses, nothing goes out.
            boolean requestStarted = startTransaction();
            if (!requestStarted) {
                return false;
            }
            String keepAlive = "transaction";
            String url = AppVersionInfo.baseUrl + keepAlive;
            reversalTask.setReceiptSuppressed(isReceiptSuppressed);
            reversalTask.setReversal(true);
            reversalTask.setValues(values);
            reversalTask.setShowProgress(true);
            int duration = trxTimeout.getValue2();
            reversalTask.execute(url, duration);
            return requestStarted;
        } catch (Exception e) {
            reversalTask.fail(e);
            return false;
        }
    }

    @Override
    public void onBroadcast(Context context, Intent intent) {
        Toast.makeText(getActivity(), "Download complete", Toast.LENGTH_SHORT).show();

        DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId.longValue());
        Cursor c = manager.query(query);
        if (c == null) {
            Toast.makeText(getActivity(), "Download not found!", Toast.LENGTH_LONG).show();
        } else {
            c.moveToFirst();

            String sizeBytes = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            String lastModified = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP));
            String localUri = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
            int status = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            String reason = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON));

            String statusText = downloadStatusText(status);
            Toast.makeText(getActivity(), downloadStatusText(status), Toast.LENGTH_LONG).show();

            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                String str = DebugSettings2.getString("downloadFileName");

                if (str != null && !"".equals(str)) {
                    File file = new File(Uri.parse(localUri).getPath());
                    File imagesDir = new File(getActivity().getFilesDir() + "/images");
                    File newdir = new File(getActivity().getFilesDir() + "/images/" + str);
                    if (isInsideFolder(imagesDir, newdir)) {
                        file.renameTo(newdir);
                    }
                }
            }
            c.close();
        }
    }

    /**
     * True when file's canonical path starts with base's canonical path plus a separator. The
     * separator keeps a sibling folder with the same prefix from matching: with base
     * "/data/files/images", "/data/files/images2/a" fails and "/data/files/images/a" passes.
     * Canonical paths resolve "..", and an IOException counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Rebuilds a saved transaction from the preferences that saveTransactionRequest wrote.
     * "<key>.status" holds the status and "<key>.request" holds the request field names split on
     * "|", with each value under "<key>.request.<name>"; ".reply" follows the same layout. For key
     * K with "K.request" equal to "a|b|", the request map gets a and b from "K.request.a" and
     * "K.request.b".
     */
    public ResultRecord loadTransactionRecord(String key) {
        String status = StringUtil.getPreference(key + ".status");
        ResultRecord record = new ResultRecord();
        record.setKey(key);
        record.setStatus(status);

        DictionaryMap values = new DictionaryMap();
        String request = StringUtil.getPreference(key + ".request");
        String[] requests = FormatText.splitString(request, '|', true);
        for (int i = 0; i < requests.length; i++) {
            String itemRequest = requests[i];
            String value = StringUtil.getPreference(key + ".request." + itemRequest);
            values.put(itemRequest, value);
        }
        record.setRequest(values);

        values = new DictionaryMap();
        String reply = StringUtil.getPreference(key + ".reply");
        String[] replies = FormatText.splitString(reply, '|', true);
        for (int i = 0; i < replies.length; i++) {
            String itemReply = replies[i];
            String value = StringUtil.getPreference(key + ".reply." + itemReply);
            values.put(itemReply, value);
        }
        record.setReply(values);
        return record;
    }

    /** The reply check of a transaction; screens with replies of their own override it. */
    public boolean handleResponse(String response, InquiryTask task) {
        return checkReply(response, task);
    }

    /** Shows an error of a request and ends its loading. */
    public void handleServerError(InquiryTask task, Exception error) {
        dismissProgress();
        new AlertDialogHelper(this).showInfo(alertTitle.getText(), error.getMessage());
    }

    /** The reply check under the name of the base's requests (the screens' own replies override it). */
    public boolean handleInquiryResponse(String response, InquiryTask task) {
        return checkReply(response, task);
    }

    /**
     * Shared reply check. It parses the JSON and applies its variable updates to the task before
     * testing for success, so the updates are applied even when the reply failed. A failed reply
     * shows "(code) description" and returns false. JSON parse errors show the translated message
     * from getJsonErrorMessage; other errors show the exception text.
     */
    public boolean checkReply(String response, InquiryTask task) {
        try {
            JsonObjectWrapper result = new JsonObjectWrapper(response);
            applyVariableUpdates(result, task);

            if (!result.isSuccess()) {
                final String responseCode = result.refreshResponse();
                dismissProgress();
                ActionDialog dialog = new ActionDialog(this) {
                    @Override
                    public void doOk() {
                        super.doOk();
                        // OK closes from the parent only when the reply code equals the decoded
                        // code, ignoring case.
                        if (StringDecoder.decodeShifted("f6a74987519067ba", 2).equalsIgnoreCase(responseCode)) {
                            finishFromParent();
                        }
                    }
                };
                // refreshResponse is called again here; responseCode above holds the value that
                // the dialog's OK compares.
                dialog.showMessage("(" + result.refreshResponse() + ") " + result.getResponseDescription());
                return false;
            }
        } catch (Exception e) {
            if (e instanceof JSONException) {
                String errorMessageKey = ((JSONException) e).getMessage();
                FormatText translatedMessage = getJsonErrorMessage(errorMessageKey);
                setTextKeyFrom(translatedMessage);
            } else {
                setTextKey(e.toString());
            }
            return false;
        }
        return true;
    }

    /**
     * Reversal retry hook. It passes to handleReversalRetry and then to retryReversal, so a
     * subclass can step in at either point.
     */
    public void startReversalRetry(ResultRecord record, InquiryTask task) {
        handleReversalRetry(record, task);
    }

    @Override
    public void onRefresh() {
        simErrorDialog = new AlertDialogHelper(this) {
            @Override
            public void doOk() {
                finishAndExit();
            }
        };
        simErrorDialog.showInfo("Kesalahan", "Kartu SIM tidak ditemukan.");
    }

    @Override
    public Screen createLeftPanel() {
        Screen newLeftPanel;
        if (layout == null || (leftPanelId == 0 && "".equals(leftPanelName))) {
            newLeftPanel = super.createLeftPanel();
        } else {
            newLeftPanel = buildLeftPanel();
        }
        this.retryCount = addHeaderIcon(newLeftPanel);
        return newLeftPanel;
    }

    /**
     * Loads every saved transaction listed in the "index" preference, building each one the way
     * loadTransactionRecord does. An empty index gives an empty vector, and empty entries are
     * skipped, since removeTransaction leaves a trailing "|".
     */
    public LegacyVector loadIndexedTransactions() {
        LegacyVector records = new LegacyVector();
        String recordIndex = StringUtil.getPreference("index");
        if (recordIndex.length() == 0) {
            return records;
        }

        String[] indexEntries = FormatText.splitString(recordIndex, '|', true);
        for (int i = 0; i < indexEntries.length; i++) {
            String itemKey = indexEntries[i];
            if (itemKey.equals("")) {
                continue;
            }

            String status = StringUtil.getPreference(itemKey + ".status");
            ResultRecord record = new ResultRecord();
            record.setKey(itemKey);
            record.setStatus(status);

            DictionaryMap values = new DictionaryMap();
            String request = StringUtil.getPreference(itemKey + ".request");
            String[] requests = FormatText.splitString(request, '|', true);
            for (int j = 0; j < requests.length; j++) {
                String itemRequest = requests[j];
                String value = StringUtil.getPreference(itemKey + ".request." + itemRequest);
                values.put(itemRequest, value);
            }
            record.setRequest(values);

            values = new DictionaryMap();
            String reply = StringUtil.getPreference(itemKey + ".reply");
            String[] replies = FormatText.splitString(reply, '|', true);
            for (int j = 0; j < replies.length; j++) {
                String itemReply = replies[j];
                String value = StringUtil.getPreference(itemKey + ".reply." + itemReply);
                values.put(itemReply, value);
            }
            record.setReply(values);

            records.add(record);
        }
        return records;
    }

    /**
     * Handles the public key reply; a null or empty reply shows noReceiveError. A reply without a
     * "trx" part counts as a success once its updates are applied. The service id goes to
     * serviceIdHandler before the public key is set, so a missing service id throws, the catch
     * shows the message, and the key is not set.
     */
    public boolean handleSecureReply(String response, InquiryTask task) {
        if (response == null) {
            setTextKey(noReceiveError.getText());
            return false;
        }
        if (response.length() == 0) {
            setTextKey(noReceiveError.getText());
            return false;
        }

        try {
            JsonObjectWrapper result = new JsonObjectWrapper(response);
            boolean isSuccess;

            // replies carrying a transaction are checked like any inquiry reply
            if (result.has("trx")) {
                isSuccess = handleInquiryResponse(response, task);
            } else {
                isSuccess = true;
                applyVariableUpdates(result, task);
            }

            if (!isSuccess) {
                return false;
            }

            // global public key
            String publicKeyModulus = result.getString("public.key.modulus");
            String publicKeyExponent = result.getString("public.key.exponent");
            String publicKeyCertificate = result.getString("public.key.certificate");
            // device svcid
            String serviceId = result.getString("device.svcid.reply");
            serviceIdHandler.handle(this, serviceId);

            ReflectionUtils.setPublicKey(publicKeyModulus, publicKeyExponent);
        } catch (Exception e) {
            if (e instanceof JSONException) {
                setTextKey(e.getClass().toString());
            } else {
                setTextKey(e.getMessage());
            }
            return false;
        }
        return true;
    }

    /**
     * Rewrites the "trx" part of a stored, encrypted history file with a new code and description:
     * the content is decrypted with Dimens.storageKey and decompressed, then changed, compressed,
     * encrypted and written back. Empty content is left alone. JSON errors are shown; any other
     * error leaves the file as it was, with no message.
     */
    public void saveReceiptResponse(String fileKey, String responseCode, String responseDescription) {
        try {
            String fileContent = StringUtil.getFileContent(fileKey);
            if (fileContent.length() != 0) {
                byte[] decrypted = StringUtils.decompress(StringUtils.decrypt(Dimens.storageKey, fileContent));
                String content = new String(decrypted);
                JsonObjectWrapper object = new JsonObjectWrapper(content);
                JsonObjectWrapper trx = new JsonObjectWrapper();
                trx.putString("response.code", responseCode);
                trx.putString("response.description", responseDescription);
                object.putJsonWrapper("trx", trx);

                String newContent = StringUtils.compress(object.toString().getBytes());
                StringUtil.putFileContent(fileKey, StringUtils.encrypt(Dimens.storageKey, newContent));
            }
        } catch (JSONException e) {
            setTextKey(e.toString());
        } catch (Exception e) {
        }
    }

    @Override
    public LinearScreen createFooterPanel() {
        LinearScreen newFooterPanel;
        if (layout == null || (footerPanelId == 0 && "".equals(footerPanelName))) {
            newFooterPanel = super.createFooterPanel();
        } else {
            newFooterPanel = buildFooterPanel();
        }
        return newFooterPanel;
    }

    /**
     * Setting text for a failed input check, with an Indonesian default.
     */
    public FormatText verifyInputFailedMessage() {
        String defaultValue = "Verifikasi input data gagal";
        String key = "Screen.ErrorMessage.VerifyInput.Failed";
        FormatText result = getString(key, defaultValue);
        return result;
    }

    /**
     * Bank info reply check. It runs the same steps as checkReply but is a separate method, so a
     * screen can override this one reply kind.
     */
    public boolean handleBankInfoResponse(String response, InquiryTask task) {
        try {
            JsonObjectWrapper result = new JsonObjectWrapper(response);
            applyVariableUpdates(result, task);

            if (!result.isSuccess()) {
                final String responseCode = result.refreshResponse();
                dismissProgress();
                ActionDialog dialog = new ActionDialog(this) {
                    @Override
                    public void doOk() {
                        super.doOk();
                        if (StringDecoder.decodeShifted("f6a74987519067ba", 2).equalsIgnoreCase(responseCode)) {
                            finishFromParent();
                        }
                    }
                };
                dialog.showMessage("(" + result.refreshResponse() + ") " + result.getResponseDescription());
                return false;
            }
        } catch (Exception e) {
            if (e instanceof JSONException) {
                String errorMessageKey = ((JSONException) e).getMessage();
                FormatText translatedMessage = getJsonErrorMessage(errorMessageKey);
                setTextKeyFrom(translatedMessage);
            } else {
                setTextKey(e.toString());
            }
            return false;
        }
        return true;
    }

    /**
     * Asks the token client for a token, with SessionManager.serviceIdKey as project key and the
     * service id as nonce. On success it counts serviceIdLatch down once, stores the id and the
     * token so that a later handleServiceIdRequest can resume, and queues requestAuthToken. On
     * failure it counts down twice, because no auth token step will follow, and shows the error
     * only in debug builds.
     */
    public final void requestServiceId(String serviceId) {
        AtomicBoolean initialized = SessionManager.initialized;
        Task task = TokenClientFactory.create(ServiceLocator.resolve().getApplicationContext())
                .requestToken(TokenRequest.builder().setProjectKey(SessionManager.serviceIdKey).setNonce(serviceId).build());
        task.addOnSuccessListenerOnMain(result -> {
            SessionManager.serviceIdLatch.countDown();
            String verification = ((TokenResponse) result).getToken();
            DebugSettings2.setString("device.svcid.request", serviceId);
            DebugSettings2.setString("device.svcid.verification", verification);
            ticExecutor.submit(() -> requestAuthToken(verification));
        });
        task.addOnFailureListenerOnMain(e -> {
            SessionManager.serviceIdLatch.countDown();
            SessionManager.serviceIdLatch.countDown();
            e.getMessage();
            dismissProgress();
            if (SessionManager.isDebugBuild()) {
                new AlertDialogHelper(this).showInfo(alertTitle.getText(), e.getMessage());
            }
        });
    }

    @Override
    public LinearContainer createTitlePanel() {
        LinearContainer newTitlePanel;
        if (layout == null || (titlePanelId == 0 && "".equals(titlePanelName))) {
            newTitlePanel = super.createTitlePanel();
        } else {
            newTitlePanel = buildTitlePanel();
        }
        return newTitlePanel;
    }

    /**
     * Setting text for a failed process, with an Indonesian default.
     */
    public FormatText processFailedMessage() {
        String defaultValue = "Process yang diminta gagal";
        String key = "Screen.ErrorMessage.Process.Failed";
        FormatText result = getString(key, defaultValue);
        return result;
    }

    /**
     * Default contact-center check, which accepts every reply; screens that read the reply
     * override it.
     */
    public boolean handleContactCenterResponse(String response, InquiryTask task) {
        return true;
    }

    /**
     * Runs after a wrong PIN that is still below the attempt limit: ends loading, shows
     * pinErrorMessage, and calls onPinRetryReached with the new count once OK is pressed. Always
     * returns false, so the caller stops.
     */
    public boolean retryPinDelay(final int pinError) {
        onLoadFinished();
        dismissProgress();
        ActionDialog dialog = new ActionDialog(this) {
            @Override
            public void doOk() {
                super.doOk();
                onPinRetryReached(pinError);
            }
        };
        dialog.showText(pinErrorMessage);
        return false;
    }

    public BankOption getFavoriteItem() {
        return favoriteItem;
    }

    /**
     * Cards reply check: a null or empty reply shows noReceiveError; otherwise the steps are the
     * same as in checkReply.
     */
    public boolean handleCardsResponse(String response, InquiryTask task) {
        if (response == null) {
            setTextKey(noReceiveError.getText());
            return false;
        }
        if (response.length() == 0) {
            setTextKey(noReceiveError.getText());
            return false;
        }
        try {
            JsonObjectWrapper result = new JsonObjectWrapper(response);
            applyVariableUpdates(result, task);

            if (!result.isSuccess()) {
                final String responseCode = result.refreshResponse();
                dismissProgress();
                ActionDialog dialog = new ActionDialog(this) {
                    @Override
                    public void doOk() {
                        super.doOk();
                        if (StringDecoder.decodeShifted("f6a74987519067ba", 2).equalsIgnoreCase(responseCode)) {
                            finishFromParent();
                        }
                    }
                };
                dialog.showMessage("(" + result.refreshResponse() + ") " + result.getResponseDescription());
                return false;
            }
        } catch (Exception e) {
            if (e instanceof JSONException) {
                String errorMessageKey = ((JSONException) e).getMessage();
                FormatText translatedMessage = getJsonErrorMessage(errorMessageKey);
                setTextKeyFrom(translatedMessage);
            } else {
                setTextKey(e.toString());
            }
            return false;
        }
        return true;
    }

    /**
     * Shown when the attempt limit is reached; OK calls onPinLocked with the count. Returns false.
     */
    public boolean showPinLocked(final int pinError) {
        dismissProgress();
        ActionDialog dialog = new ActionDialog(this) {
            @Override
            public void doOk() {
                super.doOk();
                onPinLocked(pinError);
            }
        };
        dialog.showText(pinLockedMessage);
        return false;
    }

    /**
     * Reads the "index" file, a "|"-joined list of keys, and returns each key's file content.
     * Content under a key marked encrypted is decrypted and decompressed with Dimens.storageKey,
     * and such a key with empty content maps to "". saveHistory marks the files it writes as
     * encrypted.
     */
    public DictionaryMap loadStoredFiles() {
        DictionaryMap result = new DictionaryMap();
        String entriesKey = "index";
        String entries = StringUtil.getFileContent(entriesKey);
        if (entries.length() == 0) {
            return result;
        }

        String[] indexes = FormatText.splitString(entries, '|', true);
        for (int i = 0; i < indexes.length; i++) {
            String index = indexes[i];
            String entry = StringUtil.getFileContent(index);
            if (StringUtil.isEncrypted(index)) {
                if (entry.length() != 0) {
                    byte[] decrypted = StringUtils.decompress(StringUtils.decrypt(Dimens.storageKey, entry));
                    entry = new String(decrypted);
                } else {
                    entry = "";
                }
            }
            result.put(index, entry);
        }
        return result;
    }

    /**
     * Criteria reply check: a null or empty reply shows noReceiveError; otherwise the steps are
     * the same as in checkReply.
     */
    public boolean handleCriteriaResponse(String response, InquiryTask task) {
        if (response == null) {
            setTextKey(noReceiveError.getText());
            return false;
        }
        if (response.length() == 0) {
            setTextKey(noReceiveError.getText());
            return false;
        }
        try {
            JsonObjectWrapper result = new JsonObjectWrapper(response);
            applyVariableUpdates(result, task);

            if (!result.isSuccess()) {
                final String responseCode = result.refreshResponse();
                dismissProgress();
                ActionDialog dialog = new ActionDialog(this) {
                    @Override
                    public void doOk() {
                        super.doOk();
                        if (StringDecoder.decodeShifted("f6a74987519067ba", 2).equalsIgnoreCase(responseCode)) {
                            finishFromParent();
                        }
                    }
                };
                dialog.showMessage("(" + result.refreshResponse() + ") " + result.getResponseDescription());
                return false;
            }
        } catch (Exception e) {
            if (e instanceof JSONException) {
                String errorMessageKey = ((JSONException) e).getMessage();
                FormatText translatedMessage = getJsonErrorMessage(errorMessageKey);
                setTextKeyFrom(translatedMessage);
            } else {
                setTextKey(e.toString());
            }
            return false;
        }
        return true;
    }

    public boolean onPinVerified() {
        return onPinAccepted();
    }

    /**
     * OTP length limit from "Screen.Textbox.Otp.Max.Length", 6 when unset.
     */
    public BoxedInt getOtpMaxLength() {
        String key = "Screen.Textbox.Otp.Max.Length";
        BoxedInt result = getIntSetting(key, 6);
        return result;
    }

    public boolean handleDataResponse(String response, InquiryTask task) {
        return handleInquiryResponse(response, task);
    }

    /**
     * Compares the hash of pin with the stored hash. On a mismatch the counter from
     * incrementInteger is checked: below maxPinAttempts, retryPinDelay runs; otherwise the stored
     * hash is cleared and showPinLocked runs. With the default limit of 3, counts 1 and 2 show the
     * retry message and count 3 locks. A match resets the counter and calls onPinVerified.
     */
    public boolean checkPinAndStart(String pin) {
        String oldPin = StringUtil.getPinHash();
        if (!ReflectionUtils.hashString(pin).equals(oldPin)) {
            Integer incorrectPinCounter = StringUtil.getPinErrorCount();
            incorrectPinCounter = StringUtils.incrementInteger(incorrectPinCounter);
            StringUtil.savePinErrorCount();
            if (incorrectPinCounter.intValue() < maxPinAttempts.getValue2()) {
                retryPinDelay(incorrectPinCounter);
                return false;
            }
            StringUtil.setPinHash("");
            showPinLocked(incorrectPinCounter);
            return false;
        }
        StringUtil.resetPinErrorCount();
        onPinVerified();
        return true;
    }

    public boolean handlePublicKeyReply(String response, InquiryTask task) {
        return handleSecureReply(response, task);
    }

    /**
     * Favourite reply check, with the same steps as checkReply.
     */
    public boolean handleFavoriteResponse(String response, InquiryTask task) {
        try {
            JsonObjectWrapper result = new JsonObjectWrapper(response);
            applyVariableUpdates(result, task);

            if (!result.isSuccess()) {
                final String responseCode = result.refreshResponse();
                dismissProgress();
                ActionDialog dialog = new ActionDialog(this) {
                    @Override
                    public void doOk() {
                        super.doOk();
                        if (StringDecoder.decodeShifted("f6a74987519067ba", 2).equalsIgnoreCase(responseCode)) {
                            finishFromParent();
                        }
                    }
                };
                dialog.showMessage("(" + result.refreshResponse() + ") " + result.getResponseDescription());
                return false;
            }
        } catch (Exception e) {
            if (e instanceof JSONException) {
                String errorMessageKey = ((JSONException) e).getMessage();
                FormatText translatedMessage = getJsonErrorMessage(errorMessageKey);
                setTextKeyFrom(translatedMessage);
            } else {
                setTextKey(e.toString());
            }
            return false;
        }
        return true;
    }

    /**
     * Puts the password into session.data.values and asks inqdatamobile for the "password" key in
     * mode "1", with no group.
     */
    public boolean submitPassword(String currentPassword) {
        LegacyVector fields = new LegacyVector();
        fields.add("password");
        Dimens.putValue("session.data.values", currentPassword);
        return requestInquiryData(fields, "", "1");
    }

    @Override
    public void beforeExit() {
        super.beforeExit();
        SessionManager.removeSessionKeysWithPrefix("session.trx.");
    }

    /**
     * Requests the public key. An error, network error or timeout with its flag set shows a dialog
     * whose OK exits the app. The stored service id and the device key are put into session values
     * first, and replies pass through Crypto.decryptResponse before handlePublicKeyReply.
     */
    public boolean requestPublicKey() {
        try {
            publicKeyTask = new InquiryTask(this, "Get Public Key") {
                @Override
                public boolean retry(Object param) {
                    return requestPublicKey();
                }

                @Override
                public void onError(boolean isSuccess, Exception error) {
                    if (isSuccess) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this) {
                            @Override
                            public void doOk() {
                                finishAndExit();
                            }
                        }.showInfo(alertTitle.getText(), error.getMessage());
                    }
                }

                @Override
                public void onNetworkError(boolean isSuccess, Exception error) {
                    if (isSuccess) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this) {
                            @Override
                            public void doOk() {
                                finishAndExit();
                            }
                        }.showInfoFor(alertTitle, timeoutError);
                    }
                }

                @Override
                public void onSuccess(boolean isSuccess, String result) {
                    super.onSuccess(isSuccess, result);
                    handlePublicKeyReply(result, this);
                }

                @Override
                public void onTimeout(boolean isSuccess, Exception error) {
                    if (isSuccess) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this) {
                            @Override
                            public void doOk() {
                                finishAndExit();
                            }
                        }.showInfoFor(alertTitle, noReceiveError);
                    }
                }
            };
            String url = "InquiryPublicKey";
            url = AppVersionInfo.baseUrl + url;

            String kk = DebugSettings2.getString("device.svcid.request");
            Dimens.putValue("session.device.svcid.request", kk);
            String key = StringDecoder.decodeShifted("3793ee07779cbcf61dcc0ce17ef28c7039b9bc2289e17d0bf4b1a4253e9cbcb7", 4);
            String dataValue = ReflectionUtils.getDeviceKey();

            Dimens.putValue(key, dataValue);

            publicKeyTask.setDecryptor((request, task1) -> Crypto.decryptResponse(request, task1));

            publicKeyTask.setMode(1);
            publicKeyTask.setShowProgress(true);
            int connectionTimeout = trxTimeout.getValue2();
            publicKeyTask.execute(url, connectionTimeout);
        } catch (Exception e) {
            publicKeyTask.fail(e);
            return false;
        }
        return true;
    }

    public boolean handleFolderResponse(String response, InquiryTask task) {
        return handleInquiryResponse(response, task);
    }

    /**
     * Shown by handleResponseCode for response code "55": ends loading, shows the description, and
     * calls onWrongPinAcknowledged on OK. Returns false, so handleResponseCode skips its generic
     * dialog.
     */
    public boolean requestAuthToken2(final String handler, final String responseDescription) {
        onLoadFinished();
        new ActionDialog(this) {
            @Override
            public void doOk() {
                super.doOk();
                onWrongPinAcknowledged(handler, responseDescription);
            }
        }.showMessage(responseDescription);
        return false;
    }

    /**
     * Runs the bank info check, then clears the data source that requestBankInfo set. Most
     * on…Reply wrappers below follow the same pattern.
     */
    public boolean onBankInfoReply(String response, InquiryTask task) {
        boolean result = handleBankInfoResponse(response, task);
        setDataSource(null);
        return result;
    }

    /**
     * Product reply check, with the same steps as checkReply.
     */
    public boolean handleProductResponse(String response, InquiryTask task) {
        try {
            JsonObjectWrapper result = new JsonObjectWrapper(response);
            applyVariableUpdates(result, task);

            if (!result.isSuccess()) {
                final String responseCode = result.refreshResponse();
                dismissProgress();
                ActionDialog dialog = new ActionDialog(this) {
                    @Override
                    public void doOk() {
                        super.doOk();
                        if (StringDecoder.decodeShifted("f6a74987519067ba", 2).equalsIgnoreCase(responseCode)) {
                            finishFromParent();
                        }
                    }
                };
                dialog.showMessage("(" + result.refreshResponse() + ") " + result.getResponseDescription());
                return false;
            }
        } catch (Exception e) {
            if (e instanceof JSONException) {
                String errorMessageKey = ((JSONException) e).getMessage();
                FormatText translatedMessage = getJsonErrorMessage(errorMessageKey);
                setTextKeyFrom(translatedMessage);
            } else {
                setTextKey(e.toString());
            }
            return false;
        }
        return true;
    }

    /**
     * Shown for response code "75"; OK closes from the parent. Returns false, so
     * handleResponseCode shows nothing else.
     */
    public final boolean onSessionExpiredCode(final String handler, final String responseDescription) {
        new ActionDialog(this) {
            @Override
            public void doOk() {
                super.doOk();
                onSessionExpiredAcknowledged(handler, responseDescription);
            }
        }.showMessage(responseDescription);
        return false;
    }

    /**
     * Requests bank info. A fresh BillPaymentData is set first, so acceptsAction stores the new
     * transaction id in it rather than in an earlier one; onBankInfoReply clears it again.
     * fallbackHandler is only passed on to retries. The error dialogs here only inform, while
     * those of the startup requests exit.
     */
    public boolean requestBankInfo(FallbackHandler fallbackHandler) {
        InquiryTask request = null;
        try {
            request = new InquiryTask(this, "Info Bank") {
                @Override
                public boolean retry(Object param) {
                    return requestBankInfo(fallbackHandler);
                }

                @Override
                public void onError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfo(alertTitle.getText(), error.getMessage());
                    }
                }

                @Override
                public void onNetworkError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, timeoutError);
                    }
                }

                @Override
                public void onSuccess(boolean complete, String result) {
                    super.onSuccess(complete, result);
                    onBankInfoReply(result, this);
                }

                @Override
                public void onTimeout(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, noReceiveError);
                    }
                }
            };

            BillPaymentData data = new BillPaymentData();
            setDataSource(data);

            if (!startTransaction()) {
                return false;
            }
            String url = "infobank";
            url = AppVersionInfo.baseUrl + url;
            request.setShowProgress(true);
            request.execute(url, trxTimeout.getValue2());
            return true;
        } catch (final Exception e) {
            request.fail(e);
            return false;
        }
    }

    public boolean handlePushResponse(String response, InquiryTask task) {
        return handleInquiryResponse(response, task);
    }

    /**
     * Hook chain on a verified PIN: onVerifyPinReply calls this, and this calls
     * onVerifyPinSuccess.
     */
    public void afterVerifyPin() {
        onVerifyPinSuccess();
    }

    public boolean onContactCenterReply(String response, InquiryTask task) {
        boolean result = handleContactCenterResponse(response, task);
        setDataSource(null);
        return result;
    }

    public boolean handleSystemVariablesResponse(String response, InquiryTask task) throws NoSuchAlgorithmException {
        return processSystemVariables(response, task);
    }

    /**
     * Verify PIN reply: afterVerifyPin runs only when handleResponse accepts the reply.
     */
    public final boolean onVerifyPinReply(String response, InquiryTask task) {
        boolean ok = handleResponse(response, task);
        if (ok) {
            afterVerifyPin();
        }
        return ok;
    }

    /**
     * Contact center info request. It follows the flow of requestBankInfo but shows no progress.
     */
    public boolean requestContactCenterInfo(FallbackHandler fallbackHandler) {
        InquiryTask request = null;
        try {
            request = new InquiryTask(this, "Info Contact Center") {
                @Override
                public boolean retry(Object param) {
                    return requestContactCenterInfo(fallbackHandler);
                }

                @Override
                public void onError(boolean isSuccess, Exception error) {
                    if (isSuccess) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfo(alertTitle.getText(), error.getMessage());
                    }
                }

                @Override
                public void onNetworkError(boolean isSuccess, Exception error) {
                    if (isSuccess) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, timeoutError);
                    }
                }

                @Override
                public void onSuccess(boolean isSuccess, String result) {
                    super.onSuccess(isSuccess, result);
                    onContactCenterReply(result, this);
                }

                @Override
                public void onTimeout(boolean isSuccess, Exception error) {
                    if (isSuccess) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, noReceiveError);
                    }
                }
            };
            BillPaymentData data = new BillPaymentData();
            setDataSource(data);

            if (!startTransaction()) {
                return false;
            }
            String options = "infocontactcenter";
            String url = AppVersionInfo.baseUrl + options;
            request.execute(url, trxTimeout.getValue2());
            return true;
        } catch (final Exception e) {
            request.fail(e);
            return false;
        }
    }

    /**
     * Network error path of an image download. It ends loading on this screen, or on its parent
     * when this screen is not ready; the parent is cast to NetworkScreen. It finally shows a
     * timeout dialog whose OK completes on the UI thread.
     */
    public void onDownloadError(InquiryTask task, Exception error) {
        super.onTaskError(task, error);
        if (isReady()) {
            onLoadFinished();
        } else {
            ((NetworkScreen) this.getParent()).onLoadFinished();
        }
        // When the config expects a reply and a transaction is pending, the saved record either
        // starts a reversal, once it is old enough for shouldRetryRecord, or gets a timeout
        // receipt.
        if (getConfig().hasReply() && this.pendingTransactionId != null) {
            ResultRecord reversalRecord = loadTransactionRecord(this.pendingTransactionId);
            if (shouldRetryRecord(reversalRecord)) {
                try {
                    startTransactionReversal(reversalRecord);
                } catch (Exception e) {
                }
            } else {
                sendReceipt(this.pendingTransactionId,
                        getTimeOutCode().getText(),
                        getTimeOutDescription().getText(),
                        getConfig().getReplyValues(),
                        task);
            }
        }

        AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this) {
            @Override
            public void doOk() {
                completeOnUi();
            }
        };

        alertDialogHelper.showInfoFor(alertTitle, timeoutError);
    }

    /**
     * Verify PIN request to "transaction", with the mobile number in session.mobileno; replies go
     * through onVerifyPinReply.
     */
    public final boolean requestVerifyPin() {
        try {
            verifyPinTask = new InquiryTask(this, "Verify PIN") {
                @Override
                public boolean retry(Object param) {
                    return requestVerifyPin();
                }

                @Override
                public void onError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfo(alertTitle.getText(), error.getMessage());
                    }
                }

                @Override
                public void onNetworkError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, timeoutError);
                    }
                }

                @Override
                public void onSuccess(boolean complete, String result) {
                    super.onSuccess(complete, result);
                    onVerifyPinReply(result, this);
                }

                @Override
                public void onTimeout(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, noReceiveError);
                    }
                }
            };
            boolean ready = startTransaction();
            if (!ready) {
                return false;
            }
            String uri = "transaction";
            String url = AppVersionInfo.baseUrl + uri;

            Dimens.putValue("session.mobileno", SessionManager.getUserProfile().getMobileNumber());

            verifyPinTask.setShowProgress(true);
            int duration = trxTimeout.getValue2();
            verifyPinTask.execute(url, duration);
            return ready;
        } catch (Exception e) {
            verifyPinTask.fail(e);
            return false;
        }
    }

    /**
     * Applies the startup session reply, in this order: screen class, secret key (also copied to
     * AppConfig.cipherKey), storage key decrypted from "secret.two", index, mobile number, random
     * id reset, greetings, system variables, banners, images and settings; image downloads start
     * last. An exception stops at that step and shows its message, and the steps before it stay
     * applied.
     */
    public void applySession(JsonObjectWrapper session) {
        try {
            String screenClassName = session.getString("screenclass");
            Dimens.putValue("session.screen.class", screenClassName);

            Dimens.secretKey = ReflectionUtils.decodeSecret(session.getString("secret"));
            AppConfig.cipherKey = Dimens.secretKey;
            String secretTwoPreKey = session.getString("secret.two");
            Dimens.storageKey = Base64Encoder.decrypt(secretTwoPreKey, Base64Encoder.defaultKey);

            Dimens.indexValue = session.getString("index");
            String mobileNumberEncrypted = session.getString("mobileno");
            SessionManager.getUserProfile().setEncryptedMobileNumber(mobileNumberEncrypted);

            String mobileNumber;
            // For example, a decrypted "0512345678" yields the number "12345". An empty encrypted
            // value gives an empty number. In test mode an empty decryption is replaced by a fixed
            // value.
            if (!mobileNumberEncrypted.equals("")) {
                // decrypt mobile number
                String decryptedData = Base64Encoder.decrypt(mobileNumberEncrypted, Dimens.secretKey);
                if ("".equals(decryptedData) && Connectivity.isTestMode()) {
                    decryptedData = "136281234567890";
                }

                // the first two digits hold the length of the number
                int length = Integer.parseInt(decryptedData.substring(0, 2));
                mobileNumber = decryptedData.substring(2, 2 + length);
            } else {
                mobileNumber = "";
            }

            // When a random id is stored and the reply's "update.random" is 1, the stored id is
            // cleared.
            String randomKey = DebugSettings2.getRandomId();
            if (randomKey != null) {
                int secret = session.getInt("update.random");

                if (secret == 1) {
                    DebugSettings2.setRandomId("");
                }
            }

            String greetings = "greetings";
            // Each greeting overwrites the one before, so the last entry wins.
            String[] greetingArray = session.getStringArray(greetings);
            for (int i = 0; i < greetingArray.length; i++) {
                String greeting = greetingArray[i];
                JsonObjectWrapper greetingObject = new JsonObjectWrapper(greeting);
                String greetingKey = "greeting.value";
                String greetingValue = greetingObject.getString(greetingKey);
                Dimens.setGreeting(greetingValue);

                String customerNameKey = "greeting.customer.name";
                String customerNameValue = greetingObject.getString(customerNameKey);
                Dimens.setCustomerName(customerNameValue);
            }

            SessionManager.getUserProfile().setMobileNumber(mobileNumber);

            String variables = "variables";
            String[] variablesArray = session.getStringArray(variables);
            imageList = new ArrayList();
            List updatedImageList = new ArrayList();
            int imageCount = variablesArray.length;
            for (int i = 0; i < variablesArray.length; i++) {
                String variable = variablesArray[i];
                JsonObjectWrapper variableObject = new JsonObjectWrapper(variable);
                String variableNameKey = "system.variable.name";
                String variableName = variableObject.getString(variableNameKey);

                String screenOrientationXidKey = "screen.orientation.xid";
                String screenOrientationXidValue = variableObject.getString(screenOrientationXidKey);
                int screenOrientation = Integer.parseInt(screenOrientationXidValue);

                String variableValueKey = "system.variable.value";
                String variableValue = variableObject.getString(variableValueKey);

                String variableVersionKey = "system.variable.version";
                String variableVersion = variableObject.getString(variableVersionKey);

                Dimens.registerVariable(variableName, screenOrientation, variableValue, variableVersion);

                // binarySearch only finds names reliably if ScreenDefaults.persistedVariableNames
                // is sorted; names found there are also saved to settings.
                if (Arrays.binarySearch(ScreenDefaults.persistedVariableNames, variableName) >= 0) {
                    DebugSettings2.setString(variableName, variableValue);
                }

                // Two variables set FormActivity.modeFlag. It becomes true when the primary
                // variable is "0" and the secondary is not "0", using the incoming value for the
                // variable being read and the stored value for the other. With the secondary
                // stored as "1", a primary arriving as "0" gives true and one arriving as "1"
                // gives false.
                if (variableName.equalsIgnoreCase("Screen.Operator.Name.List")) {
                    Dimens.operatorNames = FormatText.splitString(variableValue, '|', true);
                } else if (variableName.equalsIgnoreCase(SessionManager.primaryVariableName)) {
                    if (!"0".equals(SessionManager.getVariable(SessionManager.secondaryVariableName)) && "0".equals(variableValue)) {
                        FormActivity.modeFlag = true;
                    } else {
                        FormActivity.modeFlag = false;
                    }
                } else if (variableName.equalsIgnoreCase(SessionManager.secondaryVariableName)) {
                    String val = SessionManager.getVariable(SessionManager.primaryVariableName);
                    if (!"0".equals(variableValue) && "0".equals(val)) {
                        FormActivity.modeFlag = true;
                    } else {
                        FormActivity.modeFlag = false;
                    }
                }

                // Only versioned values ending in .png or .jpg are image candidates. An image not
                // stored locally is always listed; a local one only when its stored version is
                // lower. When updatedImageList already contains an equal Bounds, that entry takes
                // the version through updateMax. Versions are compared as strings.
                if (variableVersion.length() != 0) {
                    if (variableValue == null) {
                        continue;
                    }

                    if (variableValue.endsWith(".png") || variableValue.endsWith(".jpg")) {
                        if (!StringUtil.isLocalImage(variableValue)) {
                            Bounds img = new Bounds(variableValue, variableVersion);
                            if (!updatedImageList.contains(img)) {
                                updatedImageList.add(img);
                            } else {
                                img = (Bounds) (updatedImageList.get(updatedImageList.indexOf(img)));
                                img.updateMax(variableVersion);
                            }
                            if (this.latestImageVersion.compareTo(variableVersion) < 0) {
                                latestImageVersion = variableVersion;
                            }

                        } else {
                            String version = StringUtil.getImageVersion(variableValue);

                            if (version.compareTo(variableVersion) < 0) {
                                Bounds img = new Bounds(variableValue, variableVersion);
                                if (!updatedImageList.contains(img)) {
                                    updatedImageList.add(img);
                                } else {
                                    img = (Bounds) (updatedImageList.get(updatedImageList.indexOf(img)));
                                    img.updateMax(variableVersion);
                                }
                                if (this.latestImageVersion.compareTo(variableVersion) < 0) {
                                    latestImageVersion = variableVersion;
                                }
                            }
                        }

                        // These names also get an image mapping. The three splash and menu images
                        // get a ".2" suffix for orientation 2, which keeps the two orientations
                        // apart.
                        if (variableName.equals("Screen.Login.Background1")) {
                            StringUtil.putImageMapping(variableName, variableValue);
                        }

                        if (variableName.equals("Screen.Splashscreen.Icon.Background") || variableName.equals("Screen.Splashscreen.Icon1") || variableName.equals("Screen.Menu.Icon.Background")) {
                            if (screenOrientation == 2) {
                                variableName = variableName + ".2";
                            }
                            StringUtil.putImageMapping(variableName, variableValue);
                        }
                    }
                }
            }

            String banners = "banners";
            // Each banner is appended to Dimens.banners; this method does not clear that list
            // first.
            String[] bannerArray = session.getStringArray(banners);
            int bannerCount = bannerArray.length;
            for (int i = 0; i < bannerArray.length; i++) {
                String banner = bannerArray[i];
                JsonObjectWrapper json = new JsonObjectWrapper(banner);
                String name;
                name = json.getString("banner.content.name");

                String value;
                value = json.getString("banner.content.value");

                String version;
                version = json.getString("banner.content.version");

                String bkName;
                bkName = json.getString("banner.background.name");

                String bkValue;
                bkValue = json.getString("banner.background.value");

                String bkVersion;
                bkVersion = json.getString("banner.background.version");

                String screenXid;
                screenXid = json.getString("screen.orientation.xid");
                int screenOrientation = Integer.parseInt(screenXid);

                String screenName;
                screenName = json.getString("screen.orientation.name");

                BannerItem banObject = new BannerItem();
                banObject.setContentName(name);
                banObject.setContentValue(value);
                banObject.setContentVersion(version);
                banObject.setBackgroundName(bkName);
                banObject.setBackgroundValue(bkValue);
                banObject.setBackgroundVersion(bkVersion);
                banObject.setOrientationXid(screenOrientation);
                banObject.setOrientationName(screenName);

                Dimens.banners.add(banObject);
            }

            imageList.addAll(updatedImageList);

            // A "Trx.Failed.BackToMainMenu" value of 1 sets SessionManager.backToMainMenu, which
            // handleResponseCode later copies.
            int showHeader = this.getIntSetting("Trx.Failed.BackToMainMenu", 0).getValue2();
            SessionManager.backToMainMenu = 1 == showHeader;
            if (session.getBoolean("session.variable.min.version.enabled")) {
                SessionManager.syncMaxVersion();
            }
            // initSettings runs once all variables and banners are in place, and before any
            // download starts.
            initSettings();
            // the listed images are fetched (Download Image), as the menu's and the push's are
            for (Bounds image : (List<Bounds>) imageList) {
                downloadImages(image.key, image.maxValue);
            }
        } catch (Exception e) {
            if (e instanceof JSONException) {
                String errorMessageKey = ((JSONException) e).getMessage();
                FormatText translatedMessage = getJsonErrorMessage(errorMessageKey);
                setTextKeyFrom(translatedMessage);
            } else {
                setTextKey(e.toString());
            }
            return;
        }
    }

    /**
     * Saves an image body as it arrived, under the request's image url and version. For example,
     * version "12" becomes "0000012" and then "00012".
     */
    public boolean saveEncryptedImage(String response, BaseRequest2 task) {
        String contentUrl = task.getResponseValue("session.image.url");

        // keep the last five digits of the zero-padded version
        String version = "00000" + task.properties.getProperty("session.image.version");
        version = version.substring(version.length() - 5);

        StringUtil.saveImage(contentUrl, version, task.getResponse().getBody());
        return true;
    }

    public boolean onCardsReply(String response, InquiryTask task) {
        setDataSource(null);
        return handleCardsResponse(response, task);
    }

    /**
     * Does the same as saveEncryptedImage, but reads the url from the task properties; saveImages
     * uses it for direct downloads.
     */
    public boolean saveRawImage(String response, BaseRequest2 task) {
        String contentUrl = task.properties.getProperty("session.image.url");

        String version = "00000" + task.properties.getProperty("session.image.version");
        version = version.substring(version.length() - 5);

        StringUtil.saveImage(contentUrl, version, task.getResponse().getBody());
        return true;
    }

    @Override
    public boolean acceptsAction(String action) {
        boolean ok = super.acceptsAction(action);

        if (ok) {
            Integer trxType, nodeId, nodeType, pinLength;
            String titleValue, responseMessage, pin, otp;
            BillPaymentData data = (BillPaymentData) getDataSource();
            if (data == null) {
                data = new BillPaymentData();
                setDataSource(data);
            }
            data.setRrn(action);
            titleValue = getLabelText();
            trxType = getAccountType();
            nodeType = getDisplayMode();
            responseMessage = getResponseMessage();
            nodeId = getResponseCode();
            pinLength = getPaymentType();
            pin = data.getCategory();
            otp = data.getReference();
            if (pinLength == null || pinLength.intValue() <= 1) {
                if (titleValue != null) {
                    Dimens.putValue("session.node.title", titleValue);
                }
                if (trxType != null) {
                    Dimens.putValue("session.node.xid", String.valueOf(trxType));
                }
                if (nodeType != null) {
                    Dimens.putValue("session.node.type.xid", String.valueOf(nodeType));
                }
                if (responseMessage != null) {
                    Dimens.putValue("session.node.type.id", responseMessage);
                }

                if (nodeId != null) {
                    Dimens.putValue("session.node.subtype.xid", String.valueOf(nodeId));
                } else {
                    Dimens.putValue("session.node.subtype.xid", "0");
                }
            }
            if (action != null) {
                Dimens.putValue("session.trx.rrn", action);
            }
            if (pinLength != null) {
                Dimens.putValue("session.node.type.seq", String.valueOf(pinLength));
            } else {
                Dimens.putValue("session.node.type.seq", "1");
            }
            if (pin != null) {
                Dimens.putValue("session.trx.pin", data.getCategory());
            }
            if (isOtpTransaction() && otp != null) {
                Dimens.putValue("session.trx.otp", otp);
            }
        }
        return ok;
    }

    /**
     * Cards request to "inqcards"; onCardsReply clears the data source before it runs the check.
     */
    public boolean requestInquiryCards() {
        try {
            cardsTask = new InquiryTask(this, "Inquity Cards") {
                @Override
                public boolean retry(Object param) {
                    return requestInquiryCards();
                }

                @Override
                public void onError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfo(alertTitle.getText(), error.getMessage());
                    }
                }

                @Override
                public void onNetworkError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, timeoutError);
                    }
                }

                @Override
                public void onSuccess(boolean complete, String result) {
                    super.onSuccess(complete, result);
                    onCardsReply(result, this);
                }

                @Override
                public void onTimeout(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, noReceiveError);
                    }
                }
            };

            boolean ready = false;
            BillPaymentData data = new BillPaymentData();
            setDataSource(data);

            ready = startTransaction();
            if (!ready) {
                return false;
            }

            String uri = "inqcards";
            String url = AppVersionInfo.baseUrl + uri;

            cardsTask.setShowProgress(true);
            int duration = trxTimeout.getValue2();
            cardsTask.execute(url, duration);
        } catch (final Exception e) {
            cardsTask.fail(e);
            return false;
        }
        return true;
    }

    public boolean handleMailResponse(String response, InquiryTask task) {
        return true;
    }

    public boolean onCriteriaReply(String response, InquiryTask task) {
        setDataSource(null);
        return handleCriteriaResponse(response, task);
    }

    public boolean handleReceiptMailResponse(String response, InquiryTask task) {
        return true;
    }

    /**
     * Criteria request to "inqcriterias", with the same flow as requestInquiryCards.
     */
    public boolean requestInquiryCriteria() {
        InquiryTask request = null;
        try {
            request = new InquiryTask(this, "Inquiry Criterias") {
                @Override
                public boolean retry(Object param) {
                    return requestInquiryCriteria();
                }

                @Override
                public void onError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfo(alertTitle.getText(), error.getMessage());
                    }
                }

                @Override
                public void onNetworkError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, timeoutError);
                    }
                }

                @Override
                public void onSuccess(boolean complete, String result) {
                    super.onSuccess(complete, result);
                    onCriteriaReply(result, this);
                }

                @Override
                public void onTimeout(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, noReceiveError);
                    }
                }
            };

            boolean ready = false;
            BillPaymentData data = new BillPaymentData();
            setDataSource(data);

            ready = startTransaction();
            if (!ready) {
                return false;
            }

            String uri = "inqcriterias";
            String url = AppVersionInfo.baseUrl + uri;

            request.setShowProgress(true);
            int duration = trxTimeout.getValue2();
            request.execute(url, duration);
        } catch (final Exception e) {
            request.fail(e);
            return false;
        }
        return true;
    }

    /**
     * Timeout path of an image download. It works like onDownloadError, but goes through the base
     * timeout handler and sets noReceiveError as text instead of showing a dialog.
     */
    public void onDownloadFailed(InquiryTask task, Exception error) {
        super.onTaskTimeout(task, error);
        if (isReady()) {
            onLoadFinished();
        } else {
            ((NetworkScreen) this.getParent()).onLoadFinished();
        }
        if (getConfig().hasReply() && this.pendingTransactionId != null) {
            ResultRecord reversalRecord = loadTransactionRecord(this.pendingTransactionId);
            if (shouldRetryRecord(reversalRecord)) {
                try {
                    startTransactionReversal(reversalRecord);
                } catch (Exception e) {
                }
            } else {
                sendReceipt(this.pendingTransactionId,
                        getTimeOutCode().getText(),
                        getTimeOutDescription().getText(),
                        getConfig().getReplyValues(),
                        task);
            }
        }
        setTextKeyFrom(noReceiveError);
    }

    @Override
    public void onTaskFailed(BaseRequest2 task, Exception error) {
        super.onTaskFailed(task, error);
        if (isReady()) {
            onLoadFinished();
        } else {
            ((NetworkScreen) this.getParent()).onLoadFinished();
        }
        setTextKey(error.getMessage());
    }

    public boolean onDataReply(String response, InquiryTask task) {
        boolean result = handleDataResponse(response, task);
        setDataSource(null);
        return result;
    }

    public void onCreated() {
    }

    /**
     * Requests stored mobile data. The keys are joined with a trailing "|", so ["a","b"] gives
     * "a|b|". group and mode go in unchanged, even an empty group, and the sort is always
     * descending. No transaction is started. requestRegistrationFlag, requestPassword,
     * submitPassword and requestHistory use this method.
     */
    public boolean requestInquiryData(LegacyVector keys, String group, String mode) {
        try {
            inquiryDataTask = new InquiryTask(this, "Inquiry Data Mobile") {
                @Override
                public boolean retry(Object param) {
                    return requestInquiryData(keys, group, mode);
                }

                @Override
                public void onSuccess(boolean complete, String result) {
                    super.onSuccess(complete, result);
                    onDataReply(result, this);
                }
            };
            String url = AppVersionInfo.baseUrl + "inqdatamobile";
            String keyList = "";
            for (int i = 0; i < keys.size(); i++) {
                keyList = keyList + (String) keys.get(i) + "|";
            }
            Dimens.putValue("session.data.keys", keyList);
            Dimens.putValue("session.data.group", group);
            Dimens.putValue("session.data.mode", mode);
            Dimens.putValue("session.data.sort.type", "descending");
            inquiryDataTask.setShowProgress(true);
            inquiryDataTask.execute(url, trxTimeout.getValue2());
            return true;
        } catch (Exception e) {
            inquiryDataTask.fail(e);
            return false;
        }
    }

    public void onReversalFinished() {
    }

    public boolean onFavoriteReply(String response, InquiryTask task) {
        boolean result = handleFavoriteResponse(response, task);
        setDataSource(null);
        return result;
    }

    /**
     * Finishes a reversal. An accepted reply records the reject code; any other reply records the
     * timeout code. The result is written into the stored receipt or sent as a new receipt,
     * depending on isReceiptSuppressed. Either way the saved transaction is removed before
     * finishReversal runs.
     */
    public boolean handleReversalReply(String response, ResultRecord record, InquiryTask task) {
        boolean ok = handleResponse(response, task);
        String responseCode;
        String responseDescription;
        if (ok) {
            responseCode = getRejectCode().getText();
            responseDescription = getRejectDescription().getText();
        } else {
            responseCode = getTimeOutCode().getText();
            responseDescription = getTimeOutDescription().getText();
        }
        if (isReceiptSuppressed) {
            String key = record.getKey();
            record.getStatus();
            saveReceiptResponse(key, responseCode, responseDescription);
        } else {
            sendReceipt(pendingTransactionId, responseCode, responseDescription, getConfig().getReplyValues(), task);
        }
        removeTransaction(record.getKey());
        finishReversal();
        return ok;
    }

    /**
     * Favourite request; the type goes in session.trx.favorite.type.
     */
    public boolean requestFavorites(FallbackHandler fallbackHandler, String favoriteType) {
        InquiryTask request = null;
        try {
            request = new InquiryTask(this, "Inquiry Favorite") {
                @Override
                public boolean retry(Object param) {
                    return requestFavorites(fallbackHandler, favoriteType);
                }

                @Override
                public void onError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfo(alertTitle.getText(), error.getMessage());
                    }
                }

                @Override
                public void onNetworkError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, timeoutError);
                    }
                }

                @Override
                public void onSuccess(boolean complete, String result) {
                    super.onSuccess(complete, result);
                    onFavoriteReply(result, this);
                }

                @Override
                public void onTimeout(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, noReceiveError);
                    }
                }
            };
            setDataSource(new BillPaymentData());
            if (!startTransaction()) {
                return false;
            }
            String url = AppVersionInfo.baseUrl + "inqfavorite";
            Dimens.putValue("session.trx.favorite.type", favoriteType);
            request.setShowProgress(true);
            request.execute(url, trxTimeout.getValue2());
            return true;
        } catch (Exception e) {
            if (request != null) {
                request.fail(e);
            }
            return false;
        }
    }

    /**
     * Default retry step; retryReversal does the counting.
     */
    public void handleReversalRetry(ResultRecord record, InquiryTask task) {
        retryReversal(record, task);
    }

    /**
     * Asks for the "flag.registered" value in the "data" group, mode "0"; saveRegistrationFlag
     * writes it through addData.
     */
    public boolean requestRegistrationFlag() {
        LegacyVector keys = new LegacyVector();
        keys.add("flag.registered");
        return requestInquiryData(keys, "data", "0");
    }

    public boolean onPinRetryReached(int pinError) {
        return false;
    }

    public void onFolderReply(String response, InquiryTask task) {
        handleFolderResponse(response, task);
    }

    public boolean onPinLocked(int pinError) {
        return false;
    }

    @Override
    public boolean loadSettings() {
        boolean ok = super.loadSettings();
        if (!ok) {
            return false;
        }
        headerIcon = getString("Screen." + getResponseMessage() + ".Icon.Header", "");
        smsConfirmHeader = getString("Screen.ConfirmationSms.Caption.Header", "Konfirmasi");
        smsConfirmTitle = getString("Screen.ConfirmationSms.Caption.Title",
                "Nomor anda belum terdaftar. Kirim sms untuk pendaftaran ? (dikenakan biaya sesuai operator).");
        operatorLabel = getString("Screen.ConfirmationSms.Caption.Label.Operator", "Operator");
        okLabel = getString("Screen.ConfirmationSms.Caption.Button.Ok", "OK");
        cancelLabel = getString("Screen.ConfirmationSms.Caption.Button.Cancel", "Cancel");
        reversalDateLabel = getString("Screen.Reversal.Caption.Info.Date", "Waktu Transaksi");
        reversalRrnLabel = getString("Screen.Reversal.Caption.Info.Rrn", "RRN");
        smsGatewayNumber = getString("SMS.Gateway.Number", "08110000000");
        smsGatewayNumber2 = getString("SMS.Gateway.Number.2", "08110000000");
        smsCommandPrefix = getString("SMS.Command.Prefix", "REG");
        cardInfoFormat = getString("Screen.Format.Card.Info", "[cardno] - [cardname]");
        operatorMandatoryMessage = getString("Screen.ConfirmationSms.ErrorMessage.Operator.Mandatory", operatorLabel.getText() + " tidak boleh kosong");
        retryMessage = getString("Screen.ConfirmationSms.InfoMessage.Success", "Berhasil");
        updateTitle = getString("Screen.Update.Caption.Title", "Pembaruan Aplikasi");
        updateButtonLabel = getString("Screen.Update.Caption.Button.Update", "Perbarui");
        laterButtonLabel = getString("Screen.Update.Caption.Button.Later", "Nanti");
        confirmMessage = getString("Screen.InfoMessage.Confirmation", "Apakah anda yakin ?");
        pinErrorMessage = getString("Screen.InputPin.ErrorMessage.Pin.Matching", pinTitleCaption.getText() + " Anda salah");
        pinLockedMessage = getString("Screen.InputPin.ErrorMessage.Pin.Locked", pinTitleCaption.getText() + " Anda terblokir");
        maxPinAttempts = getIntSetting("Screen.InputPin.Max.Attempt", 3);
        maxRetry = getIntSetting("Screen.Reversal.Max.Retry", 3);
        downloadMode = getIntSetting("System.Image.Download.Mode", 0);
        imageTimeout = getIntSetting("Screen.TimeOut.Image", 60);
        if (getString("IsAllowReversal", "false").getText().equalsIgnoreCase("true")) {
            allowReversal = true;
            return ok;
        }
        allowReversal = false;
        return ok;
    }

    public boolean onAddDataReply(String response, InquiryTask task) {
        boolean result = handleAddDataResponse(response, task);
        setDataSource(null);
        return result;
    }

    /**
     * Folder info request for the node xid, with session.node.info set to "1"; no transaction is
     * started.
     */
    public boolean requestFolderInfo(String nodeXid) {
        InquiryTask request = null;
        try {
            request = new InquiryTask(this, "Inquiry Folder Info") {
                @Override
                public boolean retry(Object param) {
                    return requestFolderInfo(nodeXid);
                }

                @Override
                public void onError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfo(alertTitle.getText(), error.getMessage());
                    }
                }

                @Override
                public void onNetworkError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, timeoutError);
                    }
                }

                @Override
                public void onSuccess(boolean complete, String result) {
                    super.onSuccess(complete, result);
                    onFolderReply(result, this);
                }

                @Override
                public void onTimeout(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, noReceiveError);
                    }
                }
            };
            String url = AppVersionInfo.baseUrl + "inqfolder";
            Dimens.putValue("session.node.xid", nodeXid);
            Dimens.putValue("session.node.info", "1");
            request.setShowProgress(true);
            request.execute(url, trxTimeout.getValue2());
            return true;
        } catch (Exception e) {
            request.fail(e);
            return false;
        }
    }

    public boolean onPinAccepted() {
        return true;
    }

    @Override
    public BoxedInt createDimension(String key, int defaultValue) {
        return new TitledNode(this, key, defaultValue);
    }

    /**
     * Posts values through submitData with no reply handler; addHistory and saveRegistrationFlag
     * use it.
     */
    public boolean addData(DictionaryMap values, String group) {
        return submitData(values, group, null);
    }

    public boolean requestHistory() {
        // Asks for the "history" group with an empty key list, mode "0".
        return requestInquiryData(new LegacyVector(), "history", "0");
    }

    public boolean onWrongPinAcknowledged(String responseCode, String responseDescription) {
        return false;
    }

    /**
     * Posts data to "datamobilemanipulation" in mode "1". The values are joined in one pass into
     * two parallel "|"-terminated lists, and a "password" key is moved to the front of both:
     * name=A then password=P gives keys "password|name|" and values "P|A|". The group is only
     * written when it is not empty. The reply goes to replyHandler, or to onAddDataReply when that
     * is null; a retry goes through addData, which passes no handler.
     */
    public boolean submitData(DictionaryMap values, String group, ReplyHandler replyHandler) {
        InquiryTask request = null;
        try {
            request = new InquiryTask(this, "Add Data Mobile") {
                @Override
                public void onError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfo(alertTitle.getText(), error.getMessage());
                    }
                }

                @Override
                public void onNetworkError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, timeoutError);
                    }
                }

                @Override
                public void onSuccess(boolean complete, String result) {
                    super.onSuccess(complete, result);
                    ReplyHandler handler = replyHandler;
                    if (handler == null) {
                        onAddDataReply(result, this);
                        return;
                    }
                    handler.handle(result, this);
                }

                @Override
                public boolean retry(Object param) {
                    return addData(values, group);
                }

                @Override
                public void onTimeout(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, noReceiveError);
                    }
                }
            };
            String url = AppVersionInfo.baseUrl + "datamobilemanipulation";
            Enumeration keys = values.keys();
            String keyList = "";
            String valueList = "";
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                String value = (String) values.get(key);
                // the password entry always goes first
                if (key.equalsIgnoreCase("password")) {
                    keyList = key + "|" + keyList;
                    valueList = value + "|" + valueList;
                    continue;
                }
                keyList = keyList + key + "|";
                valueList = valueList + value + "|";
            }
            Dimens.putValue("session.data.keys", keyList);
            Dimens.putValue("session.data.values", valueList);
            if (!group.equals("")) {
                Dimens.putValue("session.data.group", group);
            }
            Dimens.putValue("session.data.mode", "1");
            request.setShowProgress(true);
            request.execute(url, trxTimeout.getValue2());
            return true;
        } catch (Exception e) {
            if (request != null) {
                request.fail(e);
            }
            return false;
        }
    }

    /**
     * Asks for the "password" key with no group, mode "0".
     */
    public boolean requestPassword() {
        LegacyVector keys = new LegacyVector();
        keys.add("password");
        return requestInquiryData(keys, "", "0");
    }

    /**
     * OK of the session-expired dialog; it closes from the parent.
     */
    public final boolean onSessionExpiredAcknowledged(String responseCode, String responseDescription) {
        finishFromParent();
        return false;
    }

    @Override
    public FormatText createText(String key, String defaultValue) {
        return new LabelledItem(this, key, defaultValue);
    }

    public boolean saveRegistrationFlag(String flag) {
        DictionaryMap values = new DictionaryMap();
        values.put("flag.registered", flag);
        return addData(values, "data");
    }

    public boolean onProductReply(String response, InquiryTask task) {
        boolean result = handleProductResponse(response, task);
        setDataSource(null);
        return result;
    }

    public void onVerifyPinSuccess() {
    }

    public boolean addHistory(DictionaryMap values) {
        return addData(values, "history");
    }

    /**
     * Product request; the type goes in session.trx.favorite.type.
     */
    public boolean requestProducts(FallbackHandler fallbackHandler, String favoriteType) {
        try {
            productTask = new InquiryTask(this, "Inquiry Product") {
                @Override
                public boolean retry(Object param) {
                    return requestProducts(fallbackHandler, favoriteType);
                }

                @Override
                public void onError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfo(alertTitle.getText(), error.getMessage());
                    }
                }

                @Override
                public void onNetworkError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, timeoutError);
                    }
                }

                @Override
                public void onSuccess(boolean complete, String result) {
                    super.onSuccess(complete, result);
                    onProductReply(result, this);
                }

                @Override
                public void onTimeout(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, noReceiveError);
                    }
                }
            };
            setDataSource(new BillPaymentData());
            if (!startTransaction()) {
                return false;
            }
            String url = AppVersionInfo.baseUrl + "inqproduct";
            Dimens.putValue("session.trx.favorite.type", favoriteType);
            productTask.setShowProgress(true);
            productTask.execute(url, trxTimeout.getValue2());
            return true;
        } catch (Exception e) {
            productTask.fail(e);
            return false;
        }
    }

    /**
     * Builds a card list with a title header at index 0 and the cards, parsed from JSON strings,
     * at 1..n. No cards gives null rather than an empty list. The header caption is read under the
     * screen's type id.
     */
    public LegacyVector buildCardList(String[] cards) {
        int length = cards.length;
        int i = 0;
        LegacyVector list;
        if (length > 0) {
            FormatText title = getString("Screen." + getResponseMessage() + ".Screen[input].Label[title].Caption", "Pilih Kartu Debit");
            list = new LegacyVector();
            list.setSize(cards.length + 1);
            CardItem header = new CardItem();
            header.setXid("");
            header.setAlias(title.getText());
            header.setPanMask("");
            list.setElementAt(header, 0);
        } else {
            list = null;
        }
        while (i < cards.length) {
            JsonObjectWrapper card = new JsonObjectWrapper(cards[i]);
            CardItem item = new CardItem();
            item.setXid(card.getString("card.xid"));
            item.setAlias(card.getString("card.alias"));
            item.setPanMask(card.getString("card.panmask"));
            i++;
            list.setElementAt(item, i);
        }
        return list;
    }

    public boolean showChangePinSuccess() {
        dismissProgress();
        new ActionDialog(this) {
            @Override
            public void doOk() {
                super.doOk();
                onChangePinConfirmed();
            }
        }.showNotice(changePinSuccessMessage);
        return true;
    }

    /**
     * Unlike most on…Reply wrappers, this one leaves in place the data source that
     * requestPushNotification set.
     */
    public boolean onPushReply(String response, InquiryTask task) {
        return handlePushResponse(response, task);
    }

    /**
     * Builds a denomination list the same way, with a header at 0 whose value is "0". When there
     * is at least one denomination, it also sets the amount label, the mandatory and minimum
     * messages, and minimalAmount for this screen. The admin fee flag is true only for "1".
     */
    public final LegacyVector buildDenomList(String[] denoms) {
        LegacyVector list;
        if (denoms.length > 0) {
            amountLabel = getString("Screen." + getResponseMessage() + ".Screen[input].Label[amount].Caption", "Jumlah");
            amountMandatoryMessage = getString("Screen." + getResponseMessage() + ".Screen[input].Amount[mandatory].ErrorMessage", amountLabel.getText() + " tidak boleh kosong");
            minimalAmount = getIntSetting("Screen." + getResponseMessage() + ".Screen[input].Amount[Minimal].Value", 0);
            minimalAmountMessage = getString("Screen." + getResponseMessage() + ".Screen[input].Amount[Minimal].ErrorMessage",
                    amountLabel.getText() + " minimal transfer Rp" + minimalAmount.getValue());
            list = new LegacyVector();
            list.setSize(denoms.length + 1);
            DenomItem header = new DenomItem();
            header.setId("");
            header.setTitle(amountLabel.getText());
            header.setValue("0");
            list.setElementAt(header, 0);
        } else {
            list = null;
        }
        int i = 0;
        while (i < denoms.length) {
            JsonObjectWrapper denom = new JsonObjectWrapper(denoms[i]);
            DenomItem item = new DenomItem();
            item.setId(denom.getString("denom.id"));
            item.setTitle(denom.getString("denom.title"));
            item.setValue(denom.getString("denom.value"));
            item.setAdminFee(denom.getString("denom.adminfee"));
            item.setAdminFeeTitle(denom.getString("denom.adminfee.title"));
            if (denom.getString("denom.adminfee.flag").equals("1")) {
                item.setAdminFeeFlag(true);
            } else {
                item.setAdminFeeFlag(false);
            }
            i++;
            list.setElementAt(item, i);
        }
        return list;
    }

    /**
     * Stores the hash of the new PIN, resets the error counter and shows the success notice.
     */
    public final boolean savePinAndNotify(String pin) {
        StringUtil.setPinHash(ReflectionUtils.hashString(pin));
        StringUtil.resetPinErrorCount();
        return showChangePinSuccess();
    }

    /**
     * Push notification request. session.push.type gets the first item of a comma list, so "A,B"
     * gives "A"; a value without a comma is used as given. session.push.types keeps the whole
     * list.
     */
    public boolean requestPushNotification(String page, String mode, String xid, String types) {
        InquiryTask request = null;
        try {
            request = new InquiryTask(this, "Push Notification") {
                @Override
                public boolean retry(Object param) {
                    return requestPushNotification(page, mode, xid, types);
                }

                @Override
                public void onError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfo(alertTitle.getText(), error.getMessage());
                    }
                }

                @Override
                public void onNetworkError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, timeoutError);
                    }
                }

                @Override
                public void onSuccess(boolean complete, String result) {
                    super.onSuccess(complete, result);
                    onPushReply(result, this);
                }

                @Override
                public void onTimeout(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, noReceiveError);
                    }
                }
            };
            setDataSource(new BillPaymentData());
            if (!startTransaction()) {
                return false;
            }
            String url = AppVersionInfo.baseUrl + "pushnotification";
            Dimens.putValue("session.push.page", page);
            Dimens.putValue("session.push.mode", mode);
            Dimens.putValue("session.push.xid", xid);
            Dimens.putValue("session.push.type", types != null && types.contains(",") ? types.split(",")[0] : types);
            Dimens.putValue("session.push.types", types);
            request.setShowProgress(true);
            request.execute(url, trxTimeout.getValue2());
            return true;
        } catch (Exception e) {
            request.fail(e);
            return false;
        }
    }

    /**
     * Builds a favourite list with a header at index 0 (xid "0") even when favorites is empty, so
     * the result always has one more slot than there are favourites.
     */
    public LegacyVector buildFavoriteList(String[] favorites) {
        favoriteNameLabel = getString("Screen." + getResponseMessage() + ".Screen[input].Label[favoritename].Caption", "Nama Favorite");
        LegacyVector list = new ItemList();
        list.setSize(favorites.length + 1);
        BankOption header = new BankOption();
        header.setXid("0");
        header.setId("");
        header.setName(favoriteNameLabel.getText());
        header.setProductCategory("");
        int i = 0;
        list.setElementAt(header, 0);
        while (i < favorites.length) {
            JsonObjectWrapper favorite = new JsonObjectWrapper(favorites[i]);
            BankOption item = new BankOption();
            item.setXid(favorite.getString("favorite.xid"));
            item.setId(favorite.getString("favorite.id"));
            item.setName(favorite.getString("favorite.name"));
            item.setProductCode(favorite.getString("favorite.product.code"));
            item.setProductCategory(favorite.getString("favorite.product.category"));
            item.bankCode = favorite.getString("favorite.bank.code");
            i++;
            list.setElementAt(item, i);
        }
        return list;
    }

    public boolean onPinChanged() {
        return true;
    }

    public boolean onSystemVariablesReply(String response, InquiryTask task) throws NoSuchAlgorithmException {
        return handleSystemVariablesResponse(response, task);
    }

    /**
     * Parses the "nodes" array of a reply into one NodeData.
     */
    public NodeData parseNodes(String response) {
        String[] nodes = new JsonObjectWrapper(response).getStringArray("nodes");
        // Every node writes into the same NodeData. With several nodes, the single values come
        // from the last node, while the colour, variable, icon and update maps gather entries from
        // all of them.
        NodeData info = newConfig();
        for (int i = 0; i < nodes.length; i++) {
            JsonObjectWrapper node = new JsonObjectWrapper(nodes[i]);
            info.setNodeXid(node.getInt("node.xid"));
            info.setTypeXid(node.getInt("node.type.xid"));
            info.setTypeId(node.getString("node.type.id"));
            info.setTitle(node.getString("node.title"));
            info.setDescription(node.getString("node.description"));
            info.setSubtypeXid(node.getInt("node.subtype.xid"));
            int allowReversalValue = node.getInt("node.allow.reversal");
            boolean allow = true;
            if (allowReversalValue != 1) {
                allow = false;
            }
            info.setAllowReversal(allow);
            JsonObjectWrapper icon = new JsonObjectWrapper(node.getString("node.icon"));
            String iconValue = icon.getString("icon.value");
            String iconVersion = icon.getString("icon.version");
            info.setIconValue(iconValue);
            info.setIconVersion(iconVersion);
            String[] colors = node.getStringArray("colors");
            for (int j = 0; j < colors.length; j++) {
                JsonObjectWrapper color = new JsonObjectWrapper(colors[j]);
                String name = color.getString("color.name");
                String value = color.getString("color.value");
                info.getColors().put(name, value);
            }
            String[] variables = node.getStringArray("variables");
            for (int j = 0; j < variables.length; j++) {
                JsonObjectWrapper variable = new JsonObjectWrapper(variables[j]);
                String name = variable.getString("variable.name");
                String value = variable.getString("variable.value");
                info.getVariables().put(name, value);
            }
            String[] icons = node.getStringArray("icons");
            String missingIcons = "";
            for (int j = 0; j < icons.length; j++) {
                JsonObjectWrapper iconItem = new JsonObjectWrapper(icons[j]);
                String name = iconItem.getString("icon.name");
                String value = iconItem.getString("icon.value");
                String version = iconItem.getString("icon.version");
                if (!StringUtil.isLocalImage(value)) {
                    missingIcons = missingIcons + value + "|";
                } else if (StringUtil.getImageVersion(value).compareTo(version) < 0) {
                    missingIcons = missingIcons + value + "|";
                }
                info.getIcons().put(name, value);
            }
            JsonObjectWrapper opcode = new JsonObjectWrapper(node.getString("opcode"));
            info.setMustClearFirst(opcode.getBoolean("variable.trx.mustclearfirst"));
            String[] updates = opcode.getStringArray("variable.updates");
            for (int j = 0; j < updates.length; j++) {
                JsonObjectWrapper update = new JsonObjectWrapper(updates[j]);
                String name = update.getString("variable.name");
                String value = update.getString("variable.value");
                // A "session.trx.pin" update is encrypted with the secret key and the terminal id,
                // then uppercased, before it is stored.
                if (name.equalsIgnoreCase("session.trx.pin")) {
                    String terminalId = SessionManager.getUserProfile().getTerminalId();
                    value = Base64Encoder.encrypt(Dimens.secretKey, value, terminalId).toUpperCase();
                }
                info.getVariableUpdates().put(name, value);
            }
        }
        return info;
    }

    /**
     * Change PIN reply: onPinChanged runs only when handleResponse accepts the reply.
     */
    public final boolean onChangePinReply(String response, InquiryTask task) {
        boolean ok = handleResponse(response, task);
        if (ok) {
            onPinChanged();
        }
        return ok;
    }

    /**
     * Sends the startup system variables request. Device flags, hashed random keys, IMEI and IMSI,
     * build number, stored token, device key and client id go into session values. Check codes,
     * check details and event lists go into RequestExtras.values, which is then copied into the
     * session under a prefix. On StartupScreen the call first waits up to 120 seconds for the
     * service id exchange, blocking the calling thread.
     */
    public boolean requestSystemVariables() {
        try {
            systemVariablesTask = new InquiryTask(this, "Inquiry System Variables") {
                @Override
                public boolean retry(Object param) {
                    return requestSystemVariables();
                }

                @Override
                public void onError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        // This IllegalStateException is never shown: debug builds return, and
                        // other builds fall past the dialog branch. Every other error shows a
                        // dialog whose OK exits.
                        if (error instanceof IllegalStateException && "Content has been consumed".equals(error.getMessage())) {
                            if (SessionManager.isDebugBuild()) {
                                error.toString();
                                return;
                            }
                        } else {
                            new AlertDialogHelper(BankingScreen.this) {
                                @Override
                                public void doOk() {
                                    finishAndExit();
                                }
                            }.showInfo(alertTitle.getText(), error.getMessage());
                        }
                    }
                }

                @Override
                public void onNetworkError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this) {
                            @Override
                            public void doOk() {
                                finishAndExit();
                            }
                        }.showInfoFor(alertTitle, timeoutError);
                    }
                }

                @Override
                @SneakyThrows
                public void onSuccess(boolean complete, String result) {
                    // When the response value under the same decoded key that saveImages checks is
                    // "1", the body is gunzipped and replaces result before the base handling and
                    // processSystemVariables see it.
                    if ("1".equals(getResponseValue(StringDecoder.decode("32ad86e1bbf5ccfac0473eb9e89802ca04d0415ecc2c93a8")))) {
                        StringDecoder.decode("eda27db6fcf73cb296de42d5d33082e45179785dcba6f748");
                        int length = getResponse().getBody().length;
                        ByteArrayInputStream stream = new ByteArrayInputStream(getResponse().getBody());
                        InputStream gzipStream = new GZIPInputStream(stream);
                        byte[] buf = new byte[10000];
                        ByteArrayOutputStream builder = new ByteArrayOutputStream(10000);
                        while (true) {
                            int read = gzipStream.read(buf);
                            if (read <= 0) {
                                break;
                            }
                            builder.write(buf, 0, read);
                        }
                        result = builder.toString();
                        StringDecoder.decode("2a96ee00762b5399867521392e4b3f0c");
                        result.length();
                    }
                    super.onSuccess(complete, result);
                    onSystemVariablesReply(result, this);
                }

                @Override
                public void onTimeout(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this) {
                            @Override
                            public void doOk() {
                                finishAndExit();
                            }
                        }.showInfoFor(alertTitle, noReceiveError);
                    }
                }
            };
            String url = AppVersionInfo.baseUrl + StringDecoder.decode("996fcc46e85b21c85550e2c6d11d6704bd37de3ca596db87");
            boolean deviceFlagged = Dimens.isDeviceFlagged(getActivity());
            boolean deviceSecure = isDeviceSecure(getActivity());
            // extras and allExtras below name the same static map, so its entries stay from
            // earlier calls until they are overwritten.
            Map extras = RequestExtras.values;
            extras.put(StringDecoder.decode("4f5d5d3616dcb4c4f238799a06d8bc36"), StringDecoder.decode(deviceFlagged ? "5c8e047474cafd0d" : "ff939deafb3d2c18"));
            extras.put(StringDecoder.decode("6b334d479de9a268"), StringDecoder.decode(deviceSecure ? "040d938c7fc6c89cde8dc8c6f1c76b07" : "9825e3e60fa5fbe2"));
            String deviceKey = ReflectionUtils.getDeviceKey();
            String randomKey = DebugSettings2.getRandomId();
            String pendingRandomKey = DebugSettings2.getPendingRandomKey();
            String hashedKey = ReflectionUtils.hashString(randomKey);
            String hashedPendingKey = ReflectionUtils.hashString(pendingRandomKey);
            String imei = SessionManager.getUserProfile().getImei();
            String imsi = SessionManager.getUserProfile().getImsi();
            // Without a pending random key only the hash of the current key is sent; with one,
            // both hashes go out under separate keys.
            if ("".equals(pendingRandomKey)) {
                Dimens.putValue(StringDecoder.decodeShifted("e44d909f765193dada67b6a5d57bcb77fb05ded215da76b267ee500560cd62a0", 6), hashedKey);
            } else {
                Dimens.putValue(StringDecoder.decodeShifted("c6dfa415ea63a2f2da67b6a5d57bcb77fb05ded215da76b267ee500560cd62a0", 6), hashedPendingKey);
                Dimens.putValue(StringDecoder.decodeShifted("c94f1600179274e50cc866d4e67a16edffcb55a50e0f3fdbc94f1600179274e59e3643d8ea5b54c9", 9), hashedKey);
            }
            Dimens.putValue(StringDecoder.decodeShifted("a025b2f809a5b35bc2c458f186ba9a95df0858a070912993", 4), imei);
            Dimens.putValue(StringDecoder.decodeShifted("d02257b1fb522c9ec2c458f186ba9a95da5a100cb8979492", 4), imsi);
            Dimens.putValue(StringDecoder.decodeShifted("9e26913da551956cdfb1edfd4913fa9ac51eb591bfe894bf06eba8bd7f17c4dd", 6), "" + AppVersionInfo.buildNumber);
            Dimens.putValue(StringDecoder.decodeShifted("47e23637d25c7750065431d00d69b8adf40283367a9918729f6938ca45cde695918d67e838373f4adef8c3e6508325c3",
                    7), DebugSettings2.getString(StringDecoder.decodeShifted("ef3054be01c0a26bf40283367a991872cfcbd6436cc71e8405d70d91843dc176", 7)));
            if (!StringUtil.getStoredToken().equals("")) {
                Dimens.putValue(StringDecoder.decodeShifted("5cb4b51540d9aac832ad86e1bbf5ccfa9871fa1ae62bcb8e2d09c8ea5a7c4442", 8), StringUtil.getStoredToken());
            }
            Dimens.putValue(StringDecoder.decodeShifted("3793ee07779cbcf61dcc0ce17ef28c7039b9bc2289e17d0bf4b1a4253e9cbcb7", 4), deviceKey);
            String clientId = SessionManager.getAppConfig().getClientId();
            Dimens.putValue(StringDecoder.decodeShifted("3af26dd8c3f3602932ad86e1bbf5ccfa1799efcfb77748c5047b2f5d8930d018", 8), clientId);
            // Waits for serviceIdLatch to reach zero, at most 120 seconds; a timeout is not
            // treated as an error and the request goes on.
            if (this instanceof StartupScreen) {
                SessionManager.serviceIdLatch.await(120L, TimeUnit.SECONDS);
            }
            if (this instanceof StartupScreen) {
                Dimens.putValue(StringDecoder.decodeShifted("1d718c8f99d5d438b886e97c1126e031e9630ce9a2f983d4", 2), "24");
            }
            extras.put(StringDecoder.decode("6471210eefca59e9"), StringDecoder.decode(SessionManager.appCheckCode));
            extras.put(StringDecoder.decode("5f4b48c907e63a13"), StringDecoder.decode(SessionManager.rootCheckCode));
            extras.put(StringDecoder.decode("55b71c182ff220d2274e222a7ea76793"), StringDecoder.decode(SessionManager.envCheckCode));
            String checkDetails = JsonObjectWrapper.toJsonString(SessionManager.checkDetails);
            extras.put(StringDecoder.decode("f10e257b14a47ab2"), checkDetails);
            // lists with four or more entries are cut to the first three plus the count
            Map events = new LinkedHashMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) SessionManager.eventCounts.entrySet()) {
                if (((Integer) entry.getValue()).intValue() < 4) {
                    events.put((String) entry.getKey(), SessionManager.eventValues.get(entry.getKey()));
                    continue;
                }
                List list = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    list.add((String) ((List) SessionManager.eventValues.get(entry.getKey())).get(i));
                }
                list.add("...[" + entry.getValue() + "]");
                events.put((String) entry.getKey(), list);
            }
            String eventsJson = JsonObjectWrapper.toJsonString(events);
            Map allExtras = RequestExtras.values;
            allExtras.put(StringDecoder.decode("7a0f168ad05007403b90c38ec4e53cfb"), eventsJson);
            String extraInfoJson = JsonObjectWrapper.toJsonString(SessionManager.extraInfo);
            allExtras.put(StringDecoder.decode("4f4b4773d015b56fe3e2351f89e2f656"), extraInfoJson);
            String diagnosticsJson = JsonObjectWrapper.toJsonString(SessionManager.diagnostics);
            allExtras.put(StringDecoder.decode("e0434645942da420406d1ea3ed17a33a"), diagnosticsJson);
            // Each extra is copied into session values under the decoded prefix followed by its
            // key.
            for (Map.Entry entry : (Set<Map.Entry>) allExtras.entrySet()) {
                Dimens.putValue(StringDecoder.decodeShifted("a4acb5ef8779bdfa61a5317e5d86f6f563c8c7a80109a7e8222f020b6737c0df", 5)
                        + (String) entry.getKey(), (String) entry.getValue());
            }
            systemVariablesTask.setShowProgress(true);
            systemVariablesTask.execute(url, trxTimeout.getValue2());
            return true;
        } catch (Exception e) {
            systemVariablesTask.fail(e);
            return false;
        }
    }

    /**
     * Builds a product list with a header at 0 and the products at 1..n. Each product's
     * denominations come from buildDenomList, and a JSON error there leaves that product without
     * denominations. An empty array returns an empty vector.
     */
    public LegacyVector buildProductList(String[] products) {
        LegacyVector list = new LegacyVector();
        int length = products.length;
        int i = 0;
        if (length > 0) {
            productOperatorLabel = getString("Screen." + getResponseMessage() + ".Screen[input].Label[operator].Caption", "Operator");
            productOperatorMandatoryMessage = getString("Screen." + getResponseMessage() + ".Screen[input].Operator[mandatory].ErrorMessage", productOperatorLabel + " tidak boleh kosong");
            list = new LegacyVector();
            list.setSize(products.length + 1);
            ProductItem header = new ProductItem();
            header.setName(productOperatorLabel.getText());
            list.setElementAt(header, 0);
        }
        while (i < products.length) {
            JsonObjectWrapper product = new JsonObjectWrapper(products[i]);
            ProductItem item = new ProductItem();
            item.setCode(product.getString("product.code"));
            item.setName(product.getString("product.name"));
            item.setTypeName(product.getString("product.type.name"));
            try {
                item.setDenoms(buildDenomList(product.getStringArray("product.denoms")));
            } catch (Exception e) {
                if (!(e instanceof JSONException)) {
                    throw e;
                }
            }
            i++;
            list.setElementAt(item, i);
        }
        return list;
    }

    /**
     * Change PIN request to "transaction", with the mobile number in session.mobileno.
     * getDataSource is not null here, since acceptsAction in startTransaction creates a data
     * source when none exists.
     */
    public final boolean requestChangePin() {
        try {
            changePinTask = new InquiryTask(this, "Change PIN") {
                @Override
                public boolean retry(Object param) {
                    return requestChangePin();
                }

                @Override
                public void onError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfo(alertTitle.getText(), error.getMessage());
                    }
                }

                @Override
                public void onNetworkError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, timeoutError);
                    }
                }

                @Override
                public void onSuccess(boolean complete, String result) {
                    super.onSuccess(complete, result);
                    onChangePinReply(result, this);
                }

                @Override
                public void onTimeout(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, noReceiveError);
                    }
                }
            };
            boolean ready = startTransaction();
            if (!ready) {
                return false;
            }
            BillPaymentData data = (BillPaymentData) getDataSource();
            String url = AppVersionInfo.baseUrl + "transaction";
            Dimens.putValue("session.mobileno", SessionManager.getUserProfile().getMobileNumber());
            // The data source must carry the new PIN (PinChangeScreen puts it in region) before this
        // request is sent.
            Dimens.putValue("session.trx.newpin", data.getRegion());
            changePinTask.setShowProgress(true);
            changePinTask.execute(url, trxTimeout.getValue2());
            return ready;
        } catch (Exception e) {
            changePinTask.fail(e);
            return false;
        }
    }

    /**
     * Handles the system variables reply. Codes other than "00", "V57" and "X83" show an error,
     * whose OK exits only for the decoded code or prefix. "X83" marks a soft update and shows its
     * message. An empty "app" part or an up-to-date app applies the session. For "00" with an
     * update pending, a dialog with a "later" choice appears while reminders remain and the method
     * is not 3. "V57" with method 3 forces the update; other methods retry once on the fallback
     * server.
     */
    public final boolean processSystemVariables(String response, InquiryTask task) {
        if (response != null && response.length() != 0) {
            try {
                JsonObjectWrapper reply = new JsonObjectWrapper(response);
                applyVariableUpdates(reply, task);
                JsonObjectWrapper trx = new JsonObjectWrapper(reply.getString("trx"));
                String responseCode = trx.getString("response.code");
                String responseDescription = trx.getString("response.description");
                if (!"00".equals(responseCode) && !"V57".equals(responseCode) && !"X83".equals(responseCode)) {
                    dismissProgress();
                    new AlertDialogHelper(this) {
                        @Override
                        public void doOk() {
                            super.doOk();
                            if (!StringDecoder.decodeShifted("9b5ae1d688dac42880843f76f4d7c716", 7).equalsIgnoreCase(responseCode)
                                    && !("" + responseCode).startsWith(StringDecoder.decodeShifted("b92b240e6c55371d", 5))) {
                                return;
                            }
                            finishAndExit();
                        }
                    }.showInfo("Error", "(" + responseCode + ") " + responseDescription);
                    return false;
                }
                if ("X83".equals(responseCode)) {
                    Dimens.setSoftUpdate(true);
                    showAlert("(" + responseCode + ") " + responseDescription);
                } else {
                    Dimens.setSoftUpdate(false);
                }
                String app = reply.getString("app");
                if (app.equals("{}")) {
                    applySession(reply);
                    return true;
                }
                JsonObjectWrapper appInfo = new JsonObjectWrapper(app);
                boolean upToDate = appInfo.getBoolean("version.isuptodate");
                if (upToDate) {
                    StringUtil.setUpdateNotificationCount(new Integer(0));
                    applySession(reply);
                    return true;
                }
                int upgradeMethod = appInfo.getInt("upgrademethod");
                String notificationText = appInfo.getString("notificationtext");
                String downloadUrl = appInfo.getString("urldownload");
                int maxNotificationCount = appInfo.getInt("maxnotificationcount");
                if ("00".equals(responseCode)) {
                    if (!upToDate) {
                        Integer notificationCount = StringUtil.getUpdateNotificationCount();
                        // With maxnotificationcount 3, a stored count of 2 still shows the
                        // optional dialog, and "later" raises the count to 3. On the next start 3
                        // is not below 3: method 1 then applies the session silently, and any
                        // other method gets the forced dialog, where both buttons exit.
                        if (upgradeMethod != 3 && (notificationCount == null || notificationCount.intValue() < maxNotificationCount)) {
                            dismissProgress();
                            AlertDialogHelper dialog = new AlertDialogHelper(this) {
                                @Override
                                public void onConfirm() {
                                    super.onConfirm();
                                    openUrl(downloadUrl);
                                    finishAndExit();
                                }

                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                    Integer count = notificationCount;
                                    if (count == null) {
                                        StringUtil.setUpdateNotificationCount(StringUtils.boxInt(1));
                                    } else {
                                        StringUtil.setUpdateNotificationCount(StringUtils.incrementInteger(count));
                                    }
                                    applySession(reply);
                                    onUpdateDeclined();
                                }
                            };
                            dialog.setConfirmLabel(updateButtonLabel.getText());
                            dialog.setCancelLabel(laterButtonLabel.getText());
                            dialog.showChoice(12, updateTitle.getText(), notificationText);
                            return false;
                        }
                        if (upgradeMethod != 1) {
                            dismissProgress();
                            AlertDialogHelper dialog = new AlertDialogHelper(this) {
                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                    finishAndExit();
                                }

                                @Override
                                public void onConfirm() {
                                    super.onConfirm();
                                    openUrl(downloadUrl);
                                    finishAndExit();
                                }
                            };
                            dialog.setConfirmLabel(updateButtonLabel.getText());
                            dialog.setCancelLabel(laterButtonLabel.getText());
                            dialog.showChoice(12, updateTitle.getText(), notificationText);
                            return false;
                        }
                        applySession(reply);
                    } else {
                        applySession(reply);
                    }
                } else {
                    if ("V57".equals(responseCode)) {
                        if (upgradeMethod == 3) {
                            dismissProgress();
                            AlertDialogHelper dialog = new AlertDialogHelper(this) {
                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                    finishAndExit();
                                }

                                @Override
                                public void onConfirm() {
                                    super.onConfirm();
                                    openUrl(downloadUrl);
                                    finishAndExit();
                                }
                            };
                            dialog.setConfirmLabel(updateButtonLabel.getText());
                            dialog.setCancelLabel(laterButtonLabel.getText());
                            dialog.showChoice(12, updateTitle.getText(), notificationText);
                        } else {
                            // switch to the fallback server and ask again
                            String fallbackUrl = AppConfig.getFallbackUrl();
                            // When the app already uses the fallback server, the code is shown
                            // instead of asking again, so the request does not repeat without end.
                            if (AppConfig.getCurrentUrl().equals(fallbackUrl)) {
                                setTextKey("(" + responseCode + ") " + responseDescription);
                                return false;
                            }
                            AppConfig.setCurrentUrl(fallbackUrl);
                            AppConfig appConfig = SessionManager.getAppConfig();
                            // The version values are copied into the session again before the
                            // repeated request.
                            SessionManager.setSessionString("session.app.version.major", appConfig.getVersionMajor());
                            SessionManager.setSessionString("session.app.version.minor", appConfig.getVersionMinor());
                            SessionManager.setSessionString("session.app.version.build", appConfig.getVersionBuild());
                            SessionManager.setSessionString("session.app.version.revision", appConfig.getVersionRevision());
                            requestSystemVariables();
                        }
                        return false;
                    }
                }
            } catch (Exception e) {
                if (e instanceof JSONException) {
                    setTextKeyFrom(getJsonErrorMessage(((JSONException) e).getMessage()));
                    return false;
                }
                setTextKey(e.toString());
            }
            return true;
        }
        setTextKey(noReceiveError.getText());
        return false;
    }

    /**
     * Deletes every file listed in the "index" file, then the index itself; nothing happens when
     * the index is empty.
     */
    public void clearStoredFiles() {
        String entries = StringUtil.getFileContent("index");
        if (entries.length() != 0) {
            String[] indexes = FormatText.splitString(entries, '|', true);
            for (int i = 0; i < indexes.length; i++) {
                StringUtil.deleteFile(indexes[i]);
            }
            StringUtil.deleteFile("index");
        }
    }

    /**
     * Sends the service id verification to "aict" once verificationLatch opens, waiting up to 60
     * minutes on the calling thread. Every callback counts serviceIdLatch down once, so startup
     * can go on whether this request succeeds or fails. The error callbacks with their flag set
     * also show a dialog that exits.
     */
    public final boolean requestAuthToken(final String verification) {
        InquiryTask request = new InquiryTask(this, "processToken") {
            @Override
            public boolean retry(Object param) {
                return requestAuthToken(verification);
            }

            @Override
            public void onError(boolean complete, Exception error) {
                if (complete) {
                    dismissProgress();
                    new AlertDialogHelper(BankingScreen.this) {
                        @Override
                        public void doOk() {
                            finishAndExit();
                        }
                    }.showInfo(alertTitle.getText(), error.getMessage());
                }
                SessionManager.serviceIdLatch.countDown();
            }

            @Override
            public void onNetworkError(boolean complete, Exception error) {
                if (complete) {
                    dismissProgress();
                    new AlertDialogHelper(BankingScreen.this) {
                        @Override
                        public void doOk() {
                            finishAndExit();
                        }
                    }.showInfoFor(alertTitle, timeoutError);
                }
                SessionManager.serviceIdLatch.countDown();
            }

            @Override
            public void onSuccess(boolean complete, String result) {
                super.onSuccess(complete, result);
                saveServiceIdResult(result);
                SessionManager.serviceIdLatch.countDown();
            }

            @Override
            public void onTimeout(boolean complete, Exception error) {
                if (complete) {
                    dismissProgress();
                    new AlertDialogHelper(BankingScreen.this) {
                        @Override
                        public void doOk() {
                            finishAndExit();
                        }
                    }.showInfoFor(alertTitle, noReceiveError);
                }
                SessionManager.serviceIdLatch.countDown();
            }
        };
        try {
            CountDownLatch latch = SessionManager.verificationLatch;
            latch.await(60L, TimeUnit.MINUTES);
            // a newer service id request replaced the latch meanwhile
            if (latch != SessionManager.verificationLatch) {
                return false;
            }
            String url = AppVersionInfo.baseUrl + "aict";
            // Only these three parameters are sent, and the request is not marked secure.
            request.clearParameters();
            request.addParameter("session.device.svcid.verification", verification);
            request.addParameter("session.device.imei", SessionManager.getUserProfile().getImei());
            request.addParameter("session.device.imsi", SessionManager.getUserProfile().getImsi());
            request.setShowProgress(true);
            request.setSecure(false);
            request.execute(url, trxTimeout.getValue2());
            return true;
        } catch (Exception e) {
            request.fail(e);
            return false;
        }
    }

    /**
     * Closes each parent screen up the chain, then finishes the activity, which ends this screen
     * too.
     */
    public void closeAllScreens() {
        for (FormScreen screen = getParent(); screen != null; screen = screen.getParent()) {
            screen.closeForm();
        }
        getActivity().finish();
    }

    /**
     * Stores "device.svcid.result" when the reply is a success, so a later handleServiceIdRequest
     * can skip the exchange. Any failure is ignored.
     */
    public final void saveServiceIdResult(String response) {
        try {
            JsonObjectWrapper result = new JsonObjectWrapper(response);
            if (result.isSuccess()) {
                DebugSettings2.setString("device.svcid.result", result.getString("device.svcid.result"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the connectivity probe. It accepts any content type and decodes the body with
     * decodeResponseBody. It sets NetworkScreen.online to false on any failure, or to the answer
     * of handleCheckUrlReply on a reply, then runs statusUpdater on the UI thread.
     * refreshNetworkIndicator executes it.
     */
    public final InquiryTask checkUrl() {
        InquiryTask task = new InquiryTask(this, "Check URL") {
            {
                responder = (contentType, connection, response) -> allowAnyImage(contentType, connection, response);
                bodyDecoder = BankingScreen::decodeResponseBody;
            }

            @Override
            public void onError(boolean complete, Exception error) {
                NetworkScreen.online.set(false);
                ServiceLocator.resolve().runOnUiThread(NetworkScreen.statusUpdater);
            }

            @Override
            public void onNetworkError(boolean complete, Exception error) {
                NetworkScreen.online.set(false);
                ServiceLocator.resolve().runOnUiThread(NetworkScreen.statusUpdater);
            }

            @Override
            public void onSuccess(boolean complete, String result) {
                boolean ok = handleCheckUrlReply(result);
                NetworkScreen.online.set(ok);
                ServiceLocator.resolve().runOnUiThread(NetworkScreen.statusUpdater);
            }

            @Override
            public void onTimeout(boolean complete, Exception error) {
                NetworkScreen.online.set(false);
                ServiceLocator.resolve().runOnUiThread(NetworkScreen.statusUpdater);
            }
        };
        task.setSecure(false);
        task.setShowProgress(true);
        task.clearParameters();
        return task;
    }

    /**
     * True unless "IsInfoCardAlias" is set to something other than "true", in any case.
     */
    public boolean isInfoCardAlias() {
        if (getString("IsInfoCardAlias", "true").getText().equalsIgnoreCase("true")) {
            return true;
        }
        return false;
    }

    /**
     * Stores a history entry. It adds the node's type ids and title to the JSON, then compresses
     * it and encrypts it with Dimens.storageKey. key is appended to the "index" file with "|"
     * between entries and marked encrypted for loadStoredFiles. A repeated key is appended again.
     */
    public void saveHistory(String content, String key, InquiryTask task) {
        try {
            JsonObjectWrapper history = new JsonObjectWrapper(content);
            applyVariableUpdates(history, task);
            history.putString("TypeXID", getDisplayMode().toString());
            history.putString("TypeID", getResponseMessage());
            history.putString("SubTypeXID", getResponseCode().toString());
            history.putString("Title", getLabelText());
            String compressed = StringUtils.compress(history.toString().getBytes());
            String encrypted = StringUtils.encrypt(Dimens.storageKey, compressed);
            String index = StringUtil.getFileContent("index");
            String separator;
            if (index.length() == 0) {
                separator = "";
            } else {
                separator = "|";
            }
            StringUtil.putFileContent("index", index + separator + key);
            StringUtil.putFileContent(key, encrypted);
            StringUtil.setEncrypted(key, new Boolean(true));
            System.out.println("History : ");
            System.out.println("index : " + index + separator + key);
            System.out.println(key + " : " + encrypted);
            return;
        } catch (JSONException e) {
            setTextKey(e.toString());
            return;
        }
    }

    /**
     * Returns the height of the drawn header icon, or 0; createLeftPanel keeps it.
     */
    public int addHeaderIcon(Screen panel) {
        return addIcon(panel, headerIcon);
    }

    public boolean isOptionEnabled() {
        return optionEnabled;
    }

    /**
     * Builds a receipt marked as not to be shown, with the code and description under "trx", and
     * saves it as history under transactionId. When values is null nothing is saved. JSON errors
     * are shown as text; other failures are ignored.
     */
    public void sendReceipt(String transactionId, String responseCode, String responseDescription, DictionaryMap values, InquiryTask task) {
        try {
            JsonObjectWrapper receipt = new JsonObjectWrapper();
            receipt.putString("mode", getResponseMessage());
            receipt.putString("flag.show.reciept", "false");
            JsonObjectWrapper trx = new JsonObjectWrapper();
            trx.putString("response.code", responseCode);
            trx.putString("response.description", responseDescription);
            receipt.putJsonWrapper("trx", trx);
            if (values != null) {
                // slots: date first, then the reply values, then the RRN last
                int size = values.size();
                JsonObjectWrapper[] displays = new JsonObjectWrapper[size + 2];
                String rrnLabel = reversalRrnLabel.getText();
                String rrn = SessionManager.getSessionString("session.trx.rrn");
                JsonObjectWrapper rrnItem = new JsonObjectWrapper();
                rrnItem.putString("info.label", rrnLabel);
                rrnItem.putString("info.value", rrn);
                displays[size + 1] = rrnItem;
                // Values fill slots downward from the one before the RRN. With 2 values the array
                // has 4 slots: the RRN goes to 3, the values to 2 and 1, and size ends at 0 for
                // the date. The values thus appear in reverse enumeration order.
                Enumeration keys = values.keys();
                while (keys.hasMoreElements()) {
                    String label = (String) keys.nextElement();
                    String value = (String) values.get(label);
                    JsonObjectWrapper item = new JsonObjectWrapper();
                    item.putString("info.label", label);
                    item.putString("info.value", value);
                    displays[size] = item;
                    size--;
                }
                String dateLabel = reversalDateLabel.getText();
                String date = new TimeStamp().format("dd MMM yyyy HH:mm:ss.SSS");
                JsonObjectWrapper dateItem = new JsonObjectWrapper();
                dateItem.putString("info.label", dateLabel);
                dateItem.putString("info.value", date);
                displays[size] = dateItem;
                receipt.putObjects("displays", displays);
                saveHistory(receipt.toString(), transactionId, task);
                return;
            }
        } catch (JSONException e) {
            setTextKey(e.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Adds icon as an image scaled to the screen width, inside a centred, padded container, and
     * returns its height. A 200×100 image on a 400-pixel-wide screen becomes 400×200 and returns
     * 200. A null or empty icon, or an empty resolved path, adds nothing and returns 0.
     */
    public int addIcon(Screen panel, FormatText icon) {
        if (icon != null && icon.getText() != null && !"".equals(icon.getText())) {
            ImageLoaderView image = new ContentView(this);
            String path = StringUtil.resolveValue(icon.getText());
            if (path.length() == 0) {
                return 0;
            }
            image.setKey(icon.getText());
            image.loadFromUrl(path);
            int width = image.getImageWidth();
            int height = image.getImageHeight();
            // scale to the screen width, keeping the aspect ratio
            int targetWidth = getWidth();
            int targetHeight = height * targetWidth / width;
            image.setSize(targetWidth, targetHeight);
            ContainerLayout container = new ContainerLayout(this);
            container.setPadding(separatorWidthShort.getValue2(), 0);
            container.setGravity(17);
            container.addChild(image);
            panel.addChild(container);
            return targetHeight;
        }
        return 0;
    }

    /**
     * True unless "IsOtpTrx" is set to something other than "true"; acceptsAction only sends the
     * OTP when this is true.
     */
    public boolean isOtpTransaction() {
        if (getString("IsOtpTrx", "true").getText().equalsIgnoreCase("true")) {
            return true;
        }
        return false;
    }

    /**
     * Saves the current "session." values and the config's reply values under a new timestamp key
     * with status "inprogress". This only happens when reversal is allowed and the session holds
     * such values. The keys and field lists follow the layout that loadTransactionRecord reads.
     * The key format must match shouldRetryRecord, which parses the key back as a time.
     */
    public void saveTransactionRequest() {
        if (allowReversal) {
            LegacyVector keys = SessionManager.getSessionKeysWithPrefix("session.");
            if (keys.size() != 0) {
                String index = StringUtil.getPreference("index");
                int length = index.length();
                String replyKeys = "";
                String separator = length == 0 ? "" : "|";
                pendingTransactionId = new TimeStamp().format("dd MMMM yyyy HH:mm:ss");
                StringUtil.putPreference("index", index + separator + pendingTransactionId);
                StringUtil.putPreference(pendingTransactionId + ".status", "inprogress");
                int size = keys.size();
                String requestKeys = "";
                for (int i = 0; i < size; i++) {
                    String key = (String) keys.get(i);
                    String value = SessionManager.getSessionString(key);
                    requestKeys = requestKeys + key + "|";
                    StringUtil.putPreference(pendingTransactionId + ".request." + key, value);
                }
                StringUtil.putPreference(pendingTransactionId + ".request", requestKeys);
                Dictionary dictionary = getConfig().getReplyValues();
                if (dictionary != null) {
                    Enumeration enumeration = dictionary.keys();
                    while (enumeration.hasMoreElements()) {
                        String key = (String) enumeration.nextElement();
                        String value = (String) dictionary.get(key);
                        replyKeys = replyKeys + key + "|";
                        StringUtil.putPreference(pendingTransactionId + ".reply." + key, value);
                    }
                    StringUtil.putPreference(pendingTransactionId + ".reply", replyKeys);
                }
            }
        }
    }

    /**
     * Shows confirmMessage; OK calls onConfirmed.
     */
    public boolean showConfirmation() {
        dismissProgress();
        new ActionDialog(this) {
            @Override
            public void doOk() {
                super.doOk();
                onConfirmed();
            }
        }.showNotice(confirmMessage);
        return true;
    }

    /**
     * A record is retried only after trxTimeout seconds have passed since the time in its key; its
     * retry count is then reset to 0. With a timeout of 60, a record 30 seconds old gives false,
     * so the caller sends a timeout receipt instead.
     */
    public boolean shouldRetryRecord(ResultRecord record) {
        TimeStamp timeStamp = new TimeStamp();
        timeStamp.format("dd MMMM yyyy HH:mm:ss");
        if (timeStamp.millisSince(record.getKey(), "dd MMMM yyyy HH:mm:ss") < trxTimeout.getValue2() * 1000) {
            return false;
        }
        record.setRetryCount(0);
        return true;
    }

    public boolean onMailReply(String response, InquiryTask task) {
        boolean result = handleMailResponse(response, task);
        setDataSource(null);
        return result;
    }

    public boolean onDeleteDataReply(String response, InquiryTask task) {
        boolean result = handleInquiryReply(response, task);
        setDataSource(null);
        return result;
    }

    /**
     * Logs out once. Without a session, or while a logout is already running, it returns true
     * without sending a request. The in-progress flag is set before the request, so repeated calls
     * do not send twice. Every callback ends with finishFromParent; when the callback's flag is
     * set and LogoutPolicy allows it, all screens are closed first.
     */
    public boolean logout() {
        if (!SessionManager.hasSession()) {
            return true;
        }
        if (SessionManager.isLogoutInProgress()) {
            return true;
        }
        SessionManager.setSessionString("session.logout.inprogress", "1");
        InquiryTask request = null;
        try {
            request = new InquiryTask(this, "Logout") {
                @Override
                public boolean retry(Object param) {
                    return logout();
                }

                @Override
                public void onError(boolean complete, Exception error) {
                    if (complete) {
                        if (LogoutPolicy.finishOnLogout()) {
                            closeAllScreens();
                        }
                        completeOnUi();
                    }
                    finishFromParent();
                }

                @Override
                public void onNetworkError(boolean complete, Exception error) {
                    if (complete) {
                        if (LogoutPolicy.finishOnLogout()) {
                            closeAllScreens();
                        }
                        completeOnUi();
                    }
                    finishFromParent();
                }

                @Override
                public void onSuccess(boolean complete, String result) {
                    super.onSuccess(complete, result);
                    if (LogoutPolicy.finishOnLogout()) {
                        closeAllScreens();
                    }
                    completeOnUi();
                    finishFromParent();
                }

                @Override
                public void onTimeout(boolean complete, Exception error) {
                    if (complete) {
                        if (LogoutPolicy.finishOnLogout()) {
                            closeAllScreens();
                        }
                        completeOnUi();
                    }
                    finishFromParent();
                }
            };
            String url = AppVersionInfo.baseUrl + "logout";
            request.setShowProgress(true);
            request.execute(url, 2);
            return true;
        } catch (Exception e) {
            if (request != null) {
                request.fail(e);
            }
            finishFromParent();
            return false;
        }
    }

    /**
     * Contact center mail request to "mailcontactcenter"; replies go through onMailReply.
     */
    public boolean sendContactCenterMail(FallbackHandler fallbackHandler) {
        InquiryTask request = null;
        try {
            request = new InquiryTask(this, "Send Mail Contact Center") {
                @Override
                public boolean retry(Object param) {
                    return sendContactCenterMail(fallbackHandler);
                }

                @Override
                public void onError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfo(alertTitle.getText(), error.getMessage());
                    }
                }

                @Override
                public void onNetworkError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, timeoutError);
                    }
                }

                @Override
                public void onSuccess(boolean complete, String result) {
                    super.onSuccess(complete, result);
                    onMailReply(result, this);
                }

                @Override
                public void onTimeout(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, noReceiveError);
                    }
                }
            };
            setDataSource(new BillPaymentData());
            if (!startTransaction()) {
                return false;
            }
            String url = AppVersionInfo.baseUrl + "mailcontactcenter";
            request.setShowProgress(true);
            request.execute(url, trxTimeout.getValue2());
            return true;
        } catch (Exception e) {
            request.fail(e);
            return false;
        }
    }

    /**
     * Deletes data keys in a group in mode "2", with the keys joined by a trailing "|";
     * deleteHistory uses it for "history".
     */
    public boolean deleteData(LegacyVector keys, String group) {
        try {
            deleteDataTask = new InquiryTask(this, "Delete Data Mobile") {
                @Override
                public boolean retry(Object param) {
                    return deleteData(keys, group);
                }

                @Override
                public void onError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfo(alertTitle.getText(), error.getMessage());
                    }
                }

                @Override
                public void onNetworkError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, timeoutError);
                    }
                }

                @Override
                public void onSuccess(boolean complete, String result) {
                    super.onSuccess(complete, result);
                    onDeleteDataReply(result, this);
                }

                @Override
                public void onTimeout(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, noReceiveError);
                    }
                }
            };
            String url = AppVersionInfo.baseUrl + "datamobilemanipulation";
            String keyList = "";
            for (int i = 0; i < keys.size(); i++) {
                keyList = keyList + (String) keys.get(i) + "|";
            }
            Dimens.putValue("session.data.keys", keyList);
            Dimens.putValue("session.data.group", group);
            Dimens.putValue("session.data.mode", "2");
            deleteDataTask.setShowProgress(true);
            deleteDataTask.execute(url, trxTimeout.getValue2());
            return true;
        } catch (Exception e) {
            deleteDataTask.fail(e);
            return false;
        }
    }

    public boolean isFinished() {
        return isFinish;
    }

    public boolean onReceiptMailReply(String response, InquiryTask task) {
        boolean result = handleReceiptMailResponse(response, task);
        setDataSource(null);
        return result;
    }

    /**
     * Removes a saved transaction's preferences and rebuilds the index without it, with each kept
     * entry followed by "|": removing "B" from "A|B|C" leaves "A|C|". Does nothing unless reversal
     * is allowed and the id is not empty.
     */
    public void removeTransaction(String transactionId) {
        if (allowReversal && transactionId != null) {
            String index = "";
            if (!transactionId.equals("")) {
                String[] requests = FormatText.splitString(StringUtil.getPreference(transactionId + ".request"), '|', true);
                for (int i = 0; i < requests.length; i++) {
                    StringUtil.removePreference(transactionId + ".request." + requests[i]);
                }
                StringUtil.removePreference(transactionId + ".request");
                String[] replies = FormatText.splitString(StringUtil.getPreference(transactionId + ".reply"), '|', true);
                for (int i = 0; i < replies.length; i++) {
                    StringUtil.removePreference(transactionId + ".reply." + replies[i]);
                }
                StringUtil.removePreference(transactionId + ".reply");
                StringUtil.removePreference(transactionId + ".status");
                String[] entries = FormatText.splitString(StringUtil.getPreference("index"), '|', true);
                for (int i = 0; i < entries.length; i++) {
                    String entry = entries[i];
                    if (!entry.equals(transactionId)) {
                        index = index + entry + "|";
                    }
                }
                StringUtil.putPreference("index", index);
            }
        }
    }

    public void onUpdateDeclined() {
    }

    /**
     * Receipt mail request to "ReceiptEmail"; replies go through onReceiptMailReply.
     */
    public boolean sendReceiptMail(FallbackHandler fallbackHandler) {
        InquiryTask request = null;
        try {
            request = new InquiryTask(this, "Send Mail Receipt") {
                @Override
                public boolean retry(Object param) {
                    return sendReceiptMail(fallbackHandler);
                }

                @Override
                public void onError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfo(alertTitle.getText(), error.getMessage());
                    }
                }

                @Override
                public void onNetworkError(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, timeoutError);
                    }
                }

                @Override
                public void onSuccess(boolean complete, String result) {
                    super.onSuccess(complete, result);
                    onReceiptMailReply(result, this);
                }

                @Override
                public void onTimeout(boolean complete, Exception error) {
                    if (complete) {
                        dismissProgress();
                        new AlertDialogHelper(BankingScreen.this).showInfoFor(alertTitle, noReceiveError);
                    }
                }
            };
            setDataSource(new BillPaymentData());
            if (!startTransaction()) {
                return false;
            }
            String url = AppVersionInfo.baseUrl + "ReceiptEmail";
            request.setShowProgress(true);
            request.execute(url, trxTimeout.getValue2());
            return true;
        } catch (Exception e) {
            request.fail(e);
            return false;
        }
    }

    public boolean deleteHistory(LegacyVector keys) {
        return deleteData(keys, "history");
    }

    public boolean handleAddDataResponse(String response, InquiryTask task) {
        return handleInquiryResponse(response, task);
    }

    public void setFavoriteItem(BankOption favoriteItem) {
        this.favoriteItem = favoriteItem;
    }

    public boolean onChangePinConfirmed() {
        return true;
    }

    public void setOptionEnabled(boolean optionEnabled) {
        this.optionEnabled = optionEnabled;
    }

    /**
     * Retries a reversal until the record's retry count reaches maxRetry. With the default of 3,
     * counts 0, 1 and 2 each retry, and the fourth failure sends a timeout receipt, unless
     * receipts are suppressed. Exceptions from the restart are ignored.
     */
    public final void retryReversal(ResultRecord record, InquiryTask task) {
        int retries = record.getRetryCount();
        if (retries < maxRetry.getValue2()) {
            retries++;
            record.setRetryCount(retries);
            try {
                startTransactionReversal(record);
            } catch (Exception e) {
            }
            return;
        }
        if (!isReceiptSuppressed) {
            sendReceipt(pendingTransactionId, getTimeOutCode().getText(), getTimeOutDescription().getText(), getConfig().getReplyValues(), task);
        }
    }

    /** The settings are read as the screen opens (ScreenSettings.canProceed). */
    public boolean canProceed() {
        return super.canProceed();
    }

    public void setFinished(boolean finished) {
        isFinish = finished;
    }

    @Override
    public boolean handleResponseCode(String responseCode, String responseDescription) {
        boolean ok = super.handleResponseCode(responseCode, responseDescription);
        if (!ok) {
            return false;
        }
        if (responseCode.equals("55")) {
            ok = requestAuthToken2(responseCode, responseDescription);
        } else if (responseCode.equals("75")) {
            ok = onSessionExpiredCode(responseCode, responseDescription);
        }
        if (!ok) {
            return false;
        }
        onLoadFinished();
        ActionDialog dialog = new ActionDialog(this) {
            @Override
            public void doOk() {
                super.doOk();
                setFinished(true);
                onTransactionFailed(responseCode, responseDescription);
            }
        };
        backToMainMenu = SessionManager.backToMainMenu;
        dialog.showMessage(responseDescription);
        return ok;
    }

    public boolean onImageReply(String response, InquiryTask task) {
        return saveImages(response, task, true);
    }

    /**
     * Decides the online flag from a probe reply. No probe path, a success, or any failure code
     * other than "X58" or "X12" gives true. The decoded code without a session, and "X12" during a
     * logout, also count as online. Otherwise progress is hidden and a dialog shows the code: OK
     * on "X58" exits the app and ends the process a second later, and OK on "X12" closes from the
     * parent. Parse errors give false.
     */
    public boolean handleCheckUrlReply(String response) {
        if ("".equals(SessionManager.checkUrlPath)) {
            return true;
        }
        try {
            JsonObjectWrapper result = new JsonObjectWrapper(response);
            if (result.isSuccess()) {
                return true;
            }
            final String responseCode = result.refreshResponse();
            if (!"X58".equalsIgnoreCase(responseCode) && !"X12".equals(responseCode)) {
                return true;
            }

            if (StringDecoder.decodeShifted("f6a74987519067ba", 2).equals(responseCode) && !SessionManager.hasSession()) {
                return true;
            }

            if ("X12".equals(responseCode) && SessionManager.isLogoutInProgress()) {
                return true;
            }

            NetworkScreen.hideAllProgress();
            ActionDialog dialog = new ActionDialog(this) {
                @Override
                public void doOk() {
                    super.doOk();
                    if ("X58".equalsIgnoreCase(responseCode)) {
                        finishAndExit();
                        ServiceLocator.resolve();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                System.exit(9963);
                            }
                        }, 1000);
                    } else if ("X12".equalsIgnoreCase(responseCode)) {
                        finishFromParent();
                    }
                }
            };
            dialog.showInfo(alertTitle.getText(), "(" + result.refreshResponse() + ") " + result.getResponseDescription());
            return false;
        } catch (Exception e) {
            if (e instanceof JSONException) {
                String errorMessageKey = ((JSONException) e).getMessage();
                FormatText translatedMessage = getJsonErrorMessage(errorMessageKey);
                setTextKeyFrom(translatedMessage);
            } else {
                setTextKey(e.toString());
            }
            return false;
        }
    }

    /**
     * Saves downloaded images. A reply marked "1" under the decoded key, or a direct download, is
     * stored as one raw image. Otherwise each entry of the JSON "images" list is saved with the
     * request's version, and an entry with an empty value deletes that image. With result true, a
     * failed reply shows an error and returns false; with false, the screen refreshes on the UI
     * thread.
     */
    public boolean saveImages(String response, InquiryTask task, boolean result) {
        String version;
        try {
            String encrypted = task.getResponseValue(StringDecoder.decode("32ad86e1bbf5ccfac0473eb9e89802ca04d0415ecc2c93a8"));
            if ("1".equals(encrypted)) {
                return saveEncryptedImage(response, task);
            } else if (task.isDirect()) {
                return saveRawImage(response, task);
            }
            JsonObjectWrapper responseJObject = new JsonObjectWrapper(response);
            applyVariableUpdates(responseJObject, task);

            String[] imagesArray = responseJObject.getStringArray("images");
            for (int i = 0; i < imagesArray.length; i++) {
                String image = imagesArray[i];
                JsonObjectWrapper jObject1 = new JsonObjectWrapper(image);
                String imageName = jObject1.getString("imagename");

                String imageValue = jObject1.getString("imagevalue");

                version = task.properties.getProperty("session.image.version");
                if (imageValue == null || imageValue.equals("")) {
                    // delete
                    StringUtil.deleteImage(imageName);
                } else {
                    // update
                    StringUtil.saveImageValue(imageName, version, imageValue);
                }

            }
            if (result) {
                if (!responseJObject.isSuccess()) {
                    dismissProgress();
                    showAlert("Error", "(" + responseJObject.refreshResponse() + ") " + responseJObject.getResponseDescription(), "Ok");
                    return false;
                }
            } else {
                refreshOnUi();
            }

        } catch (Exception e) {
            if (e instanceof JSONException) {
                String errorKey = ((JSONException) e).getMessage();
                FormatText jsonMessage = getJsonErrorMessage(errorKey);
                showAlert("Error", jsonMessage.getText(), "Ok");
            } else {
                showAlert("Error", e.toString(), "Ok");
            }
            return false;
        }
        return true;
    }

    /**
     * Inflates the left container by name when leftPanelName is set, otherwise by leftPanelId, and
     * puts the base panel inside it.
     */
    public Screen buildLeftPanel() {
        if (!"".equals(leftPanelName)) {
            leftContainer = (ContainerLayout) Component.inflateByName(this, layout, leftPanelName, ContainerLayout.class);
        } else {
            leftContainer = (ContainerLayout) Component.inflateById(this, layout, leftPanelId, ContainerLayout.class);
        }

        Screen newLeftPanel = super.createLeftPanel();
        leftContainer.addChild(newLeftPanel);
        return newLeftPanel;
    }

    /**
     * Text for a DownloadManager status; any unknown value gives "Download Error".
     */
    public final String downloadStatusText(int key) {
        String result;
        switch (key) {
            case DownloadManager.STATUS_FAILED:
                result = "Download failed!";
                break;
            case DownloadManager.STATUS_PAUSED:
                result = "Download paused!";
                break;
            case DownloadManager.STATUS_PENDING:
                result = "Download pending!";
                break;
            case DownloadManager.STATUS_RUNNING:
                result = "Download in progress!";
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                result = "Download complete!";
                break;
            default:
                result = "Download Error";
                break;
        }

        return result;
    }

    /**
     * Sends one request for the whole list when it has no "|" or downloadMode is 1; otherwise one
     * per item, so "a.png|b.png|c.png" makes three requests and raises extraRequestCount by 2. A
     * null list does nothing.
     */
    public void downloadImages(String imageList, String version) {
        if (imageList != null) {
            if (!imageList.contains("|") || downloadMode.getValue2() == 1) {
                submitImageDownload(imageList, version, true, 0, null);
            } else {
                String[] imageListArray = imageList.split("\\|");
                extraRequestCount += imageListArray.length - 1;
                for (String imageUrl : imageListArray) {
                    submitImageDownload(imageUrl, version, true, 0, null);
                }
            }
        }
    }

    public LinearScreen buildFooterPanel() {
        if (!"".equals(footerPanelName)) {
            footerContainer = (ContainerLayout) Component.inflateByName(this, layout, footerPanelName, ContainerLayout.class);
        } else {
            footerContainer = (ContainerLayout) Component.inflateById(this, layout, footerPanelId, ContainerLayout.class);
        }
        LinearScreen newFooterPanel = super.createFooterPanel();
        footerContainer.addChild(newFooterPanel);
        return newFooterPanel;
    }

    /**
     * Makes a new transaction id and hands it to acceptsAction; callers stop when this returns
     * false.
     */
    public boolean startTransaction() {
        String transactionId = this.createTransactionId();
        return this.acceptsAction(transactionId);
    }

    @Override
    public void refreshNetworkIndicator() {
        String requestUrl = AppVersionInfo.baseUrl + SessionManager.checkUrlPath;
        InquiryTask task = checkUrl();
        int defaultSeconds = 15;
        String name = "Screen.Header.Indicator.Network.TimeOut";
        int seconds = DebugSettings2.getInt(name, defaultSeconds);
        task.execute(requestUrl, seconds);
    }

    /**
     * Queues startImageDownload on the image thread and returns true at once; the result of the
     * download start is not passed back.
     */
    public boolean submitImageDownload(String url, String value, boolean queue, int index, ImageHandler provider) {
        imageDownloadExecutor.submit(() -> {
            startImageDownload(url, value, queue, index, provider);
        });
        return true;
    }

    public LinearContainer buildTitlePanel() {
        if (!"".equals(titlePanelName)) {
            titleContainer = (ContainerLayout) Component.inflateByName(this, layout, titlePanelName, ContainerLayout.class);
        } else {
            titleContainer = (ContainerLayout) Component.inflateById(this, layout, titlePanelId, ContainerLayout.class);
        }
        LinearContainer newTitlePanel = super.createTitlePanel();
        titleContainer.addChild(newTitlePanel);
        return newTitlePanel;
    }

    public void finishReversal() {
        onReversalFinished();
    }

    /**
     * Downloads one image. When "System.Image.DirectUrl" is set and url is a single item, the
     * request goes to the base url plus that setting, the url's last folder and its file name, and
     * is marked direct; "img/menu/home.png" with "files/" gives base + "files/menu/home.png". The
     * url and version travel in task properties for saving. An empty url sends nothing and returns
     * false.
     */
    public final boolean startImageDownload(String url, String value, boolean queue, int index, ImageHandler provider) {
        InquiryTask request = null;
        try {
            request = new InquiryTask(this, "Download Image") {

                {
                    responder = (contentType, connection, response) -> checkImageType(contentType, connection, response);
                }

                @Override
                public void onError(boolean complete, Exception error) {
                    if (complete) {
                        onTaskFailed(this, error);
                    }
                }

                @Override
                public void onNetworkError(boolean complete, Exception error) {
                    if (complete) {
                        onDownloadError(this, error);
                    }
                }

                @Override
                public void notifyResult(String body) {
                    ImageHandler handler = provider;
                    if (handler != null) {
                        handler.handle(body, this);
                        return;
                    }
                    super.notifyResult(body);
                }

                @Override
                public void onSuccess(boolean complete, String result) {
                    // With a provider, the body goes out through notifyResult and success does
                    // nothing more here.
                    if (provider != null) {
                        return;
                    }
                    // queue true, which every downloadImages call passes, runs the base success
                    // handling and then onImageReply, which reports a failed reply; false saves
                    // without a report and refreshes instead.
                    if (queue) {
                        super.onSuccess(complete, result);
                        onImageReply(result, this);
                        return;
                    }
                    saveImages(result, this, queue);
                }

                @Override
                public boolean retry(Object param) {
                    return submitImageDownload(url, value, queue, index, provider);
                }

                @Override
                public void onTimeout(boolean complete, Exception error) {
                    if (complete) {
                        BankingScreen.this.onDownloadFailed(this, error);
                    }
                }
            };

            String directory = "downloadimage";
            String url1 = AppVersionInfo.baseUrl + directory;

            String fileServerBase = getString("System.Image.DirectUrl", "").getText();

            if (url != null && !"".equals(url)) {
                if (fileServerBase != null && !"".equals(fileServerBase) && !url.contains("|")) {
                    File f = new File(url);
                    String fileName = f.getName();
                    File p = new File(url);
                    // A url with no folder has no parent file, so this throws and the catch fails
                    // the request.
                    String parentDir = p.getParentFile().getName();
                    url1 = AppVersionInfo.baseUrl + fileServerBase + parentDir + File.separator + fileName;
                    request.setDirect(true);
                }
            } else {
                return false;
            }

            request.properties.setProperty("session.image.url", url);
            request.properties.setProperty("session.image.version", value);

            request.clearParameters();
            request.addParameter("session.imgname", url);
            // The index is sent under the same decoded key that saveImages reads back from the
            // response.
            request.addParameter(StringDecoder.decode("32ad86e1bbf5ccfac0473eb9e89802ca04d0415ecc2c93a8"), "" + index);
            request.setSecure(false);
            request.setShowProgress(true);
            int duration = imageTimeout.getValue2();
            request.execute(url1, duration);
        } catch (final Exception e) {
            if (request != null) {
                request.fail(e);
            }
            return false;
        }
        return true;
    }

    public boolean onConfirmed() {
        return true;
    }

    /**
     * Reversal reply path into handleReversalReply.
     */
    public boolean sendReceiptForReply(String response, ResultRecord record, InquiryTask task) {
        return handleReversalReply(response, record, task);
    }

    public interface ImageHandler {
        void handle(String response, InquiryTask task);
    }

    public interface ReplyHandler {
        void handle(String response, InquiryTask task);
    }

    /** The id of the menu folder this screen was opened from (InquiryScreen2.requestInquiryFolder). */
    public int parentNodeId;
    public boolean editable = true;

    public void setParentNodeId(int parentNodeId) {
        this.parentNodeId = parentNodeId;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Passes to setDisplayMode, whose value acceptsAction sends as session.node.type.xid and
     * saveHistory stores as TypeXID.
     */
    public void setMode(int mode) {
        setDisplayMode(mode);
    }

    /** The type of the screen's menu node, which decides how the screen behaves. */
    public Integer getStatusCode() {
        return getConfig() == null ? null : getConfig().getType();
    }

    /**
     * Applies a new menu node: its settings are read again. The screens on BaseScreen build their
     * body under this name (it returns the body there, none here).
     */
    public Screen buildScreen() {
        initSettings();
        return null;
    }

    /** Shows the menu node's title as the screen's. */
    public void setScreenTitle() {
        // Only a non-null node title replaces the form title.
        if (getConfig() != null && getConfig().getTitle() != null) {
            setTitleText(getConfig().getTitle());
        }
    }

    /** The gateway ended the session: every screen closes. */
    public void onSessionExpired() {
        closeAllScreens();
    }

    /** Whether the user may confirm with a fingerprint; screens that allow it override this. */
    public boolean isBiometricAllowed() {
        return false;
    }

    /** What a menu node gives the screen to show: title, description, colours and icon. */
    public String descriptionText;
    public int headerColor;
    public int textColor;
    public String iconName;

    public void setTitleText(String title) {
        formTitle = title;
    }

    public void setDescriptionText(String description) {
        descriptionText = description;
    }

    public void setHeaderColor(int color) {
        headerColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setIcon(String icon) {
        iconName = icon;
    }

    /** The code this screen is known by, set by the screen or the one that opens it. */
    public Integer screenCode;

    public void setScreenCode(Integer screenCode) {
        this.screenCode = screenCode;
    }

    public Integer getScreenCode() {
        return screenCode;
    }

    /* What a screen opened from a menu node is given (the favourites' folder screen hands on the
     * node of the favourite, and the favourite). */
    public boolean fromFavorite;
    public BankOption favorite;

    /** The node's type id names the screen's settings (Screen.<type id>...): it is the screen's name. */
    public void setNodeTypeId(String typeId) {
        setResponseMessage(typeId);
    }

    /**
     * Sets the label text that acceptsAction sends as session.node.title and saveHistory stores as
     * Title.
     */
    public void setNodeTitle(String title) {
        setLabelText(title);
    }

    public void setNodeXid(Integer xid) {
        getConfig().setNodeXid(xid);
    }

    public void setVisibility(Integer visibility) {
        getConfig().setVisibility(visibility);
    }

    public void setNodeTypeXid(Integer typeXid) {
        getConfig().setTypeXid(typeXid);
    }

    public void setNodeDescription(String description) {
        setDescriptionText(description);
    }

    public void setNodeSubtypeXid(Integer subtypeXid) {
        getConfig().setSubtypeXid(subtypeXid);
    }

    /**
     * Orientation goes through setMode to the display mode.
     */
    public void setOrientation(int mode) {
        setMode(mode);
    }

    public void setNodeData(NodeData node) {
        setConfig(node);
    }

    public void setFromFavorite(boolean fromFavorite) {
        this.fromFavorite = fromFavorite;
    }

    public void setFavorite(BankOption favorite) {
        this.favorite = favorite;
    }

    /** Opens the screen in the state (beginForm). */
    public void setState(int state) {
        beginForm(state);
    }
}
