package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import com.google.android.gms.common.api.Scope;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
