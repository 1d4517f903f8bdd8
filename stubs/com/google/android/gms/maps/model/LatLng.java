package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.DoublePairCreator;
import app.core.ParcelableBase2;
import app.core.SafeParcelWriter;

/**
 * Stands in for the maps library's LatLng: a point as latitude and longitude, written as
 * numbered fields 1 and 2; the app's DoublePairCreator reads it back.
 */
public final class LatLng extends ParcelableBase2 {
    public static final Parcelable.Creator<LatLng> CREATOR = new DoublePairCreator();
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeDouble(parcel, 1, latitude);
        SafeParcelWriter.writeDouble(parcel, 2, longitude);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
