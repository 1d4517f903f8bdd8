/*
 * Before it handles a selected option, the screen sets currentKey from its "Screen.<id>.Push.Type"
 * setting, which defaults to "1".
 */
package app.core;

public class PushSettingsScreen extends NotificationScreen {
    public PushSettingsScreen(FormScreen formScreen) {
        super(formScreen);
    }

    @Override
    public boolean onOptionSelected(int option) {
        this.currentKey = getSetting("Screen." + getScreenId() + ".Push.Type", "1").getValue();
        return super.onOptionSelected(option);
    }
}
