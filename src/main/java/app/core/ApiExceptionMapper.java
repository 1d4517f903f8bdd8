/*
 * Contract for turning a Google Play services Status into an Exception.
 */
package app.core;

import com.google.android.gms.common.api.Status;

public interface ApiExceptionMapper {
  Exception toException(Status status);
}
