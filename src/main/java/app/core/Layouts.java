package app.core;

/** The layout resources that screens are drawn from. */
public abstract class Layouts {
    public static final int qrScanScreen = R.layout.qr_scan_screen;
}
