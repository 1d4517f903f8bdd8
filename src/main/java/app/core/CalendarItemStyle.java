/*
 * Holds the drawing attributes of one calendar item: text, background and stroke colors, stroke
 * width, a shape appearance and pixel insets. fromStyleResource reads all of these from one style
 * resource through a TypedArray and builds the shape appearance from a base and an overlay
 * resource ID. It then recycles the array and hands everything to the constructor, which rejects
 * negative insets.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;

public final class CalendarItemStyle {

  public final ColorStateList backgroundColor;
  public final ColorStateList strokeColor;
  public final ColorStateList textColor;
  public final int strokeWidth;
  public final ShapeAppearance shapeAppearance;
  public final Rect insets;

  public CalendarItemStyle(
      ColorStateList textColor,
      ColorStateList backgroundColor,
      ColorStateList strokeColor,
      int strokeWidth,
      ShapeAppearance shapeAppearance,
      Rect insets) {
    // Each inset side must be zero or more; a null insets rect fails here with a
    // NullPointerException before any field is set.
    ArgumentChecks.checkNonNegative(insets.left);
    ArgumentChecks.checkNonNegative(insets.top);
    ArgumentChecks.checkNonNegative(insets.right);
    ArgumentChecks.checkNonNegative(insets.bottom);
    this.insets = insets;
    this.backgroundColor = backgroundColor;
    this.textColor = textColor;
    this.strokeColor = strokeColor;
    this.strokeWidth = strokeWidth;
    this.shapeAppearance = shapeAppearance;
  }

  public static CalendarItemStyle fromStyleResource(Context context, int styleResId) {
    ArgumentChecks.checkArgument(styleResId != 0, "Cannot create a CalendarItemStyle with a styleResId of 0");

    // Attributes.
    final TypedArray calendarItemStyle =
        context.obtainStyledAttributes(styleResId, Attributes.CalendarItem);

    // Each inset defaults to 0 px when the style omits it, and the start and end values become the
    // rect's left and right sides.
    final int insetStart =
        calendarItemStyle.getDimensionPixelOffset(Attributes.CalendarItem_insetStart, 0);
    final int insetTop = calendarItemStyle.getDimensionPixelOffset(Attributes.CalendarItem_insetTop, 0);
    final int insetEnd = calendarItemStyle.getDimensionPixelOffset(Attributes.CalendarItem_insetEnd, 0);
    final int insetBottom =
        calendarItemStyle.getDimensionPixelOffset(Attributes.CalendarItem_insetBottom, 0);
    final Rect insets =
        new Rect(insetStart, insetTop, insetEnd, insetBottom);

    // Color attributes.
    final ColorStateList backgroundColor =
        ColorResolver.getColorStateList(context, calendarItemStyle, Attributes.CalendarItem_backgroundColor);
    final ColorStateList textColor =
        ColorResolver.getColorStateList(context, calendarItemStyle, Attributes.CalendarItem_textColor);
    final ColorStateList strokeColor =
        ColorResolver.getColorStateList(context, calendarItemStyle, Attributes.CalendarItem_strokeColor);
    // Stroke width uses getDimensionPixelSize, which rounds, while the insets use
    // getDimensionPixelOffset, which truncates; an absent width is 0.
    final int strokeWidth =
        calendarItemStyle.getDimensionPixelSize(Attributes.CalendarItem_strokeWidth, 0);

    // A missing shape appearance or overlay gives resource ID 0, and the builder receives that 0
    // as it is.
    final int shapeAppearanceResId =
        calendarItemStyle.getResourceId(Attributes.CalendarItem_shapeAppearance, 0);
    final int shapeAppearanceOverlayResId =
        calendarItemStyle.getResourceId(Attributes.CalendarItem_shapeAppearanceOverlay, 0);
    final ShapeAppearance shapeAppearance =
        ShapeAppearance.builder(
                context, shapeAppearanceResId, shapeAppearanceOverlayResId)
            .build();

    // The array is recycled only after every attribute has been read, because it must not be read
    // once recycled.
    calendarItemStyle.recycle();

    return new CalendarItemStyle(
        textColor, backgroundColor, strokeColor, strokeWidth, shapeAppearance, insets);
  }
}
