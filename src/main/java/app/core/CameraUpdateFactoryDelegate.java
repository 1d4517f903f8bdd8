package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/**
 * The maps service's camera-update factory, as CameraUpdates calls it: each update comes back
 * wrapped as an IObjectWrapper.
 */
public interface CameraUpdateFactoryDelegate extends IInterface {
    IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException;
}
