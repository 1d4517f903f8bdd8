package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * A drawable that fills the outline of a ShapeAppearance (built by CornerPathBuilder) and strokes
 * it inside its bounds. The fill is black unless tinted; the tint colour for the current state is
 * laid on with the tint mode (SRC_IN by default).
 */
public class MaterialShape extends Drawable implements ShapeLayer {
    public ShapeAppearance shapeAppearance;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public final Path strokePath = new Path();
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public ColorStateList strokeColor;
    public float strokeWidth;
    public float elevation;
    /** The theme's surface colour and density, set by initializeShape; null without one. */
    public Integer surfaceColor;
    public float density = 1.0f;
    public int alpha = 255;
    public ColorFilter colorFilter;

    public MaterialShape(ShapeAppearance shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(Color.BLACK);
        this.strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Reads the theme's surface colour: a surface-coloured fill is lightened by its elevation, as
     * Material's elevation overlay does.
     */
    public void initializeShape(Context context) {
        TypedValue value = TypedValueResolver.getTypedValue(context, Colors.surfaceColor);
        this.surfaceColor = value != null ? ThemeColors2.resolveColor(context, value) : null;
        this.density = context.getResources().getDisplayMetrics().density;
        invalidateSelf();
    }

    @Override
    public void setShapeAppearanceModel(ShapeAppearance shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        invalidateSelf();
    }

    public void setStroke(float strokeWidth, ColorStateList strokeColor) {
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        invalidateSelf();
    }

    public void setStrokeWithColor(float strokeWidth, int strokeColor) {
        setStroke(strokeWidth, ColorStateList.valueOf(strokeColor));
    }

    public void setElevation(float elevation) {
        this.elevation = elevation;
        invalidateSelf();
    }

    @Override
    public void setTintList(ColorStateList tint) {
        this.tintList = tint;
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return (tintList != null && tintList.isStateful()) || (strokeColor != null && strokeColor.isStateful());
    }

    @Override
    public boolean onStateChange(int[] state) {
        return isStateful();
    }

    /** The fill colour in the current state, before the tint mode is applied. */
    public int fillColor() {
        int color = tintList != null ? tintList.getColorForState(getState(), tintList.getDefaultColor()) : Color.BLACK;
        if (elevation > 0 && surfaceColor != null && color == surfaceColor) {
            float dp = elevation / density;
            float overlay = (4.5f * (float) Math.log(dp + 1.0f) + 2.0f) / 100.0f;
            color = ThemeColors2.blendColors(color, Color.WHITE, Math.min(overlay, 1.0f));
        }
        return color;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        CornerPathBuilder.getInstance().getPath(shapeAppearance, 1.0f, bounds, path);
        fillPaint.setAlpha(alpha);
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
        } else if (tintList != null) {
            fillPaint.setColorFilter(new PorterDuffColorFilter(fillColor(), tintMode != null ? tintMode : PorterDuff.Mode.SRC_IN));
        } else {
            fillPaint.setColorFilter(null);
        }
        canvas.drawPath(path, fillPaint);
        if (strokeWidth > 0 && strokeColor != null) {
            int color = strokeColor.getColorForState(getState(), strokeColor.getDefaultColor());
            if (Color.alpha(color) > 0) {
                // The stroke's outer edge lies on the bounds.
                float half = strokeWidth / 2.0f;
                RectF inner = new RectF(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half);
                CornerPathBuilder.getInstance().getPath(shapeAppearance, 1.0f, inner, strokePath);
                strokePaint.setStrokeWidth(strokeWidth);
                strokePaint.setColor(color);
                strokePaint.setAlpha(Color.alpha(color) * alpha / 255);
                strokePaint.setColorFilter(colorFilter);
                canvas.drawPath(strokePath, strokePaint);
            }
        }
    }

    /** The outline that the view's elevation shadow follows. */
    @Override
    public void getOutline(Outline outline) {
        CornerPathBuilder.getInstance().getPath(shapeAppearance, 1.0f, new RectF(getBounds()), path);
        outline.setPath(path);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
