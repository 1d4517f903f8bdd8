package com.google.firebase.remoteconfig.internal;

/**
 * Stands in for Firebase remote config's cache of fetched configs; the app's code only hands it
 * on (RemoteConfigManager).
 */
public class c {
}
