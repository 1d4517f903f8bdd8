package app.core;

/** The EAN8Writer that MultiFormatWriter uses: zxing core's com.google.zxing.oned.EAN8Writer. */
public final class EAN8Writer extends LibraryWriter {
    public EAN8Writer() {
        super(new com.google.zxing.oned.EAN8Writer());
    }
}
