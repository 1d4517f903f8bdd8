package app.core;

/** The ITFWriter that MultiFormatWriter uses: zxing core's com.google.zxing.oned.ITFWriter. */
public final class ITFWriter extends LibraryWriter {
    public ITFWriter() {
        super(new com.google.zxing.oned.ITFWriter());
    }
}
