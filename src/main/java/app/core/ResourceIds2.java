/*
 * Holds only constants: mode codes 0 to 2, state codes 0 and 1, and seven int arrays of attribute
 * resource ids. Each array's order is fixed in this file.
 */
package app.core;

public abstract class ResourceIds2 {

    /**
     * Mode codes and state codes share the values 0 and 1, so a bare int cannot tell which kind it
     * is.
     */
    public static final int MODE_FIRST = 1;

    public static final int MODE_NONE = 0;

    public static final int MODE_SECOND = 2;

    public static final int STATE_FIRST = 1;

    public static final int STATE_NONE = 0;

    /**
     * styleableTextAttrs repeats the first and third values of this array, and styleableGroupAttrs
     * and styleableMenuAttrs both begin with the same value.
     */
    public static final int[] styleableBaseAttrs = { 16842755, 16842960, 16842961 };

    public static final int[] styleableTextAttrs = { 16842755, 16842961 };

    public static final int[] styleableGroupAttrs = { 16843173, 16843551, 16844359, 2130903088, 2130903704 };

    public static final int[] styleableFontAttrs = {
            2130903587,
            2130903588,
            2130903589,
            2130903590,
            2130903591,
            2130903592,
            2130903593
    };

    public static final int[] styleableLayoutAttrs = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130903585,
            2130903594,
            2130903595,
            2130903596,
            2130904373
    };

    public static final int[] styleableShapeAttrs = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };

    public static final int[] styleableMenuAttrs = { 16843173, 16844052 };
}
