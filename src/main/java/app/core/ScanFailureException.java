package app.core;

import android.util.AndroidRuntimeException;

/**
 * Unchecked, so callers need no throws clause.
 */
public final class ScanFailureException extends AndroidRuntimeException {
   public ScanFailureException(String message) {
      super(message);
   }
}
