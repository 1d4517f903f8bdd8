/*
 * Binder client for the Google Maps map-delegate interface. Each call writes its arguments into a
 * request parcel and sends it under a fixed transaction code.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MapDelegateProxy extends RemoteProxy implements MapDelegate {
  public MapDelegateProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
  }

  @Override
  public final RemoteAdapter fetchAdapter(AdapterOptions tag) throws RemoteException {
    Parcel data = obtainRequestParcel();
    ParcelHelper.writeParcelable(data, tag);
    Parcel reply = transactAndRead(11, data);
    RemoteAdapter adapter = RemoteAdapterStub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return adapter;
  }

  @Override
  public final void registerListener(IObjectWrapper objectWrapper) throws RemoteException {
    Parcel data = obtainRequestParcel();
    ParcelHelper.writeInterface(data, objectWrapper);
    transactVoid(4, data);
  }
}
