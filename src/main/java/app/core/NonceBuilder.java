/*
 * Builder that requires a non-null nonce, rejected both in setNonce and in build(). The timestamp
 * may stay unset and then reaches NonceValue as null.
 */
package app.core;

public final class NonceBuilder extends Nonce.Builder {
    public String nonce;
    public Long timestamp;

    @Override
    public final Nonce.Builder setNonce(String nonce) {
        if (nonce == null) {
            throw new NullPointerException("Null nonce");
        }
        this.nonce = nonce;
        return this;
    }

    @Override
    public final Nonce.Builder setTimestamp(long timestamp) {
        this.timestamp = Long.valueOf(timestamp);
        return this;
    }

    @Override
    public final Nonce build() {
        // Missing names are collected so the exception lists every required property that is
        // absent; nonce is the only one checked.
        String missing = "";
        if (this.nonce == null) {
            missing = missing + " nonce";
        }
        if (missing.isEmpty()) {
            return new NonceValue(this.nonce, this.timestamp, null, null);
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }
}
