package app.core;

/** The Code128Writer that MultiFormatWriter uses: zxing core's com.google.zxing.oned.Code128Writer. */
public final class Code128Writer extends LibraryWriter {
    public Code128Writer() {
        super(new com.google.zxing.oned.Code128Writer());
    }
}
