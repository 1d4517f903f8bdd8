package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.nextActivity;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import gateway.Bank;
import gateway.GatewayStandIn;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The receipt number of a prepaid purchase reviewed on PaymentInquiryScreen, opened as
 * CustomerNumberForm opens it (its receipt-number group, 0030042, with the PIN typed there): the
 * screen asks it (Inquiry Payment) as it begins, and its print button has PaymentScreen show the
 * token again.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentInquiryTest {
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
        AppConfig.values.remove("Screen.TimeOut.Trx");
    }

    private PaymentInquiryScreen inquire(String receipt) {
        PaymentInquiryScreen screen = new PaymentInquiryScreen(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("PLN Prabayar");
        screen.setConfig(node);
        screen.setScreenId("PLNPRE");
        BillPaymentData data = new BillPaymentData();
        data.setProductCode("0030042");
        data.setProductName("Nomor Receipt");
        data.setBillId(receipt);
        data.setCategory("123456");
        screen.setPaymentData(data);
        screen.setPaymentType(1);
        screen.setCaller(teller);
        screen.beginForm(2);
        return screen;
    }

    @Test
    public void receiptIsAskedAndItsTokenPrintedWithoutADebit() throws InterruptedException {
        bank.issuedTokens.add(new String[]{"100000012345", "14123456789", "Token 50.000", "1234-5678-9012-3456-7890"});
        PaymentInquiryScreen inquiry = inquire("100000012345");
        assertTrue(nextActivity().form == inquiry);
        assertEquals("14123456789", ((FormField) inquiry.getSummaryItems().get(0)).getValue());
        assertEquals("Cetak", ((Button) inquiry.nextButton.control).getText().toString());

        ((Button) inquiry.nextButton.control).performClick();
        PaymentScreen receipt = (PaymentScreen) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        String token = "";
        for (String[] row : receipt.resultRows) {
            token = row[0].equals("Token") ? row[1] : token;
        }
        assertEquals("1234-5678-9012-3456-7890", token);
        assertEquals(5_000_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }

    @Test
    public void unknownReceiptIsRefusedWithTheGatewaysMessage() throws InterruptedException {
        inquire("100000099999");
        waitFor(() -> latestDialogMessage().contains("receipt"));
        assertEquals("(14) Nomor receipt tidak ditemukan", latestDialogMessage());
    }

    @Test
    public void failuresOfTheRequestAreShown() throws Exception {
        // A gateway address that can't be connected to: the failure's message (connection error).
        String gatewayUrl = gateway.baseUrl();
        AppVersionInfo.baseUrl = "http://127.0.0.1:70000/";
        inquire("100000012345");
        waitFor(() -> latestDialogMessage().contains("70000"));

        // No gateway listening (request error).
        gateway.stop();
        AppVersionInfo.baseUrl = gatewayUrl;
        PaymentInquiryScreen unreachable = inquire("100000012345");
        waitFor(() -> latestDialogMessage().equals(unreachable.timeoutError.getText()));

        // A gateway that never answers (response error).
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            AppVersionInfo.baseUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            AppConfig.values.put("Screen.TimeOut.Trx", "1");
            PaymentInquiryScreen silentOne = inquire("100000012345");
            waitFor(() -> latestDialogMessage().equals(silentOne.noReceiveError.getText()));
        }
    }
}
