package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EquationRowTest {

    private static RowVariable variable(EquationSystem system) {
        return system.createVariable(new ConstraintAnchor(null, ConstraintAnchor.Type.LEFT));
    }

    /**
     * A row keeps its variables in id order past its first eight slots, drops one whose
     * coefficients cancel, and a pivot puts another row's definition in place of its variable.
     */
    @Test
    public void rowKeepsOrderCancelsAndPivots() {
        EquationSystem system = new EquationSystem();
        RowVariable[] v = new RowVariable[10];
        for (int i = 0; i < v.length; i++) {
            v[i] = variable(system);
        }
        LinearRow row = new LinearRow(system.pool);
        for (int i = v.length - 1; i >= 0; i--) {
            row.variables.addVariable(v[i], i + 1, true);
        }
        assertEquals(10, row.variables.getSize());
        for (int i = 0; i < v.length; i++) {
            assertSame(v[i], row.variables.variableAt(i));
            assertEquals(i + 1, row.variables.valueAt(i), 0f);
        }

        row.variables.addVariable(v[1], -1.9995f, true);
        assertFalse(row.variables.containsVariable(v[1]));
        assertEquals(0, v[1].usageCount);
        assertFalse(v[1].rows.contains(row));
        assertEquals(9, row.variables.getSize());

        LinearRow definition = new LinearRow(system.pool);
        definition.variable = v[0];
        definition.variables.addVariable(v[1], 3, true);
        definition.variables.addVariable(v[2], -1, true);
        assertEquals(1f, row.variables.pivot(definition, true), 0f);
        assertFalse(row.variables.containsVariable(v[0]));
        assertEquals(3f, row.variables.getVariableValue(v[1]), 0f);
        assertEquals("3 - 1 gives 2", 2f, row.variables.getVariableValue(v[2]), 0f);
        assertTrue(v[1].rows.contains(row));
        assertSame(v[1], row.variables.variableAt(0));
    }
}
