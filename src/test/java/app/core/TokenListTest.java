package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.nextActivity;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gateway.Bank;
import gateway.GatewayStandIn;
import gateway.OtpRoutes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Inquiry Token List (TokenListScreen): the customer's OTP tokens at the gateway, a picked one revoked. */
@RunWith(RobolectricTestRunner.class)
public class TokenListTest {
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
        // The session of a customer who has logged in.
        Dimens.putValue("session.mobileno", "6281234567890");
        SessionManager.instance = new SessionManager();
        SessionManager.getUserProfile().setMobileNumber("6281234567890");
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.getUserProfile().setMobileNumber(null);
        SessionManager.instance = null;
        SessionManager.sessionData.clear();
    }

    /** The token list of the menu node (its product and the PIN typed before), shown. */
    private TokenListScreen openList(String pin, Activity[] shown) throws InterruptedException {
        BillPaymentData data = new BillPaymentData();
        data.setCategory(pin);
        data.setProductCode(OtpRoutes.TOKEN_LIST_PRODUCT);
        TokenListScreen screen = new TokenListScreen(teller);
        screen.setPaymentData(data);
        screen.beginForm(2);
        shown[0] = nextActivity();
        return screen;
    }

    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void issuedTokensAreListedAndAPickedOneIsRevoked() throws InterruptedException {
        Bank.Customer budi = bank.byMobile("6281234567890");
        OtpRoutes.issue(bank, budi, "482915", "K1", "029", "Transfer Rekening Lain");
        OtpRoutes.issue(bank, budi, "731604", "K2", "001", "Tarik Tunai");
        String expiry = OtpRoutes.otps(bank).get("731604")[4];
        Activity[] shown = new Activity[1];
        TokenListScreen screen = openList("123456", shown);
        waitFor(() -> texts(shown[0]).contains("Tarik Tunai"));
        assertTrue(texts(shown[0]).containsAll(List.of("Transfer Rekening Lain", expiry)));

        android.widget.ListView rows = (android.widget.ListView) screen.rowFactory.listView;
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        OtpRevokeScreen detail = (OtpRevokeScreen) nextActivity().form;
        assertEquals("731604", detail.tokenInfo.get("otp"));
        detail.onComponentClicked(detail.revokeButton);
        waitFor(() -> !OtpRoutes.otps(bank).containsKey("731604"));
        assertTrue(OtpRoutes.otps(bank).containsKey("482915"));
    }

    @Test
    public void aWrongPinIsRefusedAndNothingIsListed() throws InterruptedException {
        OtpRoutes.issue(bank, bank.byMobile("6281234567890"), "731604", "K2", "001", "Tarik Tunai");
        Activity[] shown = new Activity[1];
        TokenListScreen screen = openList("000000", shown);
        waitFor(() -> latestDialogMessage().startsWith("(55)"));
        assertFalse(texts(shown[0]).contains("Tarik Tunai"));
        assertNull(screen.tokenInfos);
    }

    @Test
    public void aReplyThatDoesNotParseIsShownAndKeepsTheList() throws InterruptedException {
        OtpRoutes.issue(bank, bank.byMobile("6281234567890"), "731604", "K2", "001", "Tarik Tunai");
        Activity[] shown = new Activity[1];
        TokenListScreen screen = openList("123456", shown);
        waitFor(() -> screen.tokenInfos != null);
        LegacyVector listed = screen.tokenInfos;

        assertFalse(screen.handleInquiryResponse(
                "{\"trx\":{\"response.code\":\"00\",\"response.description\":\"Sukses\"},\"infos\":[\"{}\",\"token\"]}",
                screen.inquiry));
        waitFor(() -> !latestDialogMessage().isEmpty());
        assertSame(listed, screen.tokenInfos);
        assertEquals("Tarik Tunai", ((Map) listed.get(0)).get("code.trx.name"));
    }

    @Test
    public void anUnreachableGatewayIsShown() throws InterruptedException {
        gateway.stop();
        Activity[] shown = new Activity[1];
        TokenListScreen screen = openList("123456", shown);
        waitFor(() -> latestDialogMessage().equals(screen.timeoutError.getText()));
        assertNull(screen.tokenInfos);
    }
}
