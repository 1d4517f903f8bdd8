/*
 * Binder interface with an AIDL-style Stub whose asInterface turns an IBinder into an
 * IObjectWrapper.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
  abstract class Stub extends BinderStub implements IObjectWrapper {
    public Stub() {
      super("com.google.android.gms.dynamic.IObjectWrapper");
    }

    public static IObjectWrapper asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      } else {
        // An in-process implementation registered under the descriptor is returned directly;
        // otherwise calls go through an ObjectWrapperProxy around the binder.
        IInterface localInterface = binder
            .queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
        return (IObjectWrapper) (localInterface instanceof IObjectWrapper
            ? (IObjectWrapper) localInterface : new ObjectWrapperProxy(binder));
      }
    }
  }
}
