package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import gateway.Bank;
import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored accounts of a debit card (AccountSelectionScreen): the cards from the gateway, one account removed. */
@RunWith(RobolectricTestRunner.class)
public class AccountSelectionTest {
    private GatewayStandIn gateway;
    private FormScreen teller;

    @Before
    public void openTellerAgainstTheGateway() throws Exception {
        gateway = new GatewayStandIn(Bank.sample(), 0);
        gateway.start();
        AppVersionInfo.baseUrl = gateway.baseUrl();
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        teller = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
        Dimens.putValue("session.mobileno", "6281234567890");
        Dimens.putValue("session.node.type.seq", "1");
        // The accounts kept for card 1, as the default-account screen stores them (getAccountLabels).
        StringUtil.putValue("1", "1234567890|1234567891");
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
        AppConfig.setDefaultAccountNumber(null);
    }

    /** Shown once the cards have come (Inquity Cards) and the card's stored accounts are found. */
    private AccountSelectionScreen open() throws InterruptedException {
        AccountSelectionScreen screen = new AccountSelectionScreen(teller);
        // The menu node's name, the screen's settings key (a guess: no file names it).
        screen.setScreenName("ACCOUNTSELECTION");
        assertTrue(screen.requestInquiryCards());
        waitFor(() -> screen.accountsLoaded);
        assertTrue(screen.inquireAccounts());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();
        return screen;
    }

    @Test
    public void removesTheChosenAccountOfTheCard() throws InterruptedException {
        AccountSelectionScreen screen = open();
        screen.getCardPicker().setSelectedIndex(1);
        waitFor(() -> screen.accountOptions.getItems().length == 3);
        assertArrayEquals(new Object[]{"Pilih No.Rekening", "1234567890", "1234567891"}, screen.accountOptions.getItems());
        screen.accountOptions.setSelectedIndex(2);
        ((Button) screen.nextButton.control).performClick();

        waitFor(() -> latestDialogMessage().equals("Data berhasil dihapus"));
        assertEquals("1234567890", StringUtil.lookupValue("1"));
        assertArrayEquals(new Object[]{"Pilih No.Rekening", "1234567890"}, screen.accountOptions.getItems());
    }

    @Test
    public void refusesNoAccountAndClearsTheDefaultWhenItIsRemoved() throws InterruptedException {
        AppConfig.setDefaultAccountNumber("1234567891");
        AccountSelectionScreen screen = open();
        screen.getCardPicker().setSelectedIndex(1);
        waitFor(() -> screen.accountOptions.getItems().length == 3);
        ((Button) screen.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().equals("No. Rekening tidak boleh kosong"));
        assertEquals("1234567890|1234567891", StringUtil.lookupValue("1"));

        screen.accountOptions.setSelectedIndex(2);
        ((Button) screen.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().equals("Data berhasil dihapus"));
        assertEquals("", AppConfig.getDefaultAccountNumber());
    }

    @Test
    public void aCardWithNoStoredAccountsIsRefused() throws InterruptedException {
        StringUtil.putValue("1", "");
        AccountSelectionScreen screen = new AccountSelectionScreen(teller);
        // The menu node's name, the screen's settings key (a guess: no file names it).
        screen.setScreenName("ACCOUNTSELECTION");
        assertTrue(screen.requestInquiryCards());
        waitFor(() -> screen.getCards() != null);
        screen.inquireAccounts();
        waitFor(() -> latestDialogMessage().equals("Data rekening tidak ditemukan"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theMenusCardAccountsNodeOpensOnceTheCardsComeAndRemovesOne() throws InterruptedException {
        // Node type 89 in NodeFactory's registry: opened as the menu opens it (beginForm).
        SelectionPanel screen = new SelectionPanel(teller);
        screen.setScreenName("ACCOUNTSELECTION");
        assertTrue(screen.beginForm(2));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();

        screen.getCardPicker().setSelectedIndex(1);
        waitFor(() -> screen.accountOptions.getItems().length == 3);
        screen.accountOptions.setSelectedIndex(1);
        ((Button) screen.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().equals("Data berhasil dihapus"));
        assertEquals("1234567891", StringUtil.lookupValue("1"));
    }
}
