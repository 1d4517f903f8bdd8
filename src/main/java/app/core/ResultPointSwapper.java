package app.core;

/**
 * Swaps the first and third result points when enabled.
 */
public final class ResultPointSwapper {

  public final boolean enabled;

  /**
   * @param enabled whether points are swapped
   */
  public ResultPointSwapper(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Swaps the first and third points if enabled and at least three points are given.
   *
   * @param points points to swap if applicable
   */
  public void swapFirstAndThird(PointF2[] points) {
    // A null array or one with fewer than three points is left unchanged. Otherwise the caller's
    // array is swapped in place.
    if (enabled) {
      if (points != null && points.length >= 3) {
        PointF2 temp = points[0];
        points[0] = points[2];
        points[2] = temp;
      }
    }
  }

}
