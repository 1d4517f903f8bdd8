package app.core;

/**
 * An event as the transport keeps it: the name it is sent under, when it happened and its
 * encoded bytes; EventTransport builds it (with its uptime, its payload's encoding and code).
 */
public final class TransportEvent {
    public final String transportName;
    public final long eventMillis;
    public final byte[] payload;
    public final long uptimeMillis;
    public final Encoding encoding;
    public final Integer code;

    /** An event with no uptime, encoding or code. */
    public TransportEvent(String transportName, long eventMillis, byte[] payload) {
        this.transportName = transportName;
        this.eventMillis = eventMillis;
        this.payload = payload;
        this.uptimeMillis = 0;
        this.encoding = null;
        this.code = null;
    }

    public TransportEvent(String transportName, long eventMillis, long uptimeMillis,
            EncodedPayload encodedPayload, Integer code) {
        this.transportName = transportName;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.payload = encodedPayload.bytes;
        this.encoding = encodedPayload.encoding;
        this.code = code;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Builds the event; the name and the encoded payload are required, the code may be null. */
    public static final class Builder {
        public String transportName;
        public long eventMillis;
        public long uptimeMillis;
        public EncodedPayload encodedPayload;
        public Integer code;

        public Builder setEventMillis(long eventMillis) {
            this.eventMillis = eventMillis;
            return this;
        }

        public Builder setUptimeMillis(long uptimeMillis) {
            this.uptimeMillis = uptimeMillis;
            return this;
        }

        public Builder setTransportName(String transportName) {
            this.transportName = transportName;
            return this;
        }

        public Builder setEncodedPayload(EncodedPayload encodedPayload) {
            this.encodedPayload = encodedPayload;
            return this;
        }

        /** Sets the event's code (EventTransport's name for it). */
        public Builder setEncoding(Integer code) {
            this.code = code;
            return this;
        }

        public TransportEvent build() {
            String missing = "";
            if (transportName == null) {
                missing += " transportName";
            }
            if (encodedPayload == null) {
                missing += " encodedPayload";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new TransportEvent(transportName, eventMillis, uptimeMillis, encodedPayload, code);
        }
    }
}
