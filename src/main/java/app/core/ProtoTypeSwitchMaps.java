/*
 * Two tables map each enum constant's ordinal to a small case number, 1 to 18 for the wire field
 * types and 1 to 9 for their Java types, so a switch can branch on an int. Slots that are never
 * assigned keep 0, which matches no case. Each store sits in its own try that ignores
 * NoSuchFieldError, so a constant missing from the enum at run time leaves its slot at 0 and class
 * initialization still completes.
 */
package app.core;

// Ordinal lookup tables used by switches over the wire field types and their Java types.
public abstract class ProtoTypeSwitchMaps {
  /**
   * The table is sized by the enum's length at run time, so every ordinal has a slot.
   */
  public static final int[] $SwitchMap$x$WireFieldType = new int[WireFieldType.values().length];
  public static final int[] $SwitchMap$x$WireJavaType;

  static {
    try {
      // DOUBLE's slot holds 1, so case 1 in a switch that uses this table handles DOUBLE.
      $SwitchMap$x$WireFieldType[WireFieldType.DOUBLE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireFieldType[WireFieldType.FLOAT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireFieldType[WireFieldType.INT64.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireFieldType[WireFieldType.UINT64.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireFieldType[WireFieldType.INT32.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireFieldType[WireFieldType.FIXED64.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireFieldType[WireFieldType.FIXED32.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireFieldType[WireFieldType.BOOL.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireFieldType[WireFieldType.GROUP.ordinal()] = 9;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireFieldType[WireFieldType.MESSAGE.ordinal()] = 10;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireFieldType[WireFieldType.STRING.ordinal()] = 11;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireFieldType[WireFieldType.BYTES.ordinal()] = 12;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireFieldType[WireFieldType.UINT32.ordinal()] = 13;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireFieldType[WireFieldType.SFIXED32.ordinal()] = 14;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireFieldType[WireFieldType.SFIXED64.ordinal()] = 15;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireFieldType[WireFieldType.SINT32.ordinal()] = 16;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireFieldType[WireFieldType.SINT64.ordinal()] = 17;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireFieldType[WireFieldType.ENUM.ordinal()] = 18;
    } catch (NoSuchFieldError e) {}
    // The second table is created only after the first has been filled; as a final field it is
    // assigned once, here.
    $SwitchMap$x$WireJavaType = new int[WireJavaType.values().length];
    try {
      $SwitchMap$x$WireJavaType[WireJavaType.INT.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireJavaType[WireJavaType.LONG.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireJavaType[WireJavaType.FLOAT.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireJavaType[WireJavaType.DOUBLE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireJavaType[WireJavaType.BOOLEAN.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireJavaType[WireJavaType.STRING.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireJavaType[WireJavaType.BYTE_STRING.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$x$WireJavaType[WireJavaType.ENUM.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    try {
      // MESSAGE gets 9, the highest case number in this table.
      $SwitchMap$x$WireJavaType[WireJavaType.MESSAGE.ordinal()] = 9;
    } catch (NoSuchFieldError e) {}
  }
}
