package app.core;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * A row panel drawn on a rounded background that shows a darker shade while it is pressed.
 */
public class RowLayout extends LayoutPanel {
    public StateListDrawable stateDrawable;
    public GradientDrawable gradient;
    public GradientDrawable pressedGradient;
    public GradientDrawable disabledGradient;

    public RowLayout(FormScreen screen) {
        super(screen);
        stateDrawable = new StateListDrawable();
        gradient = new GradientDrawable();
        pressedGradient = new GradientDrawable();
        stateDrawable.addState(new int[] {android.R.attr.state_pressed}, pressedGradient);
        stateDrawable.addState(new int[] {}, gradient);
        setBackgroundState(stateDrawable);
    }

    public void setDimensions(int width, int height) {
        setSize(width, height);
    }

    /** A one-pixel border in the line colour around the fill colour. */
    public void setColors(int lineColor, int fillColor) {
        gradient.setStroke(1, lineColor);
        gradient.setColor(fillColor);
        pressedGradient.setStroke(1, lineColor);
        pressedGradient.setColor(ColorParser.shade(fillColor));
    }

    /** The row's fill, and its fill while pressed. */
    public void setBackgroundColors(int color, int pressedColor) {
        gradient.setColor(color);
        pressedGradient.setColor(pressedColor);
    }
}
