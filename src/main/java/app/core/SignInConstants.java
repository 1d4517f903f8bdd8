/*
 * Static definitions of two sign-in Api descriptors, each pairing its name with its own client
 * builder and client key, plus the profile and email scopes.
 */
package app.core;

import com.google.android.gms.common.api.Scope;

public abstract class SignInConstants {

    public static final Api.ClientKey signInClientKey = new Api.ClientKey();

    public static final Api.ClientKey internalClientKey = new Api.ClientKey();

    public static final Api.AbstractClientBuilder signInOptions = new SignInClientBuilder();

    public static final Api.AbstractClientBuilder internalOptions = new InternalSignInClientBuilder();

    public static final Scope profileScope = new Scope("profile");

    public static final Scope emailScope = new Scope("email");

    /**
     * Each Api is paired with its own ClientKey instance, created above.
     */
    public static final Api SIGN_IN_API = new Api("SignIn.API", signInOptions, signInClientKey);

    public static final Api SIGN_IN_INTERNAL_API = new Api("SignIn.INTERNAL_API", internalOptions, internalClientKey);

}
