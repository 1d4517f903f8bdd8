/*
 * Annotation carrying a field number and a value encoding, which is DEFAULT unless set.
 */
package app.core;

public @interface ProtoFieldTag {
    int fieldNumber();

    ValueEncoding fieldDefault() default ValueEncoding.DEFAULT;
}
