/*
 * Abstract base type with no fields or methods declared here.
 */
package app.core;

public abstract class EncoderOptions {}
