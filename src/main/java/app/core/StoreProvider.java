/*
 * Contract for any object that hands out a StateStore through getStore.
 */
package app.core;

public interface StoreProvider {
    StateStore getStore();
}
