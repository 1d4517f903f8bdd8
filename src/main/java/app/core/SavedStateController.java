package app.core;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

/**
 * Joins an owner to its saved state registry and passes save and restore on to it.
 */
public final class SavedStateController {
    public final SavedStateOwner owner;
    public final SavedStateRegistry registry = new SavedStateRegistry();

    public SavedStateController(SavedStateOwner owner) {
        this.owner = owner;
    }

    public static SavedStateController create(SavedStateOwner owner) {
        return new SavedStateController(owner);
    }

    public SavedStateRegistry getSavedStateRegistry() {
        return registry;
    }

    public void performRestore(Bundle savedState) {
        registry.performRestore(savedState);
    }

    public void performSave(Bundle outBundle) {
        registry.performSave(outBundle);
    }
}
