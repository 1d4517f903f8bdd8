package app.core;

import static org.junit.Assert.assertTrue;

import gateway.Bank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The real start on a new phone, in a JVM of its own as StartupTest's (surefire execution start). */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
    /** A new phone holds no token: its start opens the registration by SMS. */
    @Test
    public void aNewPhonesStartOpensTheRegistration() throws Exception {
        assertTrue(StartupTest.start(Bank.sample(), null) instanceof OperatorSelectScreen);
    }
}
