package app.core;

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
 * A bill from a web page (node code 170): WebViewScreen loads the page of its node; the address
 * the page sends the customer back to carries the bill id, which PaymentConfirmScreen asks, and
 * PaymentScreen pays.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewPaymentTest {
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
        SessionManager.variables.clear();
    }


    @Test
    public void billOfThePagesRedirectIsPaid() throws InterruptedException {
        bank.products.removeIf(product -> !product.code.equals("TSELHALO"));
        Dimens.registerVariable("Screen.WebViewTelkomselOmniChannel.Url", 0, "https://bank.example/omni", "1");
        WebViewScreen page = new WebViewScreen(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("Telkomsel");
        page.setConfig(node);
        page.setResponseMessage("WebViewTelkomselOmniChannel");
        page.setDisplayMode(ScreenSettings.CODE_170);
        page.setPaymentType(1);
        page.beginForm(2);
        assertTrue(nextActivity().form == page);
        assertEquals("https://bank.example/omni", shadowOf(page.webView.webView).getLastLoadedUrl());
        shadowOf(page.webView.webView).getWebViewClient().onPageFinished(page.webView.webView, "https://bank.example/omni/done?billid=081298765432");
        PaymentConfirmScreen confirm = (PaymentConfirmScreen) nextActivity().form;
        StringBuilder rows = new StringBuilder();
        for (Object item : confirm.getDisplayItems()) {
            rows.append(((FormField) item).getLabel()).append('=').append(((FormField) item).getValue()).append(';');
        }
        assertTrue(rows.toString(), rows.toString().contains("Nama=SARI DEWI;Periode=DES 2026;Tagihan=150000;"));
        // The page's later loads don't hand the bill on again.
        shadowOf(page.webView.webView).getWebViewClient().onPageFinished(page.webView.webView, "https://bank.example/omni/done?billid=081298765432");
        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.nextButton.control).performClick();
        PaymentScreen receipt = (PaymentScreen) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals(4_850_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }
}
