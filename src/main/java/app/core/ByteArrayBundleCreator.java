/*
 * Rebuilds a ByteArrayBundle from a Parcel in the SafeParcel field layout. validateObjectHeader
 * gives the end position of the object. The loop then reads one field header at a time and
 * dispatches on its field id, and ensureAtEnd checks the read position once the loop is done.
 * Fields may arrive in any order.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ByteArrayBundleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each field starts as null, so an id that is absent from the parcel reaches the
        // ByteArrayBundle constructor as null. If an id repeats, the later value overwrites the
        // earlier one.
        String text = null;
        byte[] bytes = null;
        byte[][] byteArrays4 = null;
        byte[][] byteArrays5 = null;
        byte[][] byteArrays6 = null;
        byte[][] byteArrays7 = null;
        int[] ints = null;
        byte[][] byteArrays9 = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    text = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    bytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 4:
                    byteArrays4 = SafeParcelReader.createByteArrayArray(parcel, header);
                    break;
                case 5:
                    byteArrays5 = SafeParcelReader.createByteArrayArray(parcel, header);
                    break;
                case 6:
                    byteArrays6 = SafeParcelReader.createByteArrayArray(parcel, header);
                    break;
                case 7:
                    byteArrays7 = SafeParcelReader.createByteArrayArray(parcel, header);
                    break;
                case 8:
                    ints = SafeParcelReader.createIntArray(parcel, header);
                    break;
                case 9:
                    byteArrays9 = SafeParcelReader.createByteArrayArray(parcel, header);
                    break;
                default:
                    // Any id other than 2 to 9, including 1, goes to skipUnknownField instead of
                    // ending the read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Runs after the loop against the end taken from the object header, so the read position
        // must finish exactly there.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ByteArrayBundle(text, bytes, byteArrays4, byteArrays5, byteArrays6, byteArrays7, ints, byteArrays9);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ByteArrayBundle[size];
    }
}
