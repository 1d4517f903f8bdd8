package com.google.firebase.remoteconfig.internal;

/**
 * Stands in for Firebase remote config's stored settings; the app's code only hands them on
 * (RemoteConfigManager).
 */
public class d {
}
