/*
 * Empty abstract base type; it declares no fields, constructors or methods.
 */
package app.core;

public abstract class AbstractRequestBase {

}
