package app.core;

/**
 * The builder of the internal sign-in API's client (SignInConstants.SIGN_IN_INTERNAL_API).
 */
public final class InternalSignInClientBuilder extends Api.AbstractClientBuilder {
}
