package app.core;

/**
 * Stand-in for the device-integrity service's answer (see TokenClientFactory): the token.
 */
public class TokenResponse {
    public final String token;

    public TokenResponse(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
