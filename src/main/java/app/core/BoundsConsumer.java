package app.core;

import android.graphics.Rect;

/**
 * Callback interface with one method that receives the new bounds as a Rect.
 */
public interface BoundsConsumer
{

    void onBoundsChanged(Rect bounds);

}
