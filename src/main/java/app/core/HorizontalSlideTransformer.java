/*
 * Keeps pages at negative positions in place and shifts other pages left by view width times
 * position.
 */
package app.core;

import android.view.View;

public class HorizontalSlideTransformer extends BasePageTransformer
{
  @Override
  public void transformPage(View paramView, float paramFloat)
  {
    float f;
    if (paramFloat < 0.0F)
      f = 0.0F;
    else
      f = -paramView.getWidth() * paramFloat;
    // For example, width 400 at position 0.5 gives a translation of -200.
    ViewUtil.setTranslationX(paramView, f);
  }
}
