package app.core;

import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Change the font size (node code 92): the next screen lays out with the new sizes. */
@RunWith(RobolectricTestRunner.class)
public class FontSizeScreenTest {
    private FormScreen teller;

    @Before
    public void openTeller() {
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        teller = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
    }

    @After
    public void clearStoredOffset() {
        StringUtil.removePreference("font.size.offset");
        FontScale.offset = 0;
        SessionManager.sessionData.clear();
    }

    /** Opens the screen as the menu does. */
    private FontSizeScreen open() throws InterruptedException {
        FontSizeScreen screen = new FontSizeScreen(teller);
        screen.beginForm(3);
        Intent[] opened = new Intent[1];
        waitFor(() -> opened[0] != null || (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Robolectric.buildActivity(FormActivity.class, opened[0]).setup();
        return screen;
    }

    private static Object shown(FontSizeScreen screen) {
        return screen.sizePicker.getItems()[screen.sizePicker.getSelectedIndex()];
    }

    @Test
    public void aLargerFontShowsOnTheNextScreen() throws InterruptedException {
        FontSizeScreen screen = open();
        assertEquals("[-6, -4, -2, Normal, +2, +4, +6]", java.util.Arrays.toString(screen.sizePicker.getItems()));
        assertEquals("Normal", shown(screen));
        int medium = screen.fontSizeMedium.getValue2();

        screen.sizePicker.setSelectedIndex(4);
        ((Button) screen.actionButton.control).performClick();
        waitFor(() -> screen.getActivity().isFinishing());
        assertEquals(2, (int) StringUtil.getFontSizeOffset());

        FontSizeScreen next = open();
        assertEquals("+2", shown(next));
        assertEquals(medium + 2, next.fontSizeMedium.getValue2());
    }
}
