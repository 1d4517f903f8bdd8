package app.core;

/** The Code39Writer that MultiFormatWriter uses: zxing core's com.google.zxing.oned.Code39Writer. */
public final class Code39Writer extends LibraryWriter {
    public Code39Writer() {
        super(new com.google.zxing.oned.Code39Writer());
    }
}
