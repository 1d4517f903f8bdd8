package app.core;

public final class ErrorReportTask implements Runnable {
  public final ClientConnection owner;

  public ErrorReportTask(ClientConnection connection) {
    this.owner = connection;
  }

  @Override
  public final void run() {
    ClientConnection connection = this.owner;
    ClientConnection.getCallbacks(connection).onConnectionFailed(new ConnectionResult(4));
  }
}
