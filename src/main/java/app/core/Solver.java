package app.core;

/**
 * The root widget of a solved layout, holding the others.
 */
public class Solver extends ConstraintWidget {
}
