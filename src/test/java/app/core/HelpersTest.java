package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Small helpers, each through its own class. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void immutableMapIsBuiltCopiedAndRefusesChangesAndDuplicateKeys() {
        ImmutableMapBuilder builder = new ImmutableMapBuilder();
        for (int i = 0; i < 6; i++) {
            builder.put("k" + i, i);
        }
        FrozenMap map = builder.build();
        assertEquals(6, map.size());
        assertEquals(4, map.get("k4"));
        assertEquals(Arrays.asList("k0", "k1", "k2", "k3", "k4", "k5"), new ArrayList<>(map.keySet()));
        Map<Object, Object> copy = new HashMap<>(map);
        assertEquals(map, copy);
        try {
            map.put("k9", 9);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        builder.put("k1", 7);
        try {
            builder.build();
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Multiple entries with same key: k1=1 and k1=7", e.getMessage());
        }
        try {
            new ImmutableMapBuilder().put("k", null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void serialExecutorQueuesATaskGivenWhileOneRuns() throws Exception {
        SerialTaskExecutor executor = new SerialTaskExecutor();
        List<String> order = java.util.Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(2);
        executor.execute(() -> {
            // On a pool thread: the first task given meanwhile waits for this one on the same
            // thread; one more finds the queue busy and goes to the pool.
            String thread = Thread.currentThread().getName();
            executor.execute(() -> {
                order.add(thread.equals(Thread.currentThread().getName()) ? "second, same thread" : "second");
                done.countDown();
            });
            executor.execute(done::countDown);
            order.add("first");
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("first", "second, same thread"), order);

        List<Integer> drained = new ArrayList<>();
        ArrayDeque<Runnable> deque = new ArrayDeque<>();
        SerialTaskExecutor.runSerially(deque, () -> {
            SerialTaskExecutor.runSerially(deque, () -> drained.add(2));
            drained.add(1);
        });
        assertEquals(Arrays.asList(1, 2), drained);
        assertTrue(deque.isEmpty());
        executor.executor.shutdown();
    }

    @Test
    public void timeoutFailsAnOpenTaskOnly() {
        TaskCompletionSource open = new TaskCompletionSource();
        new TimeoutRunnable(open).run();
        assertEquals("TIMEOUT", open.getTask().getException().getMessage());
        assertTrue(open.getTask().getException() instanceof IOException);

        TaskCompletionSource answered = new TaskCompletionSource();
        answered.setResult("reply");
        new TimeoutRunnable(answered).run();
        assertEquals("reply", answered.getTask().getResult());
    }

    @Test
    public void taskRunnerRunsCallablesOffTheCallerAndReportsFailures() throws Exception {
        Task ok = TaskRunner.getInstance().submit(() -> Thread.currentThread().getName());
        Task bad = TaskRunner.getInstance().submit(() -> {
            throw new IllegalStateException("no model");
        });
        long end = System.currentTimeMillis() + 5000;
        while ((!ok.isComplete() || !bad.isComplete()) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertNotSame(Thread.currentThread().getName(), ok.getResult());
        assertEquals("no model", bad.getException().getMessage());
    }

    @Test
    public void mainThreadExecutorPostsToTheMainLooper() {
        List<String> ran = new ArrayList<>();
        new MainThreadExecutor().execute(() -> ran.add("posted"));
        assertTrue(ran.isEmpty());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("posted"), ran);
        List<String> direct = new ArrayList<>();
        ExecutorHelper.getDirectExecutor().execute(() -> direct.add("inline"));
        ExecutorHelper.wrapExecutor(ExecutorHelper.getDirectExecutor()).execute(() -> direct.add("wrapped"));
        assertEquals(Arrays.asList("inline", "wrapped"), direct);
    }

    @Test
    public void iteratorsAndSliceWalkTheirRangeAndCheckIndexes() {
        IndexedIterator it = new IndexedIterator(3, 1) {
            @Override
            public Object elementAt(int position) {
                return "e" + position;
            }
        };
        assertEquals("e1", it.next());
        assertEquals("e2", it.next());
        assertFalse(it.hasNext());
        assertEquals("e2", it.previous());
        assertEquals(1, it.previousIndex());
        try {
            it.set("x");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        try {
            new IndexedIterator(2, 3) {
                @Override
                public Object elementAt(int position) {
                    return null;
                }
            };
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }

        Map<String, Integer> m = new java.util.LinkedHashMap<>();
        m.put("a", 1);
        m.put("b", 2);
        EntryValueIterator values = new EntryValueIterator(m.entrySet().iterator());
        assertEquals(1, values.next());
        assertEquals(2, values.next());

        Object[] backing = {"a", "b", "c", "d", "e"};
        AbstractIndexedList whole = new AbstractIndexedList() {
            @Override
            public Object[] internalArray() {
                return backing;
            }

            @Override
            public int startIndex() {
                return 0;
            }

            @Override
            public int endIndex() {
                return backing.length;
            }

            @Override
            public Object get(int i) {
                return backing[i];
            }

            @Override
            public int size() {
                return backing.length;
            }

            @Override
            public AbstractIndexedList subList(int from, int to) {
                return new OffsetListSlice(this, from, to - from);
            }
        };
        OffsetListSlice slice = new OffsetListSlice(whole, 1, 3);
        assertEquals(Arrays.asList("b", "c", "d"), new ArrayList<>(slice));
        assertEquals(Arrays.asList("c", "d"), new ArrayList<>(slice.subList(1, 3)));
        assertEquals(4, slice.endIndex());
        try {
            slice.get(3);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void filtersAcceptOnlyTheirCodes() {
        assertTrue(SimpleModeFilter.INSTANCE.isSimpleMode(1));
        assertFalse(SimpleModeFilter.INSTANCE.isSimpleMode(2));
        assertTrue(ValidLevelChecker.INSTANCE.isValid(2));
        assertFalse(ValidLevelChecker.INSTANCE.isValid(-1));
        assertTrue(ValueRangeChecker.instance.isInRange(3));
        assertFalse(ValueRangeChecker.instance.isInRange(4));
    }

    @Test
    public void rupiahAmountsGetADotEveryThreeDigitsAfterTheSign() {
        assertEquals("Rp. 1.234.567", FormatText.formatRupiah(1234567));
        assertEquals("Rp. -123.456", FormatText.formatRupiah(-123456));
    }

    @Test
    public void lengthPrefixedDataKeepsItsSpaces() {
        String key = "000102030405060708090a0b0c0d0e0f";
        assertEquals("a b", StringUtils.decryptLengthPrefixed(key, StringUtils.encryptLengthPrefixed("a b", key)));
    }

    @Test
    public void poolKeepsReleasedInstancesUpToItsSize() {
        SynchronizedPool pool = new SynchronizedPool(1);
        assertNull(pool.acquire());
        Object a = new Object();
        assertTrue(pool.release(a));
        assertFalse(pool.release(new Object()));
        assertSame(a, pool.acquire());
        assertNull(pool.acquire());
    }

    @Test
    public void nonceBuilderNeedsANonce() {
        NonceValue nonce = (NonceValue) new NonceBuilder().setNonce("abc").setTimestamp(5L).build();
        assertEquals("abc", nonce.nonce);
        assertEquals(Long.valueOf(5L), nonce.timestamp);
        try {
            new NonceBuilder().setTimestamp(1L).build();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Missing required properties: nonce", e.getMessage());
        }
    }

    @Test
    public void startupTimesAreEqualByTheirReadings() {
        StartupTime a = new StartupTime(1L, 2L, 3L);
        assertEquals(a, new StartupTime(1L, 2L, 3L));
        assertEquals(a.hashCode(), new StartupTime(1L, 2L, 3L).hashCode());
        assertFalse(a.equals(new StartupTime(1L, 3L, 2L)));
        assertEquals("y", StringPair.of("x", "y").getSecond());
    }

    @Test
    public void stringPreferenceReadsItsKeyAndIgnoresAnotherType() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("flags", Context.MODE_PRIVATE);
        StringPreference pref = new StringPreference(null, "server", "none");
        assertNull(pref.readValue(prefs));
        prefs.edit().putString("server", "primary").commit();
        assertEquals("primary", pref.readValue(prefs));
        prefs.edit().putInt("server", 3).commit();
        assertNull(pref.getStringValue(prefs));
    }

    @Test
    public void resultsAreHandedOnToTheirListeners() {
        List<Object> got = new ArrayList<>();
        ResultData data = new ResultData() {
        };
        new ResultListenerAdapter(new CallbackRegistry.Entry(), got::add).deliver(data);
        assertSame(data, ((ResultWrapper) got.get(0)).data);

        TaskCompletionSource source = new TaskCompletionSource();
        TaskCompletionHandler handler = new TaskCompletionHandler(got::add);
        new ResultDispatchTask(handler, source.getTask()).run();
        assertSame(source.getTask(), got.get(1));
        handler.listener = null;
        new ResultDispatchTask(handler, source.getTask()).run();
        assertEquals(2, got.size());

        List<String> failures = new ArrayList<>();
        new ServiceDisconnectRunnable((code, message) -> failures.add(code + " " + message)).run();
        assertEquals(Arrays.asList("2 Service disconnected"), failures);
    }

    @Test
    public void biometricCipherEncryptsWithTheKeystoreKeyAndReportsTheCheck() throws Exception {
        AndroidKeyStoreStandIn.install();
        BiometricCipher biometric = new BiometricCipher() {
        };
        biometric.context = RuntimeEnvironment.getApplication();
        biometric.title = "Login";
        List<String> heard = new ArrayList<>();
        biometric.authenticate(new BiometricListener() {
            @Override
            public void onAuthenticationSucceeded() {
                heard.add("succeeded");
            }

            @Override
            public void onAuthenticationFailed() {
                heard.add("failed");
            }
        });
        assertEquals("Login", biometric.prompt.title);
        android.hardware.fingerprint.FingerprintManager manager = biometric.context
                .getSystemService(android.hardware.fingerprint.FingerprintManager.class);
        ((org.robolectric.shadows.ShadowFingerprintManager) org.robolectric.shadow.api.Shadow.extract(manager)).authenticationFails();
        ((org.robolectric.shadows.ShadowFingerprintManager) org.robolectric.shadow.api.Shadow.extract(manager)).authenticationSucceeds();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("failed", "succeeded"), heard);

        javax.crypto.Cipher cipher = biometric.cryptoObject.cipher;
        byte[] secret = cipher.doFinal("PIN 123456".getBytes("UTF-8"));
        java.security.KeyStore store = java.security.KeyStore.getInstance("AndroidKeyStore");
        store.load(null);
        javax.crypto.Cipher decrypt = javax.crypto.Cipher.getInstance("AES/CBC/PKCS7Padding");
        decrypt.init(javax.crypto.Cipher.DECRYPT_MODE, store.getKey(BiometricCipher.keyName, null),
                new javax.crypto.spec.IvParameterSpec(cipher.getIV()));
        assertEquals("PIN 123456", new String(decrypt.doFinal(secret), "UTF-8"));
    }

}
