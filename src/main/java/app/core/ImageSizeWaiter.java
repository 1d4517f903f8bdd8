/*
 * Waits until an ImageView has been laid out with a positive width and height, then passes those
 * sizes, the view and the callback to requestManager's call chain. The constructor registers it as
 * a pre-draw listener, and each pre-draw checks the size, unregistering once both values are
 * positive. The view is held weakly, and cancel drops the callback and unregisters.
 */
package app.core;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ImageSizeWaiter implements ViewTreeObserver.OnPreDrawListener {

    public final Mv requestManager;
    /**
     * Weak, so waiting here does not keep a discarded view alive.
     */
    public final WeakReference viewRef;
    public c5 loadCallback;

    public ImageSizeWaiter(final Mv requestManager, final ImageView imageView, final c5 loadCallback) {
        this.requestManager = requestManager;
        this.viewRef = new WeakReference(imageView);
        this.loadCallback = loadCallback;
        imageView.getViewTreeObserver().addOnPreDrawListener(this);
    }

    public void cancel() {
        this.loadCallback = null;
        final View view = (ImageView) this.viewRef.get();
        if (view != null) {
            final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnPreDrawListener(this);
            }
        }
    }

    @Override
    public boolean onPreDraw() {
        final ImageView view = (ImageView) this.viewRef.get();
        if (view == null) {
            return true;
        }
        final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (!viewTreeObserver.isAlive()) {
            return true;
        }
        final int width = view.getWidth();
        final int height = view.getHeight();
        if (width > 0 && height > 0) {
            viewTreeObserver.removeOnPreDrawListener(this);
            this.requestManager.k().j(width, height).h(view, this.loadCallback);
        }
        // Always returns true, so the pending draw goes ahead whether or not the sizes were ready.
        return true;
    }
}
