package app.core;

/** The DataMatrixWriter that MultiFormatWriter uses: zxing core's com.google.zxing.datamatrix.DataMatrixWriter. */
public final class DataMatrixWriter extends LibraryWriter {
    public DataMatrixWriter() {
        super(new com.google.zxing.datamatrix.DataMatrixWriter());
    }
}
