package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.google.firebase.remoteconfig.internal.b;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The helpers beside the gateway client: reply readers, settings builders, root
 * detection and the remote config fetcher.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayHelpersTest {

    @Test
    public void replyFieldsAreReadAndTheTrxOutcomeDecidesSuccess() throws JSONException {
        JsonObjectWrapper reply = new JsonObjectWrapper(
                "{\"trx\":\"{\\\"response.code\\\":\\\"51\\\",\\\"response.description\\\":\\\"Saldo kurang\\\"}\","
                        + "\"public.key.modulus\":\"ab12\",\"update.random\":1,"
                        + "\"greetings\":[{\"greeting.value\":\"Halo\"}]}");
        assertTrue(reply.has("trx"));
        assertEquals("ab12", reply.getString("Public.Key.Modulus"));
        assertEquals(1, reply.getInt("update.random"));
        assertEquals("Halo", new JsonObjectWrapper(reply.getStringArray("greetings")[0]).getString("greeting.value"));
        assertFalse(reply.isSuccess());
        assertEquals("51", reply.refreshResponse());
        assertEquals("Saldo kurang", reply.getResponseDescription());

        // a receipt written through the wrapper reads back as the gateway's reply form
        JsonObjectWrapper trx = new JsonObjectWrapper();
        trx.putString("response.code", "00");
        JsonObjectWrapper receipt = new JsonObjectWrapper();
        receipt.putJsonWrapper("trx", trx);
        receipt.putObjects("displays", new JsonObjectWrapper[] {trx});
        JsonObjectWrapper reread = new JsonObjectWrapper(receipt.toString());
        assertTrue(reread.isSuccess());
        assertEquals(1, reread.getStringArray("displays").length);
    }

    @Test
    public void malformedRepliesAreRefused() throws Exception {
        assertEquals(Arrays.asList("promo", "gold"),
                new SavedTags("{\"saved_tags\":[\"promo\",\"gold\"]}").getItems());
        try {
            new SavedTags("<html>502</html>");
            fail();
        } catch (InvalidResponseException expected) {
        }
        try {
            new SavedTags("{\"tags\":[]}");
            fail();
        } catch (InvalidJsonException expected) {
            assertFalse(expected instanceof InvalidResponseException);
        }
        try {
            new JsonObjectWrapper("not json");
            fail();
        } catch (Exception expected) {
            assertTrue(expected instanceof JSONException);
        }
        assertEquals(0, JsonObjectWrapper.toStringArray("[1,").length);
    }

    @Test
    public void settingsBuildersBuildWhatWasSet() {
        Clock2 clock = () -> 42L;
        SessionSettings settings = new SettingsBuilder().setEnabled(true).setVerbose(false)
                .setStrict(true).setPolicy(clock).setTimestamp(-1L).build();
        assertEquals(Boolean.TRUE, settings.getMuted());
        assertEquals(Boolean.FALSE, settings.getVisible());
        assertEquals(Boolean.TRUE, settings.getPinned());
        assertSame(clock, settings.getSettings());
        assertEquals(Long.valueOf(Long.MAX_VALUE), settings.getTimestamp());

        Size size = new Size(640, 480);
        ScannerOptions options = new ScannerOptionsBuilder().setSize(size).setAnalyzer(settings).build();
        assertSame(size, options.size);
        assertNull(options.limit);
        assertSame(settings, options.analyzer);
        ConfigImpl config = new ConfigBuilder2().setPrimary(size).setClock(clock).build();
        assertSame(size, config.primary);
        assertSame(clock, config.clock);
        assertSame(size, new ConfigBuilder().setConfig(size).build().config);
        assertNull(Settings2.EMPTY.getValue());
    }

    @Test
    public void aRobolectricDeviceIsCleanUntilARootManagerIsInstalled() {
        RootDetector detector = new RootDetector(RuntimeEnvironment.getApplication());
        assertFalse(detector.hasRootPackages());
        assertFalse(detector.hasRootAppPackages());
        assertFalse(detector.hasFileInPaths(RootConstants.BINARY_NAME));
        assertFalse(detector.hasRootBinaryNative());

        PackageInfo manager = new PackageInfo();
        manager.packageName = RootConstants.ROOT_APP_PACKAGES[1];
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(manager);
        assertTrue(detector.hasRootAppPackages());
        assertFalse(detector.hasRootPackages());
        assertTrue(detector.hasRootPackagesWith(new String[] {manager.packageName}));
    }

    /** A namespace's config kept in memory; fails the first read when asked to. */
    static class MemoryConfig implements ConfigFetchHandler {
        b stored;
        int reads;
        boolean failFirstRead;

        public String getNamespace() {
            return "firebase";
        }

        public b fetchConfig() throws Exception {
            reads++;
            if (failFirstRead && reads == 1) {
                throw new Exception("disk");
            }
            return stored;
        }

        public Void storeConfig(b config) {
            stored = config;
            return null;
        }

        public void clearCache() {
            stored = null;
        }
    }

    @Test
    public void remoteConfigKeepsItsDefaultsAndRefetchesAfterAFailure() throws Exception {
        MemoryConfig storage = new MemoryConfig();
        b defaults = new b();
        defaults.configs.put("FCM_CERT_LIST", "[]");
        storage.stored = defaults;
        storage.failFirstRead = true;
        RemoteConfigFetcher fetcher = new RemoteConfigFetcher(Runnable::run, storage);

        assertNull(fetcher.fetch());
        assertSame(defaults, fetcher.fetch());
        assertSame(defaults, fetcher.fetch());
        assertEquals(2, storage.reads);

        b fetched = new b();
        fetched.configs.put("FCM_CERT_LIST", "[\"x\"]");
        Task activated = fetcher.activateAndCache(fetched);
        assertSame(fetched, RemoteConfigFetcher.await(activated, 1, TimeUnit.SECONDS));
        assertSame(fetched, storage.stored);
        assertSame(fetched, fetcher.fetch());

        fetcher.reset();
        assertNull(storage.stored);
        assertNull(fetcher.fetch());
        RemoteConfigFetcher shared = RemoteConfigFetcher.getInstance(Runnable::run, storage);
        assertSame(shared, RemoteConfigFetcher.getInstance(Runnable::run, new MemoryConfig()));
    }
}
