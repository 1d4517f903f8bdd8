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

    /** The fill colour, and the colour while pressed. */
    public void setBackgroundColors(int color, int pressedColor) {
        gradient.setColor(color);
        pressedGradient.setColor(pressedColor);
    }

    public void setBackgrounds(int color, int pressedColor) {
        setBackgroundColors(color, pressedColor);
    }

    /** A one-pixel border in the line colour around the fill colour. */
    public void setColors(int lineColor, int fillColor) {
        gradient.setStroke(1, lineColor);
        gradient.setColor(fillColor);
        pressedGradient.setStroke(1, lineColor);
        pressedGradient.setColor(ColorParser.shade(fillColor));
    }

    /** The row's colour, and its colour while it is pressed. */
    public void setBackgroundStates(int color, int pressedColor) {
        gradient.setColor(color);
        pressedGradient.setColor(pressedColor);
    }

    /** The row's subject line; the header (the list's title) describes the row. */
    public void addHeaderAndSubject(String header, String subject) {
        if (view != null) {
            view.setContentDescription(header);
        }
        addSubject(subject);
    }

    public void addSubject(String subject) {
        if (subject != null && subject.length() != 0) {
            addText(subject, new ClickAction("sans-serif", 0, 14, android.graphics.Color.BLACK));
        }
    }

    /** One colour for the row's line and fill (a header row). */
    public void setColor(int color) {
        setColors(color, color);
    }
}
