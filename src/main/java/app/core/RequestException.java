package app.core;

/** A screen can't start its request: the code and message say why. */
public class RequestException extends RuntimeException {
    public int code;
    public String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
