/*
 * Casts an untyped callback to the platform's OnBackInvokedCallback; an object of any other type
 * throws ClassCastException.
 */
package app.core;

import android.window.OnBackInvokedCallback;

public abstract class BackCallbackCompat {
    public static OnBackInvokedCallback toBackCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }
}
