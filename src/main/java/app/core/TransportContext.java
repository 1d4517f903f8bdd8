/*
 * Describes where an event goes: a backend name, a priority and optional extras bytes.
 * Builder-based copies change only the priority.
 */
package app.core;

import android.util.Base64;

public abstract class TransportContext {

    public static TransportContext.TransportContextBuilder builder() {
        // New builders start at Priority.DEFAULT, so a context built without setPriority has that
        // priority.
        return new TransportContextValue.Builder().setPriority(Priority.DEFAULT);
    }

    public abstract String getBackendName();

    public abstract byte[] getExtras();

    public abstract Priority getPriority();

    public boolean supportsExtras() {
        // Null means no extras, while an empty array still counts as present.
        return getExtras() != null;
    }

    /**
     * Builds a new context with the same name and extras and the given priority; the original
     * context is not changed.
     */
    public TransportContext withPriority(Priority priority) {
        return builder()
                .setBackendName(getBackendName())
                .setPriority(priority)
                .setExtras(getExtras())
                .build();
    }

    /** The name EventTransport gives {@link #withPriority}. */
    public TransportContext withPayload(Priority priority) {
        return withPriority(priority);
    }

    @Override
    public final String toString() {
        // Extras are printed as Base64 with flag 2, which omits line breaks; null extras print as
        // an empty string.
        return String.format("TransportContext(%s, %s, %s)", this.getBackendName(), this.getPriority(), this.getExtras() == null ? "" : Base64.encodeToString(this.getExtras(), 2));
    }

    public abstract static class TransportContextBuilder {

        public TransportContextBuilder() {
        }

        public abstract TransportContextBuilder setBackendName(String backendName);

        public abstract TransportContextBuilder setPriority(Priority priority);

        public abstract TransportContextBuilder setExtras(byte[] extras);

        public abstract TransportContext build();
    }
}
