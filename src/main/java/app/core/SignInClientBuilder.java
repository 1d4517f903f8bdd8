package app.core;

/**
 * The builder of the sign-in API's client (SignInConstants.SIGN_IN_API).
 */
public final class SignInClientBuilder extends Api.AbstractClientBuilder {
}
