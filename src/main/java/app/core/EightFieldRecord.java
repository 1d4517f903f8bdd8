package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A date and time as six numbers, a flag and its text, written as numbered fields 2 to 9
 * (RecordCreator reads them back); the start and end of a LinkedPayload or a ParcelableBillInfo.
 */
public final class EightFieldRecord extends ParcelableBase2 {
    public static final Parcelable.Creator<EightFieldRecord> CREATOR = new RecordCreator();
    public final int value1;
    public final int value2;
    public final int value3;
    public final int value4;
    public final int value5;
    public final int value6;
    public final boolean flag;
    public final String text;

    public EightFieldRecord(int value1, int value2, int value3, int value4, int value5, int value6, boolean flag, String text) {
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
        this.value6 = value6;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 2, value1);
        SafeParcelWriter.writeInt(parcel, 3, value2);
        SafeParcelWriter.writeInt(parcel, 4, value3);
        SafeParcelWriter.writeInt(parcel, 5, value4);
        SafeParcelWriter.writeInt(parcel, 6, value5);
        SafeParcelWriter.writeInt(parcel, 7, value6);
        SafeParcelWriter.writeBoolean(parcel, 8, flag);
        SafeParcelWriter.writeString(parcel, 9, text, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
