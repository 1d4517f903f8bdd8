/*
 * Supplies a lifecycle, a saved state registry and a view model store on behalf of a fragment. The
 * lifecycle registry and the saved state controller are created together and lazily by
 * ensureLifecycleRegistry, which each getter calls first. Event handling, restore and save use
 * those fields directly, so one of the getters or ensureLifecycleRegistry must run before them.
 */
package app.core;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Lifecycle, saved state and view model store owner bound to a {@link Fragment}. The lifecycle
 * registry and the saved state controller are created on first access.
 */
public class FragmentSavedStateOwner implements SavedStateOwner, ResultProvider3 {
    /**
     * Null until ensureLifecycleRegistry runs; hasLifecycleRegistry reports whether that has
     * happened.
     */
    public androidx.lifecycle.LifecycleRegistry mLifecycle = null;
    public SavedStateController mSavedStateController = null;

    public final Fragment fragment;
    public final ViewModelStore mViewModelStore;

    public FragmentSavedStateOwner(Fragment fragment,
            ViewModelStore viewModelStore) {
        this.fragment = fragment;
        this.mViewModelStore = viewModelStore;

    }

    public void handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event event) {
        // Uses the registry without creating it, so a call before ensureLifecycleRegistry throws
        // NullPointerException.
        mLifecycle.handleLifecycleEvent(event);
    }

    public void ensureLifecycleRegistry() {
        if (mLifecycle == null) {
        	mLifecycle = new androidx.lifecycle.LifecycleRegistry(this);
        	// Created in the same step as the registry, so the two fields are either both null or
        	// both set.
        	mSavedStateController = SavedStateController.create(this);
        }
    }

    public boolean hasLifecycleRegistry() {
        return mLifecycle != null;
    }

    public void performRestore(Bundle savedState) {
        mSavedStateController.performRestore(savedState);
    }

    public void performSave(Bundle outBundle) {
        mSavedStateController.performSave(outBundle);
    }

    @Override
    public androidx.lifecycle.Lifecycle getLifecycle() {
        ensureLifecycleRegistry();
        return mLifecycle;
    }

    @Override
    public androidx.savedstate.SavedStateRegistry getSavedStateRegistry() {
        ensureLifecycleRegistry();
        return mSavedStateController.getSavedStateRegistry();
    }

    @Override
    public ViewModelStore getResult() {
        // Runs ensureLifecycleRegistry even though the store is fixed at construction, so handing
        // out the store also sets up the lifecycle and saved state.
        ensureLifecycleRegistry();
        return mViewModelStore;
    }
}
