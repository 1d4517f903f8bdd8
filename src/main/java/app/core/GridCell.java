/*
 * Holds a cell's fixed left, right, top and bottom edges together with a mutable index. An index
 * of -1 means none is set; it is filled by setIndex or derived from the edges by computeIndex.
 */
package app.core;

public final class GridCell {
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;
    public int index = -1;

    public GridCell(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }

    public int getWidth() {
        return right - left;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isCurrentInRow() {
        return isInRow(this.index);
    }

    public boolean isInRow(int index) {
        // Example: index 5 gives 5 % 3 = 2, so this matches only when top is 6. An index of -1
        // never matches.
        return index != -1 && top == (index % 3) * 3;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void computeIndex() {
        // Integer division: bottom 60 and top 7 give 2 * 3 + 7 / 3 = 6 + 2 = 8.
        this.index = ((this.bottom / 30) * 3) + (this.top / 3);
    }

    @Override
    public String toString() {
        // Prints the index and the bottom edge, e.g. "8|60".
        return "" + this.index + "|" + this.bottom;
    }
}
