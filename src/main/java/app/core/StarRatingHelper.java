package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * Reads a progress bar's progress drawable and repeats its bitmap layers across the bar, so that a
 * rating bar's star bitmap is drawn once for each star; the first bitmap met is the sample tile.
 */
public class StarRatingHelper {
    public final ProgressBar view;
    public Bitmap sampleTile;

    public StarRatingHelper(ProgressBar view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArrayWrapper a = TypedArrayWrapper.obtain(view.getContext(), attrs, Styleable.PROGRESS_BAR,
                defStyleAttr, 0);
        Drawable progress = a.getDrawableOrDefault(Styleable.PROGRESS_BAR_PROGRESS_DRAWABLE);
        if (progress != null) {
            view.setProgressDrawable(tileify(progress, false));
        }
        a.recycle();
    }

    /**
     * A bitmap becomes a shape filled with the bitmap repeated sideways; the progress layers of a
     * layer list are also clipped to the progress. Other drawables are kept.
     */
    public Drawable tileify(Drawable drawable, boolean clip) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            int count = layers.getNumberOfLayers();
            Drawable[] tiled = new Drawable[count];
            for (int i = 0; i < count; i++) {
                int id = layers.getId(i);
                tiled[i] = tileify(layers.getDrawable(i),
                        id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable result = new LayerDrawable(tiled);
            for (int i = 0; i < count; i++) {
                result.setId(i, layers.getId(i));
            }
            return result;
        }
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (sampleTile == null) {
                sampleTile = bitmap;
            }
            ShapeDrawable shape = new ShapeDrawable(new RectShape());
            shape.getPaint().setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
            return clip ? new ClipDrawable(shape, Gravity.LEFT, ClipDrawable.HORIZONTAL) : shape;
        }
        return drawable;
    }

    /** The star bitmap that the progress drawable repeats, or null when it holds none. */
    public Bitmap getSampleTile() {
        return sampleTile;
    }
}
