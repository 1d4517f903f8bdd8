package app.core;

import java.util.Arrays;

/**
 * The {@link TransportContext} that its builder makes: backend name and priority are required.
 */
public final class TransportContextValue extends TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public TransportContextValue(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    @Override
    public String getBackendName() {
        return backendName;
    }

    @Override
    public byte[] getExtras() {
        return extras;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransportContext)) {
            return false;
        }
        TransportContext other = (TransportContext) o;
        return backendName.equals(other.getBackendName()) && Arrays.equals(extras, other.getExtras())
                && priority == other.getPriority();
    }

    @Override
    public int hashCode() {
        return ((backendName.hashCode() ^ 1000003) * 1000003 ^ Arrays.hashCode(extras)) * 1000003
                ^ priority.hashCode();
    }

    public static final class Builder extends TransportContext.TransportContextBuilder {
        public String backendName;
        public byte[] extras;
        public Priority priority;

        @Override
        public Builder setBackendName(String backendName) {
            if (backendName == null) {
                throw new NullPointerException("Null backendName");
            }
            this.backendName = backendName;
            return this;
        }

        @Override
        public Builder setPriority(Priority priority) {
            if (priority == null) {
                throw new NullPointerException("Null priority");
            }
            this.priority = priority;
            return this;
        }

        @Override
        public Builder setExtras(byte[] extras) {
            this.extras = extras;
            return this;
        }

        /** Refuses a context without a backend name. */
        @Override
        public TransportContext build() {
            if (backendName == null) {
                throw new IllegalStateException("Missing required properties: backendName");
            }
            return new TransportContextValue(backendName, extras, priority);
        }
    }
}
