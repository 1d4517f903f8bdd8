/*
 * Extends BaseViewLayouter with a call that places one child view within the given bounds.
 */
package app.core;

import android.view.View;

public interface ViewLayouter extends BaseViewLayouter {
	
	public void layoutChild(View v, int l, int t, int r, int b, int positionHint, int[] dimenHint);
}
