/*
 * Callback interface that receives a ConnectionResult when a connection attempt fails.
 */
package app.core;

public interface OnConnectionFailedListener {

  void onConnectionFailed(ConnectionResult result);
}
