package app.core;

/** The {@link RequestSpec} that its builder makes: each of its five parts is required. */
public final class RequestSpecImpl extends RequestSpec {
    public final String name;
    public final BaseEvent payload;
    public final UnaryFunction encoder;
    public final TransportContext priority;
    public final Encoding meta;

    public RequestSpecImpl(String name, BaseEvent payload, UnaryFunction encoder, TransportContext priority, Encoding meta) {
        this.name = name;
        this.payload = payload;
        this.encoder = encoder;
        this.priority = priority;
        this.meta = meta;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public BaseEvent getPayload() {
        return payload;
    }

    @Override
    public UnaryFunction getEncoder() {
        return encoder;
    }

    @Override
    public TransportContext getPriority() {
        return priority;
    }

    @Override
    public Encoding getMeta() {
        return meta;
    }

    public static final class Builder extends RequestSpec.Builder {
        public String name;
        public BaseEvent payload;
        public UnaryFunction encoder;
        public TransportContext priority;
        public Encoding meta;

        @Override
        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        @Override
        public Builder setPayload(BaseEvent payload) {
            this.payload = payload;
            return this;
        }

        @Override
        public Builder setEncoder(UnaryFunction encoder) {
            this.encoder = encoder;
            return this;
        }

        @Override
        public Builder setPriority(TransportContext priority) {
            this.priority = priority;
            return this;
        }

        @Override
        public Builder setMeta(Encoding meta) {
            this.meta = meta;
            return this;
        }

        /** Refuses a request with a part missing, naming the missing parts. */
        @Override
        public RequestSpec build() {
            String missing = "";
            if (name == null) {
                missing += " name";
            }
            if (payload == null) {
                missing += " payload";
            }
            if (encoder == null) {
                missing += " encoder";
            }
            if (priority == null) {
                missing += " priority";
            }
            if (meta == null) {
                missing += " meta";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new RequestSpecImpl(name, payload, encoder, priority, meta);
        }
    }
}
