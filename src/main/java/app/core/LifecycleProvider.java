package app.core;

public interface LifecycleProvider {
    androidx.lifecycle.c getLifecycle();
}
