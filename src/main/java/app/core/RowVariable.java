package app.core;

import java.util.ArrayList;

/**
 * A variable of the equation system: its id in the pool, the rows that hold it and the value
 * an equation gives it.
 */
public class RowVariable {
    public int id = -1;
    /** How many rows hold this variable. */
    public int usageCount;
    public float computedValue;
    /** The rows whose definitions hold this variable. */
    public final ArrayList<LinearRow> rows = new ArrayList<>();

    public final void addTo(LinearRow row) {
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }

    public final void removeFrom(LinearRow row) {
        rows.remove(row);
    }

    @Override
    public String toString() {
        return "v" + id;
    }
}
