/*
 * Checks a list of components for dependency cycles. buildDependencyGraph makes one GraphNode per
 * component, files it under each TypeKey from its j() set, and links nodes through the
 * direct-injection dependencies from g(). validateGraph then repeatedly removes nodes that have no
 * remaining dependents. It throws CyclicDependencyException when fewer nodes are removed than
 * components were given. GraphKey is the lookup key shared by both loops, and GraphNode holds the
 * mutable edge sets that validateGraph empties as it runs.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 循环依赖检测器：
 * - 构建组件依赖图；
 * - 通过“入度为 0 的节点先出队”逐步消解图，如果最终仍有残留节点，说明存在环；
 * - 抛出 CyclicDependencyException 以便上层定位具体出错的组件。
 */
public abstract class DependencyValidator
{
    /**
     * Throws {@link CyclicDependencyException} if the dependencies among {@code components} form a cycle.
     */
    public static void validateGraph(List<Z6> components) {
        // The graph is rebuilt on every call because the loop below empties dependents sets in
        // place.
        Set<GraphNode> nodes = buildDependencyGraph(components);
        Set<GraphNode> independents = selectIndependent(nodes);
        int resolved = 0;
        // Kahn's algorithm: repeatedly remove nodes that nothing else depends on.
        while (!independents.isEmpty()) {
            // Any node with no dependents may go next. HashSet order decides which one, and the
            // final count is the same either way.
            GraphNode node = independents.iterator().next();
            independents.remove(node);
            resolved++;

            // Removing this node from each dependency's dependents may free that dependency, and
            // once its set is empty it joins the queue. Example: if C depends on A and nothing
            // depends on C, C is taken first and A loses C as a dependent.
            for (GraphNode dep : node.getDependencies()) {
                dep.removeDependent(node);
                if (dep.hasNoDependents()) {
                    independents.add(dep);
                }
            }
        }
        // Fewer removals than components means some nodes never lost all their dependents.
        // Example: A and B depend on each other and C depends on A. C is removed, A keeps B as a
        // dependent, so resolved is 1 against 3 and A and B are reported.
        if (resolved != components.size()) {
            List<Z6> unresolved = new ArrayList<>();
            for (GraphNode node : nodes) {
                // Removed nodes end with no dependents and fail the first test. Remaining nodes
                // with no dependencies of their own are also left out of the report.
                if (!node.hasNoDependents() && !node.hasNoDependencies()) {
                    unresolved.add(node.getComponent());
                }
            }
            throw new CyclicDependencyException(unresolved);
        }
    }

    /** Filters given set of nodes into ones with no dependents. */
    public static Set<GraphNode> selectIndependent(Set<GraphNode> input) {
        Set<GraphNode> result = new HashSet<>();
        for (GraphNode node : input) {
            if (node.hasNoDependents()) {
                result.add(node);
            }
        }
        return result;
    }

    /** Generates the dependency graph for given the list of components. */
    public static Set<GraphNode> buildDependencyGraph(List<Z6> components) {
        // Maps each key to every node that provides it. Several nodes share one key only when the
        // key's flag is true.
        Map<GraphKey, Set<GraphNode>> graphNodes = new HashMap<>(components.size());

        // Build node set. The out-edges are not created yet in this loop, so we use a Map for
        // GraphKey (node) to a Set of GraphNodes (in-edge).
        for (Z6 component : components) {
            GraphNode node = new GraphNode(component);
            for (TypeKey key : (Set<TypeKey>) component.j()) {
                // The flag is the negation of p(), so two components for the same TypeKey land
                // under different keys when their p() values differ.
                GraphKey componentKey = new GraphKey(key, !component.p());
                if (!graphNodes.containsKey(componentKey)) {
                    graphNodes.put(componentKey, new HashSet<>());
                }

                Set<GraphNode> graphNode = graphNodes.get(componentKey);
                // A second provider for a key whose flag is false is rejected, while with the flag
                // true providers accumulate.
                if (!graphNode.isEmpty() && !GraphKey.isDirect(componentKey)) {
                    throw new IllegalArgumentException(String.format("Multiple components provide %s.", key));
                }

                graphNode.add(node);
            }
        }
        // Build edges from the in-edge nodes to the out-edges.
        for (Set<GraphNode> nodes : graphNodes.values()) {
            for (GraphNode node : nodes) {
                for (DependencySpec residency : (Set<DependencySpec>) node.getComponent().g()) {
                    // Only dependencies with isDirectInjection true become edges; the rest play no
                    // part in the cycle check.
                    if (!residency.isDirectInjection()) {
                        continue;
                    }

                    GraphKey key = new GraphKey(residency.getType(), residency.isSet());
                    Set<GraphNode> dependencyNodes = graphNodes.get(key);
                    // A dependency that no component provides adds no edge and is not reported
                    // here.
                    if (dependencyNodes == null) {
                        continue;
                    }

                    // Edges are stored both ways, so validateGraph can shrink the dependents side
                    // while the dependencies side stays intact for the final report.
                    for (GraphNode dependencyNode : dependencyNodes) {
                        node.addDependency(dependencyNode);
                        dependencyNode.addDependent(node);
                    }
                }
            }
        }
        // A component with several keys sits in several value sets. GraphNode keeps Object
        // equality, so the HashSet holds one entry per node.
        HashSet<GraphNode> resultSet = new HashSet<>();
        for (Set<GraphNode> nodes : graphNodes.values()) {
            resultSet.addAll(nodes);
        }
        return resultSet;
    }

    /**
     * Key with equals and hashCode over both fields, so keys built separately for the same TypeKey
     * and flag find the same map entry.
     */
    public static class GraphKey
    {
        public final TypeKey dependency;
        public final boolean direct;

        @Override
        public boolean equals(Object v) {
            if  (v instanceof GraphKey)
            {
                GraphKey key = (GraphKey) v;
                return key.dependency.equals(dependency) && key.direct == direct;
            }

            return false;
        }

        @Override
        public int hashCode() {
            // Mixes the TypeKey hash with the flag's Boolean hash, consistent with equals.
            return  (dependency.hashCode() ^ 0xF4243) * 1000003 ^ ((Boolean) direct).hashCode();
        }

        public GraphKey(TypeKey key, boolean isDirect) {
            dependency = key;
            direct = isDirect;
        }

        public static boolean isDirect(GraphKey k){
            return k.direct;
        }
    }

    /**
     * Node identity is by reference, since equals is not overridden. Each buildDependencyGraph
     * call creates one node per component.
     */
    public static class GraphNode {
        public final Set<GraphNode> dependencies;
        public final Set<GraphNode> dependents;
        public final Z6 component;

        public GraphNode(Z6 component) {
            this.dependencies = new HashSet<>();
            this.dependents = new HashSet<>();
            this.component = component;
        }

        public void addDependency(GraphNode node) {
            dependencies.add(node);
        }

        public void addDependent(GraphNode node) {
            dependents.add(node);
        }

        public Z6 getComponent() {
            return component;
        }

        public Set<GraphNode> getDependencies() {
            return dependencies;
        }

        public boolean hasNoDependencies() {
            return dependencies.isEmpty();
        }

        public boolean hasNoDependents() {
            return dependents.isEmpty();
        }

        public void removeDependent(GraphNode node) {
            dependents.remove(node);
        }
    }
}
