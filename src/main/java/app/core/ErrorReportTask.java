/*
 * When run, it reports a connection failure with result code 4 to the callbacks of the given
 * ServiceClient.
 */
package app.core;

public final class ErrorReportTask implements Runnable {
  public final ServiceClient owner;

  public ErrorReportTask(ServiceClient connection) {
    this.owner = connection;
  }

  @Override
  public final void run() {
    ServiceClient connection = this.owner;
    ServiceClient.getCallbacks(connection).onConnectionFailed(new ConnectionResult(4));
  }
}
