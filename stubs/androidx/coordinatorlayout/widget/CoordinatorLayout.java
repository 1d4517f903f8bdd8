// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout (AndroidX CoordinatorLayout, not
// on Maven Central): only the members the app's code calls, under the names it calls them by.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A layout whose children are placed at its top-left padding corner and can be moved by
 * behaviours.
 */
public class CoordinatorLayout extends ViewGroup {

    public CoordinatorLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            H(getChildAt(i), getLayoutDirection());
        }
    }

    /** Lays the child out at the padding corner with its measured size (onLayoutChild). */
    public void H(View child, int layoutDirection) {
        int left = layoutDirection == View.LAYOUT_DIRECTION_RTL
                ? getWidth() - getPaddingRight() - child.getMeasuredWidth() : getPaddingLeft();
        child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
    }

    /** Tells the layout that the child changed, so the views placed around it are laid out again. */
    public void f(View child) {
        requestLayout();
    }

    /** Whether the point, in this layout's coordinates, lies inside the child (a descendant). */
    public boolean isPointInChildBounds(View child, int x, int y) {
        Rect rect = new Rect(0, 0, child.getWidth(), child.getHeight());
        offsetDescendantRectToMyCoords(child, rect);
        return rect.contains(x, y);
    }

    /** What a child does in the layout: how it is laid out and how it takes touches. */
    public abstract static class Behavior {

        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
        }

        /** Returns true when it laid the child out itself. */
        public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
            return false;
        }

        /** onInterceptTouchEvent: true takes the gesture from the child. */
        public boolean o(CoordinatorLayout parent, View child, MotionEvent event) {
            return false;
        }

        /** onTouchEvent: true when the event was used. */
        public boolean H(CoordinatorLayout parent, View child, MotionEvent event) {
            return false;
        }
    }
}
