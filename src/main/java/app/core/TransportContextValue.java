package app.core;

import java.util.Arrays;

/**
 * The TransportContext that TransportContext.builder() builds: backend name, extras, priority.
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
                && priority.equals(other.getPriority());
    }

    @Override
    public int hashCode() {
        return (backendName.hashCode() * 31 + Arrays.hashCode(extras)) * 31 + priority.hashCode();
    }

    public static final class Builder extends TransportContext.TransportContextBuilder {
        public String backendName;
        public byte[] extras;
        public Priority priority;

        @Override
        public TransportContextBuilder setBackendName(String backendName) {
            if (backendName == null) {
                throw new NullPointerException("Null backendName");
            }
            this.backendName = backendName;
            return this;
        }

        @Override
        public TransportContextBuilder setPriority(Priority priority) {
            if (priority == null) {
                throw new NullPointerException("Null priority");
            }
            this.priority = priority;
            return this;
        }

        @Override
        public TransportContextBuilder setExtras(byte[] extras) {
            this.extras = extras;
            return this;
        }

        @Override
        public TransportContext build() {
            if (backendName == null || priority == null) {
                throw new IllegalStateException("Missing required properties: "
                        + (backendName == null ? " backendName" : "") + (priority == null ? " priority" : ""));
            }
            return new TransportContextValue(backendName, extras, priority);
        }
    }
}
