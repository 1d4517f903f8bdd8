/*
 * Binder proxy that passes its IBinder and a fixed interface descriptor string to RemoteProxy.
 */
package app.core;

import android.os.IBinder;

public final class ObjectWrapperProxy extends RemoteProxy implements IObjectWrapper {

  public ObjectWrapperProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
  }
}
