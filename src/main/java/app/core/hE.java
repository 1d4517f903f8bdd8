package app.core;

import android.view.View;
import android.view.WindowInsetsController;

/**
 * View helpers of the compat kind.
 */
public abstract class hE {

    /** Runs the action on the view's next animation frame (postOnAnimation). */
    public static void f0(View view, Runnable action) {
        view.postOnAnimation(action);
    }

    /** The view's layout direction (1 is right-to-left). */
    public static int A(View view) {
        return view.getLayoutDirection();
    }

    /** The view's end padding. */
    public static int F(View view) {
        return view.getPaddingEnd();
    }

    /** The view's start padding. */
    public static int G(View view) {
        return view.getPaddingStart();
    }

    /** The controller of the window the view is in, or null when it has none. */
    public static rG K(View view) {
        WindowInsetsController controller = view.getWindowInsetsController();
        return controller == null ? null : new rG(controller);
    }

    /** Whether the view is attached to a window. */
    public static boolean R(View view) {
        return view.isAttachedToWindow();
    }

    /** Asks for the window insets to be handed out again. */
    public static void k0(View view) {
        view.requestApplyInsets();
    }

    /** The view's elevation. */
    public static float v(View view) {
        return view.getElevation();
    }

    /** Hands the view's window insets to the listener. */
    public static void A0(View view, InsetsListener listener) {
        ViewInsets.setOnApplyWindowInsetsListener(view, listener);
    }
}
