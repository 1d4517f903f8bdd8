package app.core;

import android.content.Context;

/**
 * Base of the helpers that work against an Android context and keep one value of their own (a
 * bitmap, a list adapter).
 */
public class AppContext {
    public Context context;
    public Object rawValue;

    public AppContext() {
    }

    public AppContext(FormActivity activity) {
        this.context = activity;
    }

    public void initialize(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Object getRawValue() {
        return rawValue;
    }

    public void setRawValue(Object value) {
        this.rawValue = value;
    }
}
