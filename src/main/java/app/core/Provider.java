/*
 * Single-method source of a ProvidedValue, obtained by calling provide.
 */
package app.core;

public interface Provider
{
  ProvidedValue provide();
}
