/*
 * Abstract accessor that writes a value into a target object, or clears one, at a given offset.
 * The static initializer creates exactly one safe and one unsafe implementation, and the two
 * getters expose them.
 */
package app.core;

public abstract class MemoryAccessor {
   public static final MemoryAccessor safeAccessor;
   public static final MemoryAccessor unsafeAccessor;

   public MemoryAccessor() {
   }

   public static MemoryAccessor getSafeAccessor() {
      return MemoryAccessor.safeAccessor;
   }

   public static MemoryAccessor getUnsafeAccessor() {
      return MemoryAccessor.unsafeAccessor;
   }

   public abstract void putValue(Object target, Object source, long offset);

   public abstract void clearValue(Object target, long offset);

   static {
      MemoryAccessor accessor;
      accessor = new SafeMemoryAccessor();
      safeAccessor = accessor;
      accessor = new UnsafeMemoryAccessor();
      unsafeAccessor = accessor;
   }
}
