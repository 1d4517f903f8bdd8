package app.core;

/**
 * The construction of an input image, as {@link InputImageReporter} logs it: its format and
 * source, its data size, its two sides, how long it took and its rotation.
 */
public final class ImageTiming {
    public final int format;
    public final int source;
    public final int byteSize;
    public final int height;
    public final int width;
    public final long elapsedMillis;
    public final int rotation;

    public ImageTiming(int format, int source, int byteSize, int height, int width,
            long elapsedMillis, int rotation) {
        this.format = format;
        this.source = source;
        this.byteSize = byteSize;
        this.height = height;
        this.width = width;
        this.elapsedMillis = elapsedMillis;
        this.rotation = rotation;
    }
}
