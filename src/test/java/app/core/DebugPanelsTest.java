package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The debug pages that DebugSettings opens: local and system variables, the init log. */
@RunWith(RobolectricTestRunner.class)
public class DebugPanelsTest {
    private FormScreen parent;

    @Before
    public void openParent() {
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        parent = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
    }

    @After
    public void clearSession() {
        SessionManager.sessionData.clear();
    }

    /** Opens the page as DebugSettings does (beginForm(2)) and shows it in its own activity. */
    private static FormActivity open(FormScreen page) throws InterruptedException {
        page.beginForm(2);
        Intent intent = null;
        for (int i = 0; i < 500 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                Thread.sleep(10);
            }
        }
        assertTrue("the page did not open", intent != null);
        return Robolectric.buildActivity(FormActivity.class, intent).setup().get();
    }

    private static List<String> rows(ListViewScreen list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            texts.add(((TextRow) list.createItem(i, false)).getText());
        }
        return texts;
    }

    @Test
    public void localVariablePanelListsEverySessionVariable() throws InterruptedException {
        Dimens.putValue("session.mobileno", "6281234567890");
        Dimens.putValue("session.lang", "id");
        LocalVariablePanel panel = new LocalVariablePanel(parent);
        FormActivity activity = open(panel);
        assertTrue(activity.form == panel);
        List<String> shown = rows(panel.cellFactory);
        assertEquals(2, shown.size());
        assertTrue(shown.toString(), shown.contains("session.mobileno=\"6281234567890\""));
        assertTrue(shown.toString(), shown.contains("session.lang=\"id\""));
    }

    @Test
    public void systemVariablesPanelListsTheStoredSettingsStillEncoded() throws InterruptedException {
        EncryptedPreferences prefs = new EncryptedPreferences(RuntimeEnvironment.getApplication());
        prefs.putString("language", "en");
        SystemVariablesPanel panel = new SystemVariablesPanel(parent);
        open(panel);
        List<String> shown = rows(panel.variableTable);
        assertEquals(prefs.getAllPreferences("").size(), shown.size());
        assertTrue(shown.size() >= 1);
        for (String row : shown) {
            assertTrue(row, row.contains("=\"") && row.endsWith("\""));
            assertTrue(row, !row.contains("=\"en\""));
        }
    }

    @Test
    public void initLogOpensEmptyAndHomeReturnsToTheParent() throws InterruptedException {
        InitLogScreen log = new InitLogScreen(parent);
        FormActivity activity = open(log);
        assertEquals("Initialization Log", log.getLabelText());
        assertEquals(0, log.logPages.getCount());
        log.updateHomeButton();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
