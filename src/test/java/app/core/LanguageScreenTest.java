package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import gateway.Bank;
import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Change the app's language (node code 93) against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LanguageScreenTest {
    private GatewayStandIn gateway;
    private Bank bank;
    private FormScreen teller;

    @Before
    public void openTellerAgainstTheGateway() throws Exception {
        bank = Bank.sample();
        gateway = new GatewayStandIn(bank, 0);
        gateway.start();
        AppVersionInfo.baseUrl = gateway.baseUrl();
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        teller = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
        SessionManager.getUserProfile().setMobileNumber("6281234567890");
        StringUtil.setStoredLanguage("id");
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
        SessionManager.getUserProfile().setMobileNumber("");
        StringUtil.removePreference("language");
    }

    /** Opens the screen as the menu does; the language list of the gateway opens it. */
    private LanguageSessionScreen open() throws InterruptedException {
        LanguageSessionScreen screen = new LanguageSessionScreen(teller);
        screen.beginForm(3);
        Intent[] opened = new Intent[1];
        waitFor(() -> opened[0] != null || (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Robolectric.buildActivity(FormActivity.class, opened[0]).setup();
        return screen;
    }

    private static Object shown(LanguageSessionScreen screen) {
        return screen.languageTab.getItems()[screen.languageTab.getSelectedIndex()];
    }

    private static void choose(LanguageSessionScreen screen, String name, String pin) {
        for (int i = 0; i < screen.languageTab.getItemCount(); i++) {
            if (name.equals(screen.languageTab.getItems()[i])) {
                screen.languageTab.setSelectedIndex(i);
            }
        }
        ((EditText) screen.pinField.control).setText(pin);
        ((Button) screen.nextButton.control).performClick();
    }

    @Test
    public void changingTheLanguageStoresItAndTheNextScreenStartsFromIt() throws InterruptedException {
        LanguageSessionScreen screen = open();
        assertEquals("Bahasa Indonesia", shown(screen));
        int journaled = bank.journal.size();
        choose(screen, "English", "123456");
        waitFor(() -> latestDialogMessage().startsWith("Bahasa berhasil diganti"));
        assertEquals("en", StringUtil.currentLanguage());
        assertEquals(journaled + 1, bank.journal.size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The next language screen starts from the new language and refuses it again.
        LanguageSessionScreen next = open();
        assertEquals("English", shown(next));
        choose(next, "English", "123456");
        waitFor(() -> latestDialogMessage().equals("Bahasa Sudah Default"));
        assertEquals("en", StringUtil.currentLanguage());
    }

    @Test
    public void aWrongOrShortPinLeavesTheLanguage() throws InterruptedException {
        LanguageSessionScreen screen = open();
        choose(screen, "English", "12");
        waitFor(() -> latestDialogMessage().equals("PIN harus 6 digit"));
        choose(screen, "English", "111111");
        waitFor(() -> latestDialogMessage().contains("PIN yang anda masukkan salah"));
        assertEquals("id", StringUtil.currentLanguage());
    }
}
