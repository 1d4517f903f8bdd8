package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.CameraPositionCreator;
import app.core.ParcelableBase2;
import app.core.SafeParcelWriter;

/**
 * Stands in for the maps library's CameraPosition: where a map's camera looks (target), its
 * zoom, tilt and bearing, written as numbered fields 2 to 5; the app's CameraPositionCreator
 * reads it back.
 */
public final class CameraPosition extends ParcelableBase2 {
    public static final Parcelable.Creator<CameraPosition> CREATOR = new CameraPositionCreator();
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 2, target, flags, false);
        SafeParcelWriter.writeFloat(parcel, 3, zoom);
        SafeParcelWriter.writeFloat(parcel, 4, tilt);
        SafeParcelWriter.writeFloat(parcel, 5, bearing);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
