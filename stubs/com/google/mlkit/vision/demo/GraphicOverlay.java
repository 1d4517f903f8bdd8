// Stand-in for the ML Kit vision demo's GraphicOverlay (the view drawn over the camera preview),
// which can't be had: a plain view that the scan layout holds; nothing is drawn on it.
package com.google.mlkit.vision.demo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GraphicOverlay extends View {
    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
