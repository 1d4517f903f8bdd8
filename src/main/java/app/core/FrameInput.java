package app.core;

import android.graphics.Bitmap;

/**
 * Makes the Frame that a detector reads: here from a Bitmap, its size the bitmap's.
 */
public final class FrameInput {
    public static class Builder {
        public Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Frame build() {
            return new Frame(bitmap, null, null, bitmap.getWidth(), bitmap.getHeight(), 0, 0L, 0);
        }
    }
}
