/*
 * Pairs an ItemData with a min/max range from RangeBase and a counter that starts at zero and
 * rises by one on each increment call.
 */
package app.core;

public final class CountedItem extends RangeBase {
    public int count;
    public final ItemData item;

    public CountedItem(int min, int max, ItemData item) {
        super(min, max);
        this.item = item;
    }

    public int getCount() {
        return count;
    }

    public ItemData getItem() {
        return item;
    }

    public void increment() {
        this.count = (this.count + 1);
    }
}
