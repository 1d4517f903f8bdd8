package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.nextActivity;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import gateway.Bank;
import gateway.GatewayStandIn;
import gateway.PaymentRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A bill paid by customer number (BillingInputScreen) and a vehicle tax paid by plate number
 * (PlateRegistrationScreen), each through the bill's confirmation and the receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingPlateTest {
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

    /** The bill's confirmation: the PIN is typed and the receipt waited for. */
    private void payWithThePin(PaymentConfirmScreen confirm) throws InterruptedException {
        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.nextButton.control).performClick();
        PaymentScreen receipt = (PaymentScreen) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
    }

    /** The customer-number input, as the menu opens its node (products and favourites first). */
    private BillingInputScreen openBillingInput() throws InterruptedException {
        BillingInputScreen input = new BillingInputScreen(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("PLN Pascabayar");
        input.setConfig(node);
        input.setResponseMessage("PLNPOST");
        input.setDisplayMode(5);
        input.setPaymentType(1);
        input.beginForm(2);
        assertTrue(nextActivity().form == input);
        return input;
    }

    @Test
    public void billOfTheCustomerNumberIsPaid() throws InterruptedException {
        BillingInputScreen input = openBillingInput();
        input.getAccountPicker().setSelectedIndex(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PLN Pascabayar", input.getAccountPicker().getSelectedText());
        ((EditText) input.getAccountInput().control).setText("539876543210");
        ((Button) input.nextButton.control).performClick();
        PaymentConfirmScreen confirm = (PaymentConfirmScreen) nextActivity().form;
        assertEquals("539876543210", confirm.getPaymentData().getBillId());
        payWithThePin(confirm);
        assertEquals(4_817_500L, bank.byMobile("6281234567890").accounts.get(0).balance);
        assertTrue(bank.bills.get(1).paid);
    }

    @Test
    public void customerNumberWithoutAProductIsRefusedWithTheScreensMessage() throws InterruptedException {
        BillingInputScreen input = openBillingInput();
        ((EditText) input.getAccountInput().control).setText("539876543210");
        ((Button) input.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("kosong"));
        assertEquals("PLN Postpaid tidak boleh kosong", latestDialogMessage());
    }

    /** The plate input, as the menu opens the vehicle tax node (its products come first). */
    private PlateRegistrationScreen openPlateInput(String regions) throws InterruptedException {
        // The node offers the vehicle tax alone; its bill of plate B 1234 XYZ is due.
        bank.products.removeIf(product -> !product.code.equals("PKB01"));
        bank.bills.add(new PaymentRoutes.Bill("PKB01", "B1234XYZ", "BUDI SANTOSO", "PKB 2026 B 1234 XYZ", 2_100_000L, 0L));
        PlateRegistrationScreen input = new PlateRegistrationScreen(teller);
        NodeData node = new FallbackHandler(teller);
        node.setTitle("PKB");
        node.getTextMap().put("Screen.PKB.Region.List", regions);
        input.setConfig(node);
        input.setResponseMessage("PKB");
        input.setDisplayMode(12);
        input.beginForm(2);
        assertTrue(nextActivity().form == input);
        return input;
    }

    @Test
    public void vehicleTaxOfThePlateIsPaid() throws InterruptedException {
        PlateRegistrationScreen input = openPlateInput("B:DKI Jakarta|D:Bandung");
        input.regionSpinner.setSelectedIndex(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("B", input.nopolField.getValue());
        ((EditText) input.numericField.control).setText("1234");
        ((EditText) input.alphaField.control).setText("xyz");
        ((Button) input.submitButton.control).performClick();
        PlateConfirmScreen confirm = (PlateConfirmScreen) nextActivity().form;
        assertEquals("PKB01", confirm.getPaymentData().getProductCode());
        assertEquals("B1234XYZ", confirm.getPaymentData().getBillId());
        payWithThePin(confirm);
        assertEquals(2_900_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }

    @Test
    public void plateWithoutRegionNumberOrLettersIsRefusedWithTheScreensMessages() throws InterruptedException {
        PlateRegistrationScreen input = openPlateInput("B:DKI Jakarta|D:Bandung");
        ((Button) input.submitButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("Wilayah"));
        assertEquals("Wilayah tidak boleh kosong", latestDialogMessage());
        input.regionSpinner.setSelectedIndex(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("D", input.nopolField.getValue());
        ((Button) input.submitButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("Angka"));
        assertEquals("Angka tidak boleh kosong", latestDialogMessage());
        ((EditText) input.numericField.control).setText("1234");
        ((Button) input.submitButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("Huruf"));
        assertEquals("Huruf tidak boleh kosong", latestDialogMessage());
    }
}
