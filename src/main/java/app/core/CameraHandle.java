/*
 * Pairs a Camera with its int id. The constructor throws on a null camera, while wrap returns null
 * for it instead, so callers can choose which behaviour they get.
 */
package app.core;

import android.hardware.Camera;

public class CameraHandle
{
    public final Camera camera;
    public final int cameraId;

    public CameraHandle(Camera c, int i)
    {
        if  (c == null)
            throw new NullPointerException("Camera cannot be null");

        camera = c;
        cameraId = i;
    }

    public static CameraHandle wrap(Camera c, int i)
    {
        if  (c == null)
            return null;

        return new CameraHandle(c, i);
    }


}
