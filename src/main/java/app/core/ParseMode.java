package app.core;

/**
 * Strictness levels for handling parser input.
 */
public enum ParseMode {

  /**
   * Listed from lenient to strict. Reordering changes the ordinal values.
   */
  LENIENT,

  LEGACY_STRICT,

  STRICT;

}
