/*
 * An androidx LifecycleOwner that declares getLifecycle again and adds nothing else.
 */
package app.core;

public interface LifecycleProvider extends androidx.lifecycle.LifecycleOwner {
    androidx.lifecycle.Lifecycle getLifecycle();
}
