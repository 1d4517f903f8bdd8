/*
 * Supplies a new ServiceLogger tagged "IntegrityService" on each get call.
 */
package app.core;

public final class IntegrityServiceProvider implements ValueSupplier {

  @Override
  public final Object get() {
    return new ServiceLogger("IntegrityService");
  }
}
