package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;

import gateway.Bank;
import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The socket test pages: a chosen reply or request case is handed to a request, which then meets it. */
@RunWith(RobolectricTestRunner.class)
public class SocketTestPagesTest {
    private GatewayStandIn gateway;
    private FormScreen teller;
    private final String[] outcome = new String[1];
    private InquiryTask verifyPin;

    @Before
    public void openTellerAgainstTheGateway() throws Exception {
        gateway = new GatewayStandIn(Bank.sample(), 0);
        gateway.start();
        AppVersionInfo.baseUrl = gateway.baseUrl();
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        teller = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
        Dimens.putValue("session.mobileno", "6281234567890");
        Dimens.putValue("session.trx.pin", "123456");
        verifyPin = new InquiryTask(teller, "Verify PIN") {
            @Override
            public void onSuccess(boolean state, String data) {
                outcome[0] = new JsonObjectWrapper(data).refreshResponse();
            }

            @Override
            public void onTimeout(boolean show, Exception error) {
                outcome[0] = "timeout: " + error.getMessage();
            }
        };
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
    }

    private static void open(FormScreen page) {
        page.beginForm(2);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(FormActivity.class, intent).setup();
    }

    @Test
    public void aChosenReplyCaseGivesTheRequestItsResponseCode() throws InterruptedException {
        verifyPin.execute(AppVersionInfo.baseUrl + "transaction", 10);
        waitFor(() -> "00".equals(outcome[0]));

        SocketTestScreen screen = new SocketTestScreen(teller);
        screen.setSocketName("Verify PIN");
        screen.setResultHandler(verifyPin);
        open(screen);
        ((CheckBox) screen.socketErrorCheck.control).performClick();
        assertTrue(screen.testCaseList.isEnabled());
        ((Button) screen.continueButton.control).performClick();
        waitFor(() -> latestDialogMessage().equals("Please Select Test Case"));

        screen.testCaseList.setSelectedIndex(4);
        ((Button) screen.continueButton.control).performClick();
        waitFor(() -> screen.getActivity().isFinishing());
        outcome[0] = null;
        verifyPin.execute(AppVersionInfo.baseUrl + "transaction", 10);
        waitFor(() -> "55".equals(outcome[0]));
    }

    @Test
    public void aChosenRequestCaseFailsTheRequestAndAPageNeedsItsSocketName() throws InterruptedException {
        SocketDebugPage page = new SocketDebugPage(teller);
        page.setTestTarget(verifyPin);
        page.setSocketName("Verify PIN");
        open(page);
        ((CheckBox) page.generateErrorCheck.control).performClick();
        page.caseSelector.setSelectedIndex(4);
        ((Button) page.continueButton.control).performClick();
        waitFor(() -> page.getActivity().isFinishing());
        verifyPin.execute(AppVersionInfo.baseUrl + "transaction", 10);
        waitFor(() -> "timeout: Receive Timeout".equals(outcome[0]));

        try {
            new SocketTestScreen(teller).beginForm(2);
            fail("a page without its socket name started");
        } catch (RequestException e) {
            assertEquals(12, e.code);
            assertEquals("Socket Name Not Set", e.getMessage());
        }
    }
}
