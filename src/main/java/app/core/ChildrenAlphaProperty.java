/*
 * Animatable Float property that keeps an alpha on a ViewGroup as a view tag and copies it onto
 * each current child. Reading returns the stored value, or 1.0 when none was set. Children added
 * after a set keep their own alpha until the next set.
 */
package app.core;

import android.util.Property;
import android.view.ViewGroup;

public class ChildrenAlphaProperty extends Property {
    public static final Property CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");

    public ChildrenAlphaProperty(String name) {
        super(Float.class, name);
    }

    public Float getChildrenAlpha(ViewGroup viewGroup) {
        Float alpha = (Float) viewGroup.getTag(ResourceIds.childrenAlphaTag);
        return alpha != null ? alpha : 1.0f;
    }

    public void setChildrenAlpha(ViewGroup viewGroup, Float alpha) {
        // A null alpha fails on unboxing here, before the tag is changed.
        float alphaValue = alpha;
        viewGroup.setTag(ResourceIds.childrenAlphaTag, alpha);
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            viewGroup.getChildAt(i).setAlpha(alphaValue);
        }
    }

    @Override
    public Object get(Object obj) {
        return getChildrenAlpha((ViewGroup) obj);
    }

    @Override
    public void set(Object obj, Object obj2) {
        setChildrenAlpha((ViewGroup) obj, (Float) obj2);
    }
}
