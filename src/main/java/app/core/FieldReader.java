/*
 * Abstract TaskExecutor subclass whose readFrom turns a Callback into an object or throws
 * ImageFormatException.
 */
package app.core;

public abstract class FieldReader extends TaskExecutor
{
	public abstract Object readFrom(Callback file) throws ImageFormatException;
}
