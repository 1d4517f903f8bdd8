package app.core;

/** The Nonce that NonceBuilder builds. */
public final class NonceValue extends Nonce {
    public final String nonce;
    public final Long timestamp;
    public final Object cloudProjectNumber;
    public final Object requestHash;

    public NonceValue(String nonce, Long timestamp, Object cloudProjectNumber, Object requestHash) {
        this.nonce = nonce;
        this.timestamp = timestamp;
        this.cloudProjectNumber = cloudProjectNumber;
        this.requestHash = requestHash;
    }
}
