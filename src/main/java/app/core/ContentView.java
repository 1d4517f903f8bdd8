package app.core;

import android.widget.ImageView;

/**
 * An image of a screen's content (header pictures, photos): an ImageLoaderView whose picture
 * keeps its aspect ratio within the size it is given.
 */
public class ContentView extends IconView {
    public ContentView(FormScreen screen) {
        super(screen);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
