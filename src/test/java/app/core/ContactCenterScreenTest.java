package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contact centre (node code 105): call the bank's number, or open one of its links. */
@RunWith(RobolectricTestRunner.class)
public class ContactCenterScreenTest {
    private FormScreen teller;

    @Before
    public void openTeller() {
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        teller = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
    }

    @After
    public void clearVariables() {
        SessionManager.variables.clear();
        SessionManager.sessionData.clear();
    }

    /** Opens the screen as AccountFormScreen.callContactCenter does. */
    private ContactCenterScreen open() {
        ContactCenterScreen screen = new ContactCenterScreen(teller);
        screen.setDisplayMode(ScreenSettings.CODE_105);
        screen.setResponseMessage("CallContactCenter");
        screen.setLabelText("Perlu Bantuan ?");
        screen.beginForm(2);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();
        return screen;
    }

    /** The button of the screen known by the key. */
    private static ActionButton find(Component root, String key) {
        if (root instanceof ActionButton && key.equals(((ActionButton) root).getKey())) {
            return (ActionButton) root;
        }
        for (Component child : root.children) {
            ActionButton found = find(child, key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void callDialsTheContactCentreAndALinkOpensInTheBrowser() {
        Dimens.registerVariable("CallCenter.Office.Number", 0, "1500888", "1");
        Dimens.registerVariable("Screen.CallContactCenter.Sosmed.Links.json", 0,
                "{\"links\":[{\"image\":\"twitter.png\",\"url\":\"https://example.com/bank\",\"width\":96,\"height\":96}]}", "1");
        Dimens.registerVariable("Screen.CallContactCenter.Sosmed.Caption", 0, "Ikuti kami", "1");
        ContactCenterScreen screen = open();
        assertEquals("Panggil", ((Button) screen.okButton.control).getText().toString());

        ((Button) screen.okButton.control).performClick();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1500888", dial.getDataString());

        ActionButton link = find(screen.getLayout(), "twitter.png");
        ((Button) link.control).performClick();
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/bank", view.getDataString());
    }

    @Test
    public void withoutANumberCallIsOffAndCancelCloses() {
        ContactCenterScreen screen = open();
        assertFalse(screen.okButton.isEnabled());
        ((Button) screen.cancelButton.control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getActivity().isFinishing());
    }
}
