package app.core;

/**
 * Stand-in for the device-integrity service's token request (see TokenClientFactory): the
 * project key and the nonce the token is asked for.
 */
public class TokenRequest {
    public String projectKey = "";
    public String nonce = "";

    public static TokenRequest builder() {
        return new TokenRequest();
    }

    public TokenRequest setProjectKey(String projectKey) {
        this.projectKey = projectKey;
        return this;
    }

    public TokenRequest setNonce(String nonce) {
        this.nonce = nonce;
        return this;
    }

    public TokenRequest build() {
        return this;
    }
}
