/*
 * Backs a row layout with a state list drawable whose only entry is a gradient, so color and
 * corner radius changes go through that gradient. Dimension changes and the line color are
 * ignored.
 */
package app.core;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class GradientStateDrawable extends RowLayout {

    public GradientStateDrawable(FormScreen ctx) {
        super(ctx);
        stateDrawable = new StateListDrawable();
        gradient = new GradientDrawable();
        // An empty state set matches every view state, so this gradient is shown whether the view
        // is pressed, enabled or not.
        stateDrawable.addState(new int[]{}, gradient);
        setBackgroundState(stateDrawable);
    }

    @Override
    public void setDimensions(int width, int height) {
    }

    @Override
    public void setColors(int lineColor, int fillColor) {
        gradient.setColor(fillColor);
    }

    @Override
    public void setPaddingAndRadius(int rx) {
        gradient.setCornerRadius(rx);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The pressed and disabled gradients are not created here, so each is null-checked; the
        // pressed one gets ColorParser.shade of the color and the disabled one a fixed value.
        if (gradient != null) {
            gradient.setColor(color);
        }
        if (pressedGradient != null) {
            pressedGradient.setColor(ColorParser.shade(color));
        }
        if (disabledGradient != null) {
            disabledGradient.setColor(-256);
        }
    }

}
