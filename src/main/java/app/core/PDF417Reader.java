package app.core;

/** The PDF417 reader MultiFormatReader uses: zxing core's (see LibraryReader). */
public final class PDF417Reader extends LibraryReader {
    public PDF417Reader() {
        super(new com.google.zxing.pdf417.PDF417Reader());
    }
}
