package app.core;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a ParcelablePendingIntent back: the pending intent is field 1; unknown ids are skipped.
 */
public final class ParcelableCreator implements Parcelable.Creator<ParcelablePendingIntent> {
    @Override
    public final ParcelablePendingIntent createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 1) {
                pendingIntent = (PendingIntent) SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelablePendingIntent(pendingIntent);
    }

    @Override
    public final ParcelablePendingIntent[] newArray(int size) {
        return new ParcelablePendingIntent[size];
    }
}
