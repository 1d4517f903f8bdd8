/*
 * LifecycleProvider that also exposes an AndroidX SavedStateRegistry.
 */
package app.core;

import androidx.savedstate.SavedStateRegistry;

public interface SavedStateOwner extends LifecycleProvider {
    SavedStateRegistry getSavedStateRegistry();
}
