package app.core;

/**
 * Defaults of the screens' settings where neither the gateway nor the stored settings give one.
 */
public abstract class UiDefaults {
    /** The menu icon's width as a percentage of the width that keeps its aspect ratio (Screen.Menu.Icon.Ratio). */
    public static final int maxRetries = 100;
}
