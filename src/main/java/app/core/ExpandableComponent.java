package app.core;

/**
 * A view that can be expanded; ExpandedStateHelper keeps its state.
 */
public interface ExpandableComponent {
}
