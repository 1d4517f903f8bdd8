// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX recyclerview, not on Maven
// Central): a scrolling layout of its child views placed by its layout manager, with the nested
// types the app names (State, SmoothScroller, LayoutManager, LayoutParams). No adapter: the
// children are the views added to it.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A layout that its LayoutManager places the children of and scrolls.
 */
public class RecyclerView extends ViewGroup {
    public LayoutManager layoutManager;
    public final State state = new State();

    public RecyclerView(Context context) {
        super(context);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
        requestLayout();
    }

    /** Scrolls, over time, until the child at the position is at the start. */
    public void smoothScrollToPosition(int position) {
        if (layoutManager != null) {
            layoutManager.smoothScrollToPosition(this, state, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutManager != null) {
            layoutManager.layoutChildren(this);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new LayoutParams(params.width, params.height);
    }

    /** What the list knows while it lays out and scrolls: the number of items. */
    public static class State {
        public int getItemCount(RecyclerView recyclerView) {
            return recyclerView.getChildCount();
        }
    }

    /** A child's size and margins. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /** Places the children and starts scrolls. */
    public abstract static class LayoutManager {
        public RecyclerView recyclerView;
        public SmoothScroller smoothScroller;

        /** Places each child of the list. */
        public abstract void layoutChildren(RecyclerView recyclerView);

        /** The scroll offset at which the child at the position is at the start. */
        public abstract int offsetOfPosition(int position);

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
        }

        /** Stops a running scroll and starts this one. */
        public void startSmoothScroll(SmoothScroller scroller) {
            if (smoothScroller != null) {
                smoothScroller.stop();
            }
            smoothScroller = scroller;
            scroller.start(recyclerView, this);
        }
    }

    /** A scroll to a target position that runs over time. */
    public abstract static class SmoothScroller {
        public int targetPosition = -1;

        public void setTargetPosition(int targetPosition) {
            this.targetPosition = targetPosition;
        }

        public int getTargetPosition() {
            return targetPosition;
        }

        public abstract void start(RecyclerView recyclerView, LayoutManager layoutManager);

        public abstract void stop();
    }
}
