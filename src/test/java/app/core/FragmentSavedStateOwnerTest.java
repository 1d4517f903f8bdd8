package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentSavedStateOwnerTest {
    @Test
    public void stateIsSavedAndRestored() {
        FragmentSavedStateOwner owner = new FragmentSavedStateOwner(new Fragment(), new ViewModelStore());
        owner.getSavedStateRegistry().registerSavedStateProvider("transfer", () -> {
            Bundle state = new Bundle();
            state.putString("amount", "150000");
            return state;
        });
        Bundle saved = new Bundle();
        owner.performSave(saved);

        FragmentSavedStateOwner restored = new FragmentSavedStateOwner(new Fragment(), new ViewModelStore());
        restored.ensureLifecycleRegistry();
        restored.performRestore(saved);
        assertEquals("150000", restored.getSavedStateRegistry().consumeRestoredStateForKey("transfer").getString("amount"));
        assertNull(restored.getSavedStateRegistry().consumeRestoredStateForKey("transfer"));
    }

    @Test
    public void lifecycleAndStoreComeFromTheOwner() {
        ViewModelStore store = new ViewModelStore();
        FragmentSavedStateOwner owner = new FragmentSavedStateOwner(new Fragment(), store);
        assertSame(store, owner.getResult());
        Lifecycle lifecycle = owner.getLifecycle();
        owner.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        owner.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertSame(lifecycle, owner.getLifecycle());
        assertEquals(Lifecycle.State.STARTED, lifecycle.getCurrentState());
    }
}
