/*
 * Computes a carousel item arrangement for one child view. It measures the child along the layout
 * axis, derives small and medium size bounds and candidate keyline counts, and asks
 * Arrangement.optimize for the best fit. The item count of that first arrangement is kept in
 * keylineShift, which shouldRefreshKeylineState compares against positions. shiftKeylines trims
 * the arrangement's counts in place, after which it is optimized again.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CarouselStrategy extends CarouselLayout {
  public static final int[] largeSizes = {1};
  public static final int[] mediumSizes = {1, 0};
  public int keylineShift;

  public CarouselStrategy() {
    keylineShift = 0;
  }

  @Override
  public com.google.android.material.carousel.b onCreateItemCarouselInfo(
      Layout2 params, View child) {
    float containerSize = params.getSize();
    // When enabled, the space comes from getCount() instead of the container size.
    float availableSpace =
        params.isEnabled() ? params.getCount() : containerSize;
    RecyclerView.LayoutParams childLayoutParams =
        (RecyclerView.LayoutParams) child.getLayoutParams();
    float verticalMargins =
        childLayoutParams.topMargin + childLayoutParams.bottomMargin;
    float childMeasuredSize = child.getMeasuredHeight();
    // When enabled, the child is measured by its width and left/right margins; otherwise by its
    // height and top/bottom margins.
    if (params.isEnabled()) {
      verticalMargins =
          childLayoutParams.leftMargin + childLayoutParams.rightMargin;
      childMeasuredSize = child.getMeasuredWidth();
    }
    float minSmallSize = getSmallItemSizeMin() + verticalMargins;
    float maxSmallSize =
        Math.max(getSmallItemSizeMax() + verticalMargins, minSmallSize);
    // The child's full size plus margins, capped at the available space; e.g. child 300, margins
    // 20, space 250 gives 250.
    float mediumSize =
        Math.min(childMeasuredSize + verticalMargins, availableSpace);
    // A third of the child plus margins, held within the small bounds with margins added once
    // more; e.g. margins 10, small bounds 50..110: a child of 300 gives 110, within 60..120.
    float idealMedium =
        MathUtil.clamp(
            (childMeasuredSize / 3F) + verticalMargins,
            minSmallSize + verticalMargins,
            maxSmallSize + verticalMargins);
    float averageMediumAndIdeal = (mediumSize + idealMedium) / 2.0F;
    int[] currentLargeSizes = largeSizes;
    // If the space cannot hold two minimum small items, the large candidates fall back to a single
    // zero count.
    if (availableSpace < 2.0F * minSmallSize) {
      currentLargeSizes = new int[] {0};
    }
    int[] currentMediumSizes = mediumSizes;
    // Index 1 passes both candidate arrays through doubleCounts.
    if (params.getIndex() == 1) {
      currentLargeSizes = doubleCounts(currentLargeSizes);
      currentMediumSizes = doubleCounts(currentMediumSizes);
    }
    // At least 1: the space left after the medium and large candidate terms, divided by the medium
    // size and floored.
    int maxNumberOfMediumLayouts =
        (int)
            Math.max(
                (double) 1,
                Math.floor(
                    (double)
                        ((availableSpace
                            - (float)
                                (com.google.android.material.carousel.a.i(
                                        currentMediumSizes)
                                    * averageMediumAndIdeal)
                            - (float)
                                (com.google.android.material.carousel.a.i(
                                        currentLargeSizes)
                                    * maxSmallSize))
                        / mediumSize)));
    // Rounded up, e.g. 250 / 110 = 2.27 gives 3.
    int maxNumberOfSmallLayouts =
        (int) Math.ceil((double) (availableSpace / mediumSize));
    // One candidate per count from maxNumberOfSmallLayouts down to maxNumberOfMediumLayouts, e.g.
    // 3 and 1 give {3, 2, 1}.
    int[] keylineCounts =
        new int[(maxNumberOfSmallLayouts
            - maxNumberOfMediumLayouts)
            + 1];
    for (int i = 0; i < keylineCounts.length; i++) {
      keylineCounts[i] = maxNumberOfSmallLayouts - i;
    }
    Arrangement arrangement =
        Arrangement.optimize(
            availableSpace,
            idealMedium,
            minSmallSize,
            maxSmallSize,
            currentLargeSizes,
            averageMediumAndIdeal,
            currentMediumSizes,
            mediumSize,
            keylineCounts);
    // Taken before any shift, so the refresh check uses the untrimmed count.
    keylineShift = arrangement.itemCount();
    // shiftKeylines changes the arrangement's counts in place; when it reports a shift, optimize
    // runs again with those counts as single candidates.
    if (shiftKeylines(arrangement, params.getMode())) {
      arrangement =
          Arrangement.optimize(
              availableSpace,
              idealMedium,
              minSmallSize,
              maxSmallSize,
              new int[] { arrangement.smallCount },
              averageMediumAndIdeal,
              new int[] { arrangement.mediumCount },
              mediumSize,
              new int[] { arrangement.largeCount });
    }
    return com.google.android.material.carousel.a.d(
        child.getContext(),
        verticalMargins,
        availableSpace,
        arrangement,
        params.getIndex());
  }

  @Override
  public boolean shouldRefreshKeylineState(Layout2 params, int oldItemPosition) {
    // True only when the old position and the mode fall on opposite sides of keylineShift; e.g.
    // shift 4: old 3 and mode 5 refresh, old 2 and mode 3 do not.
    return (oldItemPosition < keylineShift && params.getMode() >= keylineShift)
        || (oldItemPosition >= keylineShift && params.getMode() < keylineShift);
  }

  /**
   * Each step of (itemCount - position) removes a small item, or a medium one once no small
   * remain, keeping at least one medium. Returns true only if the difference is positive and
   * something is removable at the start. E.g. itemCount 5, position 3, small 1, medium 3 ends at
   * small 0, medium 2.
   */
  public boolean shiftKeylines(Arrangement arrangement,
                                int currentItemPosition) {
    boolean canShiftKeylines = false;
    int amountToShift = arrangement.itemCount() - currentItemPosition;
    if (amountToShift > 0
        && (arrangement.smallCount > 0 || arrangement.mediumCount > 1)) {
      canShiftKeylines = true;
    }
    while (amountToShift > 0) {
      amountToShift--;
      if (arrangement.smallCount > 0) {
        arrangement.smallCount--;
      } else if (arrangement.mediumCount > 1) {
        arrangement.mediumCount--;
      }
    }
    return canShiftKeylines;
  }
}
