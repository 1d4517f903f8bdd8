package app.core;

/** The AztecWriter that MultiFormatWriter uses: zxing core's com.google.zxing.aztec.AztecWriter. */
public final class AztecWriter extends LibraryWriter {
    public AztecWriter() {
        super(new com.google.zxing.aztec.AztecWriter());
    }
}
