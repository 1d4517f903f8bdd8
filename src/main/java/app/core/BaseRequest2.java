package app.core;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A request to the gateway. execute posts the request's parameters (buildParams) as a form to the
 * URL off the main thread, with the given timeout in seconds, and calls back on the main thread:
 * onResult with the reply text, onTimeout for a timeout or an HTTP status other than 200,
 * onNetworkError when the gateway can't be reached, onError for any other failure.
 */
public abstract class BaseRequest2 implements ServerRequest, RequestContext {
    /** Writes the body of the request. */
    public interface RequestWriter {
        void write(ServerRequest request, HttpURLConnection connection, String body, String label, String tag) throws IOException;
    }

    /** Accepts or refuses the reply text. */
    public interface ResponseValidator {
        boolean accept(String text, HttpURLConnection connection, RequestContext context);
    }

    /** Turns the reply's body into its text (HttpResponse.setText). */
    public interface BodyDecoder {
        void decode(BaseRequest2 request, HttpResponse response, boolean encryptBody, String secret) throws Exception;
    }

    /** Decrypts the reply text of a request sent in mode 1. */
    public interface Decryptor {
        String decrypt(BaseRequest2 request, String text) throws Exception;
    }

    /** Handles an error of the request on its screen. */
    public interface ErrorHandler {
        void handle(BankingScreen screen, InquiryTask task, Exception error);
    }

    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final AppContext owner;
    public final Properties properties = new Properties();
    public final Map<String, String> requestParams = new LinkedHashMap<>();
    /** Until the request gets parameters of its own, it sends the session's "session." values. */
    public boolean autoDispatch = true;
    public boolean showProgress;
    public boolean async;
    public boolean secure = true;
    public boolean direct;
    public int requestMode;
    public String requestUrl;
    public HttpResponse httpResponse;
    public RequestWriter requestWriter = InquiryScreen2::writeRequestBody;
    public ResponseValidator responseValidator;
    public HttpResponseHandler responder;
    public BodyDecoder bodyDecoder = (request, reply, encryptBody, secret) ->
            reply.setText(new String(reply.getBody(), StandardCharsets.UTF_8));
    public Decryptor decryptor;
    public ErrorHandler errorHandler;

    public BaseRequest2(AppContext context) {
        this.owner = context;
    }

    public abstract PairList buildParams();

    public FormScreen getScreen() {
        return (FormScreen) owner;
    }

    public boolean isAutoDispatch() {
        return autoDispatch;
    }

    public void addParameter(String name, String value) {
        autoDispatch = false;
        requestParams.put(name, value);
    }

    public void clearParameters() {
        autoDispatch = false;
        requestParams.clear();
    }

    public LegacyVector listParamKeys(String prefix) {
        LegacyVector keys = new LegacyVector();
        for (String key : requestParams.keySet()) {
            if (key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        return keys;
    }

    public String getParamValue(String name) {
        return requestParams.get(name);
    }

    /** A value the request carries: its own parameter, else the session's. */
    public String getResponseValue(String name) {
        return autoDispatch ? SessionManager.getSessionString(name) : getParamValue(name);
    }

    public HttpResponse getResponse() {
        return httpResponse;
    }

    public void setShowProgress(boolean show) {
        showProgress = show;
    }

    public void setShowLoading(boolean show) {
        showProgress = show;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public void setDirect(boolean direct) {
        this.direct = direct;
    }

    public boolean isDirect() {
        return direct;
    }

    public void setMode(int mode) {
        this.requestMode = mode;
    }

    public void setDecryptor(Decryptor decryptor) {
        this.decryptor = decryptor;
    }

    public void execute(String url, int timeoutSeconds) {
        this.requestUrl = url;
        if (showProgress) {
            getScreen().postShowLoading();
        }
        executor.execute(() -> send(url, timeoutSeconds));
    }

    public void sendRequest(String url, int timeoutSeconds) {
        execute(url, timeoutSeconds);
    }

    /** The form body: each pair URL-encoded, joined with '&'. */
    public String encodeParams() throws IOException {
        StringBuilder body = new StringBuilder();
        for (CertificateWhitelist pair : buildParams()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        return body.toString();
    }

    public final void send(String url, int timeoutSeconds) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutSeconds * 1000);
            connection.setReadTimeout(timeoutSeconds * 1000);
            if (!direct) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                requestWriter.write(this, connection, encodeParams(), getName(), url);
            }
            HttpResponse reply = new HttpResponse();
            reply.status = connection.getResponseCode();
            reply.contentType = connection.getContentType();
            httpResponse = reply;
            if (reply.status != 200) {
                throw new ServerException(reply.status);
            }
            reply.body = readAll(connection.getInputStream());
            if (responder != null && !responder.handleResponse(reply.contentType, connection, reply)) {
                throw new ServerException(reply.status);
            }
            bodyDecoder.decode(this, reply, secure, Dimens.secretKey);
            String text = reply.getText();
            if (requestMode == 1 && decryptor != null) {
                text = decryptor.decrypt(this, text);
            }
            if (responseValidator != null && !responseValidator.accept(text, connection, this)) {
                throw new ServerException(reply.status);
            }
            String result = text;
            mainHandler.post(() -> notifyResult(result));
        } catch (SocketTimeoutException | ServerException e) {
            mainHandler.post(() -> onTimeout(true, e));
        } catch (IOException e) {
            mainHandler.post(() -> onNetworkError(true, e));
        } catch (Exception e) {
            fail(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Reports a failure of the request through onError on the main thread. */
    public void fail(Exception error) {
        mainHandler.post(() -> onError(true, error));
    }

    public void handleException(Exception error) {
        fail(error);
    }

    /** The reply text arrives here first; a request may hand it elsewhere before onResult. */
    public void notifyResult(String body) {
        onResult(true, body);
    }

    public void onResult(boolean state, String data) {
        onSuccess(state, data);
    }

    public void onSuccess(boolean state, String data) {
    }

    public void onError(boolean show, Exception error) {
        onFailureResult(show, error);
    }

    public void onNetworkError(boolean show, Exception error) {
        onErrorResult(show, error);
    }

    public void onTimeout(boolean show, Exception error) {
        onTimeoutResult(show, error);
    }

    /** The failures a request does not handle end the screen's loading. */
    public void onFailureResult(boolean show, Exception error) {
        getScreen().dismissProgress();
    }

    public void onErrorResult(boolean show, Exception error) {
        getScreen().dismissProgress();
    }

    public void onTimeoutResult(boolean show, Exception error) {
        getScreen().dismissProgress();
    }

    /** Sends the request again; a request that can't be repeated answers false. */
    public boolean retry(Object source) {
        return false;
    }

    /** The text of a stored demo reply (NetworkUtil.lookupKey). */
    public static String readRawResource(String reply) {
        return reply;
    }
}
