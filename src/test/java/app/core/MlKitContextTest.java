package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MlKitContextTest {
    @After
    public void tearDown() {
        MlKitContext.instance = null;
        AppContextHolder.setAppContext(null);
        ClientProvider.cachedClient = null;
    }

    @Test
    public void contextInitializedForTheAppServesTheInstanceIdAndTheLoggerBoundToAbstractWrapper() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        MlKitContext context = MlKitContext.initialize(app);
        assertSame(context, MlKitContext.getInstance());
        assertSame(app, context.getContext());

        // The store the manifest's registrar gives keeps one id in the SDK's preferences.
        InstanceIdStore store = context.get(InstanceIdStore.class);
        String id = store.getOrCreateInstanceId();
        assertEquals(36, id.length());
        assertEquals(id, store.getOrCreateInstanceId());

        // AbstractWrapper's binding gives the one LoggerHolder, made for this context, whose
        // shared client loads that id.
        LoggerHolder holder = (LoggerHolder) context.get(ClassMap.class).bindings.get(AbstractWrapper.class).get();
        assertSame(holder, context.get(LoggerHolder.class));
        assertSame(context, holder.settings);
        assertEquals(id, holder.logger.detector.load());
    }

    @Test
    public void contextIsRefusedBeforeItsInitializationAndASecondInitialization() {
        try {
            MlKitContext.getInstance();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("MlKitContext has not been initialized", e.getMessage());
        }
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        MlKitContext.initialize(app);
        try {
            MlKitContext.initialize(app);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("MlKitContext is already initialized", e.getMessage());
        }
    }
}
