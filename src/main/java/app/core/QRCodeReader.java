package app.core;

/** The QR code reader MultiFormatReader uses: zxing core's (see LibraryReader). */
public final class QRCodeReader extends LibraryReader {
    public QRCodeReader() {
        super(new com.google.zxing.qrcode.QRCodeReader());
    }
}
