package app.core;

import java.util.List;

/** Thrown when components depend on each other in a cycle; names the components in it. */
public class CyclicDependencyException extends RuntimeException {
    public final List<Z6> componentsInCycle;

    public CyclicDependencyException(List<Z6> componentsInCycle) {
        super("Dependency cycle detected: " + componentsInCycle);
        this.componentsInCycle = componentsInCycle;
    }
}
