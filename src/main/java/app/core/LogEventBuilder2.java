/*
 * Builds a log request around a PipelineBuilder client. Callers set event data and timing; toBytes
 * then stores the event policy on the client and serialises the built configuration, as UTF-8 JSON
 * for format 0 or through ProtoEncoderBuilder otherwise. getMessage reads the retry policy value
 * from a freshly built configuration, falling back to an empty string.
 */
package app.core;

import java.io.UnsupportedEncodingException;

public final class LogEventBuilder2 implements LogRequest {

    public final PipelineBuilder client;

    public EventPayload eventData;

    /**
     * unusedFlag is ignored; each builder starts with its own new EventPayload.
     */
    public LogEventBuilder2(PipelineBuilder client, int unusedFlag) {
        this.client = client;
        this.eventData = new EventPayload();
        TraceMarker.mark();
    }

    public static LogRequest create(PipelineBuilder client) {
        return new LogEventBuilder2(client, 0);
    }

    @Override
    public String getMessage() {
        RetryPolicy service = this.client.build().getRetryPolicy();
        // The value is returned only when a policy exists and Strings.b of it is false; every
        // other case gives "".
        if (service != null && !Strings.b(service.getValue())) {
            return Preconditions3.checkNotNull(service.getValue());
        }
        return "";
    }

    @Override
    public LogRequest add(TimingConfig delay) {
        this.client.setTiming(delay);
        return this;
    }

    @Override
    public byte[] toBytes(int format, boolean useDeviceNanoTime) {
        int flag = 0;
        // format ^ 1 equals 1 only when format is 0, so the payload is marked JSON-encoded exactly
        // on the JSON path.
        if (1 == (format ^ 1)) {
            flag = 1;
        }
        this.eventData.setJsonEncoded(flag != 0);
        this.eventData.setFlagged(false);
        // The policy is stored on the client before either branch builds it.
        this.client.setPolicy(this.eventData.build());
        try {
            TraceMarker.mark();
            if (format == 0) {
                ClientConfig clientConfig = this.client.build();
                return new JsonEncoderBuilder()
                        .configureWith(LogRequestEncoding.CONFIG)
                        .ignoreNullValues(true)
                        .build()
                        .encode(clientConfig)
                        .getBytes("utf-8");
            }
            ClientConfig clientConfig = this.client.build();
            ProtoEncoderBuilder onionLayer = new ProtoEncoderBuilder();
            LogRequestEncoding.CONFIG.configure(onionLayer);
            return onionLayer.build().encode(clientConfig);
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException(
                    "Failed to covert logging to UTF-8 byte array", e);
        }
    }

    @Override
    public LogRequest setEventData(EventPayload data) {
        this.eventData = (EventPayload) data;
        return this;
    }
}
