/*
 * Exception type carrying a Play services Status, passed straight to StatusException.
 */
package app.core;

import com.google.android.gms.common.api.Status;

public class ApiStatusException extends StatusException {
   public ApiStatusException(Status status) {
      super(status);
   }
}
