package app.core;

/**
 * How a receipt shows its header icon (ShareReceiptScreen): the icon used when the screen names
 * none (none, so no header), whether it is scaled to the content width, and whether a space
 * follows it.
 */
public class HeaderSettings {
    public static String defaultHeaderIcon = "";
    public static boolean scaleHeaderIcon = true;
    public static boolean spaceAfterHeader = true;
}
