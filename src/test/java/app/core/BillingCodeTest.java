package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.nextActivity;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import gateway.Bank;
import gateway.BillingRoutes;
import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A billing code generated for a tax: BillingCodeScreen sends Generate Billing Code with the tax
 * form's data, shows the code, copies it, and its pay button asks its node (Inquiry Folder Info)
 * and opens the payment confirmation of the code, which pays it with the PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingCodeTest {
    private GatewayStandIn gateway;
    private Bank bank;
    private FormScreen teller;

    @Before
    public void openTellerAgainstTheGateway() throws Exception {
        bank = Bank.sample();
        bank.nodes.add(new Bank.Node(109, 1, 109, "MPNG2", "Kode Billing", "Buat kode billing"));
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

    /**
     * The screen of node 109 as NodeFactory makes it and the menu opens it, with the tax form's
     * data (TaxPaymentForm's setters: billing type XID 1 of NPWP, the NPWP, codes, period, amount)
     * and the session the tax's inquiry left (node 109 at step 1, the tax product and amount).
     */
    private BillingCodeScreen generate(String amount) {
        Dimens.putValue("session.node.xid", "109");
        Dimens.putValue("session.node.type.seq", "1");
        Dimens.putValue("session.trx.product.code", "050034");
        Dimens.putValue("session.trx.amount", amount);
        BillPaymentData tax = new BillPaymentData();
        tax.setReceiptUrl("1");
        tax.setToken("012345678901234");
        tax.setEmail("411121");
        tax.setPhone("100");
        tax.setAmount(amount);
        tax.setProductCode("050034");
        BillingCodeScreen screen = new BillingCodeScreen(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("Kode Billing");
        screen.setNodeData(node);
        screen.setLabelText("Kode Billing");
        screen.setMode(1);
        screen.setPaymentData(tax);
        screen.setCaller(teller);
        screen.beginForm(2);
        return screen;
    }

    @Test
    public void billingCodeOfTheTaxIsShownCopiedAndOpensItsPayment() throws InterruptedException {
        BillingCodeScreen screen = generate("1500000");
        assertTrue(nextActivity().form == screen);
        assertEquals("030000000000001", screen.billingCode);
        assertEquals(1_500_000L, bank.bills.get(bank.bills.size() - 1).amount);
        assertEquals("", SessionManager.getSessionString("session.trx.id.flag"));
        assertTrue(rows(screen.getSummaryItems()), rows(screen.getSummaryItems()).contains("Kode Billing=030000000000001;Jumlah=1500000;"));

        ((Button) screen.copyPanel.control).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("030000000000001", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        waitFor(() -> latestDialogMessage().contains("Salin"));
        assertEquals("Salin Id Billing Berhasil", latestDialogMessage());

        ((Button) screen.nextPanel.control).performClick();
        PaymentConfirmScreen confirm = (PaymentConfirmScreen) nextActivity().form;
        assertEquals("000000", confirm.getPaymentData().getProductCode());
        assertEquals("030000000000001", confirm.getPaymentData().getBillId());
        assertTrue(rows(confirm.getDisplayItems()), rows(confirm.getDisplayItems()).contains("ID Pelanggan=030000000000001;Nama=BUDI SANTOSO;"));
        assertTrue(rows(confirm.getDisplayItems()), rows(confirm.getDisplayItems()).contains("Tagihan=1500000;"));
        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.nextButton.control).performClick();
        PaymentScreen receipt = (PaymentScreen) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals(3_500_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }

    @Test
    public void taxWithoutAmountIsRefusedByTheGateway() throws InterruptedException {
        generate("");
        waitFor(() -> latestDialogMessage().contains("Jumlah"));
        assertTrue(latestDialogMessage(), latestDialogMessage().contains("Jumlah tidak valid"));
        assertTrue(BillingRoutes.codes(bank).isEmpty());
    }

    @Test
    public void paymentNodeTheGatewayDoesNotKnowIsRefused() throws InterruptedException {
        BillingCodeScreen screen = generate("1500000");
        assertTrue(nextActivity().form == screen);
        bank.nodes.removeIf(node -> node.xid == 109);
        ((Button) screen.nextPanel.control).performClick();
        waitFor(() -> latestDialogMessage().contains("Menu"));
        assertTrue(latestDialogMessage(), latestDialogMessage().contains("Menu tidak ditemukan"));
    }

    private static String rows(java.util.List<?> items) {
        StringBuilder text = new StringBuilder();
        for (Object item : items) {
            text.append(((FormField) item).getLabel()).append('=').append(((FormField) item).getValue()).append(';');
        }
        return text.toString();
    }
}
