package app.core;

/**
 * The variables of an equation system, each at the index of its id.
 */
public class VariablePool {
    public RowVariable[] variables = new RowVariable[32];
}
