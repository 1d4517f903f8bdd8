/*
 * Declares, without implementing any of it, the operations a subclass must supply to place a child
 * of a CoordinatorLayout by offset. These cover current, default, minimum and maximum offsets, the
 * scroll range and a fraction for an offset, margin reads and writes on layout params, and the
 * choice of whether a drag or fling applies to a view. Every method is abstract.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class HeaderOffsetDelegate {
  public abstract int getChildOffset(View child);
  
  public abstract int getDefaultOffset();
  
  public abstract float getFractionForOffset(int offset);
  
  public abstract int getMaxOffset();
  
  public abstract int getMinOffset();
  
  public abstract int getParentHeight(CoordinatorLayout parent);
  
  public abstract int getScrollRange();
  
  public abstract int getTopMargin(ViewGroup.MarginLayoutParams layoutParams);
  
  public abstract int getBottomMargin(ViewGroup.MarginLayoutParams layoutParams);
  public abstract boolean shouldFling(float velocityX, float velocityY);
  
  public abstract boolean isFlingUp(float velocityY);
  
  public abstract int getCurrentOffset();
  
  public abstract boolean canDragView(View view);
  
  public abstract boolean canFlingView(View view, float velocityY);
  
  public abstract void setTopMargin(ViewGroup.MarginLayoutParams layoutParams, int margin);
  
  public abstract void setVerticalMargins(ViewGroup.MarginLayoutParams layoutParams, int topMargin, int bottomMargin);
}
