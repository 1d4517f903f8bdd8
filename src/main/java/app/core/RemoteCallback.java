/*
 * Binder interface that receives a single RemoteResult through onResult.
 */
package app.core;

import android.os.IInterface;

public interface RemoteCallback extends IInterface {

    void onResult(RemoteResult result);
}
