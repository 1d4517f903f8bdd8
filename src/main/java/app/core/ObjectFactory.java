package app.core;

/** A factory of the graph that builds what it gives (ProvidesFactory). */
public interface ObjectFactory extends Supplier {
}
