package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A gateway reply as the client received it: status code, headers and body text.
 */
public class HttpResponse {
    public int status;
    public final Map<String, String> headers = new LinkedHashMap<String, String>();
    public String text;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }
}
