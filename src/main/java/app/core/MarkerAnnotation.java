/*
 * Annotation type with no elements, so it carries no values.
 */
package app.core;

public @interface MarkerAnnotation {
}
