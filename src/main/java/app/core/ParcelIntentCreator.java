/*
 * Rebuilds a SignInResult from a tagged parcel in which ids 1 and 2 are ints and id 3 is an Intent
 * read with Intent.CREATOR. Other ids are skipped, and missing fields stay 0 or null.
 */
package app.core;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelIntentCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int i = 0;
    int i2 = 0;
    Intent intent = null;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      int fieldId = ParcelReader.getFieldId(header);
      // The nested tests act as a switch on the field id.
      if (fieldId != 1) {
        if (fieldId != 2) {
          if (fieldId != 3) {
            ParcelReader.skipUnknownField(parcel, header);
          } else {
            intent = (Intent) ParcelReader.createParcelable(parcel, header, Intent.CREATOR);
          }
        } else {
          i2 = ParcelReader.readInt(parcel, header);
        }
      } else {
        i = ParcelReader.readInt(parcel, header);
      }
    }
    // ensureAtEnd runs after the loop, against the end offset from validateObjectHeader.
    ParcelReader.ensureAtEnd(parcel, end);
    return new SignInResult(i, i2, intent);
  }

  @Override
  public final Object[] newArray(int i) {
    return new SignInResult[i];
  }
}
