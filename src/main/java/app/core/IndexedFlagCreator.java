/*
 * Rebuilds an IdFlagParcelable from a parcel by reading field headers until the end position taken
 * from the object header. A field that never appears keeps its default of 0 or false, and a
 * repeated field ends with its last value. finishObjectHeader runs after the loop, so it sees the
 * position reached by the last field.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads field 1 as an int and field 2 as a boolean; other fields are skipped.
 */
public final class IndexedFlagCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = ParcelFieldReader.validateObjectHeader(parcel);
    int value = 0;
    boolean flag = false;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = ParcelFieldReader.readHeader(parcel);
      int fieldId = ParcelFieldReader.getFieldId(readHeader);
      if (fieldId == 1) {
        value = ParcelFieldReader.readInt(parcel, readHeader);
      } else if (fieldId != 2) {
        ParcelFieldReader.skipUnknownField(parcel, readHeader);
      } else {
        flag = ParcelFieldReader.readBoolean(parcel, readHeader);
      }
    }
    ParcelFieldReader.finishObjectHeader(parcel, validateObjectHeader);
    return new IdFlagParcelable(value, flag);
  }

  @Override
  public final Object[] newArray(int size) {
    return new IdFlagParcelable[size];
  }
}
