package app.core;

/** An integrity-check nonce and the time it was made. */
public abstract class Nonce {
    public abstract static class Builder {
        public abstract Builder setNonce(String nonce);

        public abstract Builder setTimestamp(long timestamp);

        public abstract Nonce build();
    }
}
