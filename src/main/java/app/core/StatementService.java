package app.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service StartupActivity binds at start. Its binder tells whether the device passed the
 * integrity check: the verdict stored by the service-id check (device.svcid.result).
 */
public class StatementService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new IRemoteService.Stub() {
            @Override
            public boolean isValid() {
                String result = DebugSettings2.getString("device.svcid.result");
                return result != null && result.length() != 0;
            }
        };
    }
}
