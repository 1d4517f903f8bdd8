package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import gateway.Bank;
import gateway.GatewayStandIn;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GatewayClientTest {
    /** A banking screen as the requests leave it: it records the hooks the replies reach. */
    public static class Teller extends InquiryScreen2 {
        public int pinAccepted;
        public int pinChanged;
        public int reversals;
        /** The last reply of each request, by its name. */
        public final Map<String, String> replies = new HashMap<>();
        public LegacyVector favorites;
        public NodeData folder;

        public Teller(FormActivity activity) {
            super(activity);
        }

        @Override
        public void onVerifyPinSuccess() {
            pinAccepted++;
        }

        @Override
        public boolean onPinChanged() {
            pinChanged++;
            return true;
        }

        @Override
        public void onReversalFinished() {
            reversals++;
        }

        /** Shows the displays of the reply, as an info screen does. */
        @Override
        public boolean handleBankInfoResponse(String response, InquiryTask task) {
            return processResponse(response, task);
        }

        @Override
        public boolean handleContactCenterResponse(String response, InquiryTask task) {
            return processResponse(response, task);
        }

        @Override
        public boolean handleFavoriteResponse(String response, InquiryTask task) {
            boolean ok = super.handleFavoriteResponse(response, task);
            favorites = buildFavoriteList(new JsonObjectWrapper(response).getStringArray("favorites"));
            return ok;
        }

        @Override
        public boolean handleInquiryResponse(String response, InquiryTask task) {
            replies.put(task.getName(), response);
            return super.handleInquiryResponse(response, task);
        }

        @Override
        public boolean handleFolderResponse(String response, InquiryTask task) {
            folder = parseNodes(response);
            return super.handleFolderResponse(response, task);
        }
    }

    public static class Launcher extends FormActivity {
        @Override
        public FormScreen newForm() {
            return new Teller(this);
        }
    }

    private GatewayStandIn gateway;
    private Bank bank;
    private Teller teller;

    @Before
    public void openTellerAgainstTheGateway() throws Exception {
        bank = Bank.sample();
        gateway = new GatewayStandIn(bank, 0);
        gateway.start();
        AppVersionInfo.baseUrl = gateway.baseUrl();
        Robolectric.buildActivity(Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        teller = (Teller) Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
        SessionManager.initialize();
        SessionManager.getUserProfile().setMobileNumber("6281234567890");
        Dimens.putValue("session.mobileno", "6281234567890");
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
    }

    /** Idles the main looper until done holds (the gateway answers on another thread), else fails. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer from the gateway; shown: " + latestDialogMessage(), done.getAsBoolean());
    }

    /** The message of the dialog shown last, "" when none shows. */
    /** The next screen started (a form opens in its own FormActivity), set up. */
    static FormActivity nextActivity() throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 1500 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(intent == null ? 20 : 0);
        }
        assertTrue("no screen opened; last message: " + latestDialogMessage(), intent != null);
        return Robolectric.buildActivity(FormActivity.class, intent).setup().get();
    }

    static String latestDialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    private void pin(String pin) {
        BillPaymentData data = new BillPaymentData();
        data.setCategory(pin);
        teller.setDataSource(data);
    }

    @Test
    public void rightPinIsAcceptedAndWrongPinRefused() throws InterruptedException {
        pin("123456");
        teller.requestVerifyPin();
        waitFor(() -> teller.pinAccepted == 1);

        pin("000000");
        teller.requestVerifyPin();
        waitFor(() -> latestDialogMessage().startsWith("("));
        assertTrue(latestDialogMessage(), latestDialogMessage().startsWith("(55)"));
        assertEquals(1, teller.pinAccepted);
    }

    @Test
    public void systemVariablesAreLoadedIntoTheSession() throws InterruptedException {
        SessionManager.getUserProfile().setMobileNumber("");
        Dimens.operatorNames = new String[0];
        teller.requestSystemVariables();
        waitFor(() -> Dimens.operatorNames.length > 0);
        assertEquals("6281234567890", SessionManager.getUserProfile().getMobileNumber());
        assertEquals("BUDI SANTOSO", Dimens.customerName);
        assertTrue(Dimens.greeting, Dimens.greeting.startsWith("Selamat "));
        assertEquals("TSEL|ISAT|XL", SessionManager.getVariableForIndex("Screen.Operator.Name.List", 1));
        assertEquals(3, Dimens.operatorNames.length);
    }

    @Test
    public void changedPinHoldsForTheNextVerify() throws InterruptedException {
        pin("123456");
        teller.getDataSource().setRegion("111111");
        teller.requestChangePin();
        waitFor(() -> teller.pinChanged == 1);
        teller.beforeExit();

        pin("123456");
        teller.requestVerifyPin();
        waitFor(() -> latestDialogMessage().startsWith("(55)"));
        pin("111111");
        teller.requestVerifyPin();
        waitFor(() -> teller.pinAccepted == 1);
    }

    @Test
    public void bankAndContactCenterInfoAreShown() throws InterruptedException {
        teller.setDisplayMode(1);
        teller.requestBankInfo(null);
        waitFor(() -> teller.getDisplayItems().size() == 3);
        teller.requestContactCenterInfo(null);
        waitFor(() -> teller.getDisplayItems().size() == 5);
        FormField name = (FormField) teller.getDisplayItems().get(0);
        FormField phone = (FormField) teller.getDisplayItems().get(3);
        assertEquals("Nama Bank: Bank Contoh", name.getLabel() + ": " + name.getValue());
        assertEquals("Telepon: 1500999", phone.getLabel() + ": " + phone.getValue());
    }

    @Test
    public void favouritesAndDataMobileAreAddedReadAndDeleted() throws InterruptedException {
        teller.requestFavorites(null, "PULSA");
        waitFor(() -> teller.favorites != null);
        assertEquals(2, teller.favorites.size());
        assertEquals("Pulsa Ibu", ((BankOption) teller.favorites.get(1)).name);

        DictionaryMap values = new DictionaryMap();
        values.put("nickname", "Budi");
        teller.addData(values, "profile");
        waitFor(() -> teller.replies.containsKey("Add Data Mobile"));
        LegacyVector keys = new LegacyVector();
        keys.add("nickname");
        teller.requestInquiryData(keys, "profile", "0");
        waitFor(() -> teller.replies.containsKey("Inquiry Data Mobile"));
        assertTrue(teller.replies.get("Inquiry Data Mobile").contains("\"data.value\":\"Budi\""));

        teller.deleteData(keys, "profile");
        waitFor(() -> teller.replies.containsKey("Delete Data Mobile"));
        teller.replies.clear();
        teller.requestInquiryData(keys, "profile", "0");
        waitFor(() -> teller.replies.containsKey("Inquiry Data Mobile"));
        assertFalse(teller.replies.get("Inquiry Data Mobile").contains("Budi"));
    }

    @Test
    public void folderInfoAndFolderNodesAreRead() throws InterruptedException {
        teller.requestFolderInfo("20");
        waitFor(() -> teller.folder != null);
        assertEquals("Transfer", teller.folder.getTitle());

        teller.requestInquiryFolder(1, 30);
        waitFor(() -> teller.getConfig() != null && "Pulsa".equals(teller.getConfig().getTitle()));
        assertEquals(1, teller.parentNodeId);
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        Dimens.putValue("session.id", bank.login("6281234567890", "rahasia1"));
        // The form the app returns to once the session ends; nothing in the build registers one yet.
        SessionManager.setActiveForm(teller);
        teller.logout();
        waitFor(() -> bank.sessions.isEmpty());
        waitFor(() -> !SessionManager.hasSession());
    }

    @Test
    public void networkFailureAndTimeoutShowTheScreensMessages() throws Exception {
        gateway.stop();
        teller.requestBankInfo(null);
        waitFor(() -> !latestDialogMessage().isEmpty());
        assertEquals(teller.timeoutError.getText(), latestDialogMessage());

        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            AppVersionInfo.baseUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            teller.trxTimeout = new BoxedInt(1);
            teller.requestBankInfo(null);
            waitFor(() -> latestDialogMessage().equals(teller.noReceiveError.getText()));
        }
    }

    @Test
    public void journaledTransactionIsReversed() throws InterruptedException {
        teller.allowReversal = true;
        teller.getConfig().setAllowReversal(true);
        teller.trxTimeout = new BoxedInt(1);
        pin("123456");
        teller.getDataSource().setRegion("111111");
        teller.requestChangePin();
        waitFor(() -> teller.pinChanged == 1);
        String rrn = SessionManager.getSessionString("session.trx.rrn");
        teller.saveTransactionRequest();
        LegacyVector journal = teller.loadIndexedTransactions();
        assertEquals(1, journal.size());
        assertEquals(rrn, ((ResultRecord) journal.get(0)).getRequest().get("session.trx.rrn"));
        assertEquals("111111", bank.byMobile("6281234567890").pin);

        Thread.sleep(1100);
        teller.onDownloadError(null, new IOException("reply lost"));
        waitFor(() -> teller.reversals == 1);
        assertEquals("123456", bank.byMobile("6281234567890").pin);
        assertEquals(0, teller.loadIndexedTransactions().size());
    }
}
