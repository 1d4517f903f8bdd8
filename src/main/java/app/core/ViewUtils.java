package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import android.view.WindowInsets;
import android.view.WindowInsetsController;


/**
 * Static helper methods for common UI operations like showing the soft keyboard,
 * setting up inset handling with the initial padding, and converting dp to pixels.
 */
public abstract class ViewUtils {

    /**
     * Configures a view to pass window insets, together with its initial padding,
     * to the given listener.
     *
     * @param view         The view to apply insets to
     * @param listener     A functional listener receiving the view, insets, and
     *                     the original initial padding values
     */
    public static void setupInsets(View view, final InsetsListener listener) {
        // Capture the view's initial padding values so they can be combined with insets
        final Padding initialPadding =
                new Padding(
                        view.getPaddingStart(),
                        view.getPaddingTop(),
                        view.getPaddingEnd(),
                        view.getPaddingBottom());

        // The padding is captured once at setup. Each callback gets a fresh copy, so changes the
        // listener makes do not carry into the next call.
        ViewInsets.setOnApplyWindowInsetsListener(
                view,
                new app.core.InsetsListener() {
                    @Override
                    public Transform onApplyInsets(View view2, Transform insets) {
                        return listener.onApplyInsets(view2, insets, new Padding(initialPadding));
                    }
                });
        // Insets are requested once the view is attached to a window.
        applyWhenAttached(view);
    }

    /**
     * Converts a value in density-independent pixels (dp) to raw pixels (px).
     *
     * @param context  Any context (e.g. Activity)
     * @param dp       The size in dp to convert
     * @return         The equivalent size in raw pixels
     */
    public static float dpToPx(Context context, int dp) {
        // Example: 16 dp at density 2.0 gives 32.0 px. The result is not rounded.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns the default colour of the color state list taken from the view's background,
     * or null if there is none.
     *
     * @param view The view to inspect
     * @return The ARGB colour int, or null if no colour is set
     */
    public static Integer getBackgroundColor(View view) {
        // Returns null whenever no color state list is obtained from the background.
        ColorStateList colorStateList = DrawableUtils.getColorStateList2(view.getBackground());
        if (colorStateList != null) {
            return colorStateList.getDefaultColor();
        }
        return null;
    }

    /**
     * Returns the system InputMethodManager service for this view's context.
     *
     * @param view Any view in the hierarchy whose context owns the IMM
     * @return      The IMM service
     */
    public static InputMethodManager getInputMethodManager(View view) {
        return view.getContext().getSystemService(InputMethodManager.class);
    }

    /**
     * Sums the elevations of all ancestor views of the given view.
     *
     * @param view The child view whose ancestors are summed
     * @return      Total of the ancestor values
     */
    public static float sumParentElevation(View view) {
        float elevationSum = 0.0F;
        // Stops at the first parent that is not a View, which is the window root.
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            elevationSum += ((View) parent).getElevation();
        }
        return elevationSum;
    }

    /**
     * Returns true if the given view is in a right-to-left layout direction.
     *
     * @param view The view to check
     * @return     true if layout direction is RTL, false otherwise
     */
    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Converts an integer blend mode constant to the corresponding PorterDuff.Mode.
     * Unknown or unmapped values return the provided default (avoids null returns).
     *
     * Mapping:
     *   3 → SRC_OVER, 5 → SRC_IN, 9 → SRC_ATOP,
     *   14 → MULTIPLY, 15 → SCREEN, 16 → ADD
     *
     * @param blendMode The integer blend mode constant
     * @param defaultMode The mode to return if blendMode is not recognised
     * @return The matching PorterDuff.Mode, or defaultMode
     */
    public static PorterDuff.Mode toPorterDuffMode(int blendMode, PorterDuff.Mode defaultMode) {
        // Any other value, including 0, returns defaultMode, which may itself be null.
        if (blendMode != 3) {
            if (blendMode != 5) {
                if (blendMode != 9) {
                    switch (blendMode) {
                        case 14: return PorterDuff.Mode.MULTIPLY;
                        case 15: return PorterDuff.Mode.SCREEN;
                        case 16: return PorterDuff.Mode.ADD;
                        default: return defaultMode;
                    }
                }
                return PorterDuff.Mode.SRC_ATOP;
            }
            return PorterDuff.Mode.SRC_IN;
        }
        return PorterDuff.Mode.SRC_OVER;
    }

    /**
     * Ensures that {@code View#requestApplyInsets()} is only called when the view
     * is attached to a window.  If not attached, a one-shot listener is
     * registered to call it as soon as it does.
     *
     * @param view The view to prepare for inset handling
     */
    public static void applyWhenAttached(View view) {
        // An already attached view gets the call at once.
        if (view.isAttachedToWindow()) {
            view.requestApplyInsets();
        } else {
            // View not yet attached — register a listener to fire once on attach
            view.addOnAttachStateChangeListener(
                    new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            // Removed before the call so the listener acts only on the first
                            // attach.
                            v.removeOnAttachStateChangeListener(this);
                            v.requestApplyInsets();
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {}
                    });
        }
    }

    /**
     * Focuses a view and shows the soft keyboard on the next frame.
     * The delay (post) ensures the view layout is ready before the keyboard is shown.
     *
     * @param view          Target view to focus
     * @param fromUserClick Passed to showKeyboard
     */
    public static void focusAndShowKeyboard(final View view, final boolean fromUserClick) {
        view.requestFocus();
        view.post(() -> showKeyboard(view, fromUserClick));
    }

    /**
     * Displays the soft keyboard for the given view.
     *
     * If fromUserClick is true and the view provides a controller through its window's insets controller,
     * that controller is used; otherwise the InputMethodManager is used.
     *
     * @param view          The view that should receive input (used as the IMM anchor)
     * @param fromUserClick true to try the controller first
     */
    public static void showKeyboard(View view, boolean fromUserClick) {
        if (fromUserClick) {
            // With fromUserClick false, or without a controller, the InputMethodManager is used.
            WindowInsetsController controller = view.getWindowInsetsController();
            if (controller != null) {
                controller.show(WindowInsets.Type.ime());
                return;
            }
        }
        // Fallback: use the InputMethodManager API
        getInputMethodManager(view).showSoftInput(view, 1); // SHOW_IMPLICIT
    }

    // ─── Value objects ───────────────────────────────────────────────────────

    /**
     * Functional interface for applying custom logic when window insets change.
     * The listener receives the host view, the raw insets, and a copy
     * of the view's initial padding so callers can combine them.
     */
    public interface InsetsListener {
        Transform onApplyInsets(View view, Transform insets, Padding initialPadding);
    }

    /**
     * Mutable holder for the four padding values
     * passed to {@link InsetsListener#onApplyInsets}.
     */
    public static class Padding {
        public int left, top, right, bottom;

        public Padding(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        /** Copy constructor */
        public Padding(Padding other) {
            // Copies the values so the original stays unchanged when the copy is modified.
            left = other.left;
            top = other.top;
            right = other.right;
            bottom = other.bottom;
        }
    }
}
