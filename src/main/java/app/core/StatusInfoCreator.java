package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a StatusInfo: code (1), title (2), message (3), detail (4); unknown fields are skipped. */
public final class StatusInfoCreator implements Parcelable.Creator<StatusInfo> {
    @Override
    public StatusInfo createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int statusCode = 0;
        String title = null;
        String message = null;
        String detail = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    statusCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    title = SafeParcelReader.readString(parcel, header);
                    break;
                case 3:
                    message = SafeParcelReader.readString(parcel, header);
                    break;
                case 4:
                    detail = SafeParcelReader.readString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StatusInfo(statusCode, title, message, detail);
    }

    @Override
    public StatusInfo[] newArray(int size) {
        return new StatusInfo[size];
    }
}
