/*
 * Declares abstract operations on a message's extension fields: finding, setting, getting mutable
 * extensions, marking immutable, sizing an entry and serializing it. Subclasses supply each one.
 */
package app.core;

import java.util.Map;

/**
 * Provide access to the generated extensions descriptors.
 */
public abstract class ExtensionSchema {

  public abstract int getEntrySize(Map.Entry entry);

  public abstract ExtensionFields findExtensionByNumber(Object message);

  public abstract void setExtension(Object message, ExtensionFields fields);

  public abstract ExtensionFields getMutableExtensions(Object message);

  public abstract void markImmutable(Object message);

  public abstract boolean hasExtension(MessagePrototype prototype);

  public abstract void serializeExtension(FieldWriter writer, Map.Entry entry);

}
