package app.core;

import android.content.Context;

/**
 * Context helpers of the compat kind.
 */
public abstract class O8 {

    /** The system service of the given class, or null when the context has none. */
    public static Object i(Context context, Class<?> serviceClass) {
        return context.getSystemService(serviceClass);
    }
}
