/*
 * Corner size as a fraction of the shorter side of the bounds: a percent of 0.5 on a 200 by 80
 * rectangle gives 0.5 × 80 = 40. Equality and hashing use percent alone.
 */
package app.core;

import android.graphics.RectF;

import java.util.Arrays;

public final class PercentCornerSize implements CornerSize {
  public final float percent;

  public PercentCornerSize(float percent) {
    this.percent = percent;
  }

  public static float minDimension(RectF bounds) {
    return Math.min(bounds.width(), bounds.height());
  }

  @Override
  public float getCornerSize(RectF bounds) {
    return percent * minDimension(bounds);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PercentCornerSize)) {
      return false;
    }
    PercentCornerSize other = (PercentCornerSize) o;
    return this.percent == other.percent;
  }

  @Override
  public int hashCode() {
    // percent is boxed to a Float, so equal percents hash alike.
    return Arrays.hashCode(new Object[] {percent});
  }
}
