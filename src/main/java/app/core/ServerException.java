package app.core;

import java.io.IOException;

/**
 * The gateway answered with an HTTP status other than 200.
 */
public class ServerException extends IOException {
    public final int code;

    public ServerException(int code) {
        super("HTTP " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
