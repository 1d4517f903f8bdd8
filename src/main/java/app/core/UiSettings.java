package app.core;

/** AppSetup's display settings (maxItems, defaultZoom, headerColor) as the app's setup (DeviceScanner) names their class. */
public abstract class UiSettings extends AppSetup {
}
