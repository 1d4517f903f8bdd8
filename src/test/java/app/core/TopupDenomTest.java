package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.nextActivity;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/**
 * A top-up by denomination: BillingInputScreen2 offers the operator's denominations, the
 * confirmation (ConfirmationScreen4) lists them and takes the PIN, and TopupScreen sends the
 * top-up and shows the receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class TopupDenomTest {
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
        SessionManager.initialize();
        SessionManager.getUserProfile().setMobileNumber("6281234567890");
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
        SessionManager.getUserProfile().setMobileNumber("");
    }


    /** The top-up's input, as the menu opens its node (the products and favourites come first). */
    private BillingInputScreen2 openTopUp() throws InterruptedException {
        bank.products.removeIf(product -> !product.code.equals("XLPULSA"));
        BillingInputScreen2 input = new BillingInputScreen2(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("Pulsa");
        input.setConfig(node);
        input.setResponseMessage("TOPUP");
        input.setScreenCode(12);
        input.setDisplayMode(11);
        input.setPaymentType(1);
        input.beginForm(2);
        assertTrue(nextActivity().form == input);
        return input;
    }

    @Test
    public void denominationIsToppedUpWithThePin() throws InterruptedException {
        BillingInputScreen2 input = openTopUp();
        assertEquals("XL Pulsa", input.getAccountPicker().getSelectedText());
        input.denomPicker.setSelectedIndex(2);
        assertEquals("Rp 50.000", input.denomPicker.getSelectedText());
        ((EditText) input.getAccountInput().control).setText("081977776666");
        ((Button) input.nextButton.control).performClick();
        ConfirmationScreen4 confirm = (ConfirmationScreen4) nextActivity().form;
        StringBuilder rows = new StringBuilder();
        for (Object item : confirm.getSummaryItems()) {
            rows.append(((FormField) item).getLabel()).append('=').append(((FormField) item).getValue()).append(';');
        }
        assertEquals("Operator=XL Pulsa;Nomor HP=081977776666;Jumlah=Rp 50.000;Biaya Admin=Biaya Admin;Total Bayar=Rp 51.500;", rows.toString());
        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.nextButton.control).performClick();
        TopupScreen receipt = (TopupScreen) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals(4_948_500L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }

    @Test
    public void topUpWithoutADenominationIsRefusedWithTheScreensMessage() throws InterruptedException {
        BillingInputScreen2 input = openTopUp();
        ((EditText) input.getAccountInput().control).setText("081977776666");
        ((Button) input.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("kosong"));
        assertEquals("Pilih Denom tidak boleh kosong", latestDialogMessage());
    }

    @Test
    public void wrongPinIsRefusedByTheGatewayAndNothingIsDebited() throws InterruptedException {
        BillingInputScreen2 input = openTopUp();
        input.denomPicker.setSelectedIndex(1);
        ((EditText) input.getAccountInput().control).setText("081977776666");
        ((Button) input.nextButton.control).performClick();
        ConfirmationScreen4 confirm = (ConfirmationScreen4) nextActivity().form;
        ((Button) confirm.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("PIN"));
        assertEquals("PIN tidak boleh kosong", latestDialogMessage());
        ((EditText) confirm.pinField.control).setText("654321");
        ((Button) confirm.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("(55)"));
        assertEquals("(55) PIN yang anda masukkan salah", latestDialogMessage());
        assertEquals(5_000_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }

    @Test
    public void denominationIsToppedUpFromTheFavouritesScreen() throws InterruptedException {
        bank.products.removeIf(product -> !product.code.equals("XLPULSA"));
        FavoriteSelectScreen input = new FavoriteSelectScreen(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("Pulsa");
        input.setConfig(node);
        input.setResponseMessage("TOPUP");
        input.setScreenCode(12);
        input.setPaymentType(1);
        input.beginForm(2);
        assertTrue(nextActivity().form == input);
        assertEquals("XL Pulsa", input.getAccountPicker().getSelectedText());
        input.getProductPicker().setSelectedIndex(1);
        ((EditText) input.getAccountInput().control).setText("081977776666");
        ((Button) input.nextButton.control).performClick();
        ConfirmationScreen4 confirm = (ConfirmationScreen4) nextActivity().form;
        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.nextButton.control).performClick();
        TopupScreen receipt = (TopupScreen) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals(4_973_500L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }
}
