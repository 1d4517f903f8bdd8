/*
 * Screen panel that forwards both constructors to LayoutPanel, optionally with an existing
 * LinearLayout.
 */
package app.core;

import android.widget.LinearLayout;

public class LinearScreen extends LayoutPanel {

  public LinearScreen(FormScreen formScreen) {
    super(formScreen);
  }

  public LinearScreen(FormScreen formScreen, LinearLayout layout) {
    super(formScreen, layout);
  }
}
