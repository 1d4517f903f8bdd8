package app.core;

/**
 * A gateway reply as received: status, content type and body, and the text made from the body.
 */
public class HttpResponse {
    public int status;
    public String contentType;
    public byte[] body = new byte[0];
    public String text;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getBody() {
        return body;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
