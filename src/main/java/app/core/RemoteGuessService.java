/*
 * Binder interface for a remote service: register a callback, run with a Bundle of parameters,
 * release, and fetch an object wrapper; each call may throw RemoteException.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteGuessService extends IInterface {
	public void registerCallback(RemoteCallback cb) throws RemoteException;
	public void run(Bundle params) throws RemoteException;
	public void release() throws RemoteException;
	public IObjectWrapper fetch() throws RemoteException;
}
