/*
 * Rebuilds a ConnectionResponse from a Parcel: the header check gives the end offset, then each
 * field is read by id until that offset, 1 as a Bundle, 2 as a VersionInfo array, 3 as an int and
 * 4 as a ResponseConfig, with unknown ids skipped. newArray supplies ConnectionResponse arrays.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResponseCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateHeader(parcel);
    Bundle bundle = null;
    ResponseConfig config = null;
    int number = 0;
    VersionInfo[] versionInfos = null;
    // Absent fields keep null or 0, and a repeated id overwrites the value read earlier.
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      int fieldId = ParcelReader.getFieldId(header);
      if (fieldId != 1) {
        if (fieldId != 2) {
          if (fieldId != 3) {
            if (fieldId != 4) {
              ParcelReader.skipField(parcel, header);
              continue;
            }
            config = (ResponseConfig) ParcelReader.createParcelable(parcel, header, ResponseConfig.CREATOR);
            continue;
          }
          number = ParcelReader.readInt(parcel, header);
          continue;
        }
        versionInfos = (VersionInfo[]) ParcelReader.createTypedArray(parcel, header, VersionInfo.CREATOR);
        continue;
      }
      bundle = ParcelReader.createBundle(parcel, header);
    }
    ParcelReader.ensureAtEnd(parcel, end);
    return new ConnectionResponse(bundle, versionInfos, number, config);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ConnectionResponse[size];
  }
}
