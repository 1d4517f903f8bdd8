package app.core;

public abstract class SchemaProvider {

  public static final ExtensionSchema LITE_INSTANCE = new ExtensionSchemaLite();

  /**
   * Resolved once during class initialization. A failed load leaves null and is never retried.
   */
  public static final ExtensionSchema FULL_INSTANCE = loadFullSchema();

  public static ExtensionSchema getLiteSchema() {
    return LITE_INSTANCE;
  }

  /** Returns the full schema; fails when it could not be loaded. */
  public static ExtensionSchema getFullSchema() {
    if (FULL_INSTANCE != null) {
      return FULL_INSTANCE;
    }
    throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
  }

  /** Loads the full schema reflectively; null when it is not on the classpath. */
  public static ExtensionSchema loadFullSchema() {
    try {
      // The class is loaded by name, so the full runtime is not needed at compile time.
      Class<?> clazz = Class.forName("com.google.protobuf.ExtensionSchemaFull");
      return (ExtensionSchema) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }
}
