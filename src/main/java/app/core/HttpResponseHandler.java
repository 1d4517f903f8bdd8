/*
 * Single-method callback that takes an event name, an HttpURLConnection and an HttpResponse, and
 * returns a boolean.
 */
package app.core;

import java.net.HttpURLConnection;

public interface HttpResponseHandler {
    boolean handleResponse(final String eventName, final HttpURLConnection connection,
                           final HttpResponse response);
}
