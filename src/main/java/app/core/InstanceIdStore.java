/*
 * Keeps one random instance id in private shared preferences. The first call to
 * getOrCreateInstanceId creates and stores a UUID string, and later calls return that stored
 * value. The static descriptor lists two required dependencies and InstanceIdFactory.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class InstanceIdStore {

    public final Context context;

    public static final Z6 componentDescriptor;

    static {
        componentDescriptor =
          Z6.of(InstanceIdStore.class)
            .add(DependencySpec.required(MlKitContext.class))
            .add(DependencySpec.required(Context.class))
            .factory(new InstanceIdFactory())
            .build();
    }

    public InstanceIdStore(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two first calls on this instance can't store different ids; apply() updates
     * the in-memory preferences at once, so the next read sees the id.
     */
    public synchronized String getOrCreateInstanceId() {
        String id = getPreferences().getString("ml_sdk_instance_id", null);

        if (id != null)
            return id;

        String id1 = UUID.randomUUID().toString();
        getPreferences().edit().putString("ml_sdk_instance_id", id1).apply();

        return id1;
    }

    public final SharedPreferences getPreferences() {
        return context.getSharedPreferences("com.google.mlkit.internal", 0); // android.content.Context.MODE_PRIVATE
    }

}
