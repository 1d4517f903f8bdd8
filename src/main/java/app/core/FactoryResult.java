package app.core;

/** What a ResultFactory makes from a ServiceConfig (no file calls its members yet). */
public interface FactoryResult {
}
