/*
 * Remote interface that returns transaction and balance result arrays for a wrapped request and
 * reports through a Progress.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface DepositService extends IInterface {
    ResultItem[] getTransactions(ObjectWrapper arg1, Progress arg2) throws RemoteException;

    ResultItem[] getBalances(ObjectWrapper arg1, Progress arg2) throws RemoteException;
}
