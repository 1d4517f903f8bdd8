package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A text, bytes, five lists of byte arrays and ints, written as numbered fields 2 to 9
 * (ByteArrayBundleCreator reads them back).
 */
public final class ByteArrayBundle extends ParcelableBase2 {
    public static final Parcelable.Creator<ByteArrayBundle> CREATOR = new ByteArrayBundleCreator();
    public final String text;
    public final byte[] bytes;
    public final byte[][] byteArrays4;
    public final byte[][] byteArrays5;
    public final byte[][] byteArrays6;
    public final byte[][] byteArrays7;
    public final int[] ints;
    public final byte[][] byteArrays9;

    public ByteArrayBundle(String text, byte[] bytes, byte[][] byteArrays4, byte[][] byteArrays5, byte[][] byteArrays6, byte[][] byteArrays7, int[] ints, byte[][] byteArrays9) {
        this.text = text;
        this.bytes = bytes;
        this.byteArrays4 = byteArrays4;
        this.byteArrays5 = byteArrays5;
        this.byteArrays6 = byteArrays6;
        this.byteArrays7 = byteArrays7;
        this.ints = ints;
        this.byteArrays9 = byteArrays9;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, text, false);
        SafeParcelWriter.writeByteArray(parcel, 3, bytes, false);
        SafeParcelWriter.writeByteArrayArray(parcel, 4, byteArrays4, false);
        SafeParcelWriter.writeByteArrayArray(parcel, 5, byteArrays5, false);
        SafeParcelWriter.writeByteArrayArray(parcel, 6, byteArrays6, false);
        SafeParcelWriter.writeByteArrayArray(parcel, 7, byteArrays7, false);
        SafeParcelWriter.writeIntArray(parcel, 8, ints, false);
        SafeParcelWriter.writeByteArrayArray(parcel, 9, byteArrays9, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
