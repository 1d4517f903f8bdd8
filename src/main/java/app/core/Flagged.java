/*
 * Marker annotation with no elements, kept at the default class retention.
 */
package app.core;

public @interface Flagged {
}
