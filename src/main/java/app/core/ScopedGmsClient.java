/*
 * Extends a Google Play services client so that it carries one account and one fixed set of scopes
 * taken from an AuthRequest at construction. The three constructors chain from convenience forms
 * down to the full one, which wraps the listeners, stores the settings and validates the scopes.
 * Subclasses may narrow the scope set by overriding expandScopes, but validateScopes refuses any
 * scope that the settings did not ask for. The getters then return only what was captured during
 * construction.
 */
package app.core;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public abstract class ScopedGmsClient extends BaseGmsClient implements Api.Client {
    public final Account account;
    public final AuthRequest clientSettings;
    public final Set scopes;

    /**
     * Casts the Google API listener types to the base listener types and delegates to the next
     * constructor.
     */
    public ScopedGmsClient(Context context, Looper looper, int clientId, AuthRequest clientSettings, GoogleApiClient.ConnectionCallbacks connectedListener, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        this(context, looper, clientId, clientSettings, (BaseCallback) connectedListener, (OnConnectionFailedListener) connectionFailedListener);
    }

    /**
     * Supplies the ConnectionHelper for this context and the shared AvailabilityHelper, and
     * requires both listeners to be non-null; only the full constructor accepts null listeners.
     */
    public ScopedGmsClient(Context context, Looper looper, int clientId, AuthRequest clientSettings, BaseCallback connectedListener, OnConnectionFailedListener connectionFailedListener) {
        this(context, looper, ConnectionHelper.a(context), AvailabilityHelper.getInstance(), clientId, clientSettings, (BaseCallback) Preconditions3.checkNotNull(connectedListener), (OnConnectionFailedListener) Preconditions3.checkNotNull(connectionFailedListener));
    }

    public ScopedGmsClient(Context context, Looper looper, ConnectionHelper forwarder, AvailabilityHelper availability, int clientId, AuthRequest clientSettings, BaseCallback callbacks, OnConnectionFailedListener failedListener) {
        // A null listener is passed on as null and a non-null one is wrapped in a forwarder; the
        // client id comes from the settings, not the int argument.
        super(context, looper, forwarder, availability, clientId, callbacks == null ? null : new ConnectionCallbacksForwarder(callbacks), failedListener == null ? null : new ConnectionFailedForwarder(failedListener), clientSettings.getClientId());
        this.clientSettings = clientSettings;
        this.account = clientSettings.getAccount();
        // Runs the overridable expandScopes while a subclass's own fields are still unset, so an
        // override must not rely on them.
        this.scopes = validateScopes(clientSettings.getAllScopes());
    }

    public Set expandScopes(Set scopes) {
        return scopes;
    }

    /**
     * Every scope returned by expandScopes must already be in the input. If the input holds scopes
     * A and B, returning A alone passes, but returning A and C throws.
     */
    public final Set validateScopes(Set scopes) {
        Set expandScopes = expandScopes(scopes);
        for (Scope scope : (Set<Scope>) expandScopes) {
            if (!scopes.contains(scope)) {
                throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
            }
        }
        return expandScopes;
    }

    @Override
    public final Account getAccount() {
        return this.account;
    }

    @Override
    public Executor getBindServiceExecutor() {
        return null;
    }

    @Override
    public Set getScopesForConnectionlessNonSignIn() {
        // Returns the stored scopes only when n() is true; otherwise it returns the immutable
        // empty set.
        return n() ? this.scopes : Collections.EMPTY_SET;
    }

    @Override
    public final Set getScopes() {
        return this.scopes;
    }
}
