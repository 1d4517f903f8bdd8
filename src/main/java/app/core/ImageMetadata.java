package app.core;

/**
 * Size and rotation (in degrees) of an image passed as raw bytes.
 */
public class ImageMetadata {
    public final int width;
    public final int height;
    public final int rotation;

    public ImageMetadata(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }
}
