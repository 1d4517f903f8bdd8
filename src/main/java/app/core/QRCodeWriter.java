package app.core;

/** The QRCodeWriter that MultiFormatWriter uses: zxing core's com.google.zxing.qrcode.QRCodeWriter. */
public final class QRCodeWriter extends LibraryWriter {
    public QRCodeWriter() {
        super(new com.google.zxing.qrcode.QRCodeWriter());
    }
}
