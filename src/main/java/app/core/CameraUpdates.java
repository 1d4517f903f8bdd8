/*
 * Creates map camera updates through a static delegate that setDelegate must install first; until
 * then getDelegate fails its not-null check with "CameraUpdateFactory is not initialized".
 * newLatLngZoom wraps the delegate's result in a CameraUpdate and rethrows any RemoteException
 * unchecked.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public abstract class CameraUpdates {
    public static CameraUpdateFactoryDelegate delegate;

    public static void setDelegate(CameraUpdateFactoryDelegate providedDelegate) {
        delegate = (CameraUpdateFactoryDelegate) Preconditions3.checkNotNull(providedDelegate);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        try {
            return new CameraUpdate(getDelegate().newLatLngZoom(latLng, zoom));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public static CameraUpdateFactoryDelegate getDelegate() {
        return (CameraUpdateFactoryDelegate) Preconditions3.checkNotNull(delegate, "CameraUpdateFactory is not initialized");
    }
}
