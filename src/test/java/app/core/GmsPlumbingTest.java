package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.Window;
import android.view.WindowInsetsController;
import com.google.android.gms.common.api.Scope;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Play-services plumbing: bound services, package checks, preferences and small holders. */
@RunWith(RobolectricTestRunner.class)
public class GmsPlumbingTest {

    @After
    public void clear() {
        AppContextHolder.setAppContext(null);
        SessionManager.sessionLatch = null;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A connection that only notes whether it was called. */
    private static class NoteConnection implements ServiceConnection {
        IBinder binder;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    @Test
    public void sessionConnectionStoresTheTimeAndReleasesTheLatchWhenTheServiceIsValid() {
        AppContextHolder.setAppContext(app());
        SessionManager.sessionLatch = new CountDownLatch(1);
        IRemoteService.Stub service = new IRemoteService.Stub() {
            @Override
            public boolean isValid() {
                return true;
            }
        };
        long before = System.currentTimeMillis();
        SessionServiceConnection connection = new SessionServiceConnection();
        connection.onServiceConnected(new ComponentName(app(), "Service"), service);
        assertSame(service, connection.remoteService);
        assertEquals(0, SessionManager.sessionLatch.getCount());
        long stored = Long.parseLong(DebugSettings2.getEncryptedValue(""));
        assertTrue(stored >= before && stored <= System.currentTimeMillis());
    }

    @Test
    public void serviceBinderTracksAConnectionUntilUnbound() {
        ComponentName name = new ComponentName(app(), "app.core.SomeService");
        IBinder binder = new android.os.Binder();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, binder);
        NoteConnection connection = new NoteConnection();
        ServiceBinder binderUtil = ServiceBinder.getInstance();
        assertTrue(binderUtil.bindService(app(), new Intent().setComponent(name), connection, Context.BIND_AUTO_CREATE));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(binder, connection.binder);
        assertTrue(binderUtil.connectionMap.containsKey(connection));
        binderUtil.unbindService(app(), connection);
        assertFalse(binderUtil.connectionMap.containsKey(connection));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void serviceBinderForgetsAConnectionWhoseBindFails() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("app.core.NONE");
        NoteConnection connection = new NoteConnection();
        ServiceBinder binder = ServiceBinder.getInstance();
        assertFalse(binder.bindService(app(), new Intent("app.core.NONE").setPackage("app.core"), connection, 1));
        assertFalse(binder.connectionMap.containsKey(connection));
        try {
            binder.bindService(app(), new Intent("app.core.NONE"), connection, 1);
            fail();
        } catch (IllegalArgumentException implicitIntent) {
        }
        assertFalse(binder.connectionMap.containsKey(connection));
    }

    @Test
    public void registrationCheckerReadsThePlayServicesPackage() {
        GmsRegistrationChecker checker = new GmsRegistrationChecker(app());
        assertEquals(0, checker.getGmsVersionCode());
        assertEquals(0, checker.getRegistrationType());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.versionCode = 12345;
        shadowOf(app().getPackageManager()).installPackage(info);
        assertEquals(12345, checker.getGmsVersionCode());
    }

    @Test
    public void booleanPreferenceReadsStoredAndTypedFlags() {
        SharedPreferences preferences = app().getSharedPreferences("flags", 0);
        BooleanPreference flag = new BooleanPreference(null, "on", Boolean.FALSE);
        preferences.edit().putBoolean("on", true).commit();
        assertEquals(Boolean.TRUE, flag.readValue(preferences));
        preferences.edit().putString("on", "x").commit();
        assertNull(flag.readValue(preferences));
        assertEquals(Boolean.TRUE, flag.parseValue("Yes"));
        assertEquals(Boolean.FALSE, flag.parseValue("0"));
        assertNull(flag.parseValue("maybe"));
    }

    @Test
    public void flagReaderFallsBackToTheDefault() {
        SharedPreferences preferences = app().getSharedPreferences("flags", 0);
        preferences.edit().putString("name", "set").putInt("number", 1).commit();
        assertEquals("set", FlagReader.getStringFlag(preferences, "name", "d"));
        assertEquals("d", FlagReader.getStringFlag(preferences, "missing", "d"));
        assertEquals("d", FlagReader.getStringFlag(preferences, "number", "d"));
    }

    @Test
    public void currentValueHolderKeepsTheHighestPriority() {
        CurrentValueHolder holder = new CurrentValueHolder();
        PrioritizedValue two = new PrioritizedValue(2, true, false, 0, 0);
        holder.updateIfHigher(two);
        holder.updateIfHigher(new PrioritizedValue(2, false, false, 0, 0));
        holder.updateIfHigher(new PrioritizedValue(1, false, false, 0, 0));
        assertSame(two, holder.getCurrent());
        PrioritizedValue three = new PrioritizedValue(3, false, false, 0, 0);
        holder.updateIfHigher(three);
        assertSame(three, holder.getCurrent());
        holder.updateIfHigher(null);
        assertSame(CurrentValueHolder.defaultValue, holder.getCurrent());
    }

    @Test
    public void changeObserverSetsTheSharedFlag() {
        ChangeState.getFlag().set(false);
        new ChangeObserver(null).onChange(false);
        assertTrue(ChangeState.getFlag().get());
    }

    @Test
    public void timestampComparatorOrdersByNameThenVersion() {
        List<VersionInfo> list = new ArrayList<>(Arrays.asList(
                new VersionInfo("b", 1L), new VersionInfo("a", 5L), new VersionInfo("a", 2L)));
        Collections.sort(list, TimestampComparator.INSTANCE);
        assertEquals(Arrays.asList(new VersionInfo("a", 2L), new VersionInfo("a", 5L), new VersionInfo("b", 1L)), list);
    }

    /** An object on the other side of a binder, answering by its number. */
    private static class Remote implements RemoteObjectDelegate {
        final int number;

        Remote(int number) {
            this.number = number;
        }

        @Override
        public boolean remoteEquals(RemoteObjectDelegate other) throws RemoteException {
            if (number < 0) {
                throw new RemoteException("gone");
            }
            return ((Remote) other).number == number;
        }

        @Override
        public int remoteHashCode() {
            return number;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    @Test
    public void remoteWrapperAsksTheRemoteObject() {
        assertEquals(new RemoteWrapper(new Remote(3)), new RemoteWrapper(new Remote(3)));
        assertNotEquals(new RemoteWrapper(new Remote(3)), new RemoteWrapper(new Remote(4)));
        assertEquals(3, new RemoteWrapper(new Remote(3)).hashCode());
        try {
            new RemoteWrapper(new Remote(-1)).equals(new RemoteWrapper(new Remote(1)));
            fail();
        } catch (RuntimeRemoteException expected) {
        }
    }

    @Test
    public void authRequestCarriesAccountAndScopes() {
        Scope profile = new Scope("profile");
        AuthRequest request = new AuthRequest.AuthRequestBuilder()
                .addScopes(Collections.singleton(profile))
                .addScopes(Collections.singleton(new Scope("email")))
                .setPackageName("app.core")
                .setClientId("client")
                .build();
        assertEquals(2, request.getAllScopes().size());
        assertTrue(request.getScopes().contains(profile));
        assertEquals("client", request.getClientId());
        assertSame(ScreenConfig.EMPTY, request.getOptions());
        assertEquals(new Account("<<default account>>", "com.google"), request.getAccountOrDefault());
    }

    @Test
    public void lightWindowGetsClearBarsWithDarkIcons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Window window = activity.getWindow();
        WindowColorUtils.applyWindowColors(window, true, 0xFFFFFFFF, 0xFFFFFFFF);
        assertEquals(0, window.getStatusBarColor());
        assertEquals(0, window.getNavigationBarColor());
        int light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        assertEquals(light, window.getInsetsController().getSystemBarsAppearance() & light);
    }

    @Test
    public void dialogButtonLaunchesItsIntentAndClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity).create();
        dialog.show();
        Intent settings = new Intent("app.core.SETTINGS");
        ActivityLaunchListener.forActivity(activity, settings, 7).onClick(dialog, 0);
        assertFalse(dialog.isShowing());
        org.robolectric.shadows.ShadowActivity.IntentForResult started =
                shadowOf(activity).getNextStartedActivityForResult();
        assertSame(settings, started.intent);
        assertEquals(7, started.requestCode);

        List<Integer> codes = new ArrayList<>();
        ActivityLaunchListener.forFragment((intent, code) -> codes.add(code), settings, 5).onClick(dialog, 0);
        assertEquals(Arrays.asList(2), codes);
    }
}
