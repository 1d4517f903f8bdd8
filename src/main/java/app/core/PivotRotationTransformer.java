/*
 * Turns each page about its vertical axis, pivoting at its bottom center, by an angle proportional
 * to its position.
 */
package app.core;

import android.view.View;

public class PivotRotationTransformer extends BasePageTransformer {

	private final static float MIN_ROTATION = -1.25f;
	private final static float MAX_ROTATION = 15.0f;

	@Override
	public void transformPage(View view, float position) {
		final float pageWidth = view.getWidth();
		final float pageHeight = view.getHeight();

		// rotate around the bottom center of the page
		ViewUtil.setPivotX(view, pageWidth * 0.5f);
		ViewUtil.setPivotY(view, pageHeight);
		// The constants multiply to 18.75 degrees per unit, so position 1 gives 18.75 and position
		// -0.5 gives -9.375.
		ViewUtil.setRotationY(view, position * -MAX_ROTATION * MIN_ROTATION);
	}

	@Override
	public boolean isAnimated() {
		return true;
	}
}
