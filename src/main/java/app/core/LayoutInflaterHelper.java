/*
 * Installs a Factory2 on a LayoutInflater through one static call.
 */
package app.core;

import android.view.LayoutInflater;

public abstract class LayoutInflaterHelper {

    public static void installFactory(LayoutInflater inflater, LayoutInflater.Factory2 factory) {
        inflater.setFactory2(factory);
    }

}
