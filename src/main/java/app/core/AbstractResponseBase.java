/*
 * Empty abstract base type that declares no fields, constructors or methods.
 */
package app.core;

public abstract class AbstractResponseBase {

}
