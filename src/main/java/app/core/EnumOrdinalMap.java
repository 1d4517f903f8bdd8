/*
 * Maps MessageOperations.Type integer constants to the positions 1 to 7, each stored at the
 * constant minus one in an array sized by Type.values().
 */
package app.core;

public abstract class EnumOrdinalMap {
  public static final int[] ordinals =new int[MessageOperations.Type.values().length];

  static {
    // Each store is guarded separately, so a missing constant's NoSuchFieldError is swallowed and
    // leaves its slot at 0 while the others still load.
    try {
      ordinals[MessageOperations.Type.NEW_INSTANCE - 1] = 1;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinals[MessageOperations.Type.NEW_BUILDER - 1] = 2;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinals[MessageOperations.Type.BUILD_INFO - 1] = 3;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinals[MessageOperations.Type.GET_DEFAULT - 1] = 4;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinals[MessageOperations.Type.GET_PARSER - 1] = 5;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinals[MessageOperations.Type.GET_FLAG - 1] = 6;
    } catch (NoSuchFieldError ignored) {
    }

    try {
      ordinals[MessageOperations.Type.SET_FLAG - 1] = 7;
    } catch (NoSuchFieldError ignored) {
    }
  }
}
