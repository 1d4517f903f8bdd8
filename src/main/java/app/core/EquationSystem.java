package app.core;

import java.util.ArrayList;

/**
 * The equations of a layout: a variable for each anchor and the rows that fix them.
 */
public class EquationSystem {
    public final VariablePool pool = new VariablePool();
    public final ArrayList<LinearRow> rows = new ArrayList<>();
    public int variablesCount;

    /** The anchor's variable, made and put in the pool when it has none yet. */
    public RowVariable createVariable(ConstraintAnchor anchor) {
        if (anchor.variable != null) {
            return anchor.variable;
        }
        RowVariable variable = new RowVariable();
        if (variablesCount >= pool.variables.length) {
            pool.variables = java.util.Arrays.copyOf(pool.variables, pool.variables.length * 2);
        }
        variable.id = variablesCount++;
        pool.variables[variable.id] = variable;
        anchor.variable = variable;
        return variable;
    }

    /** Adds the row variable = value, which also gives the variable its value. */
    public void addEquality(RowVariable variable, int value) {
        LinearRow row = new LinearRow(pool);
        row.variable = variable;
        row.constantValue = value;
        variable.computedValue = value;
        rows.add(row);
    }
}
