package androidx.savedstate;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for androidx.savedstate.SavedStateRegistry (not on Maven Central): providers registered
 * by key give their state on performSave; after performRestore each key's state can be taken back
 * once.
 */
public class SavedStateRegistry {
    /** Gives the state to be saved under its key. */
    public interface SavedStateProvider {
        Bundle saveState();
    }

    public final Map<String, SavedStateProvider> providers = new LinkedHashMap<>();
    public Bundle restoredState;

    public void registerSavedStateProvider(String key, SavedStateProvider provider) {
        if (providers.containsKey(key)) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        }
        providers.put(key, provider);
    }

    /** The state restored under the key, or null; a second call for the same key gives null. */
    public Bundle consumeRestoredStateForKey(String key) {
        if (restoredState == null) {
            return null;
        }
        Bundle state = restoredState.getBundle(key);
        restoredState.remove(key);
        return state;
    }

    public void performRestore(Bundle savedState) {
        restoredState = savedState == null ? null : new Bundle(savedState);
    }

    /** Writes what was restored and not yet taken, then each provider's state, into outBundle. */
    public void performSave(Bundle outBundle) {
        Bundle components = new Bundle();
        if (restoredState != null) {
            components.putAll(restoredState);
        }
        for (Map.Entry<String, SavedStateProvider> entry : providers.entrySet()) {
            components.putBundle(entry.getKey(), entry.getValue().saveState());
        }
        outBundle.putAll(components);
    }
}
