package app.core;

/** The drawable resources of the scan screen's buttons. */
public abstract class Drawables {
    public static final int flashOffIcon = R.drawable.flash_off;
    public static final int flashOnIcon = R.drawable.flash_on;
    public static final int restartIcon = R.drawable.restart;
}
