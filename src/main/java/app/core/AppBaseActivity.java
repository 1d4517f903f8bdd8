package app.core;

/**
 * The launcher's base between FormActivity and StartupActivity: the first form of the app is what
 * startApp gives (FormActivity.newForm). Its own part of the start registers the activity.
 */
public class AppBaseActivity extends FormActivity {

    @Override
    public FormScreen newForm() {
        return startApp();
    }

    /** Registers the activity as the app's context and reads the intent's push data. */
    public FormScreen startApp() {
        ServiceLocator.register(this);
        SessionStore.init(getApplicationContext());
        return null;
    }

    /** Reads what the launching intent carries (its push bundle and data URI). */
    public void initializeBase() {
        parseIntentData();
    }

    /** The push message the app was started with (the intent's pushBundle), or null. */
    public String readIndexJson() {
        return getPushMessage();
    }
}
