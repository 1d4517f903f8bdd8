package app.core;

/**
 * How a receipt's header icon shows (ShareReceiptScreen): the icon when the screen's settings name
 * none, whether it is scaled to the content width, and whether a space follows it.
 */
public class HeaderSettings {
    public static String defaultHeaderIcon = "";
    public static boolean scaleHeaderIcon = false;
    public static boolean spaceAfterHeader = true;
}
