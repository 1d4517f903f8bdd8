package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.vision.face.internal.client.LandmarkParcel;

public final class LandmarkParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ix.y(parcel);
        int id = 0;
        float x = 0.0f;
        float y = 0.0f;
        int type = 0;
        while (parcel.dataPosition() < end) {
            int fieldHeader = ix.s(parcel);
            switch (ix.m(fieldHeader)) {
                case 1:
                    id = ix.u(parcel, fieldHeader);
                    break;
                case 2:
                    x = ix.q(parcel, fieldHeader);
                    break;
                case 3:
                    y = ix.q(parcel, fieldHeader);
                    break;
                case 4:
                    type = ix.u(parcel, fieldHeader);
                    break;
                default:
                    ix.x(parcel, fieldHeader);
                    break;
            }
        }
        ix.l(parcel, end);
        return new LandmarkParcel(id, x, y, type);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LandmarkParcel[size];
    }
}
