/*
 * Runnable that, when run, hands callback.d a new IOException with the message "TIMEOUT".
 */
package app.core;

import java.io.IOException;

public final class TimeoutRunnable implements Runnable {
  public final TaskCompletionSource callback;

  public TimeoutRunnable(TaskCompletionSource callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    callback.d(new IOException("TIMEOUT"));
  }
}
