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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An electricity token by meter number (node code 18): FavoriteNameScreen takes the product and
 * the meter (typed, or a favourite's), UnsoldTokenScreen lists the meter's unsold tokens (Inquiry
 * Payment); an unsold one is bought again through PaymentConfirmScreen and PaymentScreen, "new
 * token" opens the denominations (DenomInquiryScreen).
 */
@RunWith(RobolectricTestRunner.class)
public class UnsoldTokenTest {
    private static final String METER = "14123456789";
    private GatewayStandIn gateway;
    private Bank bank;
    private FormScreen teller;

    @Before
    public void openTellerAgainstTheGateway() throws Exception {
        bank = Bank.sample();
        bank.products.removeIf(product -> !product.code.equals("PLNPRE"));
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

    /** The node's input, as the menu opens it: its products and favourites come first. */
    private FavoriteNameScreen openInput() throws InterruptedException {
        FavoriteNameScreen input = new FavoriteNameScreen(teller);
        NodeData node = new NodeData(teller);
        node.setTitle("PLN Prabayar");
        input.setConfig(node);
        input.setResponseMessage("PLNPrepaid");
        input.setDisplayMode(5);
        input.beginForm(2);
        assertTrue(nextActivity().form == input);
        shadowOf(Looper.getMainLooper()).idle();
        return input;
    }

    private UnsoldTokenScreen unsoldTokensOf(FavoriteNameScreen input) throws InterruptedException {
        ((Button) input.actionButton.control).performClick();
        return (UnsoldTokenScreen) nextActivity().form;
    }

    /** A token the stand-in issued whose sale was reversed: it stays issued, unsold. */
    private String[] unsoldToken() {
        String[] token = {"100000000042", METER, "Token 50.000", "1234-5678-9012-3456-7890"};
        bank.issuedTokens.add(token);
        return token;
    }

    @Test
    public void unsoldTokenOfAFavouritesMeterIsBoughtAgain() throws InterruptedException {
        String[] token = unsoldToken();
        bank.byMobile("6281234567890").favorites.add(new Bank.Favorite("3", METER, "Listrik Rumah", "PLNPRE", "PLN", "2"));
        FavoriteNameScreen input = openInput();
        assertEquals("PLN Prabayar", input.getAccountPicker().getSelectedText());
        input.favoritePicker.setSelectedIndex(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(METER, input.getAccountInput().getValue());

        UnsoldTokenScreen unsold = unsoldTokensOf(input);
        assertEquals("[SILAHKAN PILIH TOKEN, Token 50.000, TOKEN BARU]", java.util.Arrays.toString(unsold.tokenList.getItems()));
        unsold.tokenList.setSelectedIndex(1);
        ((Button) unsold.submitHandler.control).performClick();
        PaymentConfirmScreen confirm = (PaymentConfirmScreen) nextActivity().form;
        assertEquals("50000", confirm.getPaymentData().getAmount());
        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.nextButton.control).performClick();
        PaymentScreen receipt = (PaymentScreen) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertTrue(java.util.Arrays.asList(receipt.resultRows.get(7)).toString(), java.util.Arrays.asList(receipt.resultRows.get(7)).contains(token[3]));
        assertEquals(4_947_500L, bank.byMobile("6281234567890").accounts.get(0).balance);
        assertTrue(bank.journal.containsKey(token[0]));
        assertEquals(1, bank.issuedTokens.size());
    }

    @Test
    public void newTokenOfATypedMeterGoesToTheDenominations() throws InterruptedException {
        FavoriteNameScreen input = openInput();
        ((EditText) input.getAccountInput().control).setText(METER);
        UnsoldTokenScreen unsold = unsoldTokensOf(input);
        assertEquals(2, unsold.tokenList.getItems().length);
        // The picker's choice as the spinner reports it (Robolectric's spinner reports a
        // setSelection twice, which would open the denominations twice).
        unsold.notifySpinnerChanged(unsold.tokenList, 1);
        DenomInquiryScreen denoms = (DenomInquiryScreen) nextActivity().form;
        denoms.denomSelector.setSelectedIndex(1);
        ((Button) denoms.nextButton.control).performClick();
        PaymentConfirmScreen confirm = (PaymentConfirmScreen) nextActivity().form;
        ((EditText) confirm.pinField.control).setText("123456");
        ((Button) confirm.nextButton.control).performClick();
        PaymentScreen receipt = (PaymentScreen) nextActivity().form;
        waitFor(() -> !receipt.resultRows.isEmpty());
        assertEquals(4_977_500L, bank.byMobile("6281234567890").accounts.get(0).balance);
        assertEquals(METER, bank.issuedTokens.get(0)[1]);
    }

    @Test
    public void emptyMeterIsRefusedWithTheScreensMessage() throws InterruptedException {
        FavoriteNameScreen input = openInput();
        ((Button) input.actionButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("kosong"));
        assertEquals(input.getMobileRequiredMessage().getText(), latestDialogMessage());
    }

    @Test
    public void unknownMeterIsRefusedWithTheGatewaysMessage() throws InterruptedException {
        FavoriteNameScreen input = openInput();
        ((EditText) input.getAccountInput().control).setText("14000000000");
        ((Button) input.actionButton.control).performClick();
        waitFor(() -> latestDialogMessage().contains("meter"));
        assertEquals("(14) Nomor meter tidak ditemukan", latestDialogMessage());
    }

    @Test
    public void noTokenChosenIsRefusedAndAnUnsoldOneSoldMeanwhileByTheGateway() throws InterruptedException {
        String[] token = unsoldToken();
        FavoriteNameScreen input = openInput();
        ((EditText) input.getAccountInput().control).setText(METER);
        UnsoldTokenScreen unsold = unsoldTokensOf(input);
        ((Button) unsold.submitHandler.control).performClick();
        waitFor(() -> latestDialogMessage().contains("TOKEN"));
        assertEquals("TOKEN BELUM DIPILIH", latestDialogMessage());

        bank.record(token[0], () -> { });
        unsold.tokenList.setSelectedIndex(1);
        ((Button) unsold.submitHandler.control).performClick();
        waitFor(() -> latestDialogMessage().contains("unsold"));
        assertEquals("(14) Token unsold tidak ditemukan", latestDialogMessage());
        assertEquals(5_000_000L, bank.byMobile("6281234567890").accounts.get(0).balance);
    }
}
