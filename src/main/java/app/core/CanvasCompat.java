/*
 * Forwards a layer-alpha save to the deprecated Canvas overload, keeping its deprecation warning
 * suppressed in one place.
 */
package app.core;

import android.graphics.Canvas;

public abstract class CanvasCompat {
    @SuppressWarnings("deprecation")
    public static int saveLayerAlpha(Canvas canvas, float left, float top,
        float right, float bottom, int alpha) {
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    }

}
