package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The debug settings (node code 999): switches and display emulation saved, the debug pages opened. */
@RunWith(RobolectricTestRunner.class)
public class DebugSettingsTest {
    private FormScreen teller;
    private FormActivity tellerActivity;
    private int minSide;
    private int maxSide;

    @Before
    public void openTeller() {
        minSide = ImageStorage.minSide;
        maxSide = ImageStorage.maxSide;
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        tellerActivity = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
        teller = tellerActivity.form;
    }

    @After
    public void restoreScreenSize() {
        ImageStorage.minSide = minSide;
        ImageStorage.maxSide = maxSide;
        SessionManager.sessionData.clear();
    }

    private DebugSettings open() {
        DebugSettings settings = new DebugSettings(teller);
        settings.beginForm(2);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();
        return settings;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void savingTheSwitchesAndAnEmulatedDisplayStoresThemAndRestarts() throws InterruptedException {
        DebugSettings settings = open();
        assertFalse(settings.displaySpinner.isEnabled());
        ((CheckBox) settings.debugModeItem.control).performClick();
        ((CheckBox) settings.emulateDisplayItem.control).performClick();
        assertTrue(settings.displaySpinner.isEnabled());
        settings.displaySpinner.setSelectedIndex(8);
        assertEquals("SaveSetting", ((Button) settings.continueButton.control).getText().toString());

        ((Button) settings.continueButton.control).performClick();
        idle();
        assertTrue(DebugSettings2.isDebugMode());
        assertTrue(DebugSettings2.isEmulateDisplayEnabled());
        assertEquals("480 x 800 x 160 DPI", DebugSettings2.getEmulateDisplayResolution());
        assertEquals(480, ImageStorage.minSide);
        assertEquals(800, ImageStorage.maxSide);
        // The app starts again: every screen closes.
        assertTrue(settings.getActivity().isFinishing());
        assertTrue(tellerActivity.isFinishing());
    }

    @Test
    public void theVariableAndLogButtonsOpenTheirPages() {
        DebugSettings settings = open();
        ((Button) settings.systemVariableButton.control).performClick();
        assertTrue(FormScreen.findForm(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra("FORM_UUID")) instanceof SystemVariablesPanel);
        ((Button) settings.systemLogButton.control).performClick();
        assertTrue(FormScreen.findForm(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra("FORM_UUID")) instanceof SystemLogView);
    }
}
