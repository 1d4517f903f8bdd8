package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * Context helpers: permissions, and loading a drawable or colour resource in the context's theme.
 */
public abstract class DrawableLoader {
    /** PackageManager.PERMISSION_GRANTED (0) when this process holds the permission. */
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /** Throws Resources.NotFoundException when there is no such resource. */
    public static Drawable load(Context context, int resId) {
        return context.getDrawable(resId);
    }

    /** A colour resource, in the context's theme. */
    public static int loadColor(Context context, int resId) {
        return context.getColor(resId);
    }

    public static ColorStateList loadColorStateList(Context context, int resId) {
        return context.getColorStateList(resId);
    }
}
