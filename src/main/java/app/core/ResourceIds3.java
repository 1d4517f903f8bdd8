package app.core;

public abstract class ResourceIds3 {
   /**
    * As a static final int this is inlined into callers at compile time.
    */
   public static final int layoutId = 2130968576;
}
