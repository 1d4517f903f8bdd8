package app.core;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an IntentParcelable back: the intent is field 1; unknown ids are skipped.
 */
public final class IntentParcelableCreator implements Parcelable.Creator<IntentParcelable> {
    @Override
    public final IntentParcelable createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Intent intent = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 1) {
                intent = (Intent) SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IntentParcelable(intent);
    }

    @Override
    public final IntentParcelable[] newArray(int size) {
        return new IntentParcelable[size];
    }
}
