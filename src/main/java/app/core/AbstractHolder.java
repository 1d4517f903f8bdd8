/*
 * An abstract subtype of BaseHolder that declares no members of its own.
 */
package app.core;

public abstract class AbstractHolder extends BaseHolder {
}
