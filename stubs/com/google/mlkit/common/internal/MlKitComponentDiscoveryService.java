package com.google.mlkit.common.internal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stands in for ML Kit's component discovery service: a service that is never bound; its
 * manifest meta-data names the component registrars that MlKitContext's runtime discovers.
 */
public class MlKitComponentDiscoveryService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
