/*
 * Runnable that reports a lost service by calling onFailure with code 2 and a fixed message.
 */
package app.core;

public final class ServiceDisconnectRunnable implements Runnable {

   public final ServiceCallback callback;

   public ServiceDisconnectRunnable(ServiceCallback cb) {
      this.callback = cb;
   }

   @Override
   public final void run() {
      this.callback.onFailure(2, "Service disconnected");
   }
}
