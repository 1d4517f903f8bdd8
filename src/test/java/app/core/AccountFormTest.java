package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import gateway.Bank;
import gateway.GatewayStandIn;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountFormTest {
    /**
     * The debit-card screen as the account screens extend it: it keeps the accounts of the
     * Inquiry Accounts reply (account.list) as its account list.
     */
    public static class CardDesk extends DebitCardScreen {
        public int inquiries;

        public CardDesk(FormScreen parent) {
            super(parent);
        }

        @Override
        public boolean sendTransaction(String response, InquiryTask task) {
            if (!super.sendTransaction(response, task)) {
                return false;
            }
            String[] accounts = new JsonObjectWrapper(response).getStringArray("account.list");
            LegacyVector list = new LegacyVector();
            for (String account : accounts) {
                AccountItem item = new AccountItem();
                item.setNumber(new JsonObjectWrapper(account).getString("account.no"));
                list.add(item);
            }
            setAccountList(list);
            inquiries++;
            return true;
        }
    }

    private GatewayStandIn gateway;
    private Bank bank;
    private CardDesk desk;

    @Before
    public void openDeskAgainstTheGateway() throws Exception {
        bank = Bank.sample();
        gateway = new GatewayStandIn(bank, 0);
        gateway.start();
        AppVersionInfo.baseUrl = gateway.baseUrl();
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FormScreen teller = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
        // The session of a customer who has logged in.
        Dimens.putValue("session.mobileno", "6281234567890");
        desk = new CardDesk(teller);
        desk.openFormActivity();
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
    }



    /** Lists the accounts, picks the one at the index and links it to the card with the PIN. */
    private void linkChosenAccount(int index, String pin) {
        AccountPicker picker = desk.createFavoritePicker();
        picker.setSelectedIndex(index);
        desk.setAccountDefault((String) picker.getItems()[picker.getSelectedIndex()]);
        BillPaymentData data = new BillPaymentData();
        data.setCategory(pin);
        desk.setPaymentData(data);
        assertTrue(desk.submitChangeAccount());
    }

    @Test
    public void accountFormListsTheCustomersAccountsAndLinksTheChosenOneToTheCard() throws InterruptedException {
        assertTrue(desk.inquireAccounts());
        waitFor(() -> desk.inquiries == 1);
        assertArrayEquals(new Object[]{"1234567890", "1234567891"}, desk.createFavoritePicker().getItems());

        linkChosenAccount(1, "123456");
        Bank.Card card = bank.byMobile("6281234567890").cards.get(0);
        waitFor(() -> "1234567891".equals(card.account));
    }

    @Test
    public void refusedChangeIsShownAndLeavesTheCard() throws InterruptedException {
        assertTrue(desk.inquireAccounts());
        waitFor(() -> desk.inquiries == 1);

        linkChosenAccount(1, "000000");
        waitFor(() -> latestDialogMessage().startsWith("("));
        assertTrue(latestDialogMessage(), latestDialogMessage().startsWith("(55)"));
        assertEquals("1234567890", bank.byMobile("6281234567890").cards.get(0).account);
    }
}
