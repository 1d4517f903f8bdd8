/*
 * Static helpers for the check mark of a CheckedTextView: the getter returns the view's own check
 * mark drawable. The two tint setters forward to the nested CheckedTextViewApi21 class, which
 * calls the view's setCheckMarkTintList and setCheckMarkTintMode directly.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CheckedTextView;

/**
 * Helper for the check mark of a {@link CheckedTextView}.
 */
public abstract class CheckedTextViewCompat {

  /**
   * Returns the drawable used as the check mark graphic.
   */
  public static Drawable getCheckMarkDrawable(CheckedTextView checkedTextView) {
    return checkedTextView.getCheckMarkDrawable();
  }

  public static void setCheckMarkTintList(
      CheckedTextView checkedTextView, ColorStateList tintList) {
    CheckedTextViewApi21.setTintList(checkedTextView, tintList);
  }

  public static void setCheckMarkTintMode(
      CheckedTextView checkedTextView, PorterDuff.Mode tintMode) {
    CheckedTextViewApi21.setTintMode(checkedTextView, tintMode);
  }

  /**
   * Groups the direct calls to the check mark tint setters, which the platform added in API level
   * 21.
   */
  public abstract static class CheckedTextViewApi21 {

    public static void setTintList(CheckedTextView checkedTextView, ColorStateList tintList) {
      checkedTextView.setCheckMarkTintList(tintList);
    }

    public static void setTintMode(CheckedTextView checkedTextView, PorterDuff.Mode tintMode) {
      checkedTextView.setCheckMarkTintMode(tintMode);
    }
  }
}
