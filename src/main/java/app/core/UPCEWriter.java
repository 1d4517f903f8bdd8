package app.core;

/** The UPCEWriter that MultiFormatWriter uses: zxing core's com.google.zxing.oned.UPCEWriter. */
public final class UPCEWriter extends LibraryWriter {
    public UPCEWriter() {
        super(new com.google.zxing.oned.UPCEWriter());
    }
}
