package app.core;

/** The UPCAWriter that MultiFormatWriter uses: zxing core's com.google.zxing.oned.UPCAWriter. */
public final class UPCAWriter extends LibraryWriter {
    public UPCAWriter() {
        super(new com.google.zxing.oned.UPCAWriter());
    }
}
