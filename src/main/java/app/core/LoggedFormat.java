package app.core;

/**
 * A logged format code (such as a barcode's format), written by {@link ItemEncoder}.
 */
public final class LoggedFormat {
    public final int format;

    public LoggedFormat(int format) {
        this.format = format;
    }

    public int getFormat() {
        return format;
    }
}
