/*
 * Supplies one shared exception instance whose stack trace is set to the empty trace once, when
 * the class loads.
 */
package app.core;

public final class PreallocatedException extends NoStackTraceException {
   public static final PreallocatedException preallocated = new PreallocatedException();

   static {
      preallocated.setStackTrace(NoStackTraceException.EMPTY_STACK_TRACE);
   }

   public static PreallocatedException getInstance() {
      return preallocated;
   }
}
