package app.core;

/** The base of the app's own setup (DeviceScanner): the setup base AppSetup2 extends, AppSetupBase. */
public abstract class BaseSetup extends AppSetupBase {
}
