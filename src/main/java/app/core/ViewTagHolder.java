/*
 * Attaches a ViewTagHolder to a ViewGroup as a view tag under the key ResourceIds7.iconTertiary;
 * getHolder reads the tag under that same key.
 */
package app.core;

import android.view.ViewGroup;

public abstract class ViewTagHolder {

    public static ViewTagHolder getHolder(ViewGroup viewHolder) {
        Object tag = viewHolder.getTag(ResourceIds7.iconTertiary);
        Casts.checkNull(tag);
        return null;
    }

    public static void setHolder(ViewGroup holder, ViewTagHolder viewTagHolder) {
        holder.setTag(ResourceIds7.iconTertiary, viewTagHolder);
    }
}
