/*
 * Records a span of text with its row and column, a start offset, a length and a derived end.
 */
package app.core;

public final class TextSpan {
    public final int row;
    public final int column;
    public final int start;
    public final int length;
    public final int end;

    /**
     * The arguments arrive as row, start, length, column, which is not the order the fields are
     * declared in.
     */
    public TextSpan(int row, int start, int length, int column) {
        this.row = row;
        this.column = column;
        this.start = start;
        this.length = length;
        // The end is exclusive. For example, start 4 and length 3 give end 7.
        this.end = start + length;
    }

    public int getRow() {
        return this.row;
    }

    public int getColumn() {
        return this.column;
    }

    public int getEnd() {
        return this.end;
    }

    public int getLength() {
        return this.length;
    }

    public int getStart() {
        return this.start;
    }
}
