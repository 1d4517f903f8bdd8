package com.scottyab.rootbeer;

import java.io.File;

/**
 * Stands in for RootBeer's native root check (its JNI library cannot be had). No native library
 * is loaded; the check itself counts the given binary paths that exist.
 */
public class RootBeerNative {
    public boolean logDebugMessages;

    public boolean wasNativeLibraryLoaded() {
        return false;
    }

    public void setLogDebugMessages(boolean logDebugMessages) {
        this.logDebugMessages = logDebugMessages;
    }

    public int checkForRoot(Object[] paths) {
        int found = 0;
        for (Object path : paths) {
            if (new File(String.valueOf(path)).exists()) {
                found++;
            }
        }
        return found;
    }
}
