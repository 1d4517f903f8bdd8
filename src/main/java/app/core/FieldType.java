/*
 * Lists field value kinds, each given a default value that the constructor ignores.
 */
package app.core;

public enum FieldType {
    INT(0),
    LONG(0L),
    FLOAT(0F),
    DOUBLE(0D),
    BOOLEAN(false),
    STRING(""),
    BYTE_STRING(ByteSegment.EMPTY),
    ENUM((Class<?>) null),
    MESSAGE((Class<?>) null);

    FieldType(Object defaultDefault) {
    }
}
