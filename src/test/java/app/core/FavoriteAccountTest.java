package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

@RunWith(RobolectricTestRunner.class)
public class FavoriteAccountTest {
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
        Dimens.putValue("session.mobileno", "6281234567890");
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
    }



    /** The delete page, shown once the customer's favourites have come (Inquiry Favorite). */
    private FavoriteAccountPage openPage() throws InterruptedException {
        FavoriteAccountPage page = new FavoriteAccountPage(teller);
        assertTrue(page.requestFavorites(page.getSettings(), ""));
        waitFor(() -> page.getBankOptions() != null);
        page.openFormActivity();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();
        return page;
    }

    private static void choose(FavoriteAccountPage page, int index, String pin) {
        page.accountPicker.setSelectedIndex(index);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page.pinInput.control).setText(pin);
        ((Button) page.nextButton.control).performClick();
    }

    @Test
    public void deletesTheChosenFavouriteAtTheGatewayAndFromThePicker() throws InterruptedException {
        FavoriteAccountPage page = openPage();
        assertArrayEquals(new String[]{"Nama Favorite", "Pulsa Ibu", "Transfer Adik"}, page.getFavoriteNames());

        choose(page, 2, "123456");
        assertEquals("Transfer Adik", page.favoriteForm.getValue());
        Bank.Customer budi = bank.byMobile("6281234567890");
        waitFor(() -> budi.favorites.size() == 1);
        waitFor(() -> page.getBankOptions().size() == 2);
        assertEquals("1", budi.favorites.get(0).xid);
        assertArrayEquals(new Object[]{"Nama Favorite", "Pulsa Ibu"}, page.accountPicker.getItems());
        assertTrue(latestDialogMessage().contains("berhasil dihapus"));
    }

    @Test
    public void billScreenDeletesTheChosenFavouriteBill() throws InterruptedException {
        FavoriteBillScreen screen = new FavoriteBillScreen(teller);
        assertTrue(screen.requestFavorites(screen.getSettings(), "PULSA"));
        waitFor(() -> screen.getBankOptions() != null);
        screen.openFormActivity();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();

        screen.accountPicker.setSelectedIndex(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pulsa Ibu", screen.detailsPanel.getValue());
        ((EditText) screen.pinInput.control).setText("123456");
        ((Button) screen.nextButton.control).performClick();
        Bank.Customer budi = bank.byMobile("6281234567890");
        waitFor(() -> budi.favorites.size() == 1);
        waitFor(() -> screen.getBankOptions().size() == 1);
        assertEquals("2", budi.favorites.get(0).xid);
        assertArrayEquals(new Object[]{"Nama Favorite"}, screen.accountPicker.getItems());
    }

    @Test
    public void refusesAnEmptyPinWithTheScreensMessage() throws InterruptedException {
        FavoriteAccountPage page = openPage();
        choose(page, 1, "");
        waitFor(() -> latestDialogMessage().contains("PIN tidak boleh kosong"));
        assertEquals(2, bank.byMobile("6281234567890").favorites.size());
    }

    @Test
    public void refusesAWrongPinAndKeepsTheFavourite() throws InterruptedException {
        FavoriteAccountPage page = openPage();
        choose(page, 1, "111111");
        waitFor(() -> latestDialogMessage().contains("PIN yang anda masukkan salah"));
        assertEquals(2, bank.byMobile("6281234567890").favorites.size());
        assertEquals(3, page.getBankOptions().size());
    }
}
