/*
 * An ApiCall whose execute passes the client and completion source to the callback that
 * ApiCall.Builder.getCallback returns for the stored builder.
 */
package app.core;

public final class EventForwarder extends ApiCall {
    public final ApiCall.Builder consumer;

    public EventForwarder(ApiCall.Builder forwarder, VersionInfo[] featureArray, boolean bool, int requestId) {
        super(featureArray, bool, requestId);
        this.consumer = forwarder;
    }

    @Override
    public final void execute(Api.Client client, TaskCompletionSource source) {
        ApiCall.Builder.getCallback(this.consumer).accept(client, source);
    }
}
