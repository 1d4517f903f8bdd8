/*
 * Rebuilds a ParcelData from a parcel laid out as an object header followed by tagged fields. Ids
 * 1, 4 and 5 are ints, and ids 2 and 3 are booleans.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelDataCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    // Fields absent from the parcel keep these defaults of 0 and false.
    int i = 0;
    int i2 = 0;
    boolean firstFlag = false;
    boolean secondFlag = false;
    int i3 = 0;
    // Reads headers until the end offset from validateObjectHeader. Field order in the parcel does
    // not matter, and a repeated id keeps its last value.
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header)) {
        case 1:
          i = ParcelReader.readInt(parcel, header);
          break;
        case 2:
          firstFlag = ParcelReader.readBoolean(parcel, header);
          break;
        case 3:
          secondFlag = ParcelReader.readBoolean(parcel, header);
          break;
        case 4:
          i2 = ParcelReader.readInt(parcel, header);
          break;
        case 5:
          i3 = ParcelReader.readInt(parcel, header);
          break;
        // Unknown ids are skipped, so extra fields do not stop parsing.
        default:
          ParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    ParcelReader.ensureAtEnd(parcel, end);
    // Constructor arguments follow the ids 1, 2, 3, 4, 5.
    return new ParcelData(i, firstFlag, secondFlag, i2, i3);
  }

  @Override
  public final Object[] newArray(int i) {
    return new ParcelData[i];
  }
}
