/*
 * Contract for a viewfinder overlay: setters for laser, mask and border styling and square shape,
 * plus size queries, the framing rectangle and a reset.
 */
package app.core;

import android.graphics.Rect;

public interface ViewFinder {
    void setLaserColor(int color);
    void setLaserEnabled(boolean enabled);
    void setBorderStrokeWidth(int strokeWidth);
    void setBorderLineLength(int length);
    void setMaskColor(int color);
    void setBorderColor(int color);
    void setBorderAlpha(float alpha);
    int getWidth();
    int getHeight();
    void setBorderCornerRadius(int cornerRadius);
    void setBorderCornerRounded(boolean hasBorderCornerRounded);
    void setSquareViewFinder(boolean isSquareViewFinder);
    Rect getFramingRect();
    void resetViewFinder();
}
