/*
 * Interface that adds no members of its own to BaseCallback.
 */
package app.core;

public interface ConnectionCallback extends BaseCallback {
}
