// Stand-in for Play services' com.google.android.gms.vision.face.internal.client.LandmarkParcel
// (a face landmark as the face detection module hands it over; not on Maven Central): its id,
// position and type, written as numbered fields 1 to 4 that the app's LandmarkParcelCreator reads.
package com.google.android.gms.vision.face.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.LandmarkParcelCreator;
import app.core.ParcelableBase2;
import app.core.SafeParcelWriter;

public final class LandmarkParcel extends ParcelableBase2 {
    public static final Parcelable.Creator<LandmarkParcel> CREATOR = new LandmarkParcelCreator();
    public final int id;
    public final float x;
    public final float y;
    public final int type;

    public LandmarkParcel(int id, float x, float y, int type) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, id);
        int start = SafeParcelWriter.beginField(parcel, 2);
        parcel.writeFloat(x);
        SafeParcelWriter.finishField(parcel, start);
        start = SafeParcelWriter.beginField(parcel, 3);
        parcel.writeFloat(y);
        SafeParcelWriter.finishField(parcel, start);
        SafeParcelWriter.writeInt(parcel, 4, type);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
