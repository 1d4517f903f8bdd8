package app.core;

/**
 * A call of an API that runs on the connected client and completes its task through a
 * TaskCompletionSource: the features it needs, whether a failure may be resolved, its method key.
 */
public abstract class ApiCall {
    public final VersionInfo[] features;
    public final boolean autoResolve;
    public final int methodKey;

    public ApiCall(VersionInfo[] features, boolean autoResolve, int methodKey) {
        this.features = features;
        this.autoResolve = autoResolve;
        this.methodKey = methodKey;
    }

    public abstract void execute(Api.Client client, TaskCompletionSource source);

    /** What a call does with the client, completing the source. */
    public interface Callback {
        void accept(Api.Client client, TaskCompletionSource source);
    }

    /** Builds a call from its callback. */
    public static final class Builder {
        public final Callback callback;

        public Builder(Callback callback) {
            this.callback = callback;
        }

        public static Callback getCallback(Builder builder) {
            return builder.callback;
        }
    }
}
