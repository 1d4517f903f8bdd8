/*
 * Creates a FieldSchema from a name, a type, an encoding and a value converter.
 */
package app.core;

public interface SchemaFactory {

  FieldSchema create(
    String name,
    Class type,
    Encoding encoding,
    UnaryFunction converter
  );

}
