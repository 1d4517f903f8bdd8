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
 * A prepaid product bought by denomination (the unsold-token screens): DenomInquiryScreen asks the
 * product's denominations (inqproduct), the chosen one goes as the amount to PaymentConfirmScreen,
 * and PaymentScreen pays and shows the token.
 */
@RunWith(RobolectricTestRunner.class)
public class DenomInquiryTest {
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


    private DenomInquiryScreen openDenoms() throws InterruptedException {
        bank.products.removeIf(product -> !product.code.equals("PLNPRE"));
        DenomInquiryScreen screen = new DenomInquiryScreen(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("PLN Prabayar");
        screen.setConfig(node);
        screen.setResponseMessage("PLNPrepaid");
        screen.setPaymentType(1);
        screen.setSelectedProduct("PLN Prabayar");
        // The caller hands on the customer's saved products (none here).
        screen.setMenuData(new LegacyVector());
        screen.transaction = new BillPaymentData();
        screen.transaction.setProductCode("PLNPRE");
        screen.transaction.setProductName("PLN Prabayar");
        screen.transaction.setBillId("14123456789");
        screen.beginForm(2);
        assertTrue(nextActivity().form == screen);
        return screen;
    }

    @Test
    public void tokenOfTheChosenDenominationIsBought() throws InterruptedException {
        DenomInquiryScreen screen = openDenoms();
        screen.denomSelector.setSelectedIndex(2);
        assertEquals("Token 50.000", screen.denomSelector.getSelectedText());
        ((Button) screen.nextButton.control).performClick();
        PaymentConfirmScreen confirm = (PaymentConfirmScreen) nextActivity().form;
        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.nextButton.control).performClick();
        PaymentScreen receipt = (PaymentScreen) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals(4_947_500L, bank.byMobile("6281234567890").accounts.get(0).balance);
        assertEquals(1, bank.issuedTokens.size());
    }

    @Test
    public void noDenominationIsRefusedWithTheScreensMessage() throws InterruptedException {
        DenomInquiryScreen screen = openDenoms();
        ((Button) screen.nextButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("TOKEN"));
        assertEquals("TOKEN BELUM DIPILIH", latestDialogMessage());
    }
}
