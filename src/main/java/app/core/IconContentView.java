package app.core;

import android.widget.ImageView;

/**
 * A small icon image (such as the home button's icon): drawn centred and scaled down to fit,
 * never scaled up.
 */
public class IconContentView extends ContentView {
    public IconContentView(FormScreen screen) {
        super(screen);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }
}
