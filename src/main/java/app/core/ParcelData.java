package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Three numbers and two flags, written as fields 1 to 5 in the order of the constructor. */
public final class ParcelData extends ParcelableBase2 {
    public static final Parcelable.Creator<ParcelData> CREATOR = new ParcelDataCreator();
    public final int first;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final int second;
    public final int third;

    public ParcelData(int first, boolean firstFlag, boolean secondFlag, int second, int third) {
        this.first = first;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, first);
        SafeParcelWriter.writeBoolean(dest, 2, firstFlag);
        SafeParcelWriter.writeBoolean(dest, 3, secondFlag);
        SafeParcelWriter.writeInt(dest, 4, second);
        SafeParcelWriter.writeInt(dest, 5, third);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
