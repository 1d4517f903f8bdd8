package app.core;

/** SessionManager's enabled flag (setEnabled) as the app's setup (DeviceScanner) names its class. */
public abstract class FeatureToggle extends SessionManager {
}
