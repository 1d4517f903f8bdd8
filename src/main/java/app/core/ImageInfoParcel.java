package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Texts, numbers and flags written as numbered fields 2 to 10 in constructor order
 * (ImageInfoCreator reads them back; an absent field 7 reads as true).
 */
public final class ImageInfoParcel extends ParcelableBase2 {
    public static final Parcelable.Creator<ImageInfoParcel> CREATOR = new ImageInfoCreator();
    public final String name;
    public final int first;
    public final int second;
    public final String text1;
    public final String text2;
    public final boolean enabled;
    public final String text3;
    public final boolean flag;
    public final int third;

    public ImageInfoParcel(String name, int first, int second, String text1, String text2, boolean enabled, String text3, boolean flag, int third) {
        this.name = name;
        this.first = first;
        this.second = second;
        this.text1 = text1;
        this.text2 = text2;
        this.enabled = enabled;
        this.text3 = text3;
        this.flag = flag;
        this.third = third;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, name, false);
        SafeParcelWriter.writeInt(parcel, 3, first);
        SafeParcelWriter.writeInt(parcel, 4, second);
        SafeParcelWriter.writeString(parcel, 5, text1, false);
        SafeParcelWriter.writeString(parcel, 6, text2, false);
        SafeParcelWriter.writeBoolean(parcel, 7, enabled);
        SafeParcelWriter.writeString(parcel, 8, text3, false);
        SafeParcelWriter.writeBoolean(parcel, 9, flag);
        SafeParcelWriter.writeInt(parcel, 10, third);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
