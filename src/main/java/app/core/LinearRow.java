package app.core;

/**
 * One row of the equation system: variable = constantValue + the sum of variables times their
 * coefficients.
 */
public class LinearRow {

    /** The variables of a row with their coefficients. */
    public interface RowVariables {
        int getSize();

        RowVariable variableAt(int index);

        float valueAt(int index);

        float getVariableValue(RowVariable variable);

        boolean containsVariable(RowVariable variable);

        void putVariable(RowVariable variable, float value);

        void addVariable(RowVariable variable, float value, boolean removeFromDefinition);

        float removeVariable(RowVariable variable, boolean removeFromDefinition);

        float pivot(LinearRow pivotRow, boolean removeFromDefinition);

        void divideAll(float scalar);

        void negateAll();

        void clear();
    }

    /** The variable this row defines, or null. */
    public RowVariable variable;
    public float constantValue;
    public final RowVariables variables;

    public LinearRow(VariablePool pool) {
        variables = new LinkedRowVariables(this, pool);
    }
}
