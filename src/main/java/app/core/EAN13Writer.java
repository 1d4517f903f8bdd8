package app.core;

/** The EAN13Writer that MultiFormatWriter uses: zxing core's com.google.zxing.oned.EAN13Writer. */
public final class EAN13Writer extends LibraryWriter {
    public EAN13Writer() {
        super(new com.google.zxing.oned.EAN13Writer());
    }
}
