/*
 * Lists three value encodings: default, signed and fixed.
 */
package app.core;

public enum ValueEncoding {
  DEFAULT,
  SIGNED,
  FIXED
}
