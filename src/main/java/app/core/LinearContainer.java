/*
 * LayoutPanel subclass that only forwards its screen, and optionally an existing LinearLayout, to
 * the parent constructors.
 */
package app.core;

import android.widget.LinearLayout;

public class LinearContainer
    extends LayoutPanel
{

    public LinearContainer(FormScreen formScreen)
    {
        super(formScreen);
    }

    public LinearContainer(FormScreen formScreen, LinearLayout layout)
    {
        super(formScreen, layout);
    }
}
