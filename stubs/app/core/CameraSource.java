// Stand-in for the ML Kit vision demo's CameraSource (the device camera that feeds frames to a
// processor), which can't be had: while started, each frame handed to it (a picture) goes to its
// frame processor; the torch is a flag.
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.mlkit.vision.demo.GraphicOverlay;

public class CameraSource {
    public final Activity activity;
    public final GraphicOverlay overlay;
    public BarcodeProcessor frameProcessor;
    public boolean running;
    public boolean flashOn;

    public CameraSource(Activity activity, GraphicOverlay overlay) {
        this.activity = activity;
        this.overlay = overlay;
    }

    public void setFrameProcessor(BarcodeProcessor processor) {
        frameProcessor = processor;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void release() {
        stop();
        frameProcessor = null;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    public void toggleFlash() {
        flashOn = !flashOn;
    }

    /** A frame the camera took: processed only while the camera runs. */
    public void onFrame(Bitmap frame) {
        if (running && frameProcessor != null) {
            frameProcessor.process(frame);
        }
    }
}
