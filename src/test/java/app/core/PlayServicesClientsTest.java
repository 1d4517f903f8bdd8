package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesClientsTest {

    @Test
    public void showsTheErrorOnlyWhilePlayServicesIsMissingOrDisabled() {
        Context context = RuntimeEnvironment.getApplication();
        AvailabilityHelper availability = new AvailabilityHelper();
        AvailabilityHandler handler = new AvailabilityHandler(availability, context);

        handler.sendEmptyMessage(2);
        handler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1), availability.shownErrors);

        PackageInfo playServices = new PackageInfo();
        playServices.packageName = AvailabilityHelper.PLAY_SERVICES_PACKAGE;
        playServices.applicationInfo = new ApplicationInfo();
        playServices.applicationInfo.packageName = playServices.packageName;
        playServices.applicationInfo.enabled = false;
        shadowOf(context.getPackageManager()).installPackage(playServices);
        handler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 3), availability.shownErrors);

        playServices.applicationInfo.enabled = true;
        shadowOf(context.getPackageManager()).installPackage(playServices);
        handler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 3), availability.shownErrors);
    }

    @Test
    public void versionBindingsJoinTheRuntimesSetWithTheResolverFedTheContext() {
        Context context = RuntimeEnvironment.getApplication();
        ServiceRuntime runtime = new ServiceRuntime.Builder()
                .addComponent(Z6.l(context, Context.class))
                .addComponent(BindingFactory.createBinding("app-core", "1.0"))
                .addComponent(BindingFactory.createBindingWithResolver("package",
                        value -> ((Context) value).getPackageName()))
                .build();

        assertNull(runtime.get(StringPair.class));
        Set<String> pairs = new HashSet<>();
        for (Object member : runtime.setOf(StringPair.class)) {
            StringPair pair = (StringPair) member;
            pairs.add(pair.getFirst() + "=" + pair.getSecond());
        }
        assertEquals(Set.of("app-core=1.0", "package=" + context.getPackageName()), pairs);
    }

    @Test
    public void scopedClientCarriesItsRequestsAccountAndScopesAndRefusesAddedScopes() {
        Context context = RuntimeEnvironment.getApplication();
        Account account = new Account("nasabah@example.com", "com.google");
        Scope email = new Scope("email");
        Scope profile = new Scope("profile");
        AuthRequest request = new AuthRequest.AuthRequestBuilder()
                .setAccount(account).addScopes(List.of(email, profile)).setClientId("client-1").build();
        GoogleApiClient.ConnectionCallbacks callbacks = new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle connectionHint) {
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        };
        GoogleApiClient.OnConnectionFailedListener failed = result -> { };

        ScopedGmsClient client = new ScopedGmsClient(context, Looper.getMainLooper(), 3, request, callbacks, failed) {};
        assertSame(account, client.getAccount());
        assertEquals(Set.of(email, profile), client.getScopes());
        assertEquals(Set.of(), client.getScopesForConnectionlessNonSignIn());
        ScopedGmsClient signIn = new ScopedGmsClient(context, Looper.getMainLooper(), 3, request, callbacks, failed) {
            @Override
            public boolean n() {
                return true;
            }

            @Override
            public Set expandScopes(Set scopes) {
                return Set.of(email);
            }
        };
        assertEquals(Set.of(email), signIn.getScopesForConnectionlessNonSignIn());

        try {
            new ScopedGmsClient(context, Looper.getMainLooper(), 3, request, callbacks, failed) {
                @Override
                public Set expandScopes(Set scopes) {
                    return Set.of(email, new Scope("contacts"));
                }
            };
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            new ScopedGmsClient(context, Looper.getMainLooper(), 3, request, (BaseCallback) null, failed) {};
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void failedConnectionIsResolvedByItsFixErrorDialogOrUpdateElseReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AvailabilityHelper availability = new AvailabilityHelper();
        List<String> unresolved = new ArrayList<>();
        ResolvingCallback owner = new ResolvingCallback(LifecycleCallback.getFragment(activity), availability) {
            @Override
            public void onUnresolvable(ConnectionResult result, int clientId) {
                unresolved.add(result.getErrorCode() + "/" + clientId);
            }
        };

        // Not started: nothing is done.
        new ResolutionRunnable(owner, new FailedConnection(new ConnectionResult(8), 5)).run();
        assertTrue(unresolved.isEmpty());
        owner.started = true;

        PendingIntent fix = PendingIntent.getActivity(activity, 0, new Intent("fix"), PendingIntent.FLAG_IMMUTABLE);
        new ResolutionRunnable(owner, new FailedConnection(new ConnectionResult(4, fix), 5)).run();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleApiActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        assertSame(fix, started.intent.getParcelableExtra("pending_intent"));
        assertEquals(5, started.intent.getIntExtra("failing_client_id", -1));

        new ResolutionRunnable(owner, new FailedConnection(new ConnectionResult(1), 5)).run();
        assertEquals(List.of(1), availability.shownErrors);

        new ResolutionRunnable(owner, new FailedConnection(new ConnectionResult(18), 5)).run();
        Dialog updating = ShadowDialog.getLatestDialog();
        assertTrue(updating.isShowing());
        Intent updated = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + AvailabilityHelper.PLAY_SERVICES_PACKAGE));
        activity.getApplicationContext().sendBroadcast(updated);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(updating.isShowing());

        new ResolutionRunnable(owner, new FailedConnection(new ConnectionResult(8), 6)).run();
        assertEquals(List.of("8/6"), unresolved);
    }

    @Test
    public void serviceConnectionHandsItsEventsToTheOwnersHandlerInOrder() {
        ConnectionOwner owner = new ConnectionOwner(new ServiceLogger("IntegrityService"), new Handler(Looper.getMainLooper()));
        ServiceConnectionImpl connection = new ServiceConnectionImpl(owner, null);
        ComponentName name = new ComponentName("com.android.vending", "IntegrityService");
        Binder binder = new Binder();

        shadowOf(Looper.getMainLooper()).pause();
        connection.onServiceConnected(name, binder);
        assertNull(owner.service);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(binder, owner.service);

        connection.onServiceDisconnected(name);
        connection.onServiceConnected(name, binder);
        connection.onServiceDisconnected(name);
        assertSame(binder, owner.service);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(owner.service);
    }
}
