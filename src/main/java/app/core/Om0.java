package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Four ints and a long, written as numbered fields 1 to 5 (ParcelCreator2 reads them back).
 */
public final class Om0 extends ParcelableBase2 {
    public static final Parcelable.Creator<Om0> CREATOR = new ParcelCreator2();
    public final int firstValue;
    public final int secondValue;
    public final int thirdValue;
    public final int fourthValue;
    public final long longValue;

    public Om0(int firstValue, int secondValue, int thirdValue, int fourthValue, long longValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.longValue = longValue;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, firstValue);
        SafeParcelWriter.writeInt(parcel, 2, secondValue);
        SafeParcelWriter.writeInt(parcel, 3, thirdValue);
        SafeParcelWriter.writeInt(parcel, 4, fourthValue);
        SafeParcelWriter.writeLong(parcel, 5, longValue);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
