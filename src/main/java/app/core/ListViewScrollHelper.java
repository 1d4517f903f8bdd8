/*
 * Decides whether a ListView can scroll further up or down from its visible children and item
 * count, and scrolls it vertically through ListView.scrollListBy.
 */
package app.core;

import android.widget.ListView;

public class ListViewScrollHelper extends ScrollHelper {
    public final ListView listView;

    public ListViewScrollHelper(ListView listView) {
        super(listView);
        this.listView = listView;
    }

    /**
     * Always answers false, whatever the argument.
     */
    @Override
    public boolean canScrollBy(int i) {
        return false;
    }

    /**
     * Positive i asks about scrolling down, negative about scrolling up, and zero is always false;
     * an empty list is false too. Example: 20 items, first visible 5 and 8 children give 13 < 20,
     * so down is true.
     */
    @Override
    public boolean canScrollInDirection(int i) {
        ListView listView = this.listView;
        int count = listView.getCount();
        if (count == 0) {
            return false;
        }
        int childCount = listView.getChildCount();
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int i2 = firstVisiblePosition + childCount;
        if (i > 0) {
            // At the end of the data, down is still possible when the last child's bottom is below
            // the list's height.
            return i2 < count || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight();
        } else if (i >= 0) {
            return false;
        } else {
            // Up is possible when earlier items exist or the first child is partly above the top
            // edge.
            return firstVisiblePosition > 0 || listView.getChildAt(0).getTop() < 0;
        }
    }

    @Override
    public void scrollBy(int i, int i2) {
        this.listView.scrollListBy(i2);
    }
}
