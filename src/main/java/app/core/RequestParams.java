package app.core;

/**
 * What a request that carries only the session's values is sent with: its timeout in seconds
 * (Screen.TimeOut.Trx, as Clock.now).
 */
public class RequestParams {
    public static int create() {
        return Clock.now();
    }
}
