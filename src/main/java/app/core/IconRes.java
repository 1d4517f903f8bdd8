package app.core;

/**
 * Drawable resources the screens draw from the app's own resources.
 */
public abstract class IconRes {
    /** The menu's QR scan button icon. */
    public static final int qrIcon = R.drawable.qr_icon;
}
