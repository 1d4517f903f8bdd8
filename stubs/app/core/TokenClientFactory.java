package app.core;

import android.content.Context;

/**
 * Stand-in for the device-integrity token service (Play services), which can't be had here: the
 * client answers each request at once with a token made from the request's project key and nonce,
 * so the service-id check (BankingScreen.requestServiceId) runs on to the gateway.
 */
public class TokenClientFactory {
    public final Context context;

    public TokenClientFactory(Context context) {
        this.context = context;
    }

    public static TokenClientFactory create(Context context) {
        return new TokenClientFactory(context);
    }

    public Task requestToken(TokenRequest request) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.setResult(new TokenResponse(ReflectionUtils.hashString(request.projectKey + ":" + request.nonce)));
        return source.getTask();
    }
}
