/*
 * Single-method factory that builds a FactoryResult from a ServiceConfig.
 */
package app.core;

public interface ResultFactory {
    FactoryResult create(ServiceConfig serviceConfig);
}
