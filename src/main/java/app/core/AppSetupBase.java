package app.core;

/**
 * Base of the app's setup classes (AppSetup2 adds the build's configuration).
 */
public abstract class AppSetupBase {
}
