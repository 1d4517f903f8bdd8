/*
 * Asynchronous request that reports its outcome as a Play services Status through a callback.
 */
package app.core;

import com.google.android.gms.common.api.Status;

public abstract class StatusRequest {

   public interface ResultCallback {

      void onResult(Status status);
   }

   public abstract void request(ResultCallback resultCallback);
}
