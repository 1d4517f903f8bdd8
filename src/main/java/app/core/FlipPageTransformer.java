/*
 * Turns each page about the Y axis around its top-centre, with no horizontal shift.
 */
package app.core;

import android.view.View;

public class FlipPageTransformer extends BasePageTransformer {
  @Override
  public void transformPage(View page, float position) {
    final float width = page.getWidth();
    final float halfWidth = width * 0.5f;

    ViewUtil.setPivotX(page, halfWidth);
    ViewUtil.setPivotY(page, 0f);
    ViewUtil.setTranslationX(page, 0f);

    // The angle is linear in position, e.g. position 1 gives -15 degrees and -1 gives 15.
    float flip = -15f * position;
    ViewUtil.setRotationY(page, flip);
  }

  @Override
  public boolean isReversed() {
    return true;
  }
}
