/*
 * Collects optional request settings through chained setters and turns them into a ViewSettings
 * via build(). Static getters read each field back from a given builder. Every field stays null
 * until its setter runs.
 */
package app.core;

public final class RequestBuilder {

    public String label;

    /**
     * Each static accessor takes the builder as an argument and returns its field as stored,
     * including null when the setter was never called.
     */
    public static Size getListener(RequestBuilder builder) {
        return builder.listener;
    }

    public static Boolean getEnabled(RequestBuilder builder) {
        return builder.enabled;
    }

    public static Boolean getCancelable(RequestBuilder builder) {
        return builder.cancelable;
    }

    public static Boolean getVisible(RequestBuilder builder) {
        return builder.visible;
    }

    /**
     * Boxed types let these fields hold null when their setter has not been called.
     */
    public Integer timeout;

    public String message;

    public Integer retryCount;

    public Boolean cancelable;

    public Boolean enabled;

    public Size listener;

    public String info;

    public static Integer getTimeout(RequestBuilder builder) {
        return builder.timeout;
    }

    public static Integer getRetryCount(RequestBuilder builder) {
        return builder.retryCount;
    }

    public static String getLabel(RequestBuilder builder) {
        return builder.label;
    }

    public static String getMessage(RequestBuilder builder) {
        return builder.message;
    }

    public static String getInfo(RequestBuilder builder) {
        return builder.info;
    }

    public Boolean visible;

    public String ref;

    public static String getRef(RequestBuilder builder) {
        return builder.ref;
    }

    public static String getNote(RequestBuilder builder) {
        return builder.note;
    }

    public String note;

    /**
     * Each setter overwrites its field, accepts null, and returns this so calls can be chained,
     * e.g. new RequestBuilder().setLabel(a).setRetryCount(3).build().
     */
    public final RequestBuilder setLabel(String label) {

        this.label = label;
        return this;
    }

    public final RequestBuilder setMessage(String message) {

        this.message = message;
        return this;
    }

    /**
     * Requires a non-null argument; the timeout is always set to 10.
     */
    public final RequestBuilder setDefaultTimeout(Integer defaultTimeout) {

        // getClass() throws NullPointerException on null, so a null argument ends the call before
        // the timeout changes.
        defaultTimeout.getClass();
        this.timeout = 10;
        return this;
    }

    public final RequestBuilder setEnabled(Boolean enabled) {

        this.enabled = enabled;
        return this;
    }

    public final RequestBuilder setCancelable(Boolean cancelable) {

        this.cancelable = cancelable;
        return this;
    }

    public final RequestBuilder setVisible(Boolean visible) {

        this.visible = visible;
        return this;
    }

    /**
     * Stores the listener, which has type Size, as given, without any checks.
     */
    public final RequestBuilder setListener(Size listener) {

        this.listener = listener;
        return this;

    }

    public final RequestBuilder setInfo(String info) {

        this.info = info;
        return this;
    }

    public final RequestBuilder setRef(String ref) {

        this.ref = ref;
        return this;
    }

    public final RequestBuilder setRetryCount(Integer retryCount) {

        this.retryCount = retryCount;
        return this;
    }

    public final RequestBuilder setNote(String note) {

        this.note = note;
        return this;
    }

    /**
     * Builds a new settings object from this builder.
     *
     * @return a new ViewSettings instance
     */
    public final ViewSettings build() {
        // build() can be called more than once, and each call constructs a new ViewSettings from
        // this builder.
        return new ViewSettings(this, null);
    }
}
