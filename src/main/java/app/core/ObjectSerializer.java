package app.core;

import java.io.IOException;
import java.io.Writer;

/**
 * Turns an object into text, either returned as a string or written to a writer.
 */
public interface ObjectSerializer
{
  public abstract String serialize(Object object);
  public abstract void writeTo(Object object, Writer writer) throws IOException;
}
