package app.core;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the component registrars that a service of the app names in its manifest meta-data
 * (the registrar's class name, with the value "ComponentRegistrar") and makes one of each.
 */
public final class RegistrarDiscovery {
    public static final String REGISTRAR = "ComponentRegistrar";

    public final Context context;
    public final Class<? extends Service> service;

    public RegistrarDiscovery(Context context, Class<? extends Service> service) {
        this.context = context;
        this.service = service;
    }

    public static RegistrarDiscovery forContext(Context context, Class<? extends Service> service) {
        return new RegistrarDiscovery(context, service);
    }

    public List<ComponentRegistrar> discover() {
        List<ComponentRegistrar> registrars = new ArrayList<>();
        Bundle metaData;
        try {
            metaData = context.getPackageManager()
                .getServiceInfo(new ComponentName(context, service), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // A service missing from the manifest names no registrar.
            return registrars;
        }
        if (metaData == null) {
            return registrars;
        }
        for (String key : metaData.keySet()) {
            if (!REGISTRAR.equals(metaData.get(key))) {
                continue;
            }
            try {
                registrars.add((ComponentRegistrar) Class.forName(key).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalStateException("Could not make registrar " + key, e);
            }
        }
        return registrars;
    }
}
