package app.core;

/**
 * Starts the QR reader for a screen that takes a transfer from a QR code: the reader
 * (QrScanScreen2) opens over the screen.
 */
public class QrGenerator {
    public final FormScreen screen;

    public QrGenerator(FormScreen screen) {
        this.screen = screen;
    }

    public void start() {
        QrScanScreen2 reader = new QrScanScreen2(screen);
        reader.beginForm(2);
        reader.openFormActivity();
    }
}
