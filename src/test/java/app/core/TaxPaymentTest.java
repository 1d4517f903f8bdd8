package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.nextActivity;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * A tax paid by NPWP: TaxPaymentForm offers the tax data of its node (Inquiry Criterias), takes the
 * NPWP, codes, period and amount, and PaymentConfirmScreen and PaymentScreen pay it.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxPaymentTest {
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


    private TaxPaymentForm openTaxForm() throws InterruptedException {
        TaxPaymentForm form = new TaxPaymentForm(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("Pajak");
        form.setConfig(node);
        form.setResponseMessage("TAX");
        form.setDisplayMode(14);
        form.setPaymentType(1);
        form.beginForm(2);
        assertTrue(nextActivity().form == form);
        return form;
    }

    /** NPWP, account code 411121 with deposit type 100 (no SK number, no NOP), January to March. */
    private void fillTax(TaxPaymentForm form, String npwp) {
        assertEquals("NPWP", form.billingTypeField.getSelectedText());
        ((EditText) form.noIdField.control).setText(npwp);
        form.accountCodeField.setSelectedIndex(1);
        form.depositTypeField.setSelectedIndex(1);
        form.startOfPaymentField.setSelectedIndex(1);
        form.endOfPaymentField.setSelectedIndex(3);
        form.yearField.setSelectedIndex(1);
        ((EditText) form.amountField.control).setText("1500000");
    }

    @Test
    public void taxOfTheNpwpIsPaidWithThePin() throws InterruptedException {
        TaxPaymentForm form = openTaxForm();
        fillTax(form, "012345678901234");
        ((Button) form.nextButton.control).performClick();
        PaymentConfirmScreen confirm = (PaymentConfirmScreen) nextActivity().form;
        assertEquals("411121", form.getPaymentData().getEmail());
        assertEquals("03", form.getPaymentData().getTimezone());
        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.nextButton.control).performClick();
        PaymentScreen receipt = (PaymentScreen) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals(3_500_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }

    @Test
    public void endMonthCanBeChosenAgainAfterACodePairThatLockedIt() throws InterruptedException {
        TaxPaymentForm form = openTaxForm();
        // 411211 with deposit type 100 locks the end month; 411121 with 100 asks it again.
        form.accountCodeField.setSelectedIndex(2);
        form.depositTypeField.setSelectedIndex(1);
        assertFalse(form.endOfPaymentField.isEnabled());
        form.accountCodeField.setSelectedIndex(1);
        assertEquals("no months offered", 13, form.endOfPaymentField.getItemCount());
        fillTax(form, "012345678901234");
        ((Button) form.nextButton.control).performClick();
        assertTrue(nextActivity().form instanceof PaymentConfirmScreen);
        assertEquals("03", form.getPaymentData().getTimezone());
    }

    @Test
    public void npwpOfAnotherLengthIsRefusedWithTheScreensMessage() throws InterruptedException {
        TaxPaymentForm form = openTaxForm();
        fillTax(form, "01234567890");
        ((Button) form.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("salah"));
        assertEquals("Panjang Nomor ID salah", latestDialogMessage());
        assertEquals(5_000_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }
}
