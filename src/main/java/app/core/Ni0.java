package app.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The shared clients, one per options, each made on first use for the app's context. */
public final class Ni0 {
    public final Map<ClientOptions, BarcodeDetectorWrapper> clients = new HashMap<>();

    public Ni0(Object unused) {
    }

    public synchronized BarcodeDetectorWrapper b(ClientOptions options) {
        BarcodeDetectorWrapper client = clients.get(options);
        if (client == null) {
            Context context = AppContextHolder.getAppContext().getApplicationContext();
            // The instance id is the one the SDK keeps in its preferences (InstanceIdStore).
            client = new BarcodeDetectorWrapper(context,
                () -> context.getSharedPreferences("com.google.mlkit.internal", 0)
                    .getString("ml_sdk_instance_id", null),
                null, options.name);
            clients.put(options, client);
        }
        return client;
    }
}
