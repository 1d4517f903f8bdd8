// Stand-in for the ML Kit vision demo's CameraSourcePreview (the camera's picture on screen): the
// camera is a device that can't be had, so the preview only starts and stops the camera source.
package com.google.mlkit.vision.demo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.core.CameraSource;

import java.io.IOException;

public class CameraSourcePreview extends FrameLayout {
    public CameraSource cameraSource;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the camera source; its frames then go to its processor. */
    public void start(CameraSource source, GraphicOverlay overlay) throws IOException {
        cameraSource = source;
        source.start();
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }
}
