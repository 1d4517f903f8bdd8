/*
 * A RatingBar whose star images come from a StarRatingHelper. Its measured width is the helper's
 * tile width times the star count, and its height is left as the base class measured it.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class StarRatingView extends RatingBar {

    public final StarRatingHelper starImage;

    public StarRatingView(Context context, AttributeSet attrs) {
        // ThemeAttrs.ratingBarStyle is the default style attribute when none is given.
        this(context, attrs, ThemeAttrs.ratingBarStyle);
    }

    public StarRatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ThemeColors.verifyPressedAttrs(this, getContext());

        starImage = new StarRatingHelper(this);
        starImage.loadFromAttributes(attrs, defStyle);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Bitmap b = starImage.getSampleTile();
        if (b != null) {
            // A 24-pixel tile with 5 stars asks for 120 pixels, resolved against the width spec.
            // When there is no tile, the base class's measurement stands.
            setMeasuredDimension(resolveSizeAndState(b.getWidth() * getNumStars(), widthMeasureSpec, 0), getMeasuredHeight());
        }
    }

}
