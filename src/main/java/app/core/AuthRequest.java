/*
 * Request that carries an Account, scopes, extras, client and package identifiers and screen
 * options, built through AuthRequestBuilder. The constructor replaces null scopes, extras and
 * options with empty defaults and wraps the scopes read-only. It then derives allScopes from a
 * copy of those scopes. sessionId is the only field that can change after construction.
 */
package app.core;

import android.accounts.Account;
import android.view.View;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class AuthRequest {


    public static final class AuthRequestBuilder {

        /**
         * Every builder passes ScreenConfig.EMPTY as options. build also fills extras,
         * requestCode, view and the final flag with null, 0, null and false.
         */
        public final ScreenConfig options = ScreenConfig.EMPTY;
        public Account account;
        public ScopeSet scopes;
        public String clientId;
        public String packageName;


        public final AuthRequest build() {
            return new AuthRequest(
                    this.account,
                    this.scopes,
                    null,
                    0,
                    null,
                    this.packageName,
                    this.clientId,
                    this.options,
                    false);
        }

        public final AuthRequestBuilder setAccount(Account account) {
            this.account = account;
            return this;
        }

        public final AuthRequestBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /**
         * The ScopeSet is created on the first call, so repeated calls add up. If this is never
         * called, scopes stays null and the constructor turns it into an empty set.
         */
        public final AuthRequestBuilder addScopes(Collection collection) {
            if (this.scopes == null) {
                this.scopes = new ScopeSet();
            }

            this.scopes.addAll(collection);
            return this;
        }

        public final AuthRequestBuilder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }
    }

    public final Account account;
    public final Set scopes;
    public final Map extras;
    public final int requestCode;
    public final View view;
    public final String packageName;
    public final String clientId;
    public final ScreenConfig options;
    public final Set allScopes;
    public Integer sessionId;

    public AuthRequest(
            Account account,
            Set scopes,
            Map extras,
            int requestCode,
            View view,
            String packageName,
            String clientId,
            ScreenConfig options,
            boolean reserved) {
        this.account = account;
        // Null becomes an empty set; otherwise callers get a read-only view of the set that was
        // passed in.
        this.scopes = scopes == null ? Collections.emptySet() : Collections.unmodifiableSet(scopes);
        if (extras == null) {
            extras = Collections.emptyMap();
        }

        this.extras = extras;
        this.view = view;
        this.requestCode = requestCode;
        this.packageName = packageName;
        this.clientId = clientId;
        this.options = options == null ? ScreenConfig.EMPTY : options;
        // allScopes starts as a copy, so later changes to the caller's set do not reach it.
        HashSet combinedScopes = new HashSet(this.scopes);
        Iterator iterator = extras.values().iterator();

        while (iterator.hasNext()) {
            Preconditions.consume(iterator.next());
            throw null;
        }

        this.allScopes = Collections.unmodifiableSet(combinedScopes);
    }

    public final Account getAccount() {
        return this.account;
    }

    public final Account getAccountOrDefault() {
        // With no account set, each call builds a new placeholder Account with a fixed name and
        // type; nothing is stored.
        return this.account != null ? this.account : (new Account("<<default account>>", "com.google"));
    }

    public final Set getAllScopes() {
        return this.allScopes;
    }

    public final Set getScopes() {
        return this.scopes;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getClientId() {
        return this.clientId;
    }

    public final Integer getSessionId() {
        return this.sessionId;
    }

    /**
     * The one mutable field; it may be set at any time after construction and may stay null.
     */
    public final void setSessionId(Integer request) {
        this.sessionId = request;
    }

    public final ScreenConfig getOptions() {
        return this.options;
    }
}
