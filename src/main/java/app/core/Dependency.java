package app.core;

/**
 * A part of the layout solver that is told when a node it depends on has been resolved.
 */
public interface Dependency {
    void update(Dependency node);
}
