package app.core;

/**
 * Typefaces on API 26 and 27: made as the base class makes them.
 */
public class TypefaceCompatApi26Impl extends TypefaceCompatBaseImpl {
}
