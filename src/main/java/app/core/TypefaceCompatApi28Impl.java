package app.core;

/**
 * Typefaces on API 28: made as the base class makes them.
 */
public class TypefaceCompatApi28Impl extends TypefaceCompatApi26Impl {
}
