/*
 * On binding to the remote service, keeps its interface and updates a stored timestamp through
 * DebugSettings2. A valid service always rewrites the stamp with the current time. Otherwise a
 * stored stamp under a day old is kept and any other case is replaced. On every path, including a
 * RemoteException, the finally block releases SessionManager.sessionLatch so that waiting threads
 * can proceed.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Date;
import java.util.Objects;

public class SessionServiceConnection implements ServiceConnection {
    public IRemoteService remoteService;

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Objects.toString(componentName);
        // The interface is stored before any remote call, so it is kept even when isValid throws.
        IRemoteService stub = IRemoteService.Stub.asInterface(iBinder);
        this.remoteService = stub;
        try {
            if (stub.isValid()) {
                Date now = new Date();
                long time = now.getTime();
                String str = "" + time;
                DebugSettings2.setEncrypted("", str);
            } else {
                // Keeps a stored timestamp that is less than a day old, otherwise stores the current time.
                String restoredDateEncoded = DebugSettings2.getEncryptedValue("");
                if (restoredDateEncoded == null || "".equals(restoredDateEncoded) || !restoredDateEncoded.startsWith("")) {
                    Date now2 = new Date();
                    long time2 = now2.getTime();
                    String str2 = "" + time2;
                    DebugSettings2.setEncrypted("", str2);
                } else {
                    // The first character is dropped and the rest parsed as milliseconds. A
                    // non-numeric remainder throws NumberFormatException, which is not caught here
                    // but still runs the finally block.
                    String timeEncoded = restoredDateEncoded.substring(1);
                    long storedTime = Long.parseLong(timeEncoded);
                    Date now3 = new Date();
                    long currentTime = now3.getTime();
                    // 24L * 3600 * 1000 is 86,400,000 ms; a stamp 3,600,000 ms old therefore
                    // returns early and stays in place.
                    if (currentTime - storedTime < 24L * 3600 * 1000) {
                        return;
                    }
                    Date now4 = new Date();
                    long time4 = now4.getTime();
                    String str4 = "" + time4;
                    DebugSettings2.setEncrypted("", str4);
                }
            }
        } catch (RemoteException unused) {
        } finally {
            // Counting down in finally releases the latch on every path, including the early
            // return above.
            SessionManager.sessionLatch.countDown();
            Objects.toString(componentName);
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
