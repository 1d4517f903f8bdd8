/*
 * Rebuilds an ItemRecord from a parcel in the header-and-field layout read by SafeParcelReader. It
 * reads fields until the object's end, keeps fields 2 and 3 as strings and field 4 as an int, and
 * skips any other field.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class EntryParcelCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String firstText = null;
    String secondText = null;
    // A field absent from the parcel keeps its default here: null for the strings and zero for the
    // number.
    int number = 0;

    while(parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);

      switch
      (SafeParcelReader.getFieldId(header)) {
        case 2:
          firstText = SafeParcelReader.createString(parcel, header);
          break;
        case 3:
          secondText = SafeParcelReader.createString(parcel, header);
          break;
        case 4:
          number = SafeParcelReader.readInt(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
      }


    }
    // The read position is checked against the end offset taken from the object header.
    SafeParcelReader.ensureAtEnd(parcel, end);

    return new ItemRecord(firstText, secondText, number);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ItemRecord[size];
  }
}
