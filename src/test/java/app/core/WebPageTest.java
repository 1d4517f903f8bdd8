package app.core;

import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A web page inside the app (node code 171, the tips page): BaseWebScreen loads the page's address. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private FormScreen teller;

    @Before
    public void openTeller() {
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        teller = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
    }

    @After
    public void clearVariables() {
        SessionManager.variables.clear();
        SessionManager.sessionData.clear();
    }

    /** Opens the page as AccountFormScreen.openTips does. */
    private FormActivity openTips(RightButtonScreen page) {
        page.setDisplayMode(ScreenSettings.CODE_171);
        page.setResponseMessage("WebViewTips");
        page.setLabelText("Tips");
        page.beginForm(2);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(FormActivity.class, intent).setup().get();
    }

    private static void back(FormActivity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTipsPageLoadsItsAddressAndBackLeavesOnceLoaded() throws InterruptedException {
        Dimens.registerVariable("Screen.WebViewTips.Url", 0, "https://bank.example/tips", "1");
        RightButtonScreen page = new RightButtonScreen(teller);
        FormActivity activity = openTips(page);
        assertEquals("https://bank.example/tips", shadowOf(page.webView.webView).getLastLoadedUrl());
        assertNull(page.rightButton);

        // While the page loads, back is ignored.
        back(activity);
        assertFalse(activity.isFinishing());
        shadowOf(page.webView.webView).getWebViewClient().onPageFinished(page.webView.webView, "https://bank.example/tips");
        assertFalse(page.pageLoading);
        back(activity);
        waitFor(activity::isFinishing);
    }

    @Test
    public void theRightButtonLoadsThePageAgain() {
        Dimens.registerVariable("Screen.WebViewTips.Url", 0, "https://bank.example/tips", "1");
        Dimens.registerVariable("Screen.WebViewTips.Header[right].Button.Mode", 0, "reload", "1");
        RightButtonScreen page = new RightButtonScreen(teller);
        openTips(page);
        assertEquals("reload", page.rightButtonMode);
        Dimens.registerVariable("Screen.WebViewTips.Url", 0, "https://bank.example/tips?v=2", "1");

        ((Button) page.rightButton.control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://bank.example/tips?v=2", shadowOf(page.webView.webView).getLastLoadedUrl());
        assertTrue(page.pageLoading);
    }
}
