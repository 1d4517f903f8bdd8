package app.core;

/**
 * What a reflection access filter decides for a class.
 */
public enum AccessDecision {
    ALLOW
}
