package app.core;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * A Play-services API client made with the app's connection helper and availability check, its
 * client id, listeners and name; it connects as a ServiceClient. By default it has no account and
 * no scopes.
 */
public abstract class BaseGmsClient extends ServiceClient {
    public final ConnectionHelper connectionHelper;
    public final AvailabilityHelper availability;
    public final int clientId;
    public final String clientName;

    public BaseGmsClient(Context context, Looper looper, ConnectionHelper connectionHelper, AvailabilityHelper availability,
            int clientId, BaseCallback callbacks, OnConnectionFailedListener failedListener, String clientName) {
        super(context, looper, null, callbacks, failedListener);
        this.connectionHelper = connectionHelper;
        this.availability = availability;
        this.clientId = clientId;
        this.clientName = clientName;
    }

    public Account getAccount() {
        return null;
    }

    public Executor getBindServiceExecutor() {
        return null;
    }

    /** The scopes that go with a request that connects without signing in: none by default. */
    public Set getScopesForConnectionlessNonSignIn() {
        return Collections.EMPTY_SET;
    }

    public Set getScopes() {
        return Collections.EMPTY_SET;
    }

    /** Whether the client's scopes go with a request that connects without signing in: false by default. */
    public boolean n() {
        return false;
    }
}
