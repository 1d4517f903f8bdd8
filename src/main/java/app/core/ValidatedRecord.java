/*
 * Comparable record type exposing completeness, validity, a version number and a descriptor.
 */
package app.core;

public interface ValidatedRecord extends Comparable {
    boolean isComplete();

    boolean isValid();

    int getVersion();

    Descriptor getDescriptor();
}
