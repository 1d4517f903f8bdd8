// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX recyclerview, not on
// Maven Central): places the children of a RecyclerView one after another.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

/**
 * Lays the children in a row (HORIZONTAL) or a column (VERTICAL), from the end when reversed,
 * each after the margins of the one before; a scroll offset is the start of a child.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public final Context context;
    public final int orientation;
    public final boolean reverseLayout;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.context = context;
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    @Override
    public void layoutChildren(RecyclerView recyclerView) {
        int count = recyclerView.getChildCount();
        int offset = 0;
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(reverseLayout ? count - 1 - i : i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (orientation == HORIZONTAL) {
                int left = offset + params.leftMargin;
                child.layout(left, params.topMargin, left + width, params.topMargin + height);
                offset = left + width + params.rightMargin;
            } else {
                int top = offset + params.topMargin;
                child.layout(params.leftMargin, top, params.leftMargin + width, top + height);
                offset = top + height + params.bottomMargin;
            }
        }
    }

    @Override
    public int offsetOfPosition(int position) {
        View child = recyclerView.getChildAt(position);
        if (child == null) {
            return orientation == HORIZONTAL ? recyclerView.getScrollX() : recyclerView.getScrollY();
        }
        return orientation == HORIZONTAL ? child.getLeft() : child.getTop();
    }
}
