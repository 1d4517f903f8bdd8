// Stands in for appcompat's drawable check (not on Maven Central): whether a drawable may be
// mutated, so that a tint reaches it alone.
package app.core;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;

public abstract class DrawableMutability {
    /** A container can be mutated when each of its children can; null never. */
    public static boolean canMutate(Drawable drawable) {
        if (drawable == null) {
            return false;
        }
        if (drawable instanceof DrawableContainer
                && drawable.getConstantState() instanceof DrawableContainer.DrawableContainerState) {
            for (Drawable child : ((DrawableContainer.DrawableContainerState) drawable.getConstantState()).getChildren()) {
                if (child != null && !canMutate(child)) {
                    return false;
                }
            }
        }
        return true;
    }
}
