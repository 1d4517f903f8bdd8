/*
 * Empty abstract base type; subclasses supply all content.
 */
package app.core;

public abstract class BaseResponse {
}
