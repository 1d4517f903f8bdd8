package app.core;

import android.graphics.Matrix;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Per-view operations, with transition-alpha and view-flag access that degrade when the platform
 * lacks them.
 */
public abstract class ViewCompatBase {

  public abstract void transformMatrixToLocal(View view, Matrix matrix);

  public abstract void transformMatrixToGlobal(View view, Matrix matrix);

  public abstract void layout(View view, int left, int top, int right, int bottom);

  public void onViewAttached(View view) {}

  public void onViewDetached(View view) {}

  /** Returns the transition alpha of the view, or its alpha when that is not available. */
  public float getAlpha(View view) {
    // The flag is static, so one NoSuchMethodError switches every instance to plain alpha for the
    // rest of the process.
    if (transitionAlphaSupported) {
      try {
        return TransitionAlphaApi.getTransitionAlpha(view);
      } catch (NoSuchMethodError e) {
        // Remember the missing method so that it is not tried again.
        transitionAlphaSupported = false;
      }
    }
    return view.getAlpha();
  }

  /** Sets the transition alpha of the view, or its alpha when that is not available. */
  public void setAlpha(View view, float alpha) {
    if (transitionAlphaSupported) {
      try {
        TransitionAlphaApi.setTransitionAlpha(view, alpha);
        return;
      } catch (NoSuchMethodError e) {
        // Remember the missing method so that it is not tried again.
        transitionAlphaSupported = false;
      }
    }
    view.setAlpha(alpha);
  }

  /**
   * Wrapper for the {@link android.view.View#setTransitionAlpha(float)} and {@link
   * android.view.View#getTransitionAlpha()} methods.
   */
  public static abstract class TransitionAlphaApi {
    public static float getTransitionAlpha(View view) {
      return view.getTransitionAlpha();
    }

    public static void setTransitionAlpha(View view, float alpha) {
      view.setTransitionAlpha(alpha);
    }
  }

  /**
   * Rewrites only bits 0xc of mViewFlags. With flags 0x0D and flag 0x8 the result is (0x0D & ~0xC)
   * | 0x8 = 0x09. A flag with bits outside 0xc would set those bits too.
   */
  public void setVisibilityFlag(View view, int flag) {
    if (!viewFlagsFieldLoaded) {
      try {
        viewFlagsField = View.class.getDeclaredField("mViewFlags");
        viewFlagsField.setAccessible(true);
      } catch (NoSuchFieldException e) {
        // Field not available: the flags are left unchanged.
      }
      // Marked as loaded even when the field is missing, so the lookup is tried once per process.
      viewFlagsFieldLoaded = true;
    }

    // Without the field, or on IllegalAccessException, the view's flags stay unchanged.
    if (viewFlagsField != null) {
      try {
        int viewFlags = viewFlagsField.getInt(view);
        viewFlagsField.setInt(view, (viewFlags & ~0xc) | flag);
      } catch (IllegalAccessException e) {
      }
    }
  }

  public static boolean transitionAlphaSupported = true;

  public static boolean viewFlagsFieldLoaded;
  public static Field viewFlagsField;
}
