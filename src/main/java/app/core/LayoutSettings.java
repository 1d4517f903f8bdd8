package app.core;

/**
 * The layout registered with a screen configuration (ScreenSettings.registerConfig); a screen
 * inherits it from its parent together with the configuration.
 */
public class LayoutSettings {
}
