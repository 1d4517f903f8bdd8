package app.core;

import android.content.Context;

/**
 * Utility class to get a reference to the {@link AppRuntime}.
 */
public abstract class RuntimeProvider {

    /**
     * Get current runtime manager
     *
     */
    public static AppRuntime getRuntime(Context context) {
        // The runtime is looked up through the component for this context on every call.
        return RuntimeComponent.get(context).getRuntime();
    }
    
}
